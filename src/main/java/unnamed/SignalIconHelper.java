/*
 * Picks a Wi-Fi signal icon resource id for a LAN device and passes it to a listener; it also
 * returns the stored evaluation thresholds as a JSON result. Offline devices, and those with no
 * interface, get the empty icon, and LAN and PON interfaces get fixed icons. Wireless devices are
 * banded by powerLevel: against cached JSON stored in PreferenceUtils under "thresholdData" when
 * logged in, against a fresh queryThreshold result when "supportThreshold" is set, and otherwise
 * against built-in dBm constants. queryThreshold alone sets thresholdAvailable, and the singleton
 * keeps that flag across calls. Listeners are called either at once or from the query's callback.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;

/**
 *  Signal Icon Helper
 */
public final class SignalIconHelper {

    private static final String TAG = SignalIconHelper.class.getSimpleName();

    private static final String INTERFACE_LAN = "LAN";

    private static final String INTERFACE_PON = "PON";

    // 5G AP接入时的默认信号质量中分界值
    private static final int STA_MID_THRESHOLD_DBM = -73;

    // 2.4G sta接入时的默认信号质量中分界值
    private static final int STA_POOR_THRESHOLD_DBM = -75;

    // 2.4G AP接入时的默认信号质量好分界值
    private static final int AP_POOR_THRESHOLD_DBM = -66;

    // 信号质量好分界值
    private static final int GOOD_THRESHOLD_DBM = -65;

    // 2.4G AP接入时的默认信号质量差分界值
    private static final int POOR_THRESHOLD_DBM = -75;

    // 5G sta接入时的默认信号质量中分界值
    private static final int AP_MID_THRESHOLD_DBM = -72;

    /**
     * singleInstance
     */
    private static volatile SignalIconHelper INSTANCE;

    /**
     * True after a successful queryThreshold and false after a failed one; while true,
     * resolveThresholdIcon and getThresholdJson read the cached JSON instead of querying.
     */
    private boolean thresholdAvailable;

    private SignalIconHelper() {
        // 私有构造函数
    }

    private void loadThresholdIcon(LanDevice lanDevice, CallbackTypes.IndexListener indexListener) {
        // The cached JSON is parsed on every call; when parsing yields null, the built-in dBm
        // constants decide the icon.
        String thresholdStr = PreferenceUtils.getString("thresholdData");
        EvaluationThreshold thresholdJson = JSON.parseObject(thresholdStr, EvaluationThreshold.class);
        if (thresholdJson == null) {
            indexListener.onIndex(defaultIconFor(lanDevice));
        } else {
            indexListener.onIndex(iconForThreshold(lanDevice, thresholdJson));
        }
    }

    /**
     * Once a query has succeeded this reads the cache; otherwise it queries, picks the icon from
     * the response, and uses the defaults if the query fails.
     */
    private void resolveThresholdIcon(LanDevice lanDevice, CallbackTypes.IndexListener indexListener) {
        if (thresholdAvailable) {
            loadThresholdIcon(lanDevice, indexListener);
        } else {
            queryThreshold(new CallbackTypes.EmptyCallback<EvaluationThreshold>() {
                @Override
                public void handle(EvaluationThreshold evaluationThreshold) {
                    PreferenceUtils.putString("thresholdData", JSON.toJSONString(evaluationThreshold));
                    // A null response still reaches the handler and falls back to the built-in
                    // constants.
                    if (evaluationThreshold == null) {
                        indexListener.onIndex(defaultIconFor(lanDevice));
                    } else {
                        indexListener.onIndex(iconForThreshold(lanDevice, evaluationThreshold));
                    }
                }

                @Override
                public void exception(ActionException actionException) {
                    indexListener.onIndex(defaultIconFor(lanDevice));
                }
            });
        }
    }

    /**
     * Success maps to errorCode "0" and failure to "-1", next to the data string, e.g.
     * {"errorCode":"0","data":"{...}"}.
     */
    private JSONObject buildResult(boolean errorCode, String data) {
        JSONObject result = new JSONObject();
        result.put("errorCode", (errorCode ? "0" : "-1"));
        result.put("data", data);
        return result;
    }

