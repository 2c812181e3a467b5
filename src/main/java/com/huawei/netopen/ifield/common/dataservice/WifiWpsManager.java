/*
 * Reads and turns on WPS on two Wi-Fi indexes of the gateway named by the token captured when the
 * singleton is built. Index 1 serves as the 2.4 GHz band and the current SSID index as the 5 GHz
 * band. Each operation sends two asynchronous requests; every reply sets a per-band flag and bumps
 * a shared counter. The second reply resets the counter and calls the callback exactly once.
 * enableWpsIfNeeded relies on flags left by a previous status query, and each operation must
 * finish before another of its kind starts, since they share counters and flags.
 */
package com.huawei.netopen.ifield.common.dataservice;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiWpsState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiWpsStateResult;

import unnamed.ServiceManager;

public final class WifiWpsManager {

    private static final String logTag = "com.huawei.netopen.ifield.common.dataservice.b0";

    private static final int REQUIRED_RESULT_COUNT = 2;

    private static WifiWpsManager instance = new WifiWpsManager();

    /**
     * Read once in the constructor, so a token set later is not picked up by this singleton.
     */
    private final String deviceId;

    private boolean wps24gOn;

    private boolean wps5gOn;

    private boolean wps24gEnabled;

    private boolean wps5gEnabled;

    /**
     * Counts status replies for the current query, from 0 up to REQUIRED_RESULT_COUNT. It is
     * shared by queryAllWpsStatus and queryAllWpsStatusLegacy.
     */
    private int statusQueryCount;

    private int enableResultCount;

    private WifiWpsManager() {
        deviceId = BaseApplication.getInstance()
                .getCurrentToken();
    }

    private void queryWpsStatus(final boolean fiveG, final WpsResultCallback callback) {

        // fiveG selects the current SSID index. Otherwise the fixed index 1 is used.
        int bandIndex = fiveG ? AccessModeUtils.getCurrentSsidIndex() : 1;
        ServiceManager.getService()
                .getWifiWpsStatus(deviceId, bandIndex, new Callback<WifiWpsStateResult>() {

                    @Override
                    public void handle(WifiWpsStateResult result) {
                        if (fiveG) {
                            // A null result counts as WPS off, as does an exception below.
                            wps5gOn = result != null && WifiWpsState.ON.equals(result.getWpsStatus());
                        } else {
                            wps24gOn = result != null && WifiWpsState.ON.equals(result.getWpsStatus());
                        }
                        statusQueryCount++;
                        checkStatusComplete(callback);
                    }

                    @Override
                    public void exception(ActionException ex) {
                        statusQueryCount++;
                        if (fiveG) {
                            wps5gOn = false;
                        } else {
                            wps24gOn = false;
                        }
                        checkStatusComplete(callback);
                        Logger.error(logTag, "getWifiWpsStatus SSID 2.4:ex===>", ex);
                    }
                });

    }

    private void enableWps(final boolean fiveG, final WpsResultCallback callback) {
        int bandIndex = fiveG ? AccessModeUtils.getCurrentSsidIndex() : 1;
        ServiceManager.getService()
                .enableWifiWps(deviceId, bandIndex, new Callback<EnableWifiWpsResult>() {

                    @Override
                    public void handle(final EnableWifiWpsResult enableResult) {
                        // On success the 5 GHz branch sets the application's offline-mode flag and
                        // the 2.4 GHz branch sets its guided flag. Both branches then report the
                        // result.
                        if (enableResult.isSuccess()) {
                            if (fiveG) {
                                BaseApplication.getInstance()
                                        .setOfflineMode(true);
                            } else {
                                BaseApplication.getInstance()
                                        .setGuided(true);
                            }
                        }
                        onEnableResult(fiveG, enableResult.isSuccess(), callback);
                    }

                    @Override
                    public void exception(ActionException ex) {
                        onEnableResult(fiveG, false, callback);
                    }
                });
    }

    /**
     * Records one band's outcome. The second outcome, whether from a reply or counted directly in
     * enableWpsIfNeeded, completes the operation.
     */
    private void onEnableResult(final boolean fiveG, final boolean isSuccess, final WpsResultCallback callback) {
        if (fiveG) {
            wps5gEnabled = isSuccess;
        } else {
            wps24gEnabled = isSuccess;
        }
        enableResultCount++;
        checkEnableComplete(callback);
    }

    private void checkEnableComplete(final WpsResultCallback callback) {
        if (enableResultCount < REQUIRED_RESULT_COUNT) {
            return;
        }
        enableResultCount = 0;
        // One band is enough for success. On the failure branch both flags are already false, so
        // only the success branch needs to reset them.
        if (wps24gEnabled || wps5gEnabled) {
            callback.onSuccess();
            wps24gEnabled = false;
            wps5gEnabled = false;
        } else {
            // A failure shows a toast before the callback, so callers need not report it again.
            ToastUtils.showToast(BaseApplication.getInstance()
                            .getBaseContext(),
                    BaseApplication.getInstance()
                            .getString(R.string.start_wps_fail));
            callback.onFailure();
        }
    }

