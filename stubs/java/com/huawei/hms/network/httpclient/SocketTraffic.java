// Part of the stand-in for the HMS network kit: the sockets of its connections, counting the bytes they
// receive and send, as Android counts an app's traffic for TrafficStats (the tests' TrafficStats shadow reads
// these counts; Robolectric keeps none).
package com.huawei.hms.network.httpclient;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.SocketFactory;

/**
 * Only sockets made by this factory's createSocket() are counted, and the counts are process-wide
 * totals that are never reset. Android's per-app TrafficStats figures take in all of an app's
 * network traffic.
 */
public final class SocketTraffic extends SocketFactory {
    private static final AtomicLong RECEIVED = new AtomicLong();

    private static final AtomicLong SENT = new AtomicLong();

    SocketTraffic() {
    }

    public static long received() {
        return RECEIVED.get();
    }

    public static long sent() {
        return SENT.get();
    }

    @Override
    public Socket createSocket() {
        return new Socket() {
            @Override
            public InputStream getInputStream() throws IOException {
                return new FilterInputStream(super.getInputStream()) {
                    @Override
                    public int read() throws IOException {
                        int b = super.read();
                        RECEIVED.addAndGet(b < 0 ? 0 : 1);
                        return b;
                    }

                    @Override
                    public int read(byte[] buffer, int off, int len) throws IOException {
                        int n = super.read(buffer, off, len);
                        RECEIVED.addAndGet(Math.max(n, 0));
                        return n;
                    }
                };
            }

            @Override
            public OutputStream getOutputStream() throws IOException {
                return new FilterOutputStream(super.getOutputStream()) {
                    @Override
                    public void write(byte[] buffer, int off, int len) throws IOException {
                        out.write(buffer, off, len);
                        SENT.addAndGet(len);
                    }

                    @Override
                    public void write(int b) throws IOException {
                        out.write(b);
                        SENT.incrementAndGet();
                    }
                };
            }
        };
    }

    // okhttp opens its sockets unconnected (createSocket()), never through these.
    @Override
    public Socket createSocket(String host, int port) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Socket createSocket(InetAddress host, int port) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) {
        throw new UnsupportedOperationException();
    }
}
