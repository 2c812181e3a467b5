/*
 * Opens URL connections for file transfers and, for HTTPS, fits them to the SDK's TLS settings.
 * getHttpConnectionByProtocol asks the URL for its connection, then, only when it is an
 * HttpsURLConnection, swaps in a socket factory built from the certificate manager's SSL context
 * and sets the injected hostname verifier. Plain HTTP connections come back unchanged.
 */
package com.huawei.netopen.common.util.filetransfer;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.CustomSslSocketMetaFactory;
import com.huawei.netopen.mobile.sdk.network.HwHostnameVerifier;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Opens the connections of file transfers; HTTPS ones trust what the SDK's certificate manager
 * trusts.
 */
public class HttpTransfer {
    private final HwHostnameVerifier hostnameVerifier;

    private final SSLCertificateManager sslCertificateManager;

    private final CustomSslSocketMetaFactory socketMetaFactory;

    private final RestUtil restUtil;

    @Inject
    public HttpTransfer(HwHostnameVerifier hostnameVerifier, MobileSDKInitialCache mobileSDKInitialCache,
        SSLCertificateManager sslCertificateManager, CustomSslSocketMetaFactory socketMetaFactory, RestUtil restUtil) {
        this.hostnameVerifier = hostnameVerifier;
        this.sslCertificateManager = sslCertificateManager;
        this.socketMetaFactory = socketMetaFactory;
        this.restUtil = restUtil;
    }

    public HttpURLConnection getHttpConnectionByProtocol(URL url) throws IOException {
        // openConnection does not connect yet, so callers can still set method, headers and
        // timeouts on the result.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection https = (HttpsURLConnection) connection;
            SSLContext sslContext = sslCertificateManager.getSslContext();
            // With no SSL context the platform's default socket factory stays, but the hostname
            // verifier below is still applied.
            if (sslContext != null) {
                https.setSSLSocketFactory(socketMetaFactory.create(sslContext.getSocketFactory(), restUtil));
            }
            https.setHostnameVerifier(hostnameVerifier);
        }
        return connection;
    }
}
