/*
 * Dagger factory that builds SpeedLimitControllerServiceImpl in two stages. The constructor takes
 * only the speed-limit wrapper and the command wrapper. The other five providers supply the shared
 * preferences, local token manager, REST utility, request queue and SDK initial cache. get()
 * injects these into the new instance through BaseDelegateService_MembersInjector, so they are set
 * only after the constructor has run. The instance is therefore fully wired only when get()
 * returns. Code run inside the constructor cannot rely on those five members, and an instance made
 * with newInstance alone lacks them until a caller injects them.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService_MembersInjector;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.SpeedLimitWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SpeedLimitControllerServiceImpl_Factory implements Factory<SpeedLimitControllerServiceImpl> {
  private final Provider<SpeedLimitWrapper> speedLimitWrapperProvider;

  private final Provider<CmdWrapper> cmdWrapperProvider;

  /**
   * These five providers are not constructor arguments. They feed the field injection in get()
   * after construction.
   */
  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

  private final Provider<LocalTokenManager> localTokenManagerProvider;

  private final Provider<RestUtil> restUtilProvider;

  private final Provider<RequestQueue> requestQueueProvider;

  private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

  /**
   * Stores all seven providers without calling any of them, so nothing is resolved until get()
   * runs.
   */
  public SpeedLimitControllerServiceImpl_Factory(
      Provider<SpeedLimitWrapper> speedLimitWrapperProvider, Provider<CmdWrapper> cmdWrapperProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider,
      Provider<RequestQueue> requestQueueProvider,
      Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
    this.speedLimitWrapperProvider = speedLimitWrapperProvider;
    this.cmdWrapperProvider = cmdWrapperProvider;
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.localTokenManagerProvider = localTokenManagerProvider;
    this.restUtilProvider = restUtilProvider;
    this.requestQueueProvider = requestQueueProvider;
    this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
  }

  public static SpeedLimitControllerServiceImpl_Factory create(
      Provider<SpeedLimitWrapper> speedLimitWrapperProvider, Provider<CmdWrapper> cmdWrapperProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider,
      Provider<RequestQueue> requestQueueProvider,
      Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
    return new SpeedLimitControllerServiceImpl_Factory(speedLimitWrapperProvider, cmdWrapperProvider, baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider);
  }

  /**
   * Returns an instance with only its two constructor dependencies. The five injected members stay
   * unset unless the caller injects them.
   */
  public static SpeedLimitControllerServiceImpl newInstance(SpeedLimitWrapper speedLimitWrapper,
      CmdWrapper cmdWrapper) {
    return new SpeedLimitControllerServiceImpl(speedLimitWrapper, cmdWrapper);
  }

  @Override
  public SpeedLimitControllerServiceImpl get() {
    // The constructor runs first, because the member injector needs an existing instance to write
    // into.
    SpeedLimitControllerServiceImpl instance = newInstance(speedLimitWrapperProvider.get(), cmdWrapperProvider.get());
    // The injections run in a fixed order: preferences, token manager, REST utility, request
    // queue, initial cache. Each one asks its provider for a value at this point.
    BaseDelegateService_MembersInjector.injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
    BaseDelegateService_MembersInjector.injectLocalTokenManager(instance, localTokenManagerProvider.get());
    BaseDelegateService_MembersInjector.injectRestUtil(instance, restUtilProvider.get());
    BaseDelegateService_MembersInjector.injectRequestQueue(instance, requestQueueProvider.get());
    BaseDelegateService_MembersInjector.injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
    // The instance is returned only after all five members are injected, so callers of get()
    // receive it fully wired.
    return instance;
  }
}
