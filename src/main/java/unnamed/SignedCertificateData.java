/*
 * Holds a sequence made of an algorithm element first, then an optional [0]-tagged sequence of
 * extensions, then the signature element. The private constructor parses that layout by position,
 * and toASN1Primitive writes it back in the same order. getInstance is the entry point for
 * parsing.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.d;
import org.bouncycastle.asn1.j2;
import org.bouncycastle.asn1.n2;
import org.bouncycastle.asn1.u1;
import org.bouncycastle.asn1.x509.b;
import org.bouncycastle.asn1.x509.o;
import org.bouncycastle.util.a;

public class SignedCertificateData
    extends ASN1Object
{
    private final b algorithm;
    private final ASN1Sequence extensions;
    private final d signatureBits;

    private SignedCertificateData(ASN1Sequence sequence)
    {
        // Starts at 1 and moves to 2 only when a tagged object sits at position 1. In a
        // three-element sequence, for example, the signature is then read from index 2.
        int index = 1;

        this.algorithm = b.v(sequence.getObjectAt(0));

        // optional [0] tagged sequence precedes the signature bits
        if (sequence.getObjectAt(index) instanceof ASN1TaggedObject)
        {
            this.extensions = ASN1Sequence.getInstance(ASN1TaggedObject.getInstance(sequence.getObjectAt(index)).R());

            index++;
        }
        else
        {
            this.extensions = null;
        }

        this.signatureBits = u1.O(sequence.getObjectAt(index));
    }

    public SignedCertificateData(b algorithm, byte[] signature)
    {
        this.algorithm = algorithm;
        this.extensions = null;
        this.signatureBits = new u1(a.p(signature));
    }

    public SignedCertificateData(b algorithm, o[] extensions, byte[] signature)
    {
        this.algorithm = algorithm;
        this.extensions = new j2(extensions);
        this.signatureBits = new u1(a.p(signature));
    }

    /**
     * Returns an existing instance as is, parses any other non-null object as a sequence, and maps
     * null to null.
     */
    public static SignedCertificateData getInstance(Object obj)
    {
        if (obj instanceof SignedCertificateData)
        {
            return (SignedCertificateData)obj;
        }
        else if (obj != null)
        {
            return new SignedCertificateData(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // A capacity of 3 fits the most elements ever written: algorithm, extensions and
        // signature.
        ASN1EncodableVector v = new ASN1EncodableVector(3);

        v.add(algorithm);

        if (extensions != null)
        {
           // Added only when extensions are present, between the algorithm and the signature,
           // where the parsing constructor looks for them.
           v.add(new n2(0, extensions));
        }

        v.add(signatureBits);

        return new j2(v);
    }

    /**
     * Converts the elements into a new array on each call, and returns null rather than an empty
     * array when no extensions were set.
     */
    public o[] getExtensions() {

        if (extensions == null)
        {
            return null;
        }

        int count = extensions.size();
        o[] exts = new o[count];

        for (int i = 0; i != count; i++)
        {
            exts[i] = o.v(extensions.getObjectAt(i));
        }

        return exts;
    }

    public d getSignature() {
        // Builds a new object from the field's parts on each call instead of returning the field
        // itself.
        return new u1(signatureBits.E(), signatureBits.k());
    }

    public b getSignatureAlgorithm() {
        return algorithm;
    }
}
