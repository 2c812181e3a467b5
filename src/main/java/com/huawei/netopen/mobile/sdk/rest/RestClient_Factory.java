/*
 * Supplies RestClient instances through Dagger's Factory interface. get pulls a RestUtil and an
 * OkHttpQueue from the two providers and passes them to the RestClient constructor. Nothing is
 * cached here, so each call builds a new client.
 */
package com.huawei.netopen.mobile.sdk.rest;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class RestClient_Factory implements Factory<RestClient> {

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<OkHttpQueue> okHttpQueueProvider;

    public RestClient_Factory(Provider<RestUtil> restUtilProvider, Provider<OkHttpQueue> okHttpQueueProvider) {
        this.restUtilProvider = restUtilProvider;
        this.okHttpQueueProvider = okHttpQueueProvider;
    }

    public static RestClient_Factory create(
            Provider<RestUtil> restUtilProvider, Provider<OkHttpQueue> okHttpQueueProvider) {
        return new RestClient_Factory(restUtilProvider, okHttpQueueProvider);
    }

    /**
     * Builds a RestClient from values already in hand, bypassing the providers.
     */
    public static RestClient newInstance(RestUtil restUtil, OkHttpQueue okHttpQueue) {
        return new RestClient(restUtil, okHttpQueue);
    }

    @Override
    public RestClient get() {
        return newInstance(restUtilProvider.get(), okHttpQueueProvider.get());
    }
}
