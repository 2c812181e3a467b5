/*
 * Builds ThirdAuthParam objects for dependency injection from two providers, one supplying
 * CommonUtil and one supplying RestUtil.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.RestUtil;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class ThirdAuthParam_Factory implements Factory<ThirdAuthParam> {
    private final Provider<CommonUtil> commonUtilProvider;

    private final Provider<RestUtil> utilProvider;

    public ThirdAuthParam_Factory(Provider<CommonUtil> commonUtilProvider, Provider<RestUtil> utilProvider) {
        this.commonUtilProvider = commonUtilProvider;
        this.utilProvider = utilProvider;
    }

    @Override
    public ThirdAuthParam get() {
        // Asks both providers for their values on every call and constructs a new ThirdAuthParam,
        // so each call yields a separate object.
        return newInstance(commonUtilProvider.get(), utilProvider.get());
    }

    public static ThirdAuthParam_Factory create(Provider<CommonUtil> commonUtilProvider, Provider<RestUtil> utilProvider) {
        return new ThirdAuthParam_Factory(commonUtilProvider, utilProvider);
    }

    /**
     * Constructs directly from ready values without the providers; get delegates here.
     */
    public static ThirdAuthParam newInstance(CommonUtil commonUtil, RestUtil restUtil) {
        return new ThirdAuthParam(commonUtil, restUtil);
    }
}
