/*
 * Converts between an ECCurve and a DER SEQUENCE holding the curve coefficients a and b as octet
 * strings, plus an optional seed bit string. The parsing constructor reads the field-type OID from
 * EcDomainParams to choose between building an ECCurve.Fp and an ECCurve.F2m, using the caller's n
 * and h. The curve-based constructors derive that OID back from the curve's kind in
 * updateCurveType. Both paths accept only these two OIDs and throw otherwise, so toASN1Primitive
 * can rely on curveType matching one of its branches.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;

public class EcPublicKeyParams
        extends ASN1Object
        implements CurveOids {

    private ASN1ObjectIdentifier curveType = null;

    private ECCurve curveParams;

    private byte[] seed;


    public EcPublicKeyParams(EcDomainParams domainParams, BigInteger n, BigInteger h, ASN1Sequence seqOctetStrings) {

        curveType = domainParams.getFieldType();
        ECCurve curve = null;

        if (curveType.equals(ANSSI_FRP256V1)) {
            BigInteger prime = ((ASN1Integer) domainParams.getParameters()).H();
            // The sign argument 1 reads the octets as unsigned, so a coefficient whose first byte
            // is 0xFF becomes a large positive value, not a negative one. Element 0 holds a and
            // element 1 holds b.
            java.math.BigInteger A = new java.math.BigInteger(1, ASN1OctetString.getInstance(seqOctetStrings.getObjectAt(0)).G());
            java.math.BigInteger B = new java.math.BigInteger(1, ASN1OctetString.getInstance(seqOctetStrings.getObjectAt(1)).G());

            curve = new ECCurve.Fp(prime, A, B, n, h);
        } else if (curveType.equals(TELETRUST_BRAINPOOL_P256_R1)) {
            ASN1Sequence fieldSeq = ASN1Sequence.getInstance(domainParams.getParameters());

            // The field parameters form a sequence: element 0 gives m, element 1 is an OID naming
            // the basis, and element 2 carries the basis data.
            int m = ((ASN1Integer) fieldSeq.getObjectAt(0)).N();
            int k1 = 0, k2 = 0, k3 = 0;

            // This local shadows the field curveType and holds the basis OID, not the curve type.
            ASN1ObjectIdentifier curveType = (ASN1ObjectIdentifier) fieldSeq.getObjectAt(1);
            if (curveType.equals(PRIME_FIELD)) {
                // With PRIME_FIELD only k1 is read and k2 and k3 stay 0; with CHAR2_FIELD all
                // three come from a nested sequence.
                k1 = ASN1Integer.getInstance(fieldSeq.getObjectAt(2)).N();
            } else if (curveType.equals(CHAR2_FIELD)) {
                ASN1Sequence gitsSeq = ASN1Sequence.getInstance(fieldSeq.getObjectAt(2));

                k1 = ASN1Integer.getInstance(gitsSeq.getObjectAt(0)).N();
                k2 = ASN1Integer.getInstance(gitsSeq.getObjectAt(1)).N();
                k3 = ASN1Integer.getInstance(gitsSeq.getObjectAt(2)).N();
            } else {
                throw new IllegalArgumentException("This type of EC basis is not implemented");
            }

            java.math.BigInteger A = new java.math.BigInteger(1, ASN1OctetString.getInstance(seqOctetStrings.getObjectAt(0)).G());
            java.math.BigInteger B = new java.math.BigInteger(1, ASN1OctetString.getInstance(seqOctetStrings.getObjectAt(1)).G());

            curve = new ECCurve.F2m(m, k1, k2, k3, A, B, n, h);
        } else {
            throw new IllegalArgumentException("This type of ECCurve is not implemented");
        }
        this.curveParams = curve;

        // Exactly three elements means a seed is present at index 2 as a DERBitString; with two
        // elements seed stays null and is not encoded.
        if (seqOctetStrings.size() == 3) {
            this.seed = ((DERBitString) seqOctetStrings.getObjectAt(2)).E();
        }
    }


    public EcPublicKeyParams(ECCurve curve) {
        this(curve, null);
    }


    public EcPublicKeyParams(ECCurve curve, byte[] seed) {
        this.curveParams = curve;
        this.seed = Arrays.p(seed);
        updateCurveType();
    }

    /**
     * An Fp curve gets ANSSI_FRP256V1 and an F2m curve gets TELETRUST_BRAINPOOL_P256_R1, the
     * reverse of the pairing used when parsing.
     */
    private void updateCurveType() {
        ASN1ObjectIdentifier curveType = null;
        if (CurveTypes.isFpCurve(curveParams)) {
            curveType = ANSSI_FRP256V1;
        } else if (CurveTypes.isF2mCurve(curveParams)) {
            curveType = TELETRUST_BRAINPOOL_P256_R1;
        } else {
            throw new IllegalArgumentException("This type of ECCurve is not implemented");
        }
        this.curveType = curveType;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Both branches write the same two elements, a then b, so the result has two elements, or
        // three when a seed is set.
        ASN1EncodableVector vector = new ASN1EncodableVector(3);


        if (this.curveType.equals(ANSSI_FRP256V1)) {
            ASN1Encodable octetA = new FieldElementEncoder(this.curveParams.getA()).toASN1Primitive();
            vector.add(octetA);
            ASN1Encodable octetB = new FieldElementEncoder(this.curveParams.getB()).toASN1Primitive();
            vector.add(octetB);
        } else if (this.curveType.equals(TELETRUST_BRAINPOOL_P256_R1)) {
            ASN1Encodable octetA = new FieldElementEncoder(this.curveParams.getA()).toASN1Primitive();
            vector.add(octetA);
            ASN1Encodable octetB = new FieldElementEncoder(this.curveParams.getB()).toASN1Primitive();
            vector.add(octetB);
        }
        if (this.seed != null) {
            vector.add(new DERBitString(this.seed));
        }
        return new DERSequence(vector);
    }


    public ECCurve getCurve() {
        return curveParams;
    }

    public byte[] getSeed() {
        return Arrays.p(seed);
    }

}
