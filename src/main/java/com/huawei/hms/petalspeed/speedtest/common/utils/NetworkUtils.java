/*
 * Reports the current connection as a label: WIFI when NetUtil reports Wi-Fi. Otherwise it returns
 * a carrier constant chosen from the network operator code of the default data subscription, OTHER
 * for an unlisted code, or NO_SIM when no code is available.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkUtils {

    public static final String WIFI = "wifi";

    public static final String MOBILE = "中国移动";

    public static final String UNICOM = "中国联通";

    public static final String TELECOM = "中国电信";

    public static final String OTHER = "other";

    public static final String NO_SIM = "no_sim";

    /**
     * 获取运营商名称
     */
    public static String getOperatorName() {
        /*
         * 网络运营商代码由MCC和MNC组成，我国MCC为460，
         * MNC用于识别移动客户所归属的移动网络
         */

        TelephonyManager telephonyManager =
                (TelephonyManager) AppContextHolder.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);

        // From API 24 the manager is bound to the default data subscription, so on multi-SIM
        // devices the code read below belongs to the SIM carrying data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            telephonyManager =
                    telephonyManager.createForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId());
        }

        // getNetworkOperator returns the numeric MCC+MNC string. A null or empty value skips the
        // switch and yields NO_SIM.
        String imsi = telephonyManager.getNetworkOperator();
        if (!TextUtils.isEmpty(imsi)) {
            // Matching is exact, so any code not listed, including codes with another MCC, maps to
            // OTHER.
            switch (imsi) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                    return MOBILE;
                case "46001":
                case "46006":
                case "46009":
                    return UNICOM;
                case "46003":
                case "46005":
                case "46011":
                    return TELECOM;
                default:
                    return OTHER;
            }
        }
        return NO_SIM;
    }

    public static String getNetworkName() {
        // Guards the app context, which getOperatorName uses without its own check. With no
        // context the result is an empty string rather than any of the labels.
        if (AppContextHolder.getAppContext() == null) {
            return "";
        }
        String type;
        boolean isWifiNetwork = NetUtil.isWifiNetwork();
        if (isWifiNetwork) {
            type = WIFI;
        } else {
            type = getOperatorName();
        }
        return type;
    }
}
