/*
 * Runs the app-side step of third-party login as a Callable: it asks the token handle for a token
 * and turns a non-empty token into the login packet made by the login wrapper. The assisted
 * factory supplies the handle on each create, and the container supplies the rest.
 */
package com.huawei.netopen.mobile.sdk.impl;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.GetTokenHandle;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.wrapper.LoginWrapper;

import java.util.concurrent.Callable;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

import org.apache.commons.lang3.StringUtils;

/**
 * Asks the app for its third-party account's token (which may block) and builds the login packet
 * that carries it as the auth code.
 */
public class LoginWithAuthCodeThread implements Callable<JSONObject> {
    private final LoginWrapper loginWrapper;

    private final GetTokenHandle getTokenHandle;

    @AssistedInject
    public LoginWithAuthCodeThread(BaseSharedPreferences baseSharedPreferences, LoginWrapper loginWrapper,
            UserSDKCache userSDKCache, MobileSDKInitialCache mobileSDKInitialCache,
            @Assisted GetTokenHandle getTokenHandle) {
        this.loginWrapper = loginWrapper;
        this.getTokenHandle = getTokenHandle;
    }

    @Override
    public JSONObject call() throws ActionException {
        // Runs on whatever thread calls call(); the helper submits it to its single-thread
        // executor, so a slow handle does not hold up the caller.
        String authCode = getTokenHandle.getToken();
        // StringUtils.isEmpty treats both null and "" as no token, and the call fails with code -5
        // before any packet is built.
        if (StringUtils.isEmpty(authCode)) {
            throw new ActionException("-5", "no third-party token");
        }
        return loginWrapper.createSDKInitPacket(authCode);
    }
}
