/*
 * Holds process-wide state for the Android application and runs its startup. onCreate stores the
 * singleton and sets up file logging, the database helper, crash capture and the service context.
 * It then calls initApplication, which resets session flags, loads server settings from config and
 * preferences and, for a guided user, starts the HwAuth SDK against the saved server. Most fields
 * are in-memory session values, such as tokens, login type, gateway and tenant info, that other
 * screens read and write through plain getters and setters. A few setters do more: the token
 * setters notify AccessModeUtils, and setGatewayMac and clearLocalToken touch preferences. The
 * locale is applied when the base context is attached and again on each configuration change.
 */
package com.huawei.netopen.ifield.main;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.webkit.WebView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.ISdkRecorder;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.business.homepage.pojo.GatewayLabelInfo;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.dataservice.TrustServerManager;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.AdvanceSettings;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.ifield.common.utils.ConfigProperties;
import com.huawei.netopen.ifield.common.utils.CrashHandler;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.plugin.WifiChangeInformer;
import com.huawei.netopen.ifield.plugin.SpeedTestManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.MaintainAgent;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppFunctionUsageUtil;
import unnamed.DatabaseManager;
import unnamed.LinkHomeDbHelper;
import unnamed.LogConfig;
import unnamed.CrashCatcher;
import unnamed.CrashCallback;
import unnamed.AppInterceptor;
import unnamed.PreferenceUtils;
import unnamed.InterceptorManager;
import unnamed.ServiceManager;
import unnamed.LocaleUtil;
import unnamed.HomePluginModules;

public class BaseApplication extends Application {
    /**
     * Starting value of appMode until setAppMode is called.
     */
    private static final int INITIAL_VALUE = 5;

    /**
     * Per-file size limit and file count that onCreate hands to LogConfig.
     */
    private static final double LOG_FILE_SIZE_MB = 4.5;

    private static final int LOG_FILE_COUNT = 10;
    private static final String TAG = BaseApplication.class.getName();
    /**
     * Set to the running application in onCreate and read through getInstance.
     */
    private static BaseApplication instance;
    /**
     * Created when the application object is constructed, so it posts to the looper of the thread
     * that built it.
     */
    private final Handler mainHandler = new Handler();
    private String deviceId = "";
    private String remoteToken = "";
    private String localToken = ""; // 本地登录是需要的token
    /**
     * Kept apart from remoteToken and localToken; getCurrentToken never returns this value.
     */
    private String token;
    private String serverUrl;
    private String oldServerIp;
    private String userAccount;
    private boolean active;
    private WebView webView;
    private LoginType loginType = LoginType.INIT;
    private Context appContext;
    private GatewayLabelInfo gatewayLabel;
    /**
     * Starts true, but loadServerConfig overwrites it and leaves it true only when version_switch
     * is exactly "1".
     */
    private boolean versionSwitchOn = true;
    private boolean initCompleted;
    private TenantType tenantType;
    private MaintainAgent maintainAgent;
    private int appMode = INITIAL_VALUE;
    private boolean backupEnabled;
    private boolean offlineMode;
    private String sessionKey;
    private boolean guided;
    private boolean autoRefresh = true;
    private boolean sdkInitialized;
    /**
     * Created in onCreate. setLanDevices refills this same list, so a reference returned by
     * getLanDevices sees later updates.
     */
    private List<LanDevice> lanDevices;
    private boolean sessionValid;
    private boolean autoLogin;
    private boolean hasPermission;
    private boolean appInForeground;
    private boolean sdkConnected;
    private boolean guestMode;
    private String manageType;
    private boolean emsGateway;
    private boolean pluginGateway;

    private void initLibraries() {
        // Runs near the end of onCreate. It hooks the lifecycle, background-tip and Wi-Fi change
        // listeners to this application and has TrustServerManager register its receiver.
        AppLifecycleNotifier.getInstance().registerCallbacks(this);
        BackgroundTipController.registerBackgroundTip(this);
        WifiChangeInformer.register(this);

        TrustServerManager.getInstance().registerReceiver();
    }

