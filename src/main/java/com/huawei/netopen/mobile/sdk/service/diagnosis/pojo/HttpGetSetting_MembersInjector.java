/*
 * Dagger members injector for HttpGetSetting; it copies a RestUtil from its provider into the
 * instance's restUtil field.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.huawei.netopen.common.util.RestUtil;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;
import javax.inject.Provider;

@DaggerGenerated
public final class HttpGetSetting_MembersInjector implements MembersInjector<HttpGetSetting> {
    private final Provider<RestUtil> restUtilProvider;

    public HttpGetSetting_MembersInjector(Provider<RestUtil> restUtilProvider) {
        this.restUtilProvider = restUtilProvider;
    }

    public static MembersInjector<HttpGetSetting> create(Provider<RestUtil> restUtilProvider) {
        return new HttpGetSetting_MembersInjector(restUtilProvider);
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetSetting.restUtil")
    public static void injectRestUtil(HttpGetSetting instance, RestUtil restUtil) {
        instance.restUtil = restUtil;
    }

    @Override
    public void injectMembers(HttpGetSetting instance) {
        // Each call asks the provider again, so sharing of one RestUtil depends on the provider's
        // scope.
        injectRestUtil(instance, this.restUtilProvider.get());
    }
}
