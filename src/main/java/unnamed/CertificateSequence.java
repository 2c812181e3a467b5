/*
 * Holds an ASN.1 SEQUENCE made of a version INTEGER, a SET, a FieldIdentifier, up to two optional
 * SETs tagged implicitly [0] and [1], and a final untagged SET. The sequence constructor reads the
 * first three elements by position and sorts the rest by whether they are tagged. getInstance
 * sends any other input through that constructor. toASN1Primitive writes the fields back in a
 * fixed order as a BER sequence. The second constructor fills the same six fields directly, so
 * both paths encode the same way.
 */
package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public class CertificateSequence
        extends ASN1Object implements DomainParamsHolder {
    private ASN1Integer version;

    private ASN1Set serialField;

    private FieldIdentifier issuerName;

    private ASN1Set optionalFirst, optionalSecond;

    private ASN1Set lastField;


    /**
     * Needs at least three elements, the first two an ASN1Integer and an ASN1Set, or the casts and
     * reads fail.
     */
    public CertificateSequence(ASN1Sequence seq) {
        Enumeration e = seq.getObjects();

        // parse the three leading mandatory fields
        version = (ASN1Integer) e.nextElement();
        serialField = (ASN1Set) e.nextElement();
        issuerName = FieldIdentifier.getInstance(e.nextElement());

        // lets suppose that last field is the only mandatory, and check the others as optional
        while (e.hasMoreElements()) {
            // Each untagged trailing element is stored as lastField, so if several appear only the
            // final one is kept.
            ASN1Primitive o = (ASN1Primitive) e.nextElement();
            if (o instanceof ASN1TaggedObject) {
                ASN1TaggedObject eo = (ASN1TaggedObject) o;
                // Only eo.n() values 0 and 1 are accepted; any other value stops parsing with
                // IllegalArgumentException.
                switch (eo.n()) {
                    case 0: {
                        // first optional field, implicitly tagged [0]
                        optionalFirst = ASN1Set.getInstance(eo, false);
                        break;
                    }
                    case 1: {
                        // second optional field, implicitly tagged [1]
                        optionalSecond = ASN1Set.getInstance(eo, false);
                        break;
                    }
                    default:
                        throw new IllegalArgumentException("unknown tag value " + eo.n());
                }
            } else {
                // it is the last obligatory field
                lastField = (ASN1Set) o;
            }
        }
    }

    /**
     * Parameters map to fields by position: generation becomes serialField, identifier issuerName,
     * signature1 optionalFirst, produced optionalSecond and signature2 lastField. Passing null for
     * either optional set leaves it out of the encoding.
     */
    public CertificateSequence(ASN1Integer version, ASN1Set generation,
                               FieldIdentifier identifier, ASN1Set signature1,
                               ASN1Set produced, ASN1Set signature2) {
        this.version = version;
        this.serialField = generation;

        this.issuerName = identifier;

        this.optionalFirst = signature1;
        this.optionalSecond = produced;

        this.lastField = signature2;
    }

    public static CertificateSequence getInstance(Object obj) {
        if (obj instanceof CertificateSequence) {
            return (CertificateSequence) obj;
        }

        if (obj != null) {
            return new CertificateSequence(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public ASN1Integer getVersion() {
        return version;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(6);

        vector.add(version);
        vector.add(serialField);
        vector.add(issuerName);

        // Optional sets are written with implicit tagging (false), the same mode the parser passes
        // to ASN1Set.getInstance, so a parsed object re-encodes to the same tagged form. lastField
        // is always written after them, whatever its position in the parsed input.
        if (optionalFirst != null) {
            vector.add(new DERTaggedObject(false, 0, optionalFirst));
        }
        if (optionalSecond != null) {
            vector.add(new DERTaggedObject(false, 1, optionalSecond));
        }
        vector.add(lastField);

        return new BERSequence(vector);
    }

    public ASN1Set getOptionalSecond() {
        return optionalSecond;
    }

    public ASN1Set getOptionalFirst() {
        return optionalFirst;
    }

    public FieldIdentifier getIssuerName() {
        return issuerName;
    }

    public ASN1Set getSerialField() {
        return serialField;
    }

    public ASN1Set getLastField() {
        return lastField;
    }




}
