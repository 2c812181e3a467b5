package com.huawei.netopen.mobile.sdk.network.response;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;
import com.huawei.netopen.mobile.sdk.network.security.EplusSigner;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * EplusResponseHandler_Factory class
 *
 */
@DaggerGenerated
public final class EplusResponseHandler_Factory implements Factory<EplusResponseHandler> {

    /**
     * One provider per constructor argument. All are held until get() is called.
     */
    private final Provider<ResponseHandlerUtil> responseHandlerUtilProvider;

    private final Provider<RestUtil> restUtilProvider;
    private final Provider<EplusSigner> eplusSignerProvider;
    /**
     * Unlike the others, this provider is handed to the handler unresolved, so NceFanAppSDK is
     * obtained only when a JWT refresh starts.
     */
    private final Provider<NceFanAppSDK> nceFanAppSDKProvider;
    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    /**
     * Instantiates a new Eplus response handler factory.
     *
     * @param responseHandlerUtilProvider   the response handler util provider
     * @param restUtilProvider              the rest util provider
     * @param eplusSignerProvider           the eplus signer provider
     * @param nceFanAppSDKProvider          the nce fan app sdk provider
     * @param mobileSDKInitialCacheProvider the mobile sdk initial cache provider
     */
    public EplusResponseHandler_Factory(final Provider<ResponseHandlerUtil> responseHandlerUtilProvider,
                                        final Provider<RestUtil> restUtilProvider, final Provider<EplusSigner> eplusSignerProvider,
                                        final Provider<NceFanAppSDK> nceFanAppSDKProvider,
                                        final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.responseHandlerUtilProvider = responseHandlerUtilProvider;
        this.restUtilProvider = restUtilProvider;
        this.eplusSignerProvider = eplusSignerProvider;
        this.nceFanAppSDKProvider = nceFanAppSDKProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    @Override
    public EplusResponseHandler get() {
        // Each call builds a new handler, resolving every provider except nceFanAppSDKProvider. A
        // null ResponseHandlerUtil or RestUtil makes the constructor throw through Lombok's
        // @NonNull.
        return newInstance(responseHandlerUtilProvider.get(), restUtilProvider.get(), eplusSignerProvider.get(),
                nceFanAppSDKProvider, mobileSDKInitialCacheProvider.get());
    }

    /**
     * Create eplus response handler factory.
     *
     * @param responseHandlerUtilProvider   the response handler util provider
     * @param restUtilProvider              the rest util provider
     * @param eplusSignerProvider           the eplus signer provider
     * @param nceFanAppSDKProvider          the nce fan app sdk provider
     * @param mobileSDKInitialCacheProvider the mobile sdk initial cache provider
     * @return the eplus response handler factory
     */
    public static EplusResponseHandler_Factory create(final Provider<ResponseHandlerUtil> responseHandlerUtilProvider,
                                                      final Provider<RestUtil> restUtilProvider, final Provider<EplusSigner> eplusSignerProvider,
                                                      final Provider<NceFanAppSDK> nceFanAppSDKProvider,
                                                      final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        // Only wraps the providers. Nothing is resolved until get() is called.
        return new EplusResponseHandler_Factory(responseHandlerUtilProvider, restUtilProvider, eplusSignerProvider, nceFanAppSDKProvider,
                mobileSDKInitialCacheProvider);
    }

    /**
     * New instance eplus response handler.
     *
     * @param responseHandlerUtil   the response handler util
     * @param restUtil              the rest util
     * @param eplusSigner           the eplus signer
     * @param nceFanAppSDKProvider  the nce fan app sdk provider
     * @param mobileSDKInitialCache the mobile sdk initial cache
     * @return the eplus response handler
     */
    public static EplusResponseHandler newInstance(final ResponseHandlerUtil responseHandlerUtil, final RestUtil restUtil,
                                                   final EplusSigner eplusSigner, final Provider<NceFanAppSDK> nceFanAppSDKProvider,
                                                   final MobileSDKInitialCache mobileSDKInitialCache) {
        // Takes the NceFanAppSDK provider instead of an instance, matching the handler's
        // constructor, so callers keep the deferred lookup.
        return new EplusResponseHandler(responseHandlerUtil, restUtil, eplusSigner, nceFanAppSDKProvider, mobileSDKInitialCache);
    }
}
