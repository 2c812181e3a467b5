/*
 * Single shared coordinator for logging in to a gateway over the local network. scanWifiLocalLogin
 * and startWifiLocalLogin each reset two flags and start a countdown timer whose ticks call
 * searchGateway. The search updates the flags, then either hands the first gateway to
 * LoginManager.performLocalLogin or, when its init status is "Pending", calls the listener's
 * onResult. The listeners then cancel the timer and open LocalLoginActivity or WebClientActivity,
 * or call loginGateway. On success loginGateway stores the device id and opens WebClientActivity.
 */
package com.huawei.netopen.ifield.business.businessbegin.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.businessbegin.activities.WebClientActivity;
import com.huawei.netopen.ifield.business.businessbegin.models.GateWayModel;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.ifield.common.utils.CharArrayUtils;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.login.LocalLoginActivity;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.util.List;

import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

/**
 * 网关本地登录帮助类，包含本地登录实现等方法
 */
public class LocalLoginHelper {

    static final String TAG = "b";

    /**
     * Timers run for 30 s and tick about every 5 s, so there are only a few search attempts, each
     * skipped while one is in flight.
     */
    private static final long TIMEOUT_MS = 30000L;

    private static final long INTERVAL_MS = 5000L;
    private static LocalLoginHelper instance;
    /**
     * True while a search request is in flight; timers skip their ticks while it is set, so a tick
     * does not start a second request.
     */
    boolean searching;
    /**
     * Set by any search response, even an empty one; after that, ticks stop searching and the
     * timer just runs out unless a listener cancels it.
     */
    boolean gatewayResponded;
    /**
     * The running timer of whichever login mode started last; cancelTimer stops it.
     */
    private CountDownTimer timer;

    private LocalLoginHelper() {
    }

    /**
     * 单例LocalLoginHelper对象
     *
     * @return 唯一实例
     */
    public synchronized static LocalLoginHelper getInstance() {
        if (null == instance) {
            instance = new LocalLoginHelper();
        }
        return instance;
    }

    /**
     * 启动本地登录
     *
     * @param activity   界面
     * @param isOnlyPwd 是否只需要输入密码
     */
    final void startLocalLogin(Activity activity, boolean isOnlyPwd) {
        Intent localLoginIntent = new Intent(activity, LocalLoginActivity.class);
        // SINGLE_TOP reuses LocalLoginActivity if it is already on top instead of stacking a new
        // copy.
        localLoginIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        localLoginIntent.putExtra("isOnlyPwd", isOnlyPwd);
        localLoginIntent.putExtra("targetClassName", WebClientActivity.class.getName());
        activity.startActivity(localLoginIntent);
    }

