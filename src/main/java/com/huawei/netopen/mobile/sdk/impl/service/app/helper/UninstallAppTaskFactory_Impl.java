/*
 * Implements UninstallAppTaskFactory by forwarding each create call to UnInstallAppTask_Factory,
 * which adds the injected dependencies.
 */
package com.huawei.netopen.mobile.sdk.impl.service.app.helper;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class UninstallAppTaskFactory_Impl implements UninstallAppTaskFactory {
  private final UnInstallAppTask_Factory delegateFactory;

  UninstallAppTaskFactory_Impl(UnInstallAppTask_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UnInstallAppTask create(Callback<UnInstallAppResult> callback, AppModule appModule) {
    // Returns a new task on each call. The caller must still run it, because creating the task
    // deletes nothing.
    return delegateFactory.get(callback, appModule);
  }

  public static Provider<UninstallAppTaskFactory> create(
      UnInstallAppTask_Factory delegateFactory) {
    // The static create wraps one Impl in a Provider that returns that same instance every time.
    return InstanceFactory.create(new UninstallAppTaskFactory_Impl(delegateFactory));
  }
}
