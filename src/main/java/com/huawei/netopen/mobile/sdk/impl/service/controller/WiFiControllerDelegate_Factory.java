/*
 * Implements Dagger's Factory for WiFiControllerDelegate: it keeps one Provider per constructor
 * dependency and only asks them for values when get is called, then builds the delegate through
 * newInstance. The static create and newInstance let callers build the factory or the delegate
 * directly with the same arguments.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.MinifttoCacheRequestHeaderBuilderHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.WiFiControllerHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.WiFiWrapper;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * Each field holds a Provider, not a value, so dependencies are resolved only when a delegate is
 * requested.
 */
@DaggerGenerated
public final class WiFiControllerDelegate_Factory implements Factory<WiFiControllerDelegate> {
    private final Provider<WiFiControllerHelper> helperProvider;

    private final Provider<WiFiWrapper> wrapperProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<ThreadUtils> threadUtilsProvider;

    private final Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider;

    /**
     * Stores the five providers without calling them, so constructing the factory resolves
     * nothing.
     */
    public WiFiControllerDelegate_Factory(Provider<WiFiControllerHelper> helperProvider,
                                          Provider<WiFiWrapper> wrapperProvider,
                                          Provider<LocalTokenManager> localTokenManagerProvider,
                                          Provider<ThreadUtils> threadUtilsProvider,
                                          Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider) {
        this.helperProvider = helperProvider;
        this.wrapperProvider = wrapperProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.threadUtilsProvider = threadUtilsProvider;
        this.minifttoCacheRequestHeaderBuilderHelperProvider = minifttoCacheRequestHeaderBuilderHelperProvider;

    }

    /**
     * Static entry point equal to calling the constructor with the same five providers.
     */
    public static WiFiControllerDelegate_Factory create(Provider<WiFiControllerHelper> helperProvider,
                                                        Provider<WiFiWrapper> wrapperProvider,
                                                        Provider<LocalTokenManager> localTokenManagerProvider,
                                                        Provider<ThreadUtils> threadUtilsProvider,
                                                        Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider) {
        return new WiFiControllerDelegate_Factory(helperProvider, wrapperProvider,
                localTokenManagerProvider, threadUtilsProvider, minifttoCacheRequestHeaderBuilderHelperProvider);
    }

    /**
     * Arguments are passed positionally in the order of the delegate's fields: helper, wrapper,
     * localTokenManager, threadUtils, then the header builder helper; reordering those fields
     * changes this contract.
     */
    public static WiFiControllerDelegate newInstance(WiFiControllerHelper helper, WiFiWrapper wrapper,
                                                     LocalTokenManager localTokenManager, ThreadUtils threadUtils,
                                                     MinifttoCacheRequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper) {
        return new WiFiControllerDelegate(helper, wrapper, localTokenManager, threadUtils, minifttoCacheRequestHeaderBuilderHelper);
    }

    /**
     * Every call asks each provider again and builds a new delegate, so whether dependencies are
     * shared depends on how each provider is scoped.
     */
    @Override
    public WiFiControllerDelegate get() {
        return newInstance(helperProvider.get(), wrapperProvider.get(), localTokenManagerProvider.get(),
                threadUtilsProvider.get(), minifttoCacheRequestHeaderBuilderHelperProvider.get());
    }
}
