/*
 * Persists the logged-in user's bean as fastjson text under a single preferences key. setLoginBean
 * writes the text or removes the key. getLoginBean reads the text and parses it back, giving null
 * when nothing is stored or the text no longer parses.
 */
package com.huawei.netopen.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Keeps the logged-in user's bean across restarts of the app (JSON in the SDK's preferences).
 */
@Singleton
public class LoginBeanUtil {
    private static final String TAG = LoginBeanUtil.class.getName();

    private static final String KEY = "loginBean";

    private final BaseSharedPreferences baseSharedPreferences;

    @Inject
    public LoginBeanUtil(ThreadUtils threadUtils, BaseSharedPreferences baseSharedPreferences,
        AesEncryptionAndDecryptionUtil aesUtil, MobileSDKInitialCache mobileSDKInitialCache,
        Provider<NceFanAppSDK> sdkProvider) {
        this.baseSharedPreferences = baseSharedPreferences;
    }

    /**
     * The stored bean, or null when nobody is logged in.
     */
    public LoginBean getLoginBean() {
        String json = baseSharedPreferences.getString(KEY);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A JSONException from damaged or outdated text is logged without its content. The bad
            // stored value then reads as no login instead of failing the caller.
            return JSON.parseObject(json, LoginBean.class);
        } catch (JSONException e) {
            Logger.error(TAG, "stored login bean is unreadable");
            return null;
        }
    }

    /**
     * Stores the bean; null forgets it.
     */
    public void setLoginBean(LoginBean loginBean) {
        if (loginBean == null) {
            // Removing the key, rather than storing an empty value, keeps getLoginBean's empty
            // check as the one test for no login.
            baseSharedPreferences.remove(KEY);
            return;
        }
        baseSharedPreferences.setString(KEY, JSON.toJSONString(loginBean));
    }
}
