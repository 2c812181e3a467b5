/*
 * Formats speeds and sizes as localized strings, appends device and login details to page URLs,
 * and reads the phone's network state and IP address from Android system services. The speed
 * formatters choose a unit by size. formatSpeed and formatSpeedWithUnit step by 1000, and the
 * other formatters step by 1024. Every formatter uses an English pattern and then swaps the
 * decimal point for a comma when LocaleUtil says so. appendNetworkParam and appendUrlParam depend
 * on getIpAddress, which picks its lookup by the active connection type.
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceManager;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Locale;

import unnamed.LocaleUtil;
import unnamed.Logger;
import unnamed.PreferenceUtils;

public final class NetworkUtils {
    /**
     * Parameter codes for appendNetworkParam, a set that also includes TYPE_LOGIN_MODE (3).
     */
    public static final int TYPE_IP = 0;

    public static final int TYPE_ONT_MAC = 1;

    public static final int TYPE_STA_MAC = 2;

    public static final int KILO_BASE = 1024;

    public static final int TYPE_LOGIN_MODE = 3;

    private static final String DEFAULT_IP = "0.0.0.0";

    /**
     * Return codes of getNetworkType, a separate set from the TYPE_IP group even where the values
     * coincide.
     */
    private static final int TYPE_NONE = 0;

    private static final int TYPE_WIFI = 1;

    private static final int TYPE_MOBILE = 2;

    private static final int KILO_LIMIT = 1024;

    private static final String DOT = ".";

    private static final int BITS_8 = 8;

    private static final int BITS_16 = 16;

    private static final int BITS_24 = 24;

    private static final int BYTE_MASK = 0xFF;

    private static final String DECIMAL_PATTERN = "0.00";

    private static final String DECIMAL_POINT = ".";

    private static final String COMMA = ",";

    private static final String TAG = "t0";
    private static final int THOUSAND = 1000;
    private static final int KILO_UNIT = 1024;

    private NetworkUtils() {
    }

    /**
     * Scales by 1000 up to two times and rounds HALF_UP to the given precision, adding no unit.
     * The fixed "0.00" pattern still prints two decimals. For example, 1234.5 with precision 1
     * becomes 1.2345, rounds to 1.2 and prints "1.20", or "1,20" in a European language. Negative
     * input is treated as 0.
     */
    public static String formatSpeed(float speed, int precision) {
        float rate = speed;
        if (rate < 0) {
            rate = 0;
        }
        // The English number format keeps '.' as the separator whatever the device locale, so the
        // later replace finds it.
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        BigDecimal rateValue = new BigDecimal(String.valueOf(rate));
        BigDecimal thousand = new BigDecimal(String.valueOf(THOUSAND));
        df.applyPattern(DECIMAL_PATTERN);
        String str = "";
        if (rate < THOUSAND) {
            str += df.format(rateValue.divide(BigDecimal.ONE, precision, RoundingMode.HALF_UP).doubleValue());
        } else if (rate < THOUSAND * THOUSAND) {
            str += df.format(rateValue.divide(thousand, precision, RoundingMode.HALF_UP).doubleValue());
        } else {
            // The first division by 1000 is exact, so rounding happens once, at the last step.
            str += df.format(rateValue.divide(thousand).divide(thousand, precision, RoundingMode.HALF_UP).doubleValue());
        }
        if (LocaleUtil.isEuropeanLanguage()) {
            str = str.replace(DECIMAL_POINT, COMMA);
        }
        return str;
    }

    /**
     * Steps by 1024: 500 stays in Kbps, 2048 gives "2.00" plus the Mbps string, and values from
     * 1024*1024 up use Gbps. The comma swap follows usesCommaDecimal, not the European check used
     * by the float formatters.
     */
    public static String formatBitrate(double bitrate) {
        double res = bitrate;
        if (res < 0.0) {
            res = 0.0;
        }
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        decimalFormat.applyPattern(DECIMAL_PATTERN);
        String formattedResult;
        if (res < KILO_UNIT) {
            formattedResult = decimalFormat.format(res) + BaseApplication.getInstance().getString(R.string.uint_Kbps);
        } else if (res < KILO_BASE * KILO_BASE) {
            formattedResult = decimalFormat.format(res / KILO_BASE) + BaseApplication.getInstance().getString(R.string.uint_Mbps);
        } else {
            formattedResult = decimalFormat.format(res / KILO_BASE / KILO_BASE) + BaseApplication.getInstance().getString(R.string.uint_Gbps);
        }
        if (LocaleUtil.usesCommaDecimal()) {
            formattedResult = formattedResult.replace(DECIMAL_POINT, COMMA);
        }
        return formattedResult;
    }

    /**
     * Works like formatSpeed, but the pattern follows fractionDigits (one decimal for 1, otherwise
     * two) and the unit can be appended. For example, 2,500,000 with 2 digits is divided by 1000
     * twice to give 2.50, shown as "2.50" plus the Gbps string.
     */
    public static String formatSpeedWithUnit(float speed, int fractionDigits, boolean showUnit) {
        float rate = speed;
        if (rate < 0) {
            rate = 0;
        }

        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df.applyPattern(fractionDigits == 1 ? "0.0" : DECIMAL_PATTERN);
        BigDecimal rateValue = new BigDecimal(String.valueOf(rate));
        BigDecimal thousand = new BigDecimal(THOUSAND);
        BigDecimal speedReal;
        String speedUnit = "";
        if (rate < THOUSAND) {
            speedReal = rateValue.divide(BigDecimal.ONE, fractionDigits, RoundingMode.HALF_UP);
            speedUnit += BaseApplication.getInstance().getString(R.string.uint_Kbps);
        } else if (rate < THOUSAND * THOUSAND) {
            speedReal = rateValue.divide(thousand, fractionDigits, RoundingMode.HALF_UP);
            speedUnit += BaseApplication.getInstance().getString(R.string.uint_Mbps);
        } else {
            speedReal = rateValue.divide(thousand).divide(thousand, fractionDigits, RoundingMode.HALF_UP);
            speedUnit += BaseApplication.getInstance().getString(R.string.uint_Gbps);
        }
        String str = df.format(speedReal.doubleValue());
        if (showUnit) {
            str = str + speedUnit;
        }

        if (LocaleUtil.isEuropeanLanguage()) {
            str = str.replace(DECIMAL_POINT, COMMA);
        }
        return str;
    }

    /**
     * Adds one name=value pair, using '?' when the URL has no query yet and '&' otherwise; an
     * unknown type returns the URL unchanged. The login mode is "near" for a local login and
     * "remote" otherwise.
     */
    public static String appendNetworkParam(int type, String url, Context context) {
        String urlParam = url;
        switch (type) {
            case TYPE_IP:
                urlParam += getUrlSeparator(urlParam) + "IP=" + getIpAddress(context);
                break;
            case TYPE_ONT_MAC:
                urlParam += getUrlSeparator(urlParam) + "ontMac=" + PreferenceUtils.getString("mac");
                break;
            case TYPE_STA_MAC:
                // The value comes from the LAN device lookup keyed by this phone's IP.
                urlParam += getUrlSeparator(urlParam) + "staMac=" + LanDeviceManager.getInstance().getDeviceName(
                        getIpAddress(context));
                break;
            case TYPE_LOGIN_MODE:
                urlParam += getUrlSeparator(urlParam) + "loginMode="
                        + (BaseApplication.getInstance().isLocalLogin() ? "near" : "remote");
                break;
            default:
                break;
        }
        return urlParam;
    }

    /**
     * Matches the unit string, ignoring case, against the localized unit names. Kbps or KB returns
     * the value as is, Mbps or MB divides it by 1024 once, and Gbps or GB divides it twice. Any
     * other unit divides by 1024 while the value is at least 1024, at most twice, so 3,000,000
     * gives about 2.86.
     */
    public static float convertToBaseUnit(float speed, String unit) {
        float res = speed;
        if (!BaseApplication.getInstance().getString(R.string.uint_Kbps).equalsIgnoreCase(unit)
                && !BaseApplication.getInstance().getString(R.string.unit_KB).equalsIgnoreCase(unit)) {
            if (!BaseApplication.getInstance().getString(R.string.uint_Mbps).equalsIgnoreCase(unit)
                    && !BaseApplication.getInstance().getString(R.string.unit_MB).equalsIgnoreCase(unit)) {
                if (!BaseApplication.getInstance().getString(R.string.uint_Gbps).equalsIgnoreCase(unit)
                        && !BaseApplication.getInstance().getString(R.string.unit_GB).equalsIgnoreCase(unit)) {
                    if (res < KILO_BASE) {
                        return res;
                    }
                    res = res / KILO_BASE;
                    if (res < KILO_BASE) {
                        return res;
                    }
                    return res / KILO_BASE;
                } else {
                    return res / KILO_BASE / KILO_BASE;
                }
            } else {
                res = res / KILO_BASE;
                return res;
            }
        }
        return res;
    }

    /**
     * Returns null with no connected network or when the mobile scan finds no address, and "" when
     * Wi-Fi gives no connection info.
     */
    public static String getIpAddress(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // On mobile data, scans every interface for the first address that is neither loopback
            // nor link-local.
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    for (Enumeration<NetworkInterface> enNetI = NetworkInterface
                            .getNetworkInterfaces();
                         enNetI.hasMoreElements(); ) {
                        NetworkInterface netI = enNetI.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = netI
                                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && !inetAddress
                                    .isLinkLocalAddress()
                                    && (inetAddress instanceof Inet4Address || inetAddress
                                    instanceof Inet6Address)) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    Logger.error(TAG, "SocketException %s", e);
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
                        .getConnectionInfo();
                // Wi-Fi info holds the IPv4 address as an int, which intToIp decodes.
                return wifiInfo != null ? intToIp(wifiInfo.getIpAddress()) : "";
            } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return getLocalIpAddress();
            }
        }
        return null;
    }

    private static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address
                            || inetAddress instanceof Inet6Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Logger.warn(TAG, "SocketException %s", ex.toString());
        }
        return DEFAULT_IP;
    }

    /**
     * Mobile is checked before Wi-Fi, so with both up this returns TYPE_MOBILE; a CONNECTING state
     * already counts as up.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetwork = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null) {
            NetworkInfo.State state = mobileNetwork.getState();
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                return TYPE_MOBILE;
            }
        }

        NetworkInfo wifiNetwork = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null) {
            NetworkInfo.State state = wifiNetwork.getState();
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                return TYPE_WIFI;
            }
        }
        return TYPE_NONE;
    }

    /**
     * Uses the same unit matching as convertToBaseUnit, then prints two decimals with the
     * localized comma. An unknown unit is divided by 1024 while the value is at least 1024, at
     * most twice.
     */
    public static String formatValueForUnit(float value, String unit) {
        float val = value;
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        decimalFormat.applyPattern(DECIMAL_PATTERN);

        if (!BaseApplication.getInstance().getString(R.string.uint_Kbps).equalsIgnoreCase(unit)
                && !BaseApplication.getInstance().getString(R.string.unit_KB).equalsIgnoreCase(unit)) {
            if (!BaseApplication.getInstance().getString(R.string.uint_Mbps).equalsIgnoreCase(unit)
                    && !BaseApplication.getInstance().getString(R.string.unit_MB).equalsIgnoreCase(unit)) {
                if (!BaseApplication.getInstance().getString(R.string.uint_Gbps).equalsIgnoreCase(unit)
                        && !BaseApplication.getInstance().getString(R.string.unit_GB).equalsIgnoreCase(unit)) {
                    if (val >= KILO_BASE) {
                        val = val / KILO_BASE;
                        if (val >= 1024) {
                            val = val / KILO_BASE;
                        }
                    }
                } else {
                    val = val / KILO_BASE;
                    val = val / KILO_BASE;
                }
            } else {
                val = val / KILO_BASE;
            }
        }
        String result = decimalFormat.format(val);
        if (LocaleUtil.usesCommaDecimal()) {
            result = result.replace(DECIMAL_POINT, COMMA);
        }
        return result;
    }

    /**
     * As appendNetworkParam, for a page URL that may carry the parameter in its own query already: then the
     * URL is returned unchanged, so each parameter appears once.
     */
    public static String appendUrlParam(int type, String url, Context context) {
        String appended = appendNetworkParam(type, url, context);
        String name = appended.substring(url.length() + 1, appended.indexOf('=', url.length()) + 1);
        return url.contains("?" + name) || url.contains("&" + name) ? url : appended;
    }

    private static String getUrlSeparator(String url) {
        return url.contains("?") ? "&" : "?";
    }

    private static String intToIp(int i) {
        return (i & BYTE_MASK) + DOT + (i >> BITS_8 & BYTE_MASK) + DOT + (i >> BITS_16 & BYTE_MASK) + DOT + (i
                >> BITS_24 & BYTE_MASK);
    }

    /**
     * True if either the GPS or the network provider is enabled; a missing location manager counts
     * as disabled.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean netWorkEnabled = false;

        if (lm != null) {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            netWorkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }

        return gpsEnabled || netWorkEnabled;
    }

    /**
     * Both checks use getNetworkType, so while both networks are up only isMobileConnected is
     * true.
     */
    public static boolean isMobileConnected(Context context) {
        return getNetworkType(context) == TYPE_MOBILE;
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == TYPE_WIFI;
    }

    /**
     * Picks the unit with the same 1024 thresholds as formatBitrate but returns only the unit
     * string.
     */
    public static String getSpeedUnit(Context context, float value) {
        int unitResId;
        if (value < KILO_UNIT) {
            unitResId = R.string.uint_Kbps;
        } else if (value < KILO_UNIT * KILO_UNIT) {
            unitResId = R.string.uint_Mbps;
        } else {
            unitResId = R.string.uint_Gbps;
        }
        return context.getString(unitResId);
    }
}
