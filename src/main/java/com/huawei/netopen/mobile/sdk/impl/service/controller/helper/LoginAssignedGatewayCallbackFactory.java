/*
 * Declares the assisted factory through which Dagger builds LoginAssignedGatewayCallback. The four
 * arguments here are supplied per call and matched to constructor parameters by their @Assisted
 * names, while shared preferences and the token manager are injected.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface LoginAssignedGatewayCallbackFactory {
  LoginAssignedGatewayCallback create(
      @Assisted("mac") String mac,
      @Assisted("callback") Callback<LoginGatewayResultInner> callback,
      @Assisted("loginGatewayParam") LoginGatewayParam loginGatewayParam,
      @Assisted("service") BaseDelegateService service);
}
