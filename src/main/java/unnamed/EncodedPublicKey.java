/*
 * Holds an algorithm value and public key bytes as an ASN.1 object whose encoding is a two-element
 * structure. getInstance either returns an existing instance or converts the argument through
 * f0.F, reading element 0 as the algorithm and element 1 as the key.
 */
package unnamed;

public class EncodedPublicKey
    extends org.bouncycastle.asn1.w
{
    private final org.bouncycastle.asn1.y algorithm;
    private final org.bouncycastle.asn1.z       publicKey;

    private EncodedPublicKey(org.bouncycastle.asn1.f0 seq)
    {
        this.algorithm = org.bouncycastle.asn1.y.J(seq.H(0));
        this.publicKey = org.bouncycastle.asn1.z.E(seq.H(1));
    }

    public EncodedPublicKey(org.bouncycastle.asn1.y algorithm, byte[] publicKey)
    {
        this.algorithm = algorithm;
        this.publicKey = new org.bouncycastle.asn1.f2(org.bouncycastle.util.a.p(publicKey));

    }

    /**
     * Returns the argument itself when it is already an EncodedPublicKey and null for null;
     * anything else goes through f0.F and the private constructor.
     */
    public static EncodedPublicKey getInstance(Object o)
    {
        if (o instanceof EncodedPublicKey)
        {
            return (EncodedPublicKey)o;
        }
        else if (o != null)
        {
            return new EncodedPublicKey(org.bouncycastle.asn1.f0.F(o));
        }

        return null;
    }

    /**
     * Encodes the algorithm and the public key as a two element sequence.
     */
    @Override
    public org.bouncycastle.asn1.c0 b()
    {
        org.bouncycastle.asn1.i vector = new org.bouncycastle.asn1.i(2);

        // The algorithm is added first and the key second, matching indexes 0 and 1 that the
        // private constructor reads back.
        vector.a(algorithm);
        vector.a(publicKey);

        return new org.bouncycastle.asn1.j2(vector);
    }

    public org.bouncycastle.asn1.y getAlgorithm()
    {
        return algorithm;
    }

    /**
     * Returns a copy of the raw public key bytes.
     */
    public byte[] getPublicKey()
    {
       return org.bouncycastle.util.a.p(publicKey.G());
    }
}
