/*
 * Builds RequestAdapter objects from a caller-supplied Request plus RestUtil,
 * QueueItemDeliverHelper and MobileSDKInitialCache held as providers. get fetches the three
 * dependencies each time it runs and passes them, with the request, to newInstance. newInstance
 * calls the constructor in its parameter order, with the request last.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.QueueItemDeliverHelper;
import com.huawei.netopen.mobile.sdk.network.Request;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class RequestAdapter_Factory {
    private final Provider<RestUtil> restUtilProvider;

    private final Provider<QueueItemDeliverHelper> queueItemDeliverHelperProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    public RequestAdapter_Factory(Provider<RestUtil> restUtilProvider,
            Provider<QueueItemDeliverHelper> queueItemDeliverHelperProvider,
            Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.restUtilProvider = restUtilProvider;
        this.queueItemDeliverHelperProvider = queueItemDeliverHelperProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    /**
     * Providers are read on every call, so repeated adapters share dependencies only if their
     * bindings return shared objects. The request is passed through and not kept in the factory.
     */
    public RequestAdapter get(Request<?> request) {
        return newInstance(restUtilProvider.get(), queueItemDeliverHelperProvider.get(),
                mobileSDKInitialCacheProvider.get(), request);
    }

    public static RequestAdapter_Factory create(Provider<RestUtil> restUtilProvider,
            Provider<QueueItemDeliverHelper> queueItemDeliverHelperProvider,
            Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new RequestAdapter_Factory(restUtilProvider, queueItemDeliverHelperProvider,
                mobileSDKInitialCacheProvider);
    }

    /**
     * Argument order matches the RequestAdapter constructor, with the assisted request in the last
     * position.
     */
    public static RequestAdapter newInstance(RestUtil restUtil, QueueItemDeliverHelper queueItemDeliverHelper,
            MobileSDKInitialCache mobileSDKInitialCache, Request<?> request) {
        return new RequestAdapter(restUtil, queueItemDeliverHelper, mobileSDKInitialCache, request);
    }
}