    private static int defaultIconFor(LanDevice lanDevice) {
        // A device counts as an AP if it reports itself so, or if AppUtils.isRouterType returns
        // true for its isAp flag and AP device type.
        final boolean isAp = lanDevice.isAp() || AppUtils.isRouterType(lanDevice.isAp(), lanDevice.getApDeviceType());
        boolean is5GDevice = DeviceUtils.is5GDevice(lanDevice);
        long powerLevel = lanDevice.getPowerLevel();
        // Non-5G APs use -66 dBm as the good bound and -75 as the poor bound: -70 gives wifi4_3
        // and -76 gives wifi4_2.
        if (isAp && !is5GDevice) {
            return iconForLevel(powerLevel, AP_POOR_THRESHOLD_DBM, POOR_THRESHOLD_DBM);
        }

        // All other devices share the -65 dBm good bound; the mid bound below it is -73 for 5G
        // APs, -72 for 5G stations and -75 for other stations. For example, a 5G station at -72
        // gets wifi4_3 and at -73 gets wifi4_2.
        if (powerLevel >= GOOD_THRESHOLD_DBM) {
            return R.drawable.wifi4_4;
        } else {
            long midThreshold = isAp ? STA_MID_THRESHOLD_DBM : (is5GDevice ? AP_MID_THRESHOLD_DBM : STA_POOR_THRESHOLD_DBM);
            if (powerLevel >= midThreshold) {
                return R.drawable.wifi4_3;
            } else {
                return R.drawable.wifi4_2;
            }
        }
    }

    /**
     * Three bands: at or above goodLevel gives wifi4_4, below poorLevel gives wifi4_2, and in
     * between gives wifi4_3. With good -65 and poor -75, a level of -75 still gets wifi4_3. The
     * long level is compared as a float.
     */
    private static int iconForLevel(long powerLevel, float goodLevel, float poorLevel) {
        if (powerLevel >= goodLevel) {
            return R.drawable.wifi4_4;
        } else {
            if (powerLevel < poorLevel) {
                return R.drawable.wifi4_2;
            } else {
                return R.drawable.wifi4_3;
            }
        }
    }

    private int iconForThreshold(LanDevice lanDevice, EvaluationThreshold thresholdInfo) {
        // Picks one of four good/poor pairs from the threshold object, by AP versus station and by
        // 5G versus other, then bands powerLevel with iconForLevel.
        final boolean isAp = lanDevice.isAp() || AppUtils.isRouterType(lanDevice.isAp(), lanDevice.getApDeviceType());
        boolean is5GDevice = DeviceUtils.is5GDevice(lanDevice);
        long powerLevel;
        float goodLevel, poorLevel;
        if (isAp) {
            if (is5GDevice) {
                powerLevel = lanDevice.getPowerLevel();
                goodLevel = thresholdInfo.getApRepeaterSignalIntensity5gGood();
                poorLevel = thresholdInfo.getApRepeaterSignalIntensity5gPoor();
            } else {
                powerLevel = lanDevice.getPowerLevel();
                goodLevel = thresholdInfo.getApRepeaterSignalIntensity2p4gGood();
                poorLevel = thresholdInfo.getApRepeaterSignalIntensity2p4gPoor();
            }
        } else {
            if (is5GDevice) {
                powerLevel = lanDevice.getPowerLevel();
                goodLevel = thresholdInfo.getWifiStaSignalIntensity5gGood();
                poorLevel = thresholdInfo.getWifiStaSignalIntensity5gPoor();
            } else {
                powerLevel = lanDevice.getPowerLevel();
                goodLevel = thresholdInfo.getWifiStaSignalIntensity2p4gGood();
                poorLevel = thresholdInfo.getWifiStaSignalIntensity2p4gPoor();
            }
        }
        return iconForLevel(powerLevel, goodLevel, poorLevel);
    }

    /**
     *  Returns thr only allowed instance
     *
     *  @return SignalIconHelper's instance
     */
    public static synchronized SignalIconHelper getInstance() {
        // The method is synchronized, so racing threads create only one instance.
        if (INSTANCE == null) {
            INSTANCE = new SignalIconHelper();
        }
        return INSTANCE;
    }