    public static synchronized BaseApplication getInstance() {
        // Returns the instance stored by onCreate.
        if (null == instance) {
            instance = new BaseApplication();
        }
        return instance;
    }

    private void initCrashHandler() {
        // Both main-looper exceptions and uncaught thread exceptions end in
        // CrashHandler.saveCrashLog with appContext. The looper callback has no thread argument,
        // so it passes the current thread.
        CrashCatcher.install(this, new CrashCallback() {
            @Override
            protected void onLooperException(Throwable th) {
                CrashHandler.getInstance().saveCrashLog(appContext, Thread.currentThread(), th);
            }

            @Override
            protected void onUncaughtException(Thread thread, Throwable th) {
                CrashHandler.getInstance().saveCrashLog(appContext, thread, th);
            }
        });
    }

    private void loadServerConfig() {
        // Called twice by initApplication. A blank or missing server_url keeps the current
        // serverUrl unchanged.
        String url = ConfigProperties.getInstance().getConfigProperty("server_url");
        if (!StringUtils.isEmptyOrBlank(url)) {
            serverUrl = url;
        }
        // Any value other than "1", or no value at all, turns the switch off.
        versionSwitchOn = "1".equals(
                ConfigProperties.getInstance().getCommonConfigProperty("version_switch"));
    }

    public boolean isBackupEnabled() {
        return backupEnabled;
    }

    public boolean isLocalLogin() {
        return this.getLoginType() == LoginType.LOCAL_LOGIN;
    }

    public boolean isGuestMode() {
        return guestMode;
    }

    public boolean isSdkConnected() {
        return sdkConnected;
    }

    public boolean isVersionSwitchOn() {
        return versionSwitchOn;
    }

