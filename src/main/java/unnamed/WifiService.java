/*
 * Declares Wi-Fi operations on a device reached by user id or token: reading and changing per-band
 * settings, guest Wi-Fi, WPS, timers, hidden status, transmit power, the radio switch and the web
 * password. Each method returns void and delivers its result only through its Callback argument,
 * typed with the matching info or result class.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGuestWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWebUserPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWebUserPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiHideStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WebPwdAndWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WebPwdAndWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiHideInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiWpsStateResult;

import java.util.Map;

public interface WifiService {

    void getWiFiInfoAll(String userId, Callback<WiFiInfoAll> callback);

    /**
     * band is a plain int, shared with setWifiInfo, disableWifi, enableWifi and enableWifiWps.
     */
    void getWifiInfo(String userId, int band, Callback<WifiInfo> callback);

    /**
     * Paired with getWifiInfo: the same WifiInfo type is read and written for one band.
     */
    void setWifiInfo(String userId, int band, WifiInfo wifiInfo,
                     Callback<SetWifiInfoResult> callback);

    void disableWifi(String userId, int band, Callback<DisableWifiResult> callback);

    void setGuestWifiInfo(String userId, GuestWifiInfo guestWifiInfo,
                          Callback<SetGuestWifiInfoResult> callback);

    /**
     * Paired with setGuestWifiInfo on the same GuestWifiInfo type.
     */
    void getGuestWifiInfo(String userId, Callback<GuestWifiInfo> callback);

    void enableWifi(String userId, int band, Callback<EnableWifiResult> callback);

    /**
     * The result is a map from RadioType to RadioWifiInfo for the device given by guid.
     */
    void getApWifiInfo(String userId, String guid, Callback<Map<RadioType, RadioWifiInfo>> callback);

    /**
     * Sets a password and Wi-Fi settings in one call, with one result.
     */
    void setWebpwdAndWifiInfo(String psw, boolean reserved, WebPwdAndWifiInfo webPwdAndWifiInfo,
                              Callback<WebPwdAndWifiInfoResult> callback);

    void setWebUserPassword(String userPwd, boolean reserved, SetWebUserPasswordParam setWebUserPasswordParam,
                            Callback<SetWebUserPasswordResult> callback);

    /**
     * This method and the two after it take a token instead of a user id.
     */
    void setWifiTransmitPowerLevel(String token, WifiTransmitPowerLevel wifiTransmitPowerLevel,
                                   Callback<SetWifiTransmitPowerLevelResult> callback);

    void getWifiTransmitPowerLevel(String token, Callback<WifiTransmitPowerLevel> callback);

    /**
     * level is a plain int, and the result is a WPS state.
     */
    void getWifiWpsStatus(String token, int level, Callback<WifiWpsStateResult> callback);

    void enableWifiWps(String userId, int band, Callback<EnableWifiWpsResult> callback);

    void getWifiTimer(String userId, Callback<WifiTimer> callback);

    /**
     * Paired with getWifiTimer, exchanging the same WifiTimer type.
     */
    void setWifiTimer(String userId, WifiTimer wifiTimer, Callback<SetWifiTimerResult> callback);

    void setWifiHideStatus(String userId, WifiHideInfo wifiHideInfo,
                           Callback<SetWifiHideStatusResult> callback);

    /**
     * radioType is a String here, not the RadioType type used by getApWifiInfo.
     */
    void setWifiHardwareSwitch(String userId, String radioType, boolean reserved,
                               Callback<SetWiFiRadioSwtichResult> callback);

    /**
     * Delivers the same WiFiInfoAll type as getWiFiInfoAll.
     */
    void getWiFiInfoAllWithoutLogin(String userId, Callback<WiFiInfoAll> callback);
}
