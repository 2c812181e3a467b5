/*
 * Builds ResponseHandlerUtil objects for Dagger: create stores the two providers, and each get
 * call draws one HwHttpUrlConnectionFactory and one RestUtil from them and passes both to
 * newInstance, which calls the constructor.
 */
package com.huawei.netopen.mobile.sdk.network.response;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnectionFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ResponseHandlerUtil_Factory implements Factory<ResponseHandlerUtil> {
    private final Provider<HwHttpUrlConnectionFactory> hwHttpUrlConnectionFactoryProvider;

    private final Provider<RestUtil> restUtilProvider;

    public ResponseHandlerUtil_Factory(Provider<HwHttpUrlConnectionFactory> hwHttpUrlConnectionFactoryProvider, Provider<RestUtil> restUtilProvider) {
        this.hwHttpUrlConnectionFactoryProvider = hwHttpUrlConnectionFactoryProvider;
        this.restUtilProvider = restUtilProvider;
    }

    @Override
    public ResponseHandlerUtil get() {
        // Every call builds a new ResponseHandlerUtil; whether the two dependencies are shared
        // between calls depends on what the providers return.
        return newInstance(hwHttpUrlConnectionFactoryProvider.get(), restUtilProvider.get());
    }

    public static ResponseHandlerUtil_Factory create(Provider<HwHttpUrlConnectionFactory> hwHttpUrlConnectionFactoryProvider, Provider<RestUtil> restUtilProvider) {
        return new ResponseHandlerUtil_Factory(hwHttpUrlConnectionFactoryProvider, restUtilProvider);
    }

    /**
     * Lets callers construct a ResponseHandlerUtil from dependencies already in hand, without
     * providers.
     */
    public static ResponseHandlerUtil newInstance(HwHttpUrlConnectionFactory hwHttpUrlConnectionFactory, RestUtil restUtil) {
        return new ResponseHandlerUtil(hwHttpUrlConnectionFactory, restUtil);
    }
}
