/*
 * Implements DownloadAppCallbackFactory by forwarding each create call to a
 * DownloadAppCallback_Factory, which adds the injected dependencies to the caller's callback and
 * module.
 */
package com.huawei.netopen.mobile.sdk.impl.service.app.helper;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class DownloadAppCallbackFactory_Impl implements DownloadAppCallbackFactory {
  private final DownloadAppCallback_Factory delegateFactory;

  DownloadAppCallbackFactory_Impl(DownloadAppCallback_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DownloadAppCallback create(Callback<InstallAppResult> callback, AppModule appModule) {
    // Each call yields a new DownloadAppCallback, so one callback instance serves one download.
    return delegateFactory.get(callback, appModule);
  }

  public static Provider<DownloadAppCallbackFactory> create(
      DownloadAppCallback_Factory delegateFactory) {
    // The static create wraps a single Impl in a Provider that returns that same instance every
    // time.
    return InstanceFactory.create(new DownloadAppCallbackFactory_Impl(delegateFactory));
  }
}
