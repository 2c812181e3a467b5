package com.huawei.netopen.mobile.sdk.network.plugin;

import com.huawei.netopen.common.util.RestUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * EPlusRequestHandler 的 Dagger 工厂
 */
@DaggerGenerated
public final class EPlusRequestHandler_Factory implements Factory<EPlusRequestHandler> {

    private final Provider<RestUtil> restUtilProvider;

    public EPlusRequestHandler_Factory(Provider<RestUtil> restUtilProvider) {
        this.restUtilProvider = restUtilProvider;
    }

    /**
     * The provider is queried again on each get(), so every call builds a new handler with
     * whatever RestUtil the provider returns at that moment.
     */
    public static EPlusRequestHandler_Factory create(Provider<RestUtil> restUtilProvider) {
        return new EPlusRequestHandler_Factory(restUtilProvider);
    }

    /**
     * Builds a handler directly from an existing RestUtil, without going through a provider.
     */
    public static EPlusRequestHandler newInstance(RestUtil restUtil) {
        return new EPlusRequestHandler(restUtil);
    }

    @Override
    public EPlusRequestHandler get() {
        return newInstance(restUtilProvider.get());
    }
}
