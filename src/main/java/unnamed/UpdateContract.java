package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;

/**
 * The app update check (ForcedUpdateChecker) and the screen it tells of a newer version.
 */
public interface UpdateContract {
    /**
     * Asks the cloud for the latest app version.
     */
    interface Presenter {
        void checkForUpdate(Callback<LatestAppVersionInfo> callback);

        void notifyUpdate();
    }

    /**
     * Shows that a newer version is out.
     */
    interface View {
        void onNewVersionFound(String currentVersionName, LatestAppVersionInfo latestVersion);
    }
}
