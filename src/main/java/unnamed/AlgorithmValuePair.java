/*
 * Pairs an algorithm identifier with a byte payload, and converts between that pair and its
 * two-element encoded form.
 */
package unnamed;

import java.util.Enumeration;

public class AlgorithmValuePair extends org.bouncycastle.asn1.w
{
    private org.bouncycastle.asn1.x509.b algorithm;
    private org.bouncycastle.asn1.z data;

    private AlgorithmValuePair(org.bouncycastle.asn1.f0 seq)
    {
        // Elements are read by position: the first becomes the algorithm and the second the data.
        // A shorter input makes nextElement throw NoSuchElementException.
        Enumeration e = seq.I();
        this.algorithm = org.bouncycastle.asn1.x509.b.v(e.nextElement());
        this.data = org.bouncycastle.asn1.z.E(e.nextElement());
    }

    public AlgorithmValuePair(
        org.bouncycastle.asn1.x509.b algorithm,
        byte[]  data)
    {
        this.algorithm = algorithm;
        this.data= new org.bouncycastle.asn1.f2(data);
    }

    public static AlgorithmValuePair getInstance(
        Object  obj)
    {
        // An existing instance is returned unchanged, any other non-null object is parsed, and
        // null maps to null.
        if (obj instanceof AlgorithmValuePair)
        {
            return (AlgorithmValuePair)obj;
        }
        else if (obj != null)
        {
            return new AlgorithmValuePair(org.bouncycastle.asn1.f0.F(obj));
        }

        return null;
    }

    @Override
    public org.bouncycastle.asn1.c0 b()
    {
        // Capacity 2 matches the two fields. Adding algorithm before data keeps the order the
        // private constructor reads back.
        org.bouncycastle.asn1.i        v = new org.bouncycastle.asn1.i(2);

        v.a(algorithm);
        v.a(data);

        return new org.bouncycastle.asn1.j2(v);
    }

    public byte[] getBytes()
    {
        return data.G();
    }

    public org.bouncycastle.asn1.x509.b getAlgorithm()
    {
        return algorithm;
    }
}
