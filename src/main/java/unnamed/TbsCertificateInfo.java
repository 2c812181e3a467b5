/*
 * Holds a positional sequence of serial number, issuer, start time, end time, public key info and
 * an optional trailing string, and encodes it back in that order. getInstance parses an existing
 * sequence through the private constructor; the public constructor builds one directly from the
 * given Dates with serial number 1. b() appends the trailing string only when it is non-null, so
 * an instance parsed from six elements encodes six again, and one without the string encodes five.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Date;

/**
 * ASN.1 structure holding a serial number, issuer, validity period, key info and an optional string.
 *
 */
public class TbsCertificateInfo
    extends org.bouncycastle.asn1.w {

    private final BigInteger serialNumber;
    private final String uniqueId;

    private final org.bouncycastle.asn1.x509.b issuer;
    private final org.bouncycastle.asn1.o startTime;
    private final org.bouncycastle.asn1.o endTime;
    private final CertificatePublicKeyInfo subjectPublicKeyInfo;

    /**
     * Elements are read by fixed positions 0 to 4; only a sequence of exactly six elements
     * supplies the string at index 5, and any other size leaves it null.
     */
    private TbsCertificateInfo(org.bouncycastle.asn1.f0 seq) {
        this.serialNumber = org.bouncycastle.asn1.t.E(
            seq.H(0)).H();
        this.issuer = org.bouncycastle.asn1.x509.b.v(
            seq.H(1));
        this.startTime = org.bouncycastle.asn1.o.I(seq.H(2));
        this.endTime = org.bouncycastle.asn1.o.I(seq.H(3));
        this.subjectPublicKeyInfo = CertificatePublicKeyInfo.getInstance(seq.H(4));
        if (seq.size() == 6) {
            this.uniqueId = org.bouncycastle.asn1.r0.E(seq.H(5)).c();
        }
        else {
            this.uniqueId = null;
        }
    }

    public TbsCertificateInfo(org.bouncycastle.asn1.x509.b issuer, Date startDate, Date endDate,
                              CertificatePublicKeyInfo keyInfo, String signature) {
        // Every instance built here has serial number 1, and the signature argument becomes the
        // optional trailing string.
        this.serialNumber = BigInteger.valueOf(1);
        this.issuer = issuer;
        this.startTime = new org.bouncycastle.asn1.z1(startDate);
        this.endTime = new org.bouncycastle.asn1.z1(endDate);
        this.subjectPublicKeyInfo = keyInfo;
        this.uniqueId = signature;
    }

    /**
     * Return a TbsCertificateInfo object from the given object.
     *
     * @param obj the object we want converted.
     * @return the converted object, or null if obj is null.
     */
    public static TbsCertificateInfo getInstance(Object obj) {
        // An existing instance is returned as it is, null gives null, and any other object is
        // passed to f0.F and parsed by position.
        if (obj instanceof TbsCertificateInfo) {
            return (TbsCertificateInfo)obj;
        } else if (obj != null) {
            return new TbsCertificateInfo(org.bouncycastle.asn1.f0.F(obj));
        }

        return null;
    }

    public BigInteger getSerialNumber() {
        return this.serialNumber;
    }

    @Override
    public org.bouncycastle.asn1.c0 b() {
        org.bouncycastle.asn1.i v = new org.bouncycastle.asn1.i(6);
        v.a(new org.bouncycastle.asn1.t(this.serialNumber));
        v.a(this.issuer);
        v.a(this.startTime);
        v.a(this.endTime);
        v.a(this.subjectPublicKeyInfo);
        // Leaving out a null string keeps the trailing element optional in the encoding, which
        // matches the size check in the parsing constructor.
        if (uniqueId != null) {
            v.a(new org.bouncycastle.asn1.p2(this.uniqueId));
        }
        return new org.bouncycastle.asn1.j2(v);
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public org.bouncycastle.asn1.o getStartTime() {
        return startTime;
    }

    public org.bouncycastle.asn1.x509.b getIssuer() {
        return this.issuer;
    }

    public org.bouncycastle.asn1.o getEndTime() {
        return this.endTime;
    }

    public CertificatePublicKeyInfo getSubjectPublicKeyInfo() {
        return this.subjectPublicKeyInfo;
    }
}