    public boolean isAppInForeground() {
        return appInForeground;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public boolean isGuided() {
        return guided;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public boolean isSessionValid() {
        return sessionValid;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public boolean hasPermission() {
        return hasPermission;
    }

    public void setAppMode(int appMode) {
        this.appMode = appMode;
    }

    public void setSessionKey(String key) {
        this.sessionKey = key;
    }

    public void setLanDevices(List<LanDevice> devices) {
        // A null list is ignored; otherwise the existing list's contents are replaced in place.
        if (devices != null) {
            this.lanDevices.clear();
            this.lanDevices.addAll(devices);
        }
    }

    public void setActive(boolean flag) {
        this.active = flag;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setLocalToken(String tokens) {
        // Both token setters pass the new value to AccessModeUtils before keeping it here.
        AccessModeUtils.updateToken(tokens);
        this.localToken = tokens;
    }

    public void setLoginType(LoginType type) {
        this.loginType = type;
    }

    public void setRemoteToken(String tokens) {
        AccessModeUtils.updateToken(tokens);
        this.remoteToken = tokens;
    }

    public void setGatewayLabel(GatewayLabelInfo gatewayLabelInfo) {
        this.gatewayLabel = gatewayLabelInfo;
    }

    public void setBackupEnabled(boolean backupEnabled) {
        this.backupEnabled = backupEnabled;
    }

    public void setMaintainAgent(MaintainAgent maintainAgent) {
        this.maintainAgent = maintainAgent;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSdkConnected(boolean sdkConnected) {
        this.sdkConnected = sdkConnected;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Registers the app interceptor and gives PreferenceUtils the raw base context. Only after
        // that does the framework receive the locale-wrapped context from LocaleUtil.
        AppInterceptor interceptor = new AppInterceptor();
        InterceptorManager.getInstance().addInterceptor(interceptor);
        PreferenceUtils.attachBaseContext(base);
        super.attachBaseContext(LocaleUtil.setLocaleContext(base));
    }

    public void setGuestMode(boolean guestMode) {
        this.guestMode = guestMode;
    }

    public void clearRemoteTokens() {
        // Clears both tokens in memory only. Unlike clearLocalToken, it leaves the stored
        // "local_token" preference in place.
        remoteToken = "";
        localToken = "";
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void clearLocalToken() {
        this.localToken = "";
        PreferenceUtils.remove("local_token");
    }

    public void setAppInForeground(boolean appInForeground) {
        this.appInForeground = appInForeground;
    }

    public int getAppMode() {
        return appMode;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setGuided(boolean guided) {
        this.guided = guided;
    }

    public List<LanDevice> getLanDevices() {
        return lanDevices;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Pins the font scale to 1 so the system font-size setting never changes text size. For
        // example, a fontScale of 1.3 is reset to 1 and pushed back into these resources before
        // they are returned.
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public String getLocalToken() {
        return localToken;
    }

    public void setInitCompleted(Boolean initCompleted) {
        this.initCompleted = initCompleted;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setOldServerIp(String oldServerIp) {
        this.oldServerIp = oldServerIp;
    }

    public String getRemoteToken() {
        return remoteToken;
    }

    public void setUserAccount(String account) {
        this.userAccount = account;
    }

    /**
     * 获取当前的token，判断是本地还是远程
     *
     * @return 当前的token
     */
    public String getCurrentToken() {
        // Only REMOTE_LOGIN selects the remote token. LOCAL_LOGIN and the starting INIT type both
        // return localToken, which is "" until it is set.
        return this.loginType == LoginType.REMOTE_LOGIN ? remoteToken : localToken;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public GatewayLabelInfo getGatewayLabel() {
        return gatewayLabel;
    }

    public void setSdkInitialized(boolean sdkInitialized) {
        this.sdkInitialized = sdkInitialized;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void setSessionValid(boolean sessionValid) {
        this.sessionValid = sessionValid;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public MaintainAgent getMaintainAgent() {
        return maintainAgent;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chosen locale after every configuration change, such as a system language
        // switch.
        LocaleUtil.applyCurrentLocale();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The list is created first so that setLanDevices and getLanDevices work for the rest of
        // startup.
        lanDevices = new ArrayList<>();

        // Set early so that getInstance calls made later in startup return this object.
        instance = this;

        try {
            // Logs go to the external cache dir under "log", with files named "ifield". If the
            // dir is unavailable or its path cannot be resolved, log setup is skipped and startup
            // continues.
            final File cacheDir = getExternalCacheDir();
            if (cacheDir != null) {
                final String diskCacheDir = cacheDir.getCanonicalPath();
                LogConfig.getInstance()
                        .setEnabled(true)
                        .setLogDir(diskCacheDir + "/log")
                        .setLogName("ifield")
                        .setMaxFileSize(LOG_FILE_SIZE_MB)
                        .setMaxFileCount(LOG_FILE_COUNT);
            }
        } catch (IOException e) {
            unnamed.Logger.error(TAG, "onCreate IOException");
        }

        DatabaseManager.setOpenHelper(new LinkHomeDbHelper(this));

        // Speed test support is set up only when the home plugin modules report that they are
        // available.
        if (HomePluginModules.isAvailable()) {
            SpeedTestManager.getInstance().init(this);
        }

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        initCrashHandler();

        // Gives the base service this application as its context before initApplication starts the
        // SDK.
        ServiceManager.getInstance().getBaseService().setCtx(this);

        // appContext must be set before initApplication, because initHwAuthWithSavedServer puts it
        // into the SDK init parameters. The crash callbacks also read it.
        appContext = this;
        AdvanceSettings.setContext(this);
        initApplication();

        initLibraries();

        AppFunctionUsageUtil.registerCallback();
    }

    public String getToken() {
        return token;
    }

    public void setTenantType(TenantType tenantType) {
        this.tenantType = tenantType;
    }

    public String getSelectedDeviceId() {
        return deviceId;
    }

    /**
     * 初始化集中维护SDK
     */
    public void initHwAuth(String backupIp, final CallbackTypes.EmptyCallback<Boolean> callback) {
        HwAuthInitParam param = new HwAuthInitParam();
        param.setCtx(appContext);
        param.setNetopenServer(serverUrl);
        // The port comes from the APP_PORT string resource. A non-numeric value makes parseInt
        // throw NumberFormatException before the SDK is called.
        param.setPort(Integer.parseInt(getResources().getString(R.string.APP_PORT)));
        param.setAppType(AppType.MAINTENANCE);
        // Uses the current configuration locale, so the SDK follows the language that LocaleUtil
        // applied.
        param.setLocale(BaseApplication.getInstance().getResources().getConfiguration().locale);
        // Success and failure both reach the caller's callback, when one is given, as a single
        // Boolean.
        ServiceManager.getInstance().initWithHwAuth(param, new CallbackTypes.EmptyCallback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult result) {
                // The callback hears result.isSuccess(); an exception reports false.
                unnamed.Logger.warnFormat(TAG, "initWithHwAuth isSuccess:%s", result.isSuccess());
                String savedIp;
                // The backup IP is applied to the SDK only when it is non-empty. "backup_ip" is
                // written on every handle call, so an empty argument clears a previously saved
                // value.
                if (!TextUtils.isEmpty(backupIp)) {
                    ServiceManager.getInstance().setBackupServerIp(backupIp);
                    savedIp = backupIp;
                } else {
                    savedIp = "";
                }
                PreferenceUtils.putString("backup_ip", savedIp);
                if (callback != null) {
                    callback.handle(result.isSuccess());
                }
            }

            @Override
            public void exception(ActionException e) {
                // On exception the backup IP is neither applied nor saved, and the callback
                // receives false.
                unnamed.Logger.warnFormat(TAG, "initWithHwAuth:%s", e.toString());
                if (callback != null) {
                    callback.handle(false);
                }
            }
        });
    }

    public boolean isInitCompleted() {
        return initCompleted;
    }

    public String getOldServerIp() {
        return oldServerIp;
    }

    public TenantType getTenantType() {
        return tenantType;
    }

    public WebView getWebView() {
        return webView;
    }

    public void initApplication() {
        // Turns on debug output in both loggers and routes SDK log calls to the app logger through
        // SdkRecorderAdapter.
        Logger.setToDebug(true);
        unnamed.Logger.setDebug(true);
        Logger.setSdkRecorder(new SdkRecorderAdapter());

        unnamed.Logger.info("initApplication", "app begin.");

        // Resets session state left from any earlier run: the SDK is marked not initialized, the
        // gateway label is cleared and init is marked not completed.
        getInstance().setSdkInitialized(false);

        // clear the stored source objects
        PreferenceUtils.putString("SourceObjects", "");
        PreferenceUtils.putString("SourceObjectsUuid", "");

        getInstance().setGatewayLabel(null);

        getInstance().setInitCompleted(Boolean.FALSE);

        loadServerConfig();

        String strServerIp = PreferenceUtils.getString("xConnectServer");
        String strServerIp2 = PreferenceUtils.getString("xConnectServer2");
        // Only when both xConnectServer entries are present does the first become the saved
        // server, written to SERVERIP and old_server_ip, with the in-memory old server IP cleared.
        // For example, "a" and "b" save "a"; "a" with an empty second entry changes nothing.
        if (!TextUtils.isEmpty(strServerIp) && !TextUtils.isEmpty(strServerIp2)) {
            PreferenceUtils.putString("SERVERIP", strServerIp);
            PreferenceUtils.putString("old_server_ip", strServerIp);
            getInstance().setOldServerIp("");

        }

        // The saved-server SDK init runs only when the isGuided preference is set.
        if (PreferenceUtils.getBoolean("isGuided", false)) {
            initHwAuthWithSavedServer();
        }

        // Second load, after the saved-server init. A non-blank server_url in config replaces any
        // SERVERIP value that init wrote into serverUrl.
        loadServerConfig();

        UntrustedServerNotifier.getInstance().registerCallbacks();
    }

    public void initHwAuthWithSavedServer() {
        // Unlike initHwAuth, this takes no backup IP and ignores the result through an empty
        // callback.
        HwAuthInitParam param = new HwAuthInitParam();
        param.setCtx(appContext);

        String serverIp = PreferenceUtils.getString("SERVERIP");
        // A non-blank SERVERIP preference replaces serverUrl and stays there; otherwise the
        // current serverUrl from config is used.
        if (!StringUtils.isEmptyOrBlank(serverIp)) {
            this.serverUrl = serverIp;
        }
        param.setNetopenServer(serverUrl);
        param.setPort(Integer.parseInt(getResources().getString(R.string.APP_PORT)));
        param.setLocale(BaseApplication.getInstance().getResources().getConfiguration().locale);
        param.setAppType(AppType.MAINTENANCE);
        ServiceManager.getInstance().initWithHwAuth(param, new CallbackTypes.EmptyCallback<>());
    }

    public boolean isActive() {
        return active;
    }

    public boolean isRemoteLogin() {
        return this.getLoginType() == LoginType.REMOTE_LOGIN;
    }

    /**
     * A cloud login manages the gateway through its management platform (EMS or PLUGIN).
     */
    public boolean isManagedLogin() {
        // Gives the same answer as isRemoteLogin.
        return isRemoteLogin();
    }

    /**
     * Staff of a maintenance service provider (an MSP tenant).
     */
    public boolean isServiceStaff() {
        return tenantType == TenantType.MSP;
    }

    /**
     * The cloud is an access-insight (HomeInsight) server, as the login stored.
     */
    public boolean isAccessInsight() {
        // Read from preferences on every call, with false as the default.
        return PreferenceUtils.getBoolean("HomeInsight", false);
    }

    public String getUserAccount() {
        return userAccount;
    }

    /**
     * The gateway in use is the one of the gateway context.
     */
    public String getGatewayMac() {
        return GatewayContext.getInstance().getGatewayId();
    }

    public void setGatewayMac(String mac) {
        // Updates the gateway context and also persists the MAC under "mac".
        GatewayContext.getInstance().setGatewayId(mac);
        PreferenceUtils.putString("mac", mac);
    }

    public boolean isGatewayBound() {
        // Bound means the gateway context holds a non-empty id.
        return !TextUtils.isEmpty(getGatewayMac());
    }

    public String getGatewayName() {
        return GatewayContext.getInstance().getGatewayName();
    }

    /**
     * Management platform of the gateway in use: "EMS" or "PLUGIN".
     */
    public String getManageType() {
        return manageType;
    }

    public void setManageType(String manageType) {
        this.manageType = manageType;
    }

    public void setEmsGateway(boolean emsGateway) {
        this.emsGateway = emsGateway;
    }

    public boolean isPluginGateway() {
        return pluginGateway;
    }

    public void setPluginGateway(boolean pluginGateway) {
        this.pluginGateway = pluginGateway;
    }

    /**
     * Forwards SDK log calls to unnamed.Logger at the same level.
     */
    private static class SdkRecorderAdapter implements ISdkRecorder {
        @Override
        public void debug(String tag, String msg) {
            unnamed.Logger.debug(tag, msg);
        }

        @Override
        public void verbose(String tag, String msg) {
            unnamed.Logger.verbose(tag, msg);
        }

        @Override
        public void info(String tag, String msg) {
            unnamed.Logger.info(tag, msg);
        }

        @Override
        public void warn(String tag, String msg) {
            unnamed.Logger.warn(tag, msg);
        }

        @Override
        public void error(String tag, String msg) {
            unnamed.Logger.error(tag, msg);
        }

        @Override
        public boolean isDebugEnabled() {
            // Debug is reported as off while info, warn and error are reported as on; debug()
            // itself still forwards when it is called.
            return false;
        }

        @Override
        public boolean isInfoEnabled() {
            return true;
        }

        @Override
        public boolean isWarnEnabled() {
            return true;
        }

        @Override
        public boolean isErrorEnabled() {
            return true;
        }
    }
}
