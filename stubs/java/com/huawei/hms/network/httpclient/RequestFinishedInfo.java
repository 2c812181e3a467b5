// Stand-in for the HMS network kit request metrics, filled from okhttp's call events.
package com.huawei.hms.network.httpclient;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Only the host, the addresses tried, the address that connected and the request-header and
 * response-header times are recorded here. The kit's other call metrics and timings are not kept.
 */
public class RequestFinishedInfo {
    private final Metrics metrics = new Metrics();

    private final MetricsTime metricsRealTime = new MetricsTime();

    private volatile String host;

    public String getHost() {
        return host;
    }

    public Metrics getMetrics() {
        return metrics;
    }

    public MetricsTime getMetricsRealTime() {
        return metricsRealTime;
    }

    void onCallStart(String host) {
        this.host = host;
    }

    void onConnectStart(InetSocketAddress address) {
        metrics.connectIps.add(address.getAddress().getHostAddress());
    }

    void onConnected(InetSocketAddress address) {
        metrics.successIp = address.getAddress().getHostAddress();
    }

    void onRequestHeadersStart() {
        metricsRealTime.requestHeadersStartTime = now();
    }

    void onResponseHeadersEnd() {
        metricsRealTime.responseHeadersEndTime = now();
    }

    private static long now() {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
    }

    public static class Metrics {
        private final List<String> connectIps = new java.util.concurrent.CopyOnWriteArrayList<>();

        private volatile String successIp;

        public String getSuccessIp() {
            return successIp;
        }

        public List<String> getConnectIps() {
            return connectIps;
        }
    }

    /** Times in milliseconds of a monotonic clock. */
    public static class MetricsTime {
        private volatile long requestHeadersStartTime;

        private volatile long responseHeadersEndTime;

        public long getRequestHeadersStartTime() {
            return requestHeadersStartTime;
        }

        public long getResponseHeadersEndTime() {
            return responseHeadersEndTime;
        }
    }
}
