/*
 * Asks the system service for the latest app version and decides whether it is newer than the
 * installed build. Both entry points read the supportAppForcibleUpgrade flag, which picks both the
 * request argument and the comparison. When the flag is set, the request carries this app's id and
 * phone type and version names are compared; otherwise a null argument is sent and numeric version
 * codes are compared. checkForUpdate passes a newer version, or any failure, to a caller-supplied
 * callback. notifyUpdate reports a newer version to the stored view and only logs failures.
 * Results arrive through the service callback rather than as return values.
 */
package unnamed;

import android.content.Context;

import com.huawei.netopen.ifield.common.utils.AppInfoUtils;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.VersionCompareUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;

/**
 * 检查应用是否有新版本
 *
 */
public class ForcedUpdateChecker implements UpdateContract.Presenter {
    private static final String TAG = "ps";

    /**
     * 升级提示操作实例
     */
    private final UpdateContract.View presenter;

    /**
     * 应用上下文
     */
    private final Context appContext;

    /**
     * 构造方法
     *
     * @param presenter 升级提示操作实例
     */
    public ForcedUpdateChecker(UpdateContract.View presenter) {
        this.presenter = presenter;
        // The application context is taken once, at construction, so BaseApplication must already
        // be initialised when a checker is created.
        this.appContext = BaseApplication.getInstance().getApplicationContext();
    }

    @Override
    public void checkForUpdate(final Callback<LatestAppVersionInfo> callback) {
        // The flag is read on every call, so a config change applies to the next check. The
        // callback captures this final local, so the request and the comparison always use the
        // same value.
        final boolean supportForcibleUpgrade = AccountConfig.getBoolean("supportAppForcibleUpgrade");
        IsNeedForceUpdateParam appInfo = new IsNeedForceUpdateParam();
        appInfo.setPhoneType("android");
        appInfo.setAppId(AppInfoUtils.getAppId());
        AppManager.getSystemService()
                .getLatestAppVersion(
                        !supportForcibleUpgrade ? null : appInfo,
                        new Callback<LatestAppVersionInfo>() {
                            @Override
                            public void handle(LatestAppVersionInfo latestAppVersionInfo) {
                                int latestVersionCode =
                                        StringUtils.parseInt(latestAppVersionInfo.getAppVersionCode());
                                String latestVersionName = latestAppVersionInfo.getAppVersionName();
                                String currentVersionName = HomePluginModules.getVersionName(appContext);
                                if (supportForcibleUpgrade) {
                                    // Only a result of exactly -1 counts as newer. Equal names, or
                                    // any other result, leave the callback uncalled, so an
                                    // up-to-date app produces no callback at all.
                                    if (VersionCompareUtils.compareVersionStrings(currentVersionName, latestVersionName)
                                            == -1) {
                                        callback.handle(latestAppVersionInfo);
                                    }
                                } else if (latestVersionCode > HomePluginModules.getVersionCode(appContext)) {
                                    callback.handle(latestAppVersionInfo);
                                }
                            }

                            @Override
                            public void exception(ActionException e) {
                                Logger.error(TAG, "getLatestAppVersion error", e);
                                // Failures are logged and also forwarded, so the caller hears
                                // about errors as well as updates.
                                callback.exception(e);
                            }
                        });
    }

    @Override
    public void notifyUpdate() {
        // Makes the same request and decision as checkForUpdate; only the way the outcome is
        // delivered differs.
        final boolean supportForcibleUpgrade = AccountConfig.getBoolean("supportAppForcibleUpgrade");
        IsNeedForceUpdateParam appInfo = new IsNeedForceUpdateParam();
        appInfo.setPhoneType("android");
        appInfo.setAppId(AppInfoUtils.getAppId());
        AppManager.getSystemService()
                .getLatestAppVersion(
                        !supportForcibleUpgrade ? null : appInfo,
                        new Callback<LatestAppVersionInfo>() {
                            @Override
                            public void handle(LatestAppVersionInfo latestAppVersionInfo) {
                                int latestVersionCode =
                                        StringUtils.parseInt(latestAppVersionInfo.getAppVersionCode());
                                String latestVersionName = latestAppVersionInfo.getAppVersionName();
                                String currentVersionName = HomePluginModules.getVersionName(appContext);
                                if (supportForcibleUpgrade) {
                                    if (VersionCompareUtils.compareVersionStrings(currentVersionName, latestVersionName)
                                            == -1) {
                                        // The installed version name is read again here and passed
                                        // to the view together with the latest version info.
                                        presenter.onNewVersionFound(
                                                HomePluginModules.getVersionName(appContext), latestAppVersionInfo);
                                    }
                                } else if (latestVersionCode > HomePluginModules.getVersionCode(appContext)) {
                                    presenter.onNewVersionFound(HomePluginModules.getVersionName(appContext), latestAppVersionInfo);
                                }
                            }

                            @Override
                            public void exception(ActionException e) {
                                // Errors are only logged and the view is not told, so a failed
                                // check leaves the view unchanged.
                                Logger.error(TAG, "getLatestAppVersion:", e);
                            }
                        });
    }
}
