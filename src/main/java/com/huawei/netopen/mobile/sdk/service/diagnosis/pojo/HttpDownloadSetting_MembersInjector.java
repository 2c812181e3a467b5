/*
 * Dagger members injector for HttpDownloadSetting. injectMembers takes a RestUtil from the
 * provider and writes it straight into the instance's restUtil field through the static
 * injectRestUtil.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.huawei.netopen.common.util.RestUtil;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;
import javax.inject.Provider;

@DaggerGenerated
public final class HttpDownloadSetting_MembersInjector implements MembersInjector<HttpDownloadSetting> {
    private final Provider<RestUtil> restUtilProvider;

    public HttpDownloadSetting_MembersInjector(Provider<RestUtil> restUtilProvider) {
        this.restUtilProvider = restUtilProvider;
    }

    public static MembersInjector<HttpDownloadSetting> create(Provider<RestUtil> restUtilProvider) {
        return new HttpDownloadSetting_MembersInjector(restUtilProvider);
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadSetting.restUtil")
    public static void injectRestUtil(HttpDownloadSetting instance, RestUtil restUtil) {
        instance.restUtil = restUtil;
    }

    @Override
    public void injectMembers(HttpDownloadSetting instance) {
        // The provider is asked again on every call, so whether instances share one RestUtil
        // depends on how that provider is scoped.
        injectRestUtil(instance, this.restUtilProvider.get());
    }
}
