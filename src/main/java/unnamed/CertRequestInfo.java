/*
 * Holds the parts of a certification request body: a version that starts at 0, the subject name,
 * the subject public-key info and optional attributes. It converts these to and from an indexed
 * element structure. The public constructors build it from parts. getInstance returns an existing
 * instance or parses input through the private constructor. Both routes run validateAttributes and
 * reject a missing subject or key info, and b() writes elements in the positions the parser reads.
 */
package unnamed;

import java.util.Enumeration;

public class CertRequestInfo extends org.bouncycastle.asn1.w {

    org.bouncycastle.asn1.t version = new org.bouncycastle.asn1.t(0L);

    SubjectName subject;

    org.bouncycastle.asn1.x509.c1 subjectPublicKeyInfo;

    org.bouncycastle.asn1.h0 attributes = null;

    /**
     * Rejects a null subject or key info before anything else; attributes may be null, in which
     * case b() leaves them out.
     */
    public CertRequestInfo(SubjectName subject, org.bouncycastle.asn1.x509.c1 pkInfo, org.bouncycastle.asn1.h0 attributes) {

        if (subject == null || pkInfo == null) {
            throw new IllegalArgumentException(
                    "Not all mandatory fields set in CertificationRequestInfo generator.");
        }

        validateAttributes(attributes);

        this.subject = subject;
        this.subjectPublicKeyInfo = pkInfo;
        this.attributes = attributes;
    }


    /**
     * Reads positions 0, 1 and 2 as version, subject and key info; position 3 is read as
     * attributes only when more than three elements exist, so a three-element input leaves
     * attributes null.
     */
    private CertRequestInfo(org.bouncycastle.asn1.f0 seq) {

        this.version = (org.bouncycastle.asn1.t) seq.H(0);
        this.subject = SubjectName.getInstance(seq.H(1));
        this.subjectPublicKeyInfo = org.bouncycastle.asn1.x509.c1.w(seq.H(2));

        if (seq.size() > 3) {
            org.bouncycastle.asn1.n0 tmp = (org.bouncycastle.asn1.n0) seq.H(3);
            this.attributes = org.bouncycastle.asn1.h0.F(tmp, false);
        }

        validateAttributes(this.attributes);


        // Checks all three mandatory fields, version included, after attribute validation has
        // already run on the parsed data.
        if (this.subject == null || this.version == null
                || this.subjectPublicKeyInfo == null) {
            throw new IllegalArgumentException(
                    "Not all mandatory fields set in CertificationRequestInfo generator.");
        }
    }

    /**
     * Rebuilds the subject through SubjectName.getInstance on subjectDN.b() and delegates, so the
     * same null and attribute checks apply.
     */
    public CertRequestInfo(org.bouncycastle.asn1.x509.w1 subjectDN,
                           org.bouncycastle.asn1.x509.c1 pkInfo, org.bouncycastle.asn1.h0 attributes) {
        this(SubjectName.getInstance(subjectDN.b()), pkInfo, attributes);
    }

    /**
     * Returns the argument itself when it is already this type, parses any other non-null object,
     * and returns null for null.
     */
    public static CertRequestInfo getInstance(Object o) {
        if (o instanceof CertRequestInfo) {
            return (CertRequestInfo) o;
        } else if (o != null) {
            return new CertRequestInfo(org.bouncycastle.asn1.f0.F(o));
        }

        return null;
    }

    // 校验 challengePassword 属性只能有一个值
    private static void validateAttributes(
            org.bouncycastle.asn1.h0 attrs) {
        if (attrs == null) {
            return;
        }

        // Every entry is checked; entries of other types pass untouched, while a challengePassword
        // entry with zero or two values throws.
        Enumeration e = attrs.H();
        while (e.hasMoreElements()) {
            AttributeEntry att = AttributeEntry.getInstance(e.nextElement());

            if (att.getAttrType().z(HashAlgorithmOids.challengePassword)) {
                if (att.getAttrValues().size() != 1) {
                    throw new IllegalArgumentException("challengePassword attribute must have one value");
                }
            }
        }
    }


    /**
     * Emits version, subject and key info in that order, then the attributes under tag 0 only when
     * they are non-null, matching the positions the private constructor reads back.
     */
    @Override
    public org.bouncycastle.asn1.c0 b() {
        // Initial capacity 4 covers the three fixed parts plus the optional attributes.
        org.bouncycastle.asn1.i v = new org.bouncycastle.asn1.i(4);

        v.a(version);
        v.a(subject);
        v.a(subjectPublicKeyInfo);

        if (attributes != null) {
            v.a(new org.bouncycastle.asn1.n2(false, 0, attributes));
        }

        return new org.bouncycastle.asn1.j2(v);
    }

    public org.bouncycastle.asn1.h0 getAttributes() {
        return attributes;
    }

    public SubjectName getSubject() {
        return subject;
    }

    public org.bouncycastle.asn1.x509.c1 getSubjectPublicKeyInfo() {
        return subjectPublicKeyInfo;
    }

    public org.bouncycastle.asn1.t getVersion() {
        return version;
    }


}
