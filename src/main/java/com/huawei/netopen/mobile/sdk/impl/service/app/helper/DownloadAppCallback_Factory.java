/*
 * Builds DownloadAppCallback objects by combining five injected dependencies, each fetched from
 * its Provider, with the per-download callback and AppModule passed by the caller. create only
 * stores the providers, and DownloadAppCallbackFactory_Impl reaches the constructor through get.
 * newInstance maps the arguments onto the constructor, so the argument order here must match it.
 */
package com.huawei.netopen.mobile.sdk.impl.service.app.helper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.ZipUtil;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class DownloadAppCallback_Factory {
  private final Provider<FileUtil> fileUtilProvider;

  private final Provider<ZipUtil> zipUtilProvider;

  private final Provider<AppWrapper> appWrapperProvider;

  private final Provider<PluginManager> pluginManagerProvider;

  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

  public DownloadAppCallback_Factory(Provider<FileUtil> fileUtilProvider,
      Provider<ZipUtil> zipUtilProvider, Provider<AppWrapper> appWrapperProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
    this.fileUtilProvider = fileUtilProvider;
    this.zipUtilProvider = zipUtilProvider;
    this.appWrapperProvider = appWrapperProvider;
    this.pluginManagerProvider = pluginManagerProvider;
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
  }

  /**
   * Providers are queried on every call, so each new callback gets whatever instances their scopes
   * hand out. The two assisted values are passed through unchanged.
   */
  public DownloadAppCallback get(Callback<InstallAppResult> callback, AppModule appModule) {
    return newInstance(fileUtilProvider.get(), zipUtilProvider.get(), appWrapperProvider.get(), pluginManagerProvider.get(), baseSharedPreferencesProvider.get(), callback, appModule);
  }

  /**
   * Stores the providers without resolving any of them, so building the factory does not create
   * its dependencies.
   */
  public static DownloadAppCallback_Factory create(Provider<FileUtil> fileUtilProvider,
      Provider<ZipUtil> zipUtilProvider, Provider<AppWrapper> appWrapperProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
    return new DownloadAppCallback_Factory(fileUtilProvider, zipUtilProvider, appWrapperProvider, pluginManagerProvider, baseSharedPreferencesProvider);
  }

  /**
   * Argument order follows the DownloadAppCallback constructor, with FileUtil before ZipUtil and
   * the caller's callback and appModule last.
   */
  public static DownloadAppCallback newInstance(FileUtil fileUtil, ZipUtil zipUtil,
      AppWrapper appWrapper, PluginManager pluginManager, BaseSharedPreferences baseSharedPreferences,
      Callback<InstallAppResult> callback, AppModule appModule) {
    return new DownloadAppCallback(fileUtil, zipUtil, appWrapper, pluginManager, baseSharedPreferences, callback, appModule);
  }
}
