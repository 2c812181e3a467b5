/*
 * Summarises the first certificate of a server's chain into serialisable fields: the subject's
 * common name, the issuer's name parts, the validity dates, a SHA-256 fingerprint and the server
 * IP. certificateStatus is set only through its setter, never by the constructor. Equality and
 * hashing use the same twelve fields and ignore the stored array, so instances with matching
 * fields are equal even when their chains differ. Arrays and dates are cloned on the way in and
 * out, so callers never hold the stored array or Date objects.
 */
package com.huawei.netopen.mobile.sdk.network.security;

import com.huawei.netopen.common.exception.SDKException;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringSDKUtils;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

public class HwCertificate implements Serializable {
    private static final long serialVersionUID = 1L;

    @Getter
    @Setter
    private CertificateStatus certificateStatus;

    @Getter
    @Setter
    private String commonName;

    @Getter
    @Setter
    private String countryName;

    @Getter
    @Setter
    private String emailAddress;

    @Getter
    @Setter
    private String fingerPrints;

    @Getter
    @Setter
    private String organizationName;

    @Getter
    @Setter
    private String organizationalUnitName;

    @Getter
    @Setter
    private String serverIp;

    @Getter
    @Setter
    private String stateOrProvinceName;

    @Getter
    @Setter
    private String subjectName;

    /**
     * Copy of the chain passed in; element 0 is the certificate every other field is read from.
     */
    private Certificate[] certs;

    /**
     * Wherever a null date would be stored or returned, the current time is used instead.
     */
    private Date expiryDate;

    private Date signDate;

    /**
     * An empty array throws SDKException before any parsing; lombok's checks throw
     * NullPointerException for null arguments.
     */
    public HwCertificate(@NonNull Certificate[] certificates, @NonNull String serverIp) {
        if (certificates.length > 0) {
            this.certs = certificates.clone();
        } else {
            throw new SDKException("Empty certificate array as input.");
        }
        try {
            // Any failure in this block, such as element 0 not being an X509Certificate, is
            // rethrown as an SDKException with a fixed message.
            X509Certificate x509Cert = (X509Certificate) this.certs[0];
            Date notBefore = x509Cert.getNotBefore();
            this.signDate = null == notBefore ? new Date() : notBefore;
            Date notAfter = x509Cert.getNotAfter();
            this.expiryDate = null == notAfter ? new Date() : notAfter;
            // Only subjectName comes from the subject DN; every other name field comes from the
            // issuer DN, with a missing attribute becoming an empty string.
            Map<String, String> subjectInfo = getIssuerInfo(x509Cert.getSubjectDN().toString());
            this.subjectName = getMapStringValue("CN", "", subjectInfo);
            Map<String, String> issuerInfo = getIssuerInfo(x509Cert.getIssuerDN().toString());
            this.countryName = getMapStringValue("C", "", issuerInfo);
            this.organizationName = getMapStringValue("O", "", issuerInfo);
            this.stateOrProvinceName = getMapStringValue("ST", "", issuerInfo);
            this.organizationalUnitName = getMapStringValue("OU", "", issuerInfo);
            this.commonName = getMapStringValue("CN", "", issuerInfo);
            this.emailAddress = getMapStringValue("EMAILADDRESS", "", issuerInfo);
            this.serverIp = serverIp;
            try {
                // The fingerprint is SHA-256 over the DER encoding of the first certificate,
                // joined with ':' by StringSDKUtils.encodeWithSeparator; if getEncoded returns
                // null the field stays unset.
                MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                byte[] sig = x509Cert.getEncoded();
                if (null != sig) {
                    sha256.update(sig);
                    this.fingerPrints = StringSDKUtils.encodeWithSeparator(sha256.digest(), ":");
                }
            } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
                // A missing algorithm or encoding failure leaves an empty fingerprint and is only
                // logged, so the constructor still completes.
                this.fingerPrints = "";
                Logger.error(this.getClass().getName(), "failed to get SHA Signature");
            }
        } catch (Exception e) {
            throw new SDKException("Failed to process input certificates.");
        }
    }

    /**
     * Splits a DN on commas and each part on '=', keeping the trimmed key and the text before any
     * second '='. For example "CN=srv, O=Example Org" gives {CN=srv, O=Example Org}; parts without
     * '=' are skipped, and a repeated key keeps its last value.
     */
    private Map<String, String> getIssuerInfo(String issuerName) {
        String[] items = issuerName.trim().split(",");
        Map<String, String> issuerInfo = new HashMap<>();
        for (String item : items) {
            String[] itemInfo = item.split("=");
            if (itemInfo.length > 1) {
                issuerInfo.put(itemInfo[0].trim(), itemInfo[1].trim());
            }
        }
        return issuerInfo;
    }

    private String getMapStringValue(String key, String defaultValue, Map<String, String> strMap) {
        return strMap.get(key) != null ? strMap.get(key) : defaultValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HwCertificate)) {
            return false;
        }
        HwCertificate other = (HwCertificate) obj;

        // The certs array is not compared, which matches the fields hashCode uses.
        boolean partialMatch1 = this.countryName.equals(other.countryName)
                && this.organizationName.equals(other.organizationName)
                && this.stateOrProvinceName.equals(other.stateOrProvinceName);

        boolean partialMatch2 = this.organizationalUnitName.equals(other.organizationalUnitName)
                && this.commonName.equals(other.commonName) && this.emailAddress.equals(other.emailAddress);

        boolean partialMatch3 = this.serverIp.equals(other.serverIp) && this.signDate.equals(other.signDate)
                && this.expiryDate.equals(other.expiryDate);

        boolean partialMatch4 = this.subjectName.equals(other.subjectName)
                && Objects.equals(this.certificateStatus, other.certificateStatus)
                && this.fingerPrints.equals(other.fingerPrints);

        return partialMatch1 && partialMatch2 && partialMatch3 && partialMatch4;
    }

    /**
     * Returns a copy of the array, so replacing its elements does not affect this object.
     */
    public Certificate[] getCerts() {
        return this.certs.clone();
    }

    public Date getExpiryDate() {
        return null != this.expiryDate ? (Date) expiryDate.clone() : new Date();
    }

    public Date getSignDate() {
        return null != this.signDate ? (Date) signDate.clone() : new Date();
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.countryName, this.organizationName, this.stateOrProvinceName,
                this.organizationalUnitName, this.commonName, this.emailAddress, this.serverIp, this.signDate,
                this.expiryDate, this.fingerPrints, this.subjectName, this.certificateStatus);
    }

    /**
     * Stores a copy, so later changes to the caller's array are not seen here.
     */
    public void setCerts(Certificate[] certificates) {
        this.certs = certificates.clone();
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = null != expiryDate ? (Date) expiryDate.clone() : new Date();
    }

    public void setSignDate(Date signDate) {
        this.signDate = null != signDate ? (Date) signDate.clone() : new Date();
    }
}
