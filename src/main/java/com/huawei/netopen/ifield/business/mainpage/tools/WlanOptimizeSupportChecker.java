/*
 * Answers through a Boolean callback whether two features can be used: radio optimization and
 * specifying an AP IPTV port. Each check first asks FeatureConfig for a feature flag. When the
 * flag allows, it then checks with a device query whether the request is accepted. When
 * AppUtils.isLoggedIn() returns true, that query is skipped and the answer is true.
 */
package com.huawei.netopen.ifield.business.mainpage.tools;

import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;

import java.util.List;

import unnamed.FeatureConfig;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

/**
 * 无线优化支持检测
 *
 */
public final class WlanOptimizeSupportChecker {
    private static final String TAG = "s";

    private WlanOptimizeSupportChecker() {
    }

    /**
     * checkPlatformWhiteList
     *
     * @param callback Callback
     */
    public static void checkPlatformWhiteList(final Callback<Boolean> callback) {
        if (AppUtils.isLoggedIn()) {
            callback.handle(true);
            return;
        }
        // Any successful radio-list query for the MAC under preference key "mac" answers true,
        // whatever the list holds.
        ServiceManager
                .getService()
                .queryWlanRadioList(PreferenceUtils.getString("mac"), new Callback<List<WlanRadioInfo>>() {
                    @Override
                    public void handle(final List<WlanRadioInfo> infos) {
                        Logger.info(TAG, "callbackPlatformWhiteList handle");
                        callback.handle(true);
                    }

                    @Override
                    public void exception(final ActionException e) {
                        Logger.error(TAG, "callbackPlatformWhiteList", e);
                        // Only the error code "HomeGatewayService.cmdtype.invalid" answers false;
                        // any other error code still answers true.
                        callback.handle(!"HomeGatewayService.cmdtype.invalid".equals(e.getErrorCode()));
                    }
                });
    }

    /**
     * checkRadioOptimizeSupport
     *
     * @param resId    int param
     * @param callback Callback param
     */
    public static void checkRadioOptimizeSupport(final int resId, final Callback<Boolean> callback) {
        // The decision rests on the queried feature once the query completes. The returned boolean
        // is only logged. A failed query answers false.
        FeatureConfig.getInstance().queryFeature("SUPPORT_RADIO_OPTIMIZE", new CallbackTypes.EmptyCallback<Boolean>() {
            @Override
            public void handle(Boolean aBoolean) {
                if (FeatureConfig.getInstance().isSupported("SUPPORT_RADIO_OPTIMIZE")) {
                    // Success hands off to checkPlatformWhiteList, which then answers the same
                    // callback.
                    checkPlatformWhiteList(callback);
                } else {
                    Logger.warn(TAG, "SUPPORT_RADIO_OPTIMIZE support is %s ", aBoolean);
                    callback.handle(false);
                }
            }

            @Override
            public void exception(final ActionException exception) {
                callback.handle(false);
            }
        });

    }

    /**
     * checkApIptvPortSupport
     *
     * @param callback Callback param
     */
    public static void checkApIptvPortSupport(final Callback<Boolean> callback) {
        FeatureConfig.getInstance().queryFeature("SUPPORT_SPECIFY_AP_IPTV_PORT", new CallbackTypes.EmptyCallback<Boolean>() {
            @Override
            public void handle(Boolean aBoolean) {
                // The flag value is used directly here, unlike checkRadioOptimizeSupport, which
                // rereads isSupported.
                if (aBoolean) {
                    checkApLanInfo(callback);
                } else {
                    Logger.debug(TAG, "SUPPORT_AP_IPTV false");
                    callback.handle(false);
                }
            }

            @Override
            public void exception(final ActionException exception) {
                // A failed feature query answers false.
                callback.handle(false);
            }
        });
    }

    /**
     * Unlike checkPlatformWhiteList, any query error answers false here. A successful query
     * answers true whatever the list holds.
     */
    private static void checkApLanInfo(final Callback<Boolean> callback) {
        if (AppUtils.isLoggedIn()) {
            callback.handle(true);
            return;
        }
        ServiceManager
                .getService()
                .getApLanInfo(PreferenceUtils.getString("mac"), new Callback<List<ApLanInfo>>() {
                    @Override
                    public void handle(final List<ApLanInfo> apLanInfos) {
                        callback.handle(true);
                    }

                    @Override
                    public void exception(final ActionException e) {
                        Logger.error(TAG, "getApOrGatewayLanInfo", e);
                        callback.handle(false);
                    }
                });
    }
}
