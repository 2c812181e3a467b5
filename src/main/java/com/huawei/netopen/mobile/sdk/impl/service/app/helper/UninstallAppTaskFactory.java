/*
 * Declares how callers build an UnInstallAppTask: Dagger supplies the shared dependencies, and
 * create takes the callback and the AppModule to remove, matched by the "callback" and "appModule"
 * qualifiers.
 */
package com.huawei.netopen.mobile.sdk.impl.service.app.helper;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;

/**
 * 卸载应用工厂类
 *
 */
@AssistedFactory
public interface UninstallAppTaskFactory {

    UnInstallAppTask create(@Assisted("callback") Callback<UnInstallAppResult> callback, @Assisted("appModule") AppModule appModule);
}
