/*
 * Dagger-generated provider of Util objects: it holds one provider for each constructor dependency
 * and, on each get call, asks both for a current value and hands them to the Util constructor, so
 * no Util is cached here.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class Util_Factory implements Factory<Util> {
  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

  private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

  public Util_Factory(
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
  }

  @Override
  public Util get() {
    // Both values are fetched on every call, so how long the two dependencies live is decided by
    // the providers passed to create.
    return newInstance(
        baseSharedPreferencesProvider.get(), mobileSDKInitialCacheProvider.get());
  }

  public static Util_Factory create(
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
    return new Util_Factory(baseSharedPreferencesProvider, mobileSDKInitialCacheProvider);
  }

  public static Util newInstance(
      BaseSharedPreferences baseSharedPreferences, MobileSDKInitialCache mobileSDKInitialCache) {
    return new Util(baseSharedPreferences, mobileSDKInitialCache);
  }
}
