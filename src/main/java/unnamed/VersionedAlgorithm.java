/*
 * Holds a version and an algorithm value as a two-element sequence. getInstance wraps an existing
 * sequence by reading element 0 as the version and element 1 as the algorithm, and b rebuilds the
 * sequence in that same order. The public constructor sets the version to 0.
 */
package unnamed;

public class VersionedAlgorithm extends org.bouncycastle.asn1.w {
    private final org.bouncycastle.asn1.t version;

    private final org.bouncycastle.asn1.x509.b algorithm;

    private VersionedAlgorithm(org.bouncycastle.asn1.f0 sequence) {
        version = org.bouncycastle.asn1.t.E(sequence.H(0));
        algorithm = org.bouncycastle.asn1.x509.b.v(sequence.H(1));
    }

    public VersionedAlgorithm(org.bouncycastle.asn1.x509.b algorithm) {
        version = new org.bouncycastle.asn1.t(0L);
        this.algorithm = algorithm;
    }

    public static final VersionedAlgorithm getInstance(Object obj) {
        if (obj instanceof VersionedAlgorithm) {
            return (VersionedAlgorithm) obj;
        }
        if (obj != null) {
            return new VersionedAlgorithm(org.bouncycastle.asn1.f0.F(obj));
        }
        return null;
    }

    @Override
    public org.bouncycastle.asn1.c0 b() {
        org.bouncycastle.asn1.i vector = new org.bouncycastle.asn1.i();
        // The order must match the indices read by the private constructor, or re-parsing would
        // swap the fields.
        vector.a(version);
        vector.a(algorithm);
        return new org.bouncycastle.asn1.j2(vector);
    }

    public org.bouncycastle.asn1.x509.b getAlgorithm() {
        return this.algorithm;
    }
}
