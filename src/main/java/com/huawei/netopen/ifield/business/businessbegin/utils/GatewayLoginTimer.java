/*
 * Drives the Wi-Fi scan login. On every tick it asks the shared LocalLoginHelper to search for the
 * gateway, unless a search is in flight or a gateway has already answered. If nothing cancels it
 * first, the end of the countdown reports a timeout to the callback. WifiLoginSearchListener and
 * LoginResultCallback read its fields.
 */
package com.huawei.netopen.ifield.business.businessbegin.utils;

import android.os.CountDownTimer;

import com.huawei.netopen.ifield.business.businessbegin.models.GateWayModel;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

/**
 * 网关登录计时器
 */
class GatewayLoginTimer extends CountDownTimer {

    final LocalLoginHelper helper;

    final UIActivity activity;

    final GateWayModel model;

    final Callback callback;

    GatewayLoginTimer(LocalLoginHelper helper, long millisInFuture, long countDownInterval, UIActivity activity, GateWayModel model, Callback callback) {
        super(millisInFuture, countDownInterval);
        this.helper = helper;
        this.activity = activity;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        // Reached only when neither listener path cancelled the timer, including when the search
        // returned no usable gateway.
        callback.exception(new ActionException("Scan connect wifi is timeout"));
        activity.dismissLoadingOnUiThread();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (helper.searching || helper.gatewayResponded) {
            return;
        }

        helper.searchGateway(activity, new WifiLoginSearchListener(this));
    }
}
