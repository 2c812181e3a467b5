/*
 * Watches connectivity broadcasts and, three seconds after the last one, checks whether the
 * gateway found by a search still matches the login token; under local login a mismatch clears the
 * token and shows a dialog that leads back to login. A listener set through setListener replaces
 * that check. requestMobileNetwork is a separate path: when the active network is mobile, it
 * requests a Wi-Fi transport network and binds the process to it once available. A delayed finish
 * then calls the caller back and drops any request still pending. connectivityManager,
 * networkCallback and boundToMobileNetwork are shared between requestMobileNetwork, its callback,
 * finishNetworkCheck and unbindMobileNetwork.
 */
package com.huawei.netopen.ifield.common.dataservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.util.List;

import unnamed.ServiceManager;

public final class NetWorkChangeService {
    private static final String logTag = NetWorkChangeService.class.getName();

    private static final int MSG_NETWORK_CHANGED = 1;

    private static final int DELAY_MILLIS = 3000;

    private static final int POST_DELAY_MILLIS = 100;

    private static final String TYPE_MOBILE = "MOBILE";

    /**
     * Created eagerly when the class loads, so the null branch in getInstance only runs if this
     * field has been cleared.
     */
    private static NetWorkChangeService instance = new NetWorkChangeService();

    /**
     * Built during class initialisation with no explicit Looper, so it posts to the looper of the
     * thread that first loads this class.
     */
    private final Handler handler = new Handler(this::handleMessage);

    private NetWorkChangeBroadcastReceiver receiver;

    private ConnectivityManager connectivityManager;

    private ConnectivityManager.NetworkCallback networkCallback;

    private boolean boundToMobileNetwork;

    /**
     * When non-null, checkGatewayChange runs this instead of searching for the gateway.
     */
    private CallbackTypes.Action listener;

    private NetWorkChangeService() {
    }

    /**
     * getInstance
     *
     * @return NetWorkChangeService
     */
    public static synchronized NetWorkChangeService getInstance() {
        if (instance == null) {
            instance = new NetWorkChangeService();
        }
        return instance;
    }

    private void handleWifiChange() {
        // An empty local token means no local session is active, so there is nothing to log out
        // of. Because showLoginOutDialog empties the token, later changes show no second dialog
        // until a new token is set.
        if (TextUtils.isEmpty(BaseApplication.getInstance()
                .getLocalToken())) {
            return;
        }
        showLoginOutDialog(LoginManager.getInstance()
                .getTopActivity());
    }

    private void onGatewayMacChanged(String macSearched) {
    }

    /**
     * Returning false lets the Handler also run its own handleMessage, which does nothing here.
     */
    private boolean handleMessage(Message msg) {
        if (msg.what == MSG_NETWORK_CHANGED) {
            checkGatewayChange();
        }
        return false;
    }

    /**
     * Runs POST_DELAY_MILLIS after the request whether or not onAvailable fired. If the request is
     * still registered, it is withdrawn here so it cannot bind the process later.
     */
    private void finishNetworkCheck(CallbackTypes.SimpleCallback callback) {

        callback.callback();
        if (connectivityManager != null && networkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }

    }

