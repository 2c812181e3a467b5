/*
 * Encodes and decodes a three-element structure of version, integer type and algorithm. The public
 * constructor fixes the version at 0. getInstance returns an existing instance as is, or reads
 * elements 0, 1 and 2 of the object converted by f0.F. b() writes the elements back in that same
 * order, which those index reads depend on.
 */
package unnamed;

public class TypedVersionedAlgorithm extends org.bouncycastle.asn1.w {
    private final org.bouncycastle.asn1.t version;
    private final int type;
    private final org.bouncycastle.asn1.x509.b algorithm;

    public TypedVersionedAlgorithm(int type, org.bouncycastle.asn1.x509.b algorithm) {
        this.version = new org.bouncycastle.asn1.t(0L);
        this.type = type;
        this.algorithm = algorithm;
    }

    private TypedVersionedAlgorithm(org.bouncycastle.asn1.f0 seq) {
        this.version = org.bouncycastle.asn1.t.E(seq.H(0));
        this.type = org.bouncycastle.asn1.t.E(seq.H(1)).N();
        this.algorithm = org.bouncycastle.asn1.x509.b.v(seq.H(2));
    }

    public static TypedVersionedAlgorithm getInstance(Object obj) {
        if (obj instanceof TypedVersionedAlgorithm) {
            return (TypedVersionedAlgorithm) obj;
        }
        // A null argument gives null rather than an exception.
        return obj != null ? new TypedVersionedAlgorithm(org.bouncycastle.asn1.f0.F(obj)) : null;
    }

    @Override
    public org.bouncycastle.asn1.c0 b() {
        org.bouncycastle.asn1.i vector = new org.bouncycastle.asn1.i();
        vector.a(this.version);
        vector.a(new org.bouncycastle.asn1.t(type));
        vector.a(algorithm);
        return new org.bouncycastle.asn1.j2(vector);
    }

    public int getType() {
        return type;
    }

    public org.bouncycastle.asn1.x509.b getAlgorithm() {
        return algorithm;
    }
}
