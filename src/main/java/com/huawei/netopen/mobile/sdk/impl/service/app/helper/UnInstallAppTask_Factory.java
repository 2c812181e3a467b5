/*
 * Creates UnInstallAppTask objects from three provided dependencies plus the caller's callback and
 * AppModule. create just stores the providers, and UninstallAppTaskFactory_Impl calls get once for
 * each task.
 */
package com.huawei.netopen.mobile.sdk.impl.service.app.helper;

import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class UnInstallAppTask_Factory {
  private final Provider<FileUtil> fileUtilProvider;

  private final Provider<PluginManager> pluginManagerProvider;

  private final Provider<AppWrapper> appWrapperProvider;

  public UnInstallAppTask_Factory(Provider<FileUtil> fileUtilProvider,
      Provider<PluginManager> pluginManagerProvider, Provider<AppWrapper> appWrapperProvider) {
    this.fileUtilProvider = fileUtilProvider;
    this.pluginManagerProvider = pluginManagerProvider;
    this.appWrapperProvider = appWrapperProvider;
  }

  /**
   * Each call resolves the FileUtil, PluginManager and AppWrapper providers again. The callback,
   * which the task allows to be null, is passed straight through.
   */
  public UnInstallAppTask get(Callback<UnInstallAppResult> callback, AppModule appModule) {
    return newInstance(fileUtilProvider.get(), pluginManagerProvider.get(), appWrapperProvider.get(), callback, appModule);
  }

  /**
   * No dependency is created here; resolution waits until get.
   */
  public static UnInstallAppTask_Factory create(Provider<FileUtil> fileUtilProvider,
      Provider<PluginManager> pluginManagerProvider, Provider<AppWrapper> appWrapperProvider) {
    return new UnInstallAppTask_Factory(fileUtilProvider, pluginManagerProvider, appWrapperProvider);
  }

  /**
   * Arguments follow the UnInstallAppTask constructor order, where PluginManager comes before
   * AppWrapper, unlike the download callback's constructor.
   */
  public static UnInstallAppTask newInstance(FileUtil fileUtil, PluginManager pluginManager,
      AppWrapper appWrapper, Callback<UnInstallAppResult> callback, AppModule appModule) {
    return new UnInstallAppTask(fileUtil, pluginManager, appWrapper, callback, appModule);
  }
}
