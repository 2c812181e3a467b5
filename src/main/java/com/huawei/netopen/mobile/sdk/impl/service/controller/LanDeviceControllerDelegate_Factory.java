/*
 * Dagger factory that creates a LanDeviceControllerDelegate from four providers.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.LanDeviceControllerHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.MinifttoCacheRequestHeaderBuilderHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.LanDeviceWrapper;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class LanDeviceControllerDelegate_Factory implements Factory<LanDeviceControllerDelegate> {
  private final Provider<LanDeviceControllerHelper> helperProvider;

  private final Provider<LanDeviceWrapper> wrapperProvider;

  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

  private final Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider;

  /**
   * Stores the providers without calling them; nothing is resolved until get().
   */
  public LanDeviceControllerDelegate_Factory(Provider<LanDeviceControllerHelper> helperProvider,
      Provider<LanDeviceWrapper> wrapperProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider) {
    this.helperProvider = helperProvider;
    this.wrapperProvider = wrapperProvider;
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.minifttoCacheRequestHeaderBuilderHelperProvider = minifttoCacheRequestHeaderBuilderHelperProvider;
  }

  public static LanDeviceControllerDelegate_Factory create(
      Provider<LanDeviceControllerHelper> helperProvider,
      Provider<LanDeviceWrapper> wrapperProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider) {
    return new LanDeviceControllerDelegate_Factory(helperProvider, wrapperProvider, baseSharedPreferencesProvider,
        minifttoCacheRequestHeaderBuilderHelperProvider);
  }

  /**
   * Builds the delegate directly from ready instances, with arguments in the constructor's order.
   */
  public static LanDeviceControllerDelegate newInstance(LanDeviceControllerHelper helper,
      LanDeviceWrapper wrapper, BaseSharedPreferences baseSharedPreferences,
      MinifttoCacheRequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper) {
    return new LanDeviceControllerDelegate(helper, wrapper, baseSharedPreferences, minifttoCacheRequestHeaderBuilderHelper);
  }

  @Override
  public LanDeviceControllerDelegate get() {
    // Calls every provider on each get(), so whether instances are shared depends on the
    // providers' scopes.
    return newInstance(helperProvider.get(), wrapperProvider.get(), baseSharedPreferencesProvider.get(), minifttoCacheRequestHeaderBuilderHelperProvider.get());
  }
}
