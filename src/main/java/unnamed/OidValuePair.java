/*
 * Models a two-element SEQUENCE of an OID followed by a value wrapped in tag [0]. getInstance
 * parses such a sequence, returning instances unchanged and null for null, and toASN1Primitive
 * rebuilds it as DER.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public class OidValuePair
        extends ASN1Object {
    private ASN1ObjectIdentifier oid;

    private ASN1Encodable value;


    /**
     * Element 0 must be an ASN1ObjectIdentifier and element 1 an ASN1TaggedObject, or the casts
     * throw ClassCastException.
     */
    private OidValuePair(ASN1Sequence seq) {
        oid = (ASN1ObjectIdentifier) seq.getObjectAt(0);

        value = ((ASN1TaggedObject) seq.getObjectAt(1)).R();

    }

    /**
     * ObjectIdentifier(OID),  value
     */
    public OidValuePair(ASN1ObjectIdentifier oid, ASN1Encodable value) {
        this.oid = oid;
        this.value = value;
    }

    public static OidValuePair getInstance(Object obj) {
        if (obj instanceof OidValuePair) {
            return (OidValuePair) obj;
        }

        if (obj != null) {
            return new OidValuePair(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(2);

        vector.add(this.oid);
        // The two-argument DERTaggedObject constructor tags explicitly, so the value is written
        // inside a [0] wrapper.
        vector.add(new DERTaggedObject(0, value));

        return new DERSequence(vector);
    }


    public ASN1ObjectIdentifier getOid() {
        return oid;
    }

    public ASN1Encodable getValue() {
        return value;
    }
}