    private void checkGatewayChange() {

        if (listener != null) {
            listener.perform();
        } else {

            // searchGateway passes null for an empty list or a blank first MAC. A non-null result
            // therefore always has a first element with a MAC.
            searchGateway(new Callback<List<SearchedUserGateway>>() {

                @Override
                public void handle(List<SearchedUserGateway> result) {
                    String macSearched = null;
                    // A non-null result from searchGateway always has a non-blank MAC at index 0,
                    // so no size check is needed.
                    if (result != null) {
                        macSearched = result.get(0)
                                .getDeviceMac();
                    }
                    if (BaseApplication.getInstance()
                            .isLocalLogin()) {
                        //本地登录
                        if (macSearched == null || !macSearched.equals(BaseApplication.getInstance()
                                .getLocalToken())) {
                            NetWorkChangeService.this.handleWifiChange();
                        }
                    } else {
                        //远程登录
                        if (macSearched == null || !macSearched.equals(BaseApplication.getInstance()
                                .getRemoteToken())) {
                            onGatewayMacChanged(macSearched);
                        }
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    // A failed search is treated the same as a mismatch.
                    if (BaseApplication.getInstance()
                            .isLocalLogin()) {
                        NetWorkChangeService.this.handleWifiChange();
                    } else {
                        onGatewayMacChanged(null);
                    }
                }
            });
        }

    }

    private void scheduleFinish(CallbackTypes.SimpleCallback callback) {
        // The no-argument Handler uses the calling thread's looper, so callers must run on a
        // thread with one, such as the UI thread.
        final Handler handler = new Handler();
        handler.postDelayed(() -> finishNetworkCheck(callback), POST_DELAY_MILLIS);

    }


    private static void showLoginOutDialog(final Context context) {
        // 清除设备标识
        BaseApplication.getInstance()
                .setLocalToken("");
        DialogHelper.showDialogWithoutCancel(context, context.getString(R.string.notice), context.getString(R.string.wifi_change_loginout), context.getString(R.string.confirm), new CommonDialog.ConfirmCallback() {

            @Override
            public void confirm() {
                // Confirming always opens the remote-login page, whatever login type was in use.
                LoginManager.openLoginPageByType(context, LoginType.REMOTE_LOGIN);
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * requestMobileNetwork
     *
     * @param activity UIActivity
     * @param callback SimpleCallback
     */
    public void requestMobileNetwork(final UIActivity activity, final CallbackTypes.SimpleCallback callback) {

        connectivityManager = (ConnectivityManager) activity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, a type name other than "MOBILE", or a pre-Lollipop device all call
        // back at once without showing the loading view.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            callback.callback();
            return;
        }
        if (!info.getTypeName()
                .equals(TYPE_MOBILE)) {
            callback.callback();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            activity.showLoadingOnUiThread();
            // Scheduled before networkCallback is assigned below. The finish runs on a later
            // looper pass, after the assignment when this runs on the same thread.
            scheduleFinish(callback);
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            // Asks for a Wi-Fi transport while the active network is mobile.
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            networkCallback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(@NonNull Network network) {
                    // Set before binding so unbindMobileNetwork knows there is a binding to undo.
                    boundToMobileNetwork = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        connectivityManager.bindProcessToNetwork(network);
                    } else {
                        //setProcessDefaultNetwork在Android6.0之后不建议使用
                        ConnectivityManager.setProcessDefaultNetwork(network);
                    }
                    // finishNetworkCheck may already have unregistered this callback and cleared
                    // the field. The identity check stops a second unregister and leaves any newer
                    // request alone.
                    if (networkCallback == this) {
                        connectivityManager.unregisterNetworkCallback(this);
                        networkCallback = null;
                    }
                }
            };
            // Until onAvailable or finishNetworkCheck unregisters it, the system keeps this
            // request alive.
            connectivityManager.requestNetwork(builder.build(), networkCallback);
        } else {
            callback.callback();
        }

    }

    /**
     * registerNetworkReceiver
     */
    public void registerNetworkReceiver() {
        // Repeated calls register only one receiver, until unregisterNetworkReceiver clears it.
        if (receiver == null) {
            Logger.debug(logTag, "registerReceiver netWorkStateReceiver");
            receiver = new NetWorkChangeBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered on the application object, so it keeps receiving broadcasts after
            // activities close.
            BaseApplication.getInstance()
                    .registerReceiver(receiver, filter);
        }
    }

    /**
     * searchGateway
     *
     * @param callback Callback<List<SearchedUserGateway>>
     */
    public void searchGateway(final Callback<List<SearchedUserGateway>> callback) {
        ServiceManager.getService()
                .searchGateway(new Callback<List<SearchedUserGateway>>() {

                            @Override
                            public void handle(List<SearchedUserGateway> result) {
                                // A null result, an empty list and a blank first MAC are all
                                // reported as null. Callers therefore only need one "nothing
                                // found" check.
                                if (result == null || result.isEmpty() || TextUtils.isEmpty(result.get(0)
                                        .getDeviceMac())) {
                                    callback.handle(null);
                                    return;
                                }
                                callback.handle(result);
                            }

                            @Override
                            public void exception(ActionException exception) {
                                callback.exception(exception);
                            }
                        }
                );
    }

    /**
     * setListener
     *
     * @param listener Action
     */
    public void setListener(CallbackTypes.Action listener) {
        this.listener = listener;
    }

    /**
     * unbindMobileNetwork
     */
    public void unbindMobileNetwork() {
        // Does nothing unless onAvailable bound the process. The flag is cleared first so repeated
        // calls are no-ops.
        if (boundToMobileNetwork && connectivityManager != null) {
            boundToMobileNetwork = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Passing null restores the system default network for the process.
                connectivityManager.bindProcessToNetwork(null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager.setProcessDefaultNetwork(null);
            }

        }
    }

    /**
     * unregisterNetworkReceiver
     */
    public void unregisterNetworkReceiver() {
        if (receiver != null) {
            Logger.info(logTag, "unregister netWorkStateReceiver");
            BaseApplication.getInstance()
                    .unregisterReceiver(receiver);
            // Clearing the field lets registerNetworkReceiver register a fresh receiver later.
            receiver = null;
        }
    }

    public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Debounces bursts of broadcasts: each one drops the pending check and re-arms it. For
            // example, broadcasts at 0 s, 1 s and 2 s give a single check at 5 s.
            handler.removeMessages(MSG_NETWORK_CHANGED);
            handler.sendEmptyMessageDelayed(MSG_NETWORK_CHANGED, DELAY_MILLIS);
        }
    }
}
