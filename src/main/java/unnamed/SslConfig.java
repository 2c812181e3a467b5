/*
 * Builds, once per process, a TLS socket factory and trust manager from the platform's default CA
 * store, and offers them together with the platform's default host name verifier. getInstance
 * creates the single instance lazily under a lock. If the platform yields no X.509 trust manager,
 * the call throws IllegalStateException, the instance stays null, and the next call tries again.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings of the speed-test library: the platform's trusted CAs and host name check.
 */
public final class SslConfig {
    private static volatile SslConfig instance;

    private final X509TrustManager trustManager;

    private final SSLSocketFactory socketFactory;

    private SslConfig() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's trusted CA certificates.
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        // The loop has no break, so if several X.509 trust managers are returned, the last one is
        // kept.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
            }
        }
        if (found == null) {
            throw new GeneralSecurityException("no X509TrustManager");
        }
        trustManager = found;
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null random source
        // selects the default one.
        context.init(null, new TrustManager[] {trustManager}, null);
        socketFactory = context.getSocketFactory();
    }

    public static SslConfig getInstance() {
        // The volatile field and the second check inside the lock make sure only one instance is
        // built and that other threads see it fully constructed.
        if (instance == null) {
            synchronized (SslConfig.class) {
                if (instance == null) {
                    try {
                        instance = new SslConfig();
                    } catch (GeneralSecurityException e) {
                        throw new IllegalStateException("TLS unavailable", e);
                    }
                }
            }
        }
        return instance;
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    /**
     * This is fetched again on each call, so it reflects whatever default HttpsURLConnection holds
     * at that moment.
     */
    public HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
