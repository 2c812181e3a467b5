/*
 * Singleton that keeps one WifiSettingInfo for the gateway and reads and writes its Wi-Fi bands
 * through the controller service. queryWifiInfo fills that state. The entry with SSID index 1
 * becomes the first band, the entry matching AccessModeUtils.updateAndGetSsidIndex becomes the
 * second, and both transmit powers collapse into one PowerLevel. Each band setter picks the first
 * band for index 1 and the second for any other index, edits that WifiInfo in place, shows
 * loading, saves it with the session token and reports through WifiOperationCallback. Band setters
 * therefore depend on queryWifiInfo or setSettings having run first.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.applications.wifisetting.pojo.WifiSettingInfo;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.WifiModeUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcsMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WifiSettingController
{
    /**
     * error code
     */
    private static final String     ERROR_CODE_MINUS_2          = "-2";

    /**
     * error code
     */
    private static final String     ERROR_CODE_MINUS_3          = "-3";

    /**
     * error code
     */
    private static final String     ERROR_CODE_MINUS_4          = "-4";

    /**
     * error code passed through to the caller unchanged
     */
    private static final String     ERROR_CODE_911              = "911";

    /**
     * WiFi transmit power strong threshold
     */
    private static final int        STRONG_THRESHOLD            = 80;

    /**
     * WiFi transmit power standard threshold
     */
    private static final int        STANDARD_THRESHOLD          = 60;

    /**
     * WiFi transmit power conservation threshold
     */
    private static final int        CONSERVATION_THRESHOLD      = 40;

    /**
     * Default transmit power is 100%
     */
    private static final int        DEFAULT_TRANSMIT_POWER      = 100;

    /**
     * TAG
     */
    private static final String     TAG                         = "rk";

    /**
     * WPA encrypt modes for which an 11n standard is replaced when logged in locally
     */
    private static final List<EncryptMode> SECURE_ENCRYPT_MODES = new ArrayList<>(Arrays.asList(EncryptMode.WPA_PSK,
        EncryptMode.WPA_PSK2,
        EncryptMode.WPA_SAE3,
        EncryptMode.MIXED_WPA_SAE3));

    /**
     * Shared state read and changed by the band setters, replaced whole by setSettings and filled
     * field by field by queryWifiInfo. It is never cleared, so a band missing from a later query
     * reply keeps its earlier WifiInfo.
     */
    private WifiSettingInfo              settings                    = new WifiSettingInfo();

    /**
     * get power level by transmitPower
     */
    private static PowerLevel powerLevelFor(int transmitPower1, int transmitPower2)
    {
        // The weaker band decides the level, and the thresholds are inclusive: 80 and up gives
        // SUPERSTRONG, 60 to 79 STANDARD, 40 to 59 CONSERVATION, below 40 SLEEP. Example: powers
        // 90 and 65 give a minimum of 65, so STANDARD.
        int finalPower = Math.min(transmitPower1, transmitPower2);
        if (finalPower >= STRONG_THRESHOLD) {
            return PowerLevel.SUPERSTRONG;
        } else if (finalPower >= STANDARD_THRESHOLD) {
            return PowerLevel.STANDARD;
        } else if (finalPower >= CONSERVATION_THRESHOLD) {
            return PowerLevel.CONSERVATION;
        }
        return PowerLevel.SLEEP;
    }

    /**
     * Created eagerly at class load, so every caller shares this instance and its settings object.
     */
    private static final WifiSettingController INSTANCE = new WifiSettingController();

    private WifiSettingController()
    {
        // Singleton mode
    }

    /**
     * 
     * @return the singleton instance
     */
    public static WifiSettingController getInstance()
    {
        return INSTANCE;
    }

    /**
     * Turns a save reply into the callback. Success passes a null WifiSettingInfo with the
     * localized success text; failure passes the localized failure text. Exceptions never reach
     * here and are mapped by each caller.
     */
    private void notifyResult(boolean isSuccess, WifiOperationCallback callback)
    {
        if (isSuccess) {
            callback.onSuccess(null, BaseApplication.getInstance().getString(R.string.setting_succeed));
        } else {
            callback.onError(BaseApplication.getInstance().getString(R.string.setting_fail));
        }
    }

    /**
     * save wifi info setting
     * 
     * @param ssidIndex ssidIndex
     * @param wifiInfo wifiInfo
     * @param resultCallback resultCallback
     */
    private void saveWifiInfo(int ssidIndex, WifiInfo wifiInfo, Callback<SetWifiInfoResult> resultCallback)
    {
        // Every band setter saves through here. The service receives the result of
        // WifiModeUtils.copyWifiInfo rather than the object kept in settings, and the token is
        // read at call time.
        String token = BaseApplication.getInstance().getCurrentToken();
        WifiInfo putWifiInfo = WifiModeUtils.copyWifiInfo(wifiInfo);
        AppManager.getControllerService().setWifiInfo(token, ssidIndex, putWifiInfo, resultCallback);
    }

    public void queryWifiInfo(UIActivity context, final WifiOperationCallback callback)
    {

        // Loading is shown before the request and dismissed in both handle and exception, so each
        // path has to keep its dismiss call.
        context.showLoadingOnUiThread();
        String token = BaseApplication.getInstance().getCurrentToken();
        AppManager.getControllerService().getWiFiInfoAll(token, new Callback<WiFiInfoAll>()
            {
                @Override
                public void handle(WiFiInfoAll wiFiInfo)
                {
                    Logger.info(TAG, "queryWifiInfo success");
                    // set current settings
                    List<WifiInfo> wifiInfoList = wiFiInfo.getWifiInfoList();
                    // Both powers start at 100, so a band that is absent or reports no power
                    // cannot lower the minimum. An empty list therefore yields SUPERSTRONG.
                    int powerLevel1 = DEFAULT_TRANSMIT_POWER;
                    int powerLevel2 = DEFAULT_TRANSMIT_POWER;
                    for (WifiInfo item : wifiInfoList) {
                        // Index 1 is checked first, so an entry matching both tests is always
                        // stored as the first band.
                        if (item.getSsidIndex() == 1) {
                            // A null or whitespace-only power keeps the default of 100.
                            if (item.getTransmitPower() != null && !item.getTransmitPower().trim().isEmpty()) {
                                // A non-numeric value is treated like an unreported one, so the
                                // band keeps the default.
                                powerLevel1 = AppUtils.parseIntOrDefault(item.getTransmitPower(), DEFAULT_TRANSMIT_POWER);
                            }
                            settings.setFirstWifiInfo(item);
                        }
                        else if (item.getSsidIndex() == AccessModeUtils.updateAndGetSsidIndex(wifiInfoList)) {
                            // Reached only for entries whose index is not 1 and equals the value
                            // AccessModeUtils.updateAndGetSsidIndex returns for the whole list.
                            // That call runs again for each such entry.
                            if (item.getTransmitPower() != null && !item.getTransmitPower().trim().isEmpty()) {
                                powerLevel2 = AppUtils.parseIntOrDefault(item.getTransmitPower(), DEFAULT_TRANSMIT_POWER);
                            }
                            settings.setSecondWifiInfo(item);
                        }
                    }
                    // Example: the first band reports "70" and the second "50"; the minimum of 50
                    // gives CONSERVATION.
                    settings.setPowerLevel(powerLevelFor(powerLevel1, powerLevel2));
                    // frequencySame records whether dual-band combine is supported. synchronize is
                    // overwritten only when it is supported and otherwise keeps its previous
                    // value.
                    settings.setFrequencySame(wiFiInfo.isSupportDualbandCombine());
                    if (wiFiInfo.isSupportDualbandCombine()) {
                        settings.setSynchronize(wiFiInfo.isSetDualbandCombine());
                    }
                    context.dismissLoadingOnUiThread();
                    // Query success hands back the shared settings object itself with a null
                    // message, unlike the setters, which pass null settings and a text.
                    callback.onSuccess(settings, null);
                }

                @Override
                public void exception(ActionException e)
                {
                    Logger.warn(TAG, "queryWifiInfo failed,%s", AccessModeUtils.formatError(e));
                    context.dismissLoadingOnUiThread();
                    callback.onError(ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                }

            });

    }

    /**
     * Edits the selected band locally only; nothing is sent until setWifiChannel saves it. channel
     * must be a decimal integer string, or Integer.parseInt throws NumberFormatException before
     * any field changes.
     */
    public void applyChannelSettings(int ssidIndex, boolean autoSwitch, String channel,AcsMode acsMode,int acsModeIndex)
    {
        // Index 1 selects the first band; any other value, including 0 or a negative one, selects
        // the second.
        WifiInfo currentWifiInfo = ssidIndex == 1 ? settings.getFirstWifiInfo()
            : settings.getSecondWifiInfo();
        currentWifiInfo.setChannel(Integer.parseInt(channel));
        currentWifiInfo.setAutoChannelEnable(autoSwitch);
        // acsMode only has to be non-null, because the mode written comes from acsModeIndex: 0
        // gives AUTO_WITHOUT_DFS and 1 gives AUTO_WITH_DFS. Any other index leaves the ACS mode
        // unchanged.
        if (acsMode != null && (acsModeIndex == 0 || acsModeIndex == 1)) {
            currentWifiInfo.setAcsMode(acsModeIndex == 0 ? AcsMode.AUTO_WITHOUT_DFS : AcsMode.AUTO_WITH_DFS);
        }
    }
    
    /**
     * Unlike most setters, this one works on a WifiInfo supplied by the caller, which need not be
     * the one held in settings. A null WifiInfo fails at once with the generic failure text and
     * makes no service call.
     */
    public void setDualbandCombine(UIActivity ctx, WifiInfo currentWifiInfo, final int ssidIndex,
        final boolean enableCombine, final WifiOperationCallback callback)
    {
        if (currentWifiInfo == null) {
            callback.onError(BaseApplication.getInstance().getString(R.string.setting_fail));
            return;
        }
        final boolean isDualbandCombine = enableCombine;
        // The status is written before saving, so the passed object keeps it even if the save
        // fails.
        currentWifiInfo.setDualbandCombine(enableCombine ? DualbandCombineStatus.DUALBAND_COMBINE_ON
            : DualbandCombineStatus.DUALBAND_COMBINE_OFF);
        ctx.showLoadingOnUiThread();
        saveWifiInfo(ssidIndex, currentWifiInfo, new Callback<SetWifiInfoResult>()
            {
                @Override
                public void handle(SetWifiInfoResult r)
                {
                    ctx.dismissLoadingOnUiThread();
                    boolean isSuccess = r.isSuccess();
                    if (isSuccess) {
                        // synchronize changes only after the gateway confirms, so a rejected save
                        // leaves the shared flag at its old value.
                        settings.setSynchronize(isDualbandCombine);
                    }
                    notifyResult(isSuccess, callback);

                }

                @Override
                public void exception(ActionException e)
                {
                    ctx.dismissLoadingOnUiThread();
                    Logger.warn(TAG, "setSphyState failed,%s", AccessModeUtils.formatError(e));
                    // Only -4 gets its own localized text; every other code goes through
                    // ErrorCodes.getErrorMessageFromApp.
                    if (TextUtils.equals(e.getErrorCode(),
                            ERROR_CODE_MINUS_4)) {
                        callback.onError(BaseApplication.getInstance().getString(R.string.toast_error_4));
                    } else {
                        callback.onError(ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                    }

                }

            });
    }

    /**
     * Changes no field itself. It saves whatever is currently stored for the band, such as the
     * edits made by applyChannelSettings.
     */
    public void setWifiChannel(UIActivity ctx, final int ssidIndex, final WifiOperationCallback callback)
    {

        WifiInfo currentWifiInfo = ssidIndex == 1 ? this.settings.getFirstWifiInfo() : this.settings.getSecondWifiInfo();
        ctx.showLoadingOnUiThread();
        saveWifiInfo(ssidIndex, currentWifiInfo, new Callback<SetWifiInfoResult>()
            {
                @Override
                public void handle(SetWifiInfoResult r)
                {
                    ctx.dismissLoadingOnUiThread();
                    Logger.debug(TAG, "setWifiChannel success");
                    notifyResult(r.isSuccess(), callback);

                }

                @Override
                public void exception(ActionException e)
                {
                    ctx.dismissLoadingOnUiThread();
                    Logger.warn(TAG, "setWifiChannel failed,%s", AccessModeUtils.formatError(e));
                    // -2 and -3 are mapped through ErrorCodes exactly like unlisted codes; only -4
                    // gets separate text.
                    if (TextUtils.equals(e.getErrorCode(),
                            ERROR_CODE_MINUS_2)
                            || TextUtils.equals(e.getErrorCode(),
                                    ERROR_CODE_MINUS_3)) {
                        callback.onError(ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                    } else if (TextUtils.equals(e.getErrorCode(),
                            ERROR_CODE_MINUS_4)) {
                        callback.onError(BaseApplication.getInstance().getString(R.string.toast_error_4));
                    } else {
                        callback.onError(ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                    }
                }
            });

    }

    /**
     * Replaces the shared state. Later setters, pending save callbacks that read settings, and the
     * next queryWifiInfo all work on the new object.
     */
    public void setSettings(WifiSettingInfo settings)
    {
        this.settings = settings;
        
    }
    /**
     * The width is stored on the band before saving and stays there if the save fails or throws.
     */
    public void setWifiFrequencyWidth(UIActivity ctx, int ssidIndex, String frequencyWidth,
        final WifiOperationCallback callback)
    {
        WifiInfo currentWifiInfo = ssidIndex == 1 ? this.settings.getFirstWifiInfo() : this.settings.getSecondWifiInfo();
        currentWifiInfo.setFrequencyWidth(frequencyWidth);
        ctx.showLoadingOnUiThread();
        saveWifiInfo(ssidIndex, currentWifiInfo, new Callback<SetWifiInfoResult>()
            {
                @Override
                public void handle(SetWifiInfoResult r)
                {
                    ctx.dismissLoadingOnUiThread();
                    Logger.debug(TAG, "setWifiFrequencyWidth success");
                    notifyResult(r.isSuccess(), callback);
                }

                @Override
                public void exception(ActionException e)
                {
                    ctx.dismissLoadingOnUiThread();
                    Logger.warn(TAG, "setWifiFrequencyWidth failed,%s", AccessModeUtils.formatError(e));
                    if (TextUtils.equals(e.getErrorCode(),
                            ERROR_CODE_MINUS_2)
                            || TextUtils.equals(e.getErrorCode(),
                                    ERROR_CODE_MINUS_3)) {
                        callback.onError(ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                    } else if (TextUtils.equals(e.getErrorCode(),
                            ERROR_CODE_MINUS_4)) {
                        callback.onError(BaseApplication.getInstance().getString(R.string.toast_error_4));
                    } else {
                        callback.onError(ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                    }
                }
            });

    }

    /**
     * isHide is inverted: true turns SSID advertisement off.
     */
    public void setWifiHide(UIActivity ctx, int index, final boolean isHide, final WifiOperationCallback callback)
    {
        WifiInfo currentWifiInfo = index == 1 ? settings.getFirstWifiInfo() : settings.getSecondWifiInfo();
        currentWifiInfo.setSsidAdvertisementEnabled(!isHide);
        ctx.showLoadingOnUiThread();
        saveWifiInfo(index, currentWifiInfo, new Callback<SetWifiInfoResult>()
            {
                @Override
                public void handle(SetWifiInfoResult r)
                {
                    ctx.dismissLoadingOnUiThread();
                    Logger.debug(TAG, "setWifiHide success");
                    notifyResult(r.isSuccess(), callback);
                }

                @Override
                public void exception(ActionException e)
                {
                    ctx.dismissLoadingOnUiThread();
                    Logger.warn(TAG, "setWifiHide failed,%s", AccessModeUtils.formatError(e));
                    if (TextUtils.equals(e.getErrorCode(),
                            ERROR_CODE_MINUS_4)) {
                        callback.onError(BaseApplication.getInstance().getString(R.string.toast_error_4));
                    } else {
                        callback.onError(ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                    }
                }
            });

    }

    /**
     * A null or empty width keeps the band's current width, so only the standard changes.
     */
    public void setWifiMode(UIActivity ctx, int ssidIndex, String mode, String frequencyWidth,
        final WifiOperationCallback callback)
    {
        WifiInfo currentWifiInfo = ssidIndex == 1 ? this.settings.getFirstWifiInfo() : this.settings.getSecondWifiInfo();
        currentWifiInfo.setStandard(mode);
        if (!TextUtils.isEmpty(frequencyWidth)) {
            currentWifiInfo.setFrequencyWidth(frequencyWidth);
        }
        ctx.showLoadingOnUiThread();
        saveWifiInfo(ssidIndex,
                currentWifiInfo,
                new Callback<SetWifiInfoResult>()
                    {
                        @Override
                        public void handle(SetWifiInfoResult r)
                        {
                            ctx.dismissLoadingOnUiThread();
                            Logger.debug(TAG, "setWifiMode success");
                            notifyResult(r.isSuccess(), callback);
                        }

                        @Override
                        public void exception(ActionException e)
                        {
                            ctx.dismissLoadingOnUiThread();
                            Logger.warn(TAG, "setWifiMode failed,%s", AccessModeUtils.formatError(e));
                            if (TextUtils.equals(e.getErrorCode(),
                                    ERROR_CODE_MINUS_2)
                                    || TextUtils.equals(e.getErrorCode(),
                                            ERROR_CODE_MINUS_3)) {
                                callback.onError(ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                            } else if (TextUtils.equals(e.getErrorCode(),
                                    ERROR_CODE_MINUS_4)) {
                                callback.onError(BaseApplication.getInstance().getString(R.string.toast_error_4));
                            } else {
                                callback.onError(ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                            }
                        }
                    });

    }

    /**
     * Uses a separate service call instead of saveWifiInfo and does not touch settings, so the
     * stored PowerLevel stays at the value from the last query. Every exception, whatever its
     * code, is reported with the generic failure text.
     */
    public void setWifiPowerLevel(UIActivity ctx, PowerLevel powerLevel, final WifiOperationCallback callback)
    {
        ctx.showLoadingOnUiThread();
        WifiTransmitPowerLevel wifiTransmitPowerLevel = new WifiTransmitPowerLevel();
        wifiTransmitPowerLevel.setPowerLevel(powerLevel);
        String token = BaseApplication.getInstance().getCurrentToken();
        AppManager.getControllerService().setWifiTransmitPowerLevel(token, wifiTransmitPowerLevel, new Callback<SetWifiTransmitPowerLevelResult>()
            {
                @Override
                public void handle(SetWifiTransmitPowerLevelResult r)
                {
                    ctx.dismissLoadingOnUiThread();
                    notifyResult(r.isSuccess(), callback);
                }

                @Override
                public void exception(ActionException e)
                {
                    Logger.warn(TAG, "setWifiPowerLevel failed,%s", AccessModeUtils.formatError(e));
                    ctx.dismissLoadingOnUiThread();
                    callback.onError(BaseApplication.getInstance().getString(R.string.setting_fail));
                }
            });

    }

    /**
     * The caller's WifiInfo is saved as given, except that an encrypted mode on a standard
     * matching "11n" has its standard and width rewritten first.
     */
    public void setWifiPassword(UIActivity ctx, WifiInfo currentWifiInfo, final int ssidIndex, EncryptMode encryptMode,
        final WifiOperationCallback callback)
    {

        // With auto login, only the modes in SECURE_ENCRYPT_MODES trigger the rewrite. Index 1
        // gets 11bgn, any other index gets 11ac, and the width is fixed to 20M. Example: auto
        // login, index 2, WPA_PSK2 and a standard for which IdMatcher.matches("11n", …) is true
        // give 11ac at 20M.
        if (BaseApplication.getInstance().isAutoLogin()) {
            if (IdMatcher.matches("11n", currentWifiInfo
                .getStandard()) && SECURE_ENCRYPT_MODES.contains(encryptMode)) {
                if (ssidIndex != 1) {
                    currentWifiInfo.setStandard("11ac");
                } else {
                    currentWifiInfo.setStandard("11bgn");
                }
                currentWifiInfo.setFrequencyWidth("20M");
            }
        } else {
            // Without auto login, OPEN is the only mode that leaves a matching standard unchanged.
            if (encryptMode != EncryptMode.OPEN
                    && IdMatcher.matches("11n",
                    currentWifiInfo.getStandard())) {
                if (ssidIndex != 1) {
                    currentWifiInfo.setStandard("11ac");
                } else {
                    currentWifiInfo.setStandard("11bgn");
                }
                currentWifiInfo.setFrequencyWidth("20M");
            }
        }

        ctx.showLoadingOnUiThread();
        saveWifiInfo(ssidIndex, currentWifiInfo, new Callback<SetWifiInfoResult>()
            {

                @Override
                public void handle(SetWifiInfoResult r)
                {
                    ctx.dismissLoadingOnUiThread();
                    Logger.debug(TAG, "setWifiPwd success");
                    notifyResult(r.isSuccess(), callback);
                }

                @Override
                public void exception(ActionException e)
                {
                    ctx.dismissLoadingOnUiThread();
                    Logger.warn(TAG, "setWifiPwd failed,%s", AccessModeUtils.formatError(e));
                    if (TextUtils.equals(e.getErrorCode(),
                            ERROR_CODE_MINUS_2)
                            || TextUtils.equals(e.getErrorCode(),
                                    ERROR_CODE_MINUS_3)) {
                        callback.onError(ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                    } else if (TextUtils.equals(e.getErrorCode(),
                            ERROR_CODE_911)) {
                        // For 911 the raw code string is handed to onError in place of a localized
                        // message.
                        callback.onError(e.getErrorCode());
                    } else if (TextUtils.equals(e.getErrorCode(),
                            ERROR_CODE_MINUS_4)) {
                        callback.onError(BaseApplication.getInstance().getString(R.string.toast_error_4));
                    } else {
                        callback.onError(ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                    }

                }

            });

    }

    /**
     * The flag is set before saving and set again on success on whatever WifiInfo settings holds
     * for that index at callback time. That WifiInfo differs from the saved one if setSettings ran
     * in between.
     */
    public void setWifiEnabled(UIActivity ctx, final int index, final boolean enabledFlag,
        final WifiOperationCallback callback)
    {
        WifiInfo currentWifiInfo = index == 1 ? this.settings.getFirstWifiInfo() : this.settings.getSecondWifiInfo();
        currentWifiInfo.setEnable(enabledFlag);
        ctx.showLoadingOnUiThread();
        saveWifiInfo(index, currentWifiInfo, new Callback<SetWifiInfoResult>()
            {

                @Override
                public void handle(SetWifiInfoResult r)
                {
                    ctx.dismissLoadingOnUiThread();
                    boolean isSuccess = r.isSuccess();
                    if (isSuccess) {
                        (index == 1 ? settings.getFirstWifiInfo() : settings.getSecondWifiInfo())
                                .setEnable(enabledFlag);
                    }
                    notifyResult(isSuccess, callback);
                }

                @Override
                public void exception(ActionException e)
                {
                    ctx.dismissLoadingOnUiThread();
                    Logger.warn(TAG, "setWifiInfoState failed,%s", AccessModeUtils.formatError(e));
                    if (TextUtils.equals(e.getErrorCode(),
                            ERROR_CODE_MINUS_4)) {
                        callback.onError(BaseApplication.getInstance().getString(R.string.toast_error_4));
                    } else {
                        callback.onError(ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                    }
                }
            });

    }

    /**
     * onSuccess carries settings only from queryWifiInfo, with a null message; setters pass null
     * settings and the localized success text. onError gets a string resource or the ErrorCodes
     * lookup, except that setWifiPassword passes the raw code 911.
     */
    public interface WifiOperationCallback
    {
        void onSuccess(WifiSettingInfo wifiInfo, String resultMessage);

        void onError(String message);
    }
}
