/*
 * Wraps another SSLSocketFactory so that every socket it creates allows only TLSv1.2. Each
 * createSocket overload passes its arguments unchanged to the wrapped factory, then limits the
 * protocols on the result when it is an SSLSocket. The cipher suite queries are passed straight to
 * the wrapped factory, so cipher choice is not changed. HwHttpUrlConnecttion.openConnection
 * installs this wrapper on HTTPS connections when an SSL context is available.
 */
package com.huawei.netopen.mobile.sdk.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HwSslSocketFactoryProxy extends SSLSocketFactory
{
    private final SSLSocketFactory delegate;

    /**
     * The single protocol left enabled on each socket; setEnabledProtocols throws
     * IllegalArgumentException if the underlying socket does not support it.
     */
    private static final String ENABLED_PROTOCOLS[] = new String[]
            {
                    "TLSv1.2"
            };

    public HwSslSocketFactoryProxy(SSLSocketFactory delegate)
    {
        this.delegate = delegate;
    }

    /**
     * A socket that is not an SSLSocket is returned as it is, with no protocol change.
     */
    private static Socket enableTlsProtocols(Socket socket)
    {
        if (socket instanceof SSLSocket)
        {
            ((SSLSocket) socket).setEnabledProtocols(ENABLED_PROTOCOLS);
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException
    {
        return enableTlsProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException
    {
        return enableTlsProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException
    {
        return enableTlsProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
    {
        return enableTlsProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
    {
        // This overload layers TLS over an already connected socket, for example one opened
        // through a proxy; autoClose decides whether closing the TLS socket also closes that
        // socket.
        return enableTlsProtocols(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites()
    {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites()
    {
        return delegate.getSupportedCipherSuites();
    }

}
