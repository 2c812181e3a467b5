/*
 * Wraps a certificate object kept in the sequence field. The TbsCertificate is decoded once, at
 * construction, while the signature algorithm and the signature are decoded again on every getter
 * call.
 */
package unnamed;

public class CertificateStructure extends org.bouncycastle.asn1.w {
    private final org.bouncycastle.asn1.f0 sequence;
    private final TbsCertificate tbsCertificate;

    private CertificateStructure(org.bouncycastle.asn1.f0 seq) {
        this.sequence = seq;
        this.tbsCertificate = TbsCertificate.getInstance(seq.H(0));
    }

    /**
     * An existing CertificateStructure is returned unchanged and null gives null. Anything else is
     * converted and passed to the constructor, so conversion or TbsCertificate decoding failures
     * surface here.
     */
    public static CertificateStructure getInstance(Object o) {
        if (o instanceof CertificateStructure) {
            return (CertificateStructure) o;
        }
        if (o != null) {
            return new CertificateStructure(org.bouncycastle.asn1.f0.F(o));
        }
        return null;
    }

    @Override
    public org.bouncycastle.asn1.c0 b() {
        return this.sequence;
    }

    public TbsCertificate getTbsCertificate() {
        return this.tbsCertificate;
    }

    public org.bouncycastle.asn1.d getSignature() {
        return org.bouncycastle.asn1.d.G(this.sequence.H(2));
    }

    public org.bouncycastle.asn1.x509.b getSignatureAlgorithm() {
        return org.bouncycastle.asn1.x509.b.v(this.sequence.H(1));
    }
}