    /**
     * 通过网关管理员账号密码登录到网关
     *
     * @param activity  activity
     * @param account 用户名
     * @param password  密码
     * @param callback   回调
     */
    final void loginGateway(final UIActivity activity, final String account, final char[] password,
                             final Callback<Boolean> callback) {
        LoginGatewayParam param = new LoginGatewayParam();
        // The password is copied into a String before the caller's array is zeroed, so callers
        // must not use that array afterwards.
        param.setGatewayAdminPassword(String.valueOf(password));

        // 清除密码，销毁密码在逻辑单元的缓存空间。防止密码轻易泄露。
        CharArrayUtils.clearChars(password);
        param.setGatewayAdminAccount(account);

        ServiceManager.getService().loginGateway(param, new Callback<LoginGatewayResult>() {
            @Override
            public void handle(LoginGatewayResult result) {
                activity.dismissLoadingOnUiThread();

                // Success clears cached plugins, saves the device id as "mac" and as the local
                // token, marks the login as local and opens WebClientActivity; callback is not
                // called on this path.
                if (result.isSuccess()) {
                    ServiceManager.getService().getPluginManager().clearCatchedPlugin();

                    //写入网关唯一标识值
                    PreferenceUtils.putString("mac", result.getDeviceId());
                    BaseApplication.getInstance().setLocalToken(result.getDeviceId());
                    BaseApplication.getInstance().setLoginType(LoginType.LOCAL_LOGIN);
                    Intent intent = new Intent(activity, WebClientActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                } else {
                    // Failure and exception both end in callback.handle(false) after a toast.
                    ToastUtils.showToastResId(activity.getApplicationContext(), R.string.account_pw_wrong);
                    callback.handle(false);
                }

            }

            @Override
            public void exception(ActionException exception) {
                activity.dismissLoadingOnUiThread();
                Logger.error(TAG, "local login exception : %s", exception);
                ToastUtils.showToast(activity.getApplicationContext(),
                        ErrorCodes.getErrorMessageFromApp(exception.getErrorCode()));
                callback.handle(false);
            }
        });
    }

    /**
     * 搜索网关
     *
     * @param activity   界面
     * @param listener 搜索成功后的回调
     */
    final void searchGateway(final UIActivity activity, final CallbackTypes.StateListener listener) {
        // A finished activity stops the timer, so no later tick searches against it.
        if (activity.isDestroyed() || activity.isFinishing()) {
            cancelTimer();
            return;
        }
        // Set before the request so the next tick sees it.
        searching = true;
        ServiceManager.getService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> listOfGateways) {
                Logger.info(TAG, "searchGateway handle");
                gatewayResponded = true;
                searching = false;
                // An unusable first entry returns without calling the listener; because
                // gatewayResponded is already true, later ticks do nothing and the timer reaches
                // onFinish.
                if (listOfGateways == null || listOfGateways.isEmpty() || listOfGateways.get(0) == null ||
                        TextUtils.isEmpty(listOfGateways.get(0).getDeviceMac())) {
                    Logger.error(TAG, "searchGateway isEmpty");
                    return;
                }

                // Only the first gateway of the list is used.
                SearchedUserGateway gateway = listOfGateways.get(0);

                boolean isOnlyPwd = gateway.isOnlyPwdAuth();
                // A "Pending" init status goes to the listener's onResult; any other status logs
                // in with the gateway MAC.
                if ("Pending".equals(gateway.getInitConfigStatus())) {
                    listener.onResult(isOnlyPwd);
                } else {
                    LoginManager.performLocalLogin(activity, gateway.getDeviceMac(), isOnlyPwd, listener);
                }
            }

            @Override
            public void exception(ActionException e) {
                // gatewayResponded stays false here, so the next tick retries.
                searching = false;
                Logger.warn(TAG, "searchGateway is exception," +
                        " ErrorCode:%s", e.getErrorCode());
            }
        });
    }


    /**
     * 网关本地登录，连接网关SSID
     *
     * @param activity       以UIActivity的形式传入，方便Thread使用runOnUiThread等UI线程方法
     * @param model           实际要登录的网关信息
     * @param adminLoginCallback 登录成功后回调给连接Activity处理(触发onResume生命周期)
     */
    public void scanWifiLocalLogin(final UIActivity activity, final GateWayModel model,
                                   final Callback<Boolean> adminLoginCallback) {
        activity.showLoadingOnUiThread();

        // Both flags are cleared so the first tick of the new timer searches.
        searching = false;
        gatewayResponded = false;

        //超时关闭转圈圈
        timer = new GatewayLoginTimer(this, TIMEOUT_MS, INTERVAL_MS, activity, model, adminLoginCallback);

        timer.start();

    }

    /**
     * 本地登录等待网关返回搜索结果
     *
     * @param activity 界面
     */
    public void startWifiLocalLogin(final UIActivity activity) {
        activity.showLoadingOnUiThread();

        searching = false;
        gatewayResponded = false;

        //超时关闭转圈圈
        timer = new LocalLoginSearchTimer(this, TIMEOUT_MS, INTERVAL_MS, activity);

        timer.start();

    }

    /**
     * Does nothing when no timer is set; nulling the field lets later calls see that.
     */
    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
