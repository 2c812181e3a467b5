/*
 * Dagger factory that creates UserWrapper instances. It keeps one Provider for each of the four
 * constructor dependencies. Each call to get() takes a value from every provider and passes them
 * to newInstance, which calls the public constructor generated by Lombok. create is the static way
 * to build the factory from the providers.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.UserSDKCache;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class UserWrapper_Factory implements Factory<UserWrapper> {
  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

  private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

  private final Provider<UserSDKCache> userSDKCacheProvider;

  private final Provider<RestUtil> utilProvider;

  public UserWrapper_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider,
      Provider<UserSDKCache> userSDKCacheProvider, Provider<RestUtil> utilProvider) {
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    this.userSDKCacheProvider = userSDKCacheProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public UserWrapper get() {
    // The argument order must match the Lombok constructor, which follows UserWrapper's field
    // order: preferences, initial cache, user cache, then RestUtil.
    return newInstance(baseSharedPreferencesProvider.get(), mobileSDKInitialCacheProvider.get(), userSDKCacheProvider.get(), utilProvider.get());
  }

  public static UserWrapper_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<RestUtil> utilProvider) {
    return new UserWrapper_Factory(baseSharedPreferencesProvider, mobileSDKInitialCacheProvider, userSDKCacheProvider, utilProvider);
  }

  /**
   * Calls the constructor directly, so Lombok's null checks on the four dependencies apply here
   * too.
   */
  public static UserWrapper newInstance(BaseSharedPreferences baseSharedPreferences, MobileSDKInitialCache mobileSDKInitialCache, UserSDKCache userSDKCache, RestUtil util) {
    return new UserWrapper(baseSharedPreferences, mobileSDKInitialCache, userSDKCache, util);
  }
}
