/*
 * Supplies RequestQueue objects built from the map of delivery queues that the provider returns,
 * keyed by string. RequestQueue.start() offers each waiting request to every queue in that map.
 * The map is resolved anew on each get().
 */
package com.huawei.netopen.mobile.sdk.network;

import java.util.Map;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RequestQueue_Factory implements Factory<RequestQueue> {
    private final Provider<Map<String, DeliveryQueue>> deliveryQueuesProvider;

    public RequestQueue_Factory(Provider<Map<String, DeliveryQueue>> deliveryQueuesProvider) {
        this.deliveryQueuesProvider = deliveryQueuesProvider;
    }

    @Override
    public RequestQueue get() {
        return newInstance(deliveryQueuesProvider.get());
    }

    public static RequestQueue_Factory create(Provider<Map<String, DeliveryQueue>> deliveryQueuesProvider) {
        return new RequestQueue_Factory(deliveryQueuesProvider);
    }

    public static RequestQueue newInstance(Map<String, DeliveryQueue> deliveryQueues) {
        return new RequestQueue(deliveryQueues);
    }
}
