/*
 * Callback told whether a certificate was rejected or accepted.
 */
package unnamed;

public interface CertTrustListener {
    void onCertificateRejected();

    void onCertificateAccepted();
}