    /**
     *  Gets current device signal icon.
     *
     *  @param lanDevice LanDevice
     *  @param indexListener receives the icon resource id
     */
    public void getSignalIcon(LanDevice lanDevice, CallbackTypes.IndexListener indexListener) {

        // Null, interface-less and offline devices get wifi4_0 at once, without any threshold
        // lookup.
        if (lanDevice == null || TextUtils.isEmpty(lanDevice.getConnectInterface()) || !lanDevice.isOnline()) {
            indexListener.onIndex(R.drawable.wifi4_0);
            return;
        }

        String connectInterface = lanDevice.getConnectInterface();
        // The interface checks are substring matches taken in this order, so a name containing
        // both LAN and PON gets the wired icon.
        if (connectInterface.contains(INTERFACE_LAN)) {
            indexListener.onIndex(R.drawable.wired_access);
        } else if (connectInterface.contains(INTERFACE_PON)) {
            indexListener.onIndex(R.drawable.optical_fiber_access);
        } else if (AppUtils.isLoggedIn()) {
            // Logged-in users read the cached thresholds directly without querying; if nothing
            // parses, the defaults apply.
            loadThresholdIcon(lanDevice, indexListener);
        } else if (PreferenceUtils.getBoolean("supportThreshold")) {
            // When not logged in, only the supportThreshold preference allows a network query for
            // thresholds.
            resolveThresholdIcon(lanDevice, indexListener);
        } else {
            indexListener.onIndex(defaultIconFor(lanDevice));
        }
    }

    /**
     * Query threshold
     *
     * @param queryCallback Callable
     */
    public void queryThreshold(final Callback<EvaluationThreshold> queryCallback) {
        Logger.info(TAG, "invoke queryEvaluationThreshold ");
        // The response is stored before the caller's handler runs, so the caller can already read
        // thresholdData inside its callback.
        ServiceManager.getSystemService().queryEvaluationThreshold(new Callback<EvaluationThreshold>() {
            @Override
            public void handle(EvaluationThreshold response) {
                thresholdAvailable = true;
                PreferenceUtils.putString("thresholdData", JSON.toJSONString(response));
                if (queryCallback != null) {
                    queryCallback.handle(response);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "invoke queryEvaluationThreshold exception", actionException);
                // A failure clears the flag, so the next threshold lookup queries again.
                thresholdAvailable = false;
                if (queryCallback != null) {
                    queryCallback.exception(actionException);
                }
            }
        });

    }

    /**
     *  checks threshold
     *
     *  @param lanDevice LanDevice
     *  @param indexListener receives the icon resource id
     */
    public void getSignalIconChecked(LanDevice lanDevice, CallbackTypes.IndexListener indexListener) {
        // Same selection as getSignalIcon, except that PON devices get optical_fiber_img and the
        // supportThreshold lookup passes an explicit false default.
        if ((lanDevice == null) || TextUtils.isEmpty(lanDevice.getConnectInterface()) || !lanDevice.isOnline()) {
            indexListener.onIndex(R.drawable.wifi4_0);
            return;
        }

        String connectInterface = lanDevice.getConnectInterface();
        if (connectInterface == null) {
            return;
        }
        if (connectInterface.contains(INTERFACE_LAN)) {
            indexListener.onIndex(R.drawable.wired_access);
        } else if (connectInterface.contains(INTERFACE_PON)) {
            indexListener.onIndex(R.drawable.optical_fiber_img);
        } else if (AppUtils.isLoggedIn()) {
            loadThresholdIcon(lanDevice, indexListener);
        } else if (PreferenceUtils.getBoolean("supportThreshold", false)) {
            resolveThresholdIcon(lanDevice, indexListener);
        } else {
            indexListener.onIndex(defaultIconFor(lanDevice));
        }
    }

    /**
     * Gets threshold json
     *
     * @param completionHandler support complete callback method
     */
    public void getThresholdJson(final CompletionHandler<JSONObject> completionHandler) {
        // Answers from the cache when a query has succeeded or the user is logged in: errorCode 0
        // with the stored string if it parses, else -1 with empty data.
        if (thresholdAvailable || AppUtils.isLoggedIn()) {
            EvaluationThreshold thresholdJson = JSON.parseObject(PreferenceUtils.getString("thresholdData"), EvaluationThreshold.class);
            completionHandler.complete(buildResult(thresholdJson != null, (thresholdJson == null ? "" : PreferenceUtils.getString("thresholdData"))));
        } else {
            // Otherwise it queries once: success reports the re-serialized response with errorCode
            // 0, even when that response is null, and failure reports -1.
            queryThreshold(new CallbackTypes.EmptyCallback<EvaluationThreshold>() {
                @Override
                public void handle(EvaluationThreshold evaluationThreshold) {
                    String thresholdStr = JSON.toJSONString(evaluationThreshold);
                    PreferenceUtils.putString("thresholdData", thresholdStr);
                    completionHandler.complete(buildResult(true, thresholdStr));
                }

                @Override
                public void exception(ActionException actionException) {
                    Logger.debug(TAG, actionException.toString());
                    completionHandler.complete(buildResult(false, ""));
                }
            });
        }
    }
}
