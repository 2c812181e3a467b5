package com.huawei.netopen.mobile.sdk.network;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.inject.Inject;

import lombok.NonNull;

/**
 * Collects the services' requests; start() hands each to the delivery queue that can send it
 * (REMOTE_HTTP to the cloud, LOCAL_TCP to the gateway on the LAN).
 */
public class RequestQueue {
    private final Map<String, DeliveryQueue> deliveryQueues;

    private final Queue<Request<?>> waiting = new ConcurrentLinkedQueue<>();

    @Inject
    public RequestQueue(Map<String, DeliveryQueue> deliveryQueues) {
        this.deliveryQueues = deliveryQueues;
    }

    public void add(@NonNull Request<?> request) {
        waiting.add(request);
    }

    public void start() {
        Request<?> request;
        while ((request = waiting.poll()) != null) {
            for (DeliveryQueue queue : deliveryQueues.values()) {
                queue.add(request);
            }
        }
    }
}
