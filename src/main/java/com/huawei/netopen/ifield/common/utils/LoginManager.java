/*
 * Routes the user between the login pages and the home page. A remote check runs through
 * checkLoginStatus, LoginCheckCallback and LoginResultCallback, then back into handleLoginResult.
 * A local login asks for the mobile network, searches for a gateway and then checks the local
 * session. A StateListener receives the outcome: onStart means open the home page, and
 * onResult(isOnlyPwd) means show the local login page. A singleton also keeps a list of activities
 * that exitApp finishes before killing the process.
 */
package com.huawei.netopen.ifield.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.CallbackTypes.EmptyCallback;
import com.huawei.netopen.ifield.common.utils.CallbackTypes.StateListener;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.ifield.login.LocalLoginActivity;
import com.huawei.netopen.ifield.login.LoginRemoteActivity;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.MaintenanceIsLoginResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.LinkedList;
import java.util.List;

import unnamed.HomePluginModules;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

/**
 * Login navigation, gateway search and activity stack helpers
 */
public final class LoginManager {

    static final String LOG_TAG = "q";

    /**
     * Static and shared by every caller. It starts at 0, so the first call to isClickAllowed
     * passes.
     */
    private static long lastClickTime;

    private static final LoginManager INSTANCE = new LoginManager();

    /**
     * Kept in push order, so the last element is the top activity. Activities stay referenced
     * until removeActivity is called.
     */
    private final List<Activity> activityStack = new LinkedList<>();

    private LoginManager() {
    }

    /**
     * Calls the SDK and login service to check the login status
     *
     * @param activity
     * @param sessionKey
     */
    public static void checkLoginStatus(final Activity activity, final String sessionKey) {
        IsLoginedParam param = new IsLoginedParam();
        param.setAppVersion(HomePluginModules.getVersionName(activity));
        ServiceManager.getUserService().isLogined(param, new LoginCheckCallback(activity, sessionKey));
    }

    /**
     * Handles the result of the login status check
     *
     * @param activity
     * @param sessionKey
     * @param response
     */
    static void handleLoginResult(final Activity activity, final String sessionKey, final IsLoginedResult response) {
        // A null response does nothing, and the calling activity stays open. The cast requires the
        // SDK to return the maintenance subtype; any other subtype throws a ClassCastException.
        if (response != null) {
            MaintenanceIsLoginResult result = (MaintenanceIsLoginResult) response;
            // A blank user id is not written, so any previously stored id stays.
            if (!StringUtils.isEmptyOrBlank(result.getUserId())) {
                PreferenceUtils.putString("userId", result.getUserId());
            }
            handleRemoteLoginResult(activity, result, sessionKey);
        }
    }

    /**
     * Mobile network SERVICE search gateway
     *
     * @param activity
     * @param callback
     */
    public static void checkGatewayAndLogin(final UIActivity activity, final StateListener callback) {
        // The gateway search starts only when requestMobileNetwork runs its callback.
        NetWorkChangeService.getInstance()
                .requestMobileNetwork(activity, () -> searchGatewayAndLogin(activity, callback));
    }

