/*
 * Countdown used by startWifiLocalLogin. Each tick searches for the gateway through the shared
 * helper unless a search is running or a gateway has answered, and LocalSearchListener handles
 * what the search finds.
 */
package com.huawei.netopen.ifield.business.businessbegin.utils;

import android.os.CountDownTimer;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.ToastUtils;

/**
 * Wifi本地登录计时器，定时搜索网关
 */
class LocalLoginSearchTimer extends CountDownTimer {

    final LocalLoginHelper helper;

    final UIActivity activity;

    LocalLoginSearchTimer(LocalLoginHelper helper, long millisInFuture, long countDownInterval, UIActivity activity) {
        super(millisInFuture, countDownInterval);
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Nothing is shown on a destroyed or finishing activity.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        activity.dismissLoadingOnUiThread();

        // The failure toast appears only when no search response came back at all; an empty
        // response counts as an answer.
        if (!helper.gatewayResponded) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.business_search_gateway_fail));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (helper.searching || helper.gatewayResponded) {
            return;
        }
        helper.searchGateway(activity, new LocalSearchListener(this));
    }
}
