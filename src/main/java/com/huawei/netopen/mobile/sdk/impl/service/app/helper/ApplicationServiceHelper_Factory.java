/*
 * Supplies ApplicationServiceHelper instances to the Dagger graph by pulling a
 * BaseSharedPreferences and a PluginManager from their providers. create only wraps the two
 * providers, and no dependency is resolved until get is called.
 */
package com.huawei.netopen.mobile.sdk.impl.service.app.helper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ApplicationServiceHelper_Factory implements Factory<ApplicationServiceHelper> {
  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

  private final Provider<PluginManager> pluginManagerProvider;

  public ApplicationServiceHelper_Factory(
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<PluginManager> pluginManagerProvider) {
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.pluginManagerProvider = pluginManagerProvider;
  }

  @Override
  public ApplicationServiceHelper get() {
    // Each call asks both providers again, so whether instances are shared depends on how those
    // providers are scoped, not on this factory.
    return newInstance(baseSharedPreferencesProvider.get(), pluginManagerProvider.get());
  }

  public static ApplicationServiceHelper_Factory create(
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<PluginManager> pluginManagerProvider) {
    return new ApplicationServiceHelper_Factory(baseSharedPreferencesProvider, pluginManagerProvider);
  }

  public static ApplicationServiceHelper newInstance(
      BaseSharedPreferences baseSharedPreferences, PluginManager pluginManager) {
    return new ApplicationServiceHelper(baseSharedPreferences, pluginManager);
  }
}
