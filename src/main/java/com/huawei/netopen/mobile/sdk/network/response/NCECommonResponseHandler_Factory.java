/*
 * Supplies NCECommonResponseHandler instances from four providers: shared preferences, the local
 * token manager, RestUtil and ResponseHandlerUtil. get fetches all four on each call and passes
 * them to newInstance, which runs the constructor in the same order. Because the handler holds the
 * backUpTest flag that governs backup-server switching, how often get is called decides which
 * callers share that flag.
 */
package com.huawei.netopen.mobile.sdk.network.response;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.RestUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class NCECommonResponseHandler_Factory implements Factory<NCECommonResponseHandler> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<ResponseHandlerUtil> responseHandlerUtilProvider;

    public NCECommonResponseHandler_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider, Provider<ResponseHandlerUtil> responseHandlerUtilProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.restUtilProvider = restUtilProvider;
        this.responseHandlerUtilProvider = responseHandlerUtilProvider;
    }

    @Override
    public NCECommonResponseHandler get() {
        // Each get builds a new handler whose backUpTest flag starts false, so objects from
        // separate get calls keep separate flags.
        return newInstance(baseSharedPreferencesProvider.get(), localTokenManagerProvider.get(), restUtilProvider.get(), responseHandlerUtilProvider.get());
    }

    public static NCECommonResponseHandler_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider, Provider<ResponseHandlerUtil> responseHandlerUtilProvider) {
        return new NCECommonResponseHandler_Factory(baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, responseHandlerUtilProvider);
    }

    public static NCECommonResponseHandler newInstance(BaseSharedPreferences baseSharedPreferences, LocalTokenManager localTokenManager, RestUtil restUtil, ResponseHandlerUtil responseHandlerUtil) {
        // The argument order must match the NCECommonResponseHandler constructor, since all four
        // parameters have different types that are passed through unchanged.
        return new NCECommonResponseHandler(baseSharedPreferences, localTokenManager, restUtil, responseHandlerUtil);
    }
}
