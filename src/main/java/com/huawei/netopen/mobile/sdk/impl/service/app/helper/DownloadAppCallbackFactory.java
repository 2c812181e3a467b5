/*
 * Declares how callers build a DownloadAppCallback: Dagger fills in the shared dependencies, and
 * create takes the caller's result callback and the AppModule being installed, matched by the
 * "callback" and "appModule" qualifiers.
 */
package com.huawei.netopen.mobile.sdk.impl.service.app.helper;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;

/**
 * 安装应用回调工厂接口
 */
@AssistedFactory
public interface DownloadAppCallbackFactory {
    DownloadAppCallback create(@Assisted("callback") Callback<InstallAppResult> callback, @Assisted("appModule") AppModule appModule);
}
