/*
 * Wraps another SSLSocketFactory so that each socket it returns uses one configured protocol and a
 * configured list of cipher suites. Each createSocket overload hands off to the wrapped factory
 * and then passes the result through getSocket, which applies the "sslProtocolsVersion" and
 * "cipherSuites" properties to SSL sockets. The default and supported cipher suite lists come
 * unchanged from the wrapped factory. Both constructor arguments are supplied by the caller
 * through assisted injection.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.RestUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

/**
 * Custom SSLSocketFactory wrapper. The purpose is to inject desired cipher suites when a SSLSocket is created by the
 * specified factory instance.
 */
public class CustomSslSocketFactory extends SSLSocketFactory {

    /**
     * Wrapped factory that creates the underlying sockets.
     */
    private final SSLSocketFactory proxy;

    /**
     * Read again for every socket, so property changes affect later sockets.
     */
    private final RestUtil util;

    @AssistedInject
    public CustomSslSocketFactory(@Assisted SSLSocketFactory proxy, @Assisted RestUtil util) {
        super();
        this.proxy = proxy;
        this.util = util;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return getSocket(proxy.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException, UnknownHostException {
        return getSocket(proxy.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return getSocket(proxy.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return getSocket(proxy.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers SSL over the existing socket s, and autoClose passes through unchanged.
        return getSocket(proxy.createSocket(s, host, port, autoClose));
    }

    private Socket getSocket(Socket socket) {

        // Sockets that are not SSLSocket instances are returned untouched.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            // Exactly one protocol is enabled, the one named by the property.
            sslSocket.setEnabledProtocols(new String[] {util.getProperty("sslProtocolsVersion")});
            // The list is split on commas without trimming, and the JSSE call throws
            // IllegalArgumentException for any name the socket does not support.
            sslSocket.setEnabledCipherSuites(util.getProperty("cipherSuites").split(","));
        }

        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Reports the wrapped factory's defaults, not the configured list that getSocket applies.
        return proxy.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return proxy.getSupportedCipherSuites();
    }
}