    /**
     * getInstance
     *
     * @return WifiWpsManager
     */
    public static synchronized WifiWpsManager getInstance() {
        if (instance == null) {
            instance = new WifiWpsManager();
        }
        return instance;

    }

    /**
     * checkWpsSupport
     *
     * @param model    String
     * @param isFiveG  boolean
     * @param callback WpsSupportCallback
     */
    public static void checkWpsSupport(String model, boolean isFiveG, WpsSupportCallback callback) {
        // A null model throws from the string switch. The first seven models support WPS only on
        // 2.4 GHz: with isFiveG false they fall through to onSupported. WA8011V and WA8011Y are
        // supported on both bands, and WA8011V5 on neither. Any other model calls neither
        // callback.
        switch (model) {
            case "K562":
            case "V564":
            case "K562e":
            case "K662d":
            case "K662w":
            case "WA8021V5":
            case "HG8031W5":
                if (isFiveG) {
                    callback.onUnsupported();
                    break;
                }
            //falls through
            case "WA8011V":
            case "WA8011Y":
                callback.onSupported();
                break;
            case "WA8011V5":
                callback.onUnsupported();
                break;
            default:
                break;
        }

    }

    /**
     * Mirrors checkStatusComplete. Success needs WPS on for both bands. For example, a 2.4 GHz
     * "ON" with a failed 5 GHz reply gives onFailure.
     */
    private void checkQueryComplete(final WpsResultCallback resultCallback) {
        if (statusQueryCount < REQUIRED_RESULT_COUNT) {
            return;
        }
        statusQueryCount = 0;
        if (wps24gOn && wps5gOn) {
            resultCallback.onSuccess();
        } else {
            resultCallback.onFailure();
        }
    }

    /**
     * queryAllWpsStatusLegacy
     *
     * @param callback WpsResultCallback
     */
    public void queryAllWpsStatusLegacy(WpsResultCallback callback) {
        queryWpsStatusLegacy(false, callback);
        queryWpsStatusLegacy(true, callback);
    }

    private void queryWpsStatusLegacy(final boolean isFiveG, final WpsResultCallback callback) {

        int bandIndex = isFiveG ? AccessModeUtils.getCurrentSsidIndex() : 1;
        ServiceManager.getService()
                .getWifiWpsStatus(deviceId, bandIndex, new Callback<WifiWpsStateResult>() {

                    @Override
                    public void handle(WifiWpsStateResult result) {

                        if (isFiveG) {
                            // Compares with the literal "ON" where queryWpsStatus uses
                            // WifiWpsState.ON.
                            wps5gOn = result != null && "ON".equals(result.getWpsStatus());
                        } else {
                            wps24gOn = result != null && "ON".equals(result.getWpsStatus());
                        }
                        statusQueryCount++;
                        checkQueryComplete(callback);

                    }

                    @Override
                    public void exception(ActionException ex) {
                        statusQueryCount++;
                        if (isFiveG) {
                            wps5gOn = false;
                        } else {
                            wps24gOn = false;
                        }
                        checkQueryComplete(callback);
                        unnamed.Logger.error(logTag, "getWifiWpsStatus SSID 2.4:exception===>", ex);
                    }
                });
    }

    private void checkStatusComplete(final WpsResultCallback callback) {
        if (statusQueryCount < REQUIRED_RESULT_COUNT) {
            return;
        }
        statusQueryCount = 0;
        if (wps24gOn && wps5gOn) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    /**
     * queryAllWpsStatus
     *
     * @param callback WpsResultCallback
     */
    public void queryAllWpsStatus(WpsResultCallback callback) {
        queryWpsStatus(false, callback);
        queryWpsStatus(true, callback);

    }

    /**
     * enableWpsIfNeeded
     *
     * @param callback WpsResultCallback
     */
    public void enableWpsIfNeeded(final WpsResultCallback callback) {
        // A band already on, from the last status query, is counted as enabled without a request.
        // For example, with 2.4 GHz on and 5 GHz off, the count reaches 1 here and the 5 GHz reply
        // brings it to 2, giving onSuccess. With both on, onSuccess fires before this method
        // returns. Before any query both flags are false, so both bands are requested.
        if (wps24gOn) {
            wps24gEnabled = true;
            enableResultCount++;
            checkEnableComplete(callback);
        } else {
            enableWps(false, callback);
        }
        if (wps5gOn) {
            wps5gEnabled = true;
            enableResultCount++;
            checkEnableComplete(callback);
        } else {
            enableWps(true, callback);
        }
    }

    /**
     * WpsResultCallback
     */
    public interface WpsResultCallback {
        /**
         * Called once per operation, after both band results are in.
         */
        void onSuccess();

        void onFailure();
    }

    /**
     * WpsSupportCallback
     */
    public interface WpsSupportCallback {
        /**
         * checkWpsSupport calls at most one of these, and none for an unlisted model.
         */
        void onSupported();

        void onUnsupported();
    }
}
