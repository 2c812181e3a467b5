/*
 * Local-network login and logout against a gateway. isLocalLogin answers with the same
 * LoginGatewayResult type that loginGateway yields.
 */
package com.huawei.netopen.mobile.sdk.service.controller;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LogoutGatewayResult;

/**
 * Login to the gateway on the LAN.
 */
public interface ILocalGatewayControllerService extends Service {
    void isLocalLogin(String deviceId, Callback<LoginGatewayResult> callback);

    void judgeLocalNetwork(String deviceId, Callback<LocalNetworkInfo> callback);

    /**
     * Neither loginGateway nor logoutGateway takes a deviceId; login receives everything through
     * LoginGatewayParam.
     */
    void loginGateway(LoginGatewayParam loginGatewayParam, Callback<LoginGatewayResult> callback);

    void logoutGateway(Callback<LogoutGatewayResult> callback);
}