    private void finishAll() {
        // Finishes each tracked activity but leaves them in the list.
        for (Activity activity : activityStack) {
            activity.finish();
        }
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Go to the login page
     *
     * @param context
     */
    public static void openLoginPage(final Context context) {
        // The context must be a UIActivity, or the cast throws. Unlike openLoginPageByType, the
        // intents here keep the caller's task.
        checkGatewayAndLogin((UIActivity) context, new StateListener() {

            @Override
            public void onStart() {
                context.startActivity(ActivityNavigator.createHomeIntent(context));
            }

            @Override
            public void onResult(final boolean isOnlyPwd) {
                Intent intent = new Intent(context, LocalLoginActivity.class);
                intent.putExtra("isOnlyPwd", isOnlyPwd);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Turn to local/remote landing according to the login mode
     *
     * @param context
     * @param type
     */
    public static void openLoginPageByType(final Context context, final LoginType type) {
        if (type == LoginType.LOCAL_LOGIN) {
            checkGatewayAndLogin((UIActivity) context, new StateListener() {

                @Override
                public void onStart() {
                    // Both outcomes go through startActivityNewTask, which clears the current task
                    // before the page opens.
                    startActivityNewTask(context, ActivityNavigator.createHomeIntent(context));
                }

                @Override
                public void onResult(final boolean isOnlyPwd) {
                    Intent intent = new Intent(context, LocalLoginActivity.class);
                    intent.putExtra("isOnlyPwd", isOnlyPwd);
                    startActivityNewTask(context, intent);
                }

            });
        } else {
            // Returns without starting a second copy when the caller already is the remote login
            // page.
            if (context instanceof LoginRemoteActivity) {
                return;
            }
            startActivityNewTask(context, new Intent(context, LoginRemoteActivity.class));
        }
    }

    /**
     * Enter the home page
     *
     * @param context
     */
    public static void startHomePage(final Context context) {
        context.startActivity(ActivityNavigator.createHomeIntent(context));
    }

    public static void startHomePageWithExpiredTip(final Context context, String expiredDay,
            boolean isGestureLogin) {
        Intent intent = ActivityNavigator.createHomeIntent(context);
        intent.putExtra("INTENT_SHOW_EXPIRED_TIP", true);
        intent.putExtra("INTENT_EXPIRED_DAYS", expiredDay);
        intent.putExtra("INTENT_GESTURE_LOGIN", isGestureLogin);
        context.startActivity(intent);
    }

    private static void handleRemoteLoginResult(final Activity activity, final MaintenanceIsLoginResult result,
            final String sessionKey) {
        // Success is accepted only when the returned domain is blank, the literal string "null",
        // or equal to the saved SERVERIP. For example, domain "A" with saved server "A" goes home,
        // while domain "B" with saved server "A" opens the remote login page.
        if (result.isSuccess()) {
            // A domain other than the saved server address needs a new remote login
            String domain = result.getDomain();
            String serverIp = PreferenceUtils.getString("SERVERIP");
            if (StringUtils.isEmptyOrBlank(domain) || "null".equalsIgnoreCase(domain)
                    || domain.equals(serverIp)) {
                BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
                BaseApplication.getInstance().setSessionKey(sessionKey);
                // On success the maintain agent is dereferenced directly, so it must not be null.
                boolean isOnAgent = result.getMaintainAgent().isOnAgent();
                TenantType tenantType = result.getTenantType();

                PreferenceUtils.putBoolean("onAgent", isOnAgent);
                // A null tenant type leaves the stored preference unchanged, yet the app-wide
                // tenant type is still set to null further down.
                if (tenantType != null) {
                    PreferenceUtils.putString("tenantType", tenantType.getValue());
                }
                startHomePage(activity);
                activity.finish();
                BaseApplication.getInstance().setTenantType(tenantType);
                PreferenceUtils.putBoolean("isRemoteLogon", true);
            } else {
                // The return skips the finish call after the branches; openLoginPageByType with
                // REMOTE_LOGIN starts the page in a cleared new task.
                openLoginPageByType(activity, LoginType.REMOTE_LOGIN);
                return;
            }

        } else {
            openLoginPageByType(activity, LoginType.REMOTE_LOGIN);
        }
        activity.finish();
    }

    /**
     * Checks whether the first searched gateway is the current device
     *
     * @param activity
     * @param callback
     */
    public static void checkIsCurrentDeviceGateway(final UIActivity activity,
            final EmptyCallback<Boolean> callback) {
        // The loading indicator is shown before the search, and both callback paths dismiss it.
        activity.showLoadingOnUiThread();
        NetWorkChangeService.getInstance()
                .searchGateway(new Callback<List<SearchedUserGateway>>() {

                    @Override
                    public void handle(List<SearchedUserGateway> response) {
                        activity.dismissLoadingOnUiThread();
                        if (response != null && !response.isEmpty()) {
                            // Only the first gateway is compared with the current token. An empty
                            // list reports false.
                            if (response.get(0)
                                    .getDeviceMac()
                                    .equals(BaseApplication.getInstance().getCurrentToken())) {
                                callback.handle(true);
                                return;
                            }
                        }
                        callback.handle(false);
                    }

                    @Override
                    public void exception(ActionException e) {
                        activity.dismissLoadingOnUiThread();
                        callback.handle(false);
                    }

                });
    }

    /**
     * Determine if the time interval is more than 1000 ms
     *
     * @return
     */
    public static boolean isClickAllowed() {
        // Allows one call per 1000 ms window, and refused calls do not move the window. For
        // example, a call at 5000 passes and stores 5000, a call at 5600 is refused (600 < 1000),
        // and a call at 6000 passes.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return false;
        } else {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
    }

    /**
     * @param activity
     * @param mac
     * @param isOnlyPwd whether only password authentication is supported
     * @param listener
     */
    public static void performLocalLogin(final UIActivity activity, final String mac, final boolean isOnlyPwd,
            final StateListener listener) {
        //Check login status
        ServiceManager.getUserService().isLocalLogin(mac, new Callback<LoginGatewayResult>() {
            @Override
            public void handle(final LoginGatewayResult result) {
                // On success the login type, the local token (the device id) and the backup flag
                // are set before onStart. A null or failed result goes to onResult. In handle the
                // indicator is dismissed after the listener runs; in exception it is dismissed
                // before.
                if (result != null && result.isSuccess()) {
                    BaseApplication.getInstance().setLoginType(LoginType.LOCAL_LOGIN);
                    BaseApplication.getInstance().setLocalToken(result.getDeviceId());
                    BaseApplication.getInstance().setBackupEnabled(true);
                    //Skip to home page
                    listener.onStart();
                } else {
                    //Jump to the login page
                    listener.onResult(isOnlyPwd);
                    Logger.debug(LOG_TAG, "isLocalLogin isSuccess is false");
                }
                activity.dismissLoadingOnUiThread();
            }

            @Override
            public void exception(final ActionException e) {
                Logger.warn(LOG_TAG, "isLocalLogin exception %s", e.toString());
                activity.dismissLoadingOnUiThread();
                listener.onResult(isOnlyPwd);

            }
        });

    }

    /**
     * Returns whether the style of the Activity is translucent
     *
     * @param activity
     * @return
     */
    public static boolean isActivityTranslucent(final Activity activity) {
        boolean isTranslucent = false;
        try {
            // Reads the internal Window styleable array by reflection. Each listed reflective
            // failure is logged and leaves the result false.
            Class<?> styleableRClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableRClass.getField("Window");
            // internal Window styleable attributes
            TypedArray typedArray =
                    activity.obtainStyledAttributes((int[]) windowField.get(null));
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            // The method is made accessible only for the invoke call, and access is reset to false
            // afterwards. The finally block recycles the TypedArray even if invoke throws.
            AccessController.doPrivileged((PrivilegedAction<Object>) () -> {
                method.setAccessible(true);
                return null;
            });
            try {
                // Static method, so it is invoked with a null receiver.
                isTranslucent = (boolean) method.invoke(null, typedArray);
            } finally {
                typedArray.recycle();
            }
            AccessController.doPrivileged((PrivilegedAction<Object>) () -> {
                method.setAccessible(false);
                return null;
            });
        } catch (ClassNotFoundException e1) {
            Logger.debug(LOG_TAG, "ClassNotFoundException");
        } catch (NoSuchMethodException e2) {
            Logger.debug(LOG_TAG, "NoSuchMethodException");
        } catch (NoSuchFieldException e3) {
            Logger.debug(LOG_TAG, "NoSuchFieldException");
        } catch (SecurityException e4) {
            Logger.debug(LOG_TAG, "SecurityException");
        } catch (IllegalAccessException e5) {
            Logger.debug(LOG_TAG, "IllegalAccessException");
        } catch (IllegalArgumentException e6) {
            Logger.debug(LOG_TAG, "IllegalArgumentException");
        } catch (InvocationTargetException e7) {
            Logger.debug(LOG_TAG, "InvocationTargetException");
        }
        return isTranslucent;
    }

    private static void searchGatewayAndLogin(final UIActivity activity, final StateListener listener) {
        activity.showLoadingOnUiThread();
        NetWorkChangeService.getInstance()
                .searchGateway(new Callback<List<SearchedUserGateway>>() {

                    @Override
                    public void handle(List<SearchedUserGateway> response) {
                        if (response != null && !response.isEmpty()) {
                            // A null or empty response only dismisses the loading indicator.
                            SearchedUserGateway result = response.get(0);
                            boolean isOnlyPwd = response.get(0)
                                    .isOnlyPwdAuth();

                            // A gateway whose initial configuration is "Pending" skips the local
                            // session check and goes straight to the login page.
                            if ("Pending".equals(result.getInitConfigStatus())) {
                                activity.dismissLoadingOnUiThread();
                                listener.onResult(isOnlyPwd);
                            } else {
                                performLocalLogin(activity, result.getDeviceMac(), isOnlyPwd, listener);
                            }
                        } else {
                            activity.dismissLoadingOnUiThread();
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.warn(LOG_TAG, "searchGateway exception %s", e.toString());
                        activity.dismissLoadingOnUiThread();
                        // No prompt when the ONT does not support SSL
                        if ("-1".equals(e.getErrorCode()) && "This ONT not support SSL".equals(e.getErrorMessage())) {
                            return;
                        }

                        // Error -6: ask the user to connect to the gateway's Wi-Fi
                        if (TextUtils.equals("-6", e.getErrorCode())) {
                            DialogHelper.showConnectWifiDialog(activity);
                        } else {
                            // Any other error code is turned into a user message through
                            // ErrorCodes.
                            ToastUtils.showToast(activity, ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                        }

                    }
                });
    }

    private static void startActivityNewTask(final Context context, final Intent intent) {
        // NEW_TASK lets a non-Activity context start the page, and CLEAR_TASK removes the task's
        // existing activities so the new page becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * push
     *
     * @param activity
     */
    public void pushActivity(final Activity activity) {
        // There is no duplicate check, so pushing twice stores the activity twice, and
        // removeActivity then drops only the first occurrence.
        activityStack.add(activity);
    }

    /**
     * Exit program
     */
    public void exitApp() {
        // The list is not cleared, because the process is killed right after every tracked
        // activity is finished.
        finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Obtain the current Activity at the top of the stack
     */
    public Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return new Activity();
        } else {
            // The most recently pushed activity is returned.
            return activityStack.get(activityStack.size() - 1);
        }
    }

    /**
     * Delete the specified Activity from the stack queue
     *
     * @param activity
     */
    public void removeActivity(final Activity activity) {
        activityStack.remove(activity);
    }

}
