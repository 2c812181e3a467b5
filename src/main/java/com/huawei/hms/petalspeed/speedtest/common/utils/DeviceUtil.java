/*
 * Reads device identity from Build fields, system settings, a hidden system property and the
 * telephony service, using the Context held by AppContextHolder where one is needed.
 * getDisplayVersion tries its sources in order: the EMUI property, then Build.DISPLAY, then the OS
 * release. The manufacturer checks compare ignoring case, so the mixed casing of the constants has
 * no effect.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import unnamed.DigestUtil;

public class DeviceUtil {
    public static final String TAG = "DeviceUtil";
    public static final String HUAWEI = "huawei";
    public static final String OPPO = "OPPO";
    public static final String VIVO = "VIVO";
    public static final String XIAOMI = "xiaomi";
    public static final String UNIQUE_ID_KEY = "uniqueID";
    public static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    public static final String EMOTION_UI_PREFIX = "EmotionUI_";

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // Reads the ANDROID_ID setting and returns DigestUtil.digest of it rather than the raw
        // value. getUniqueId returns the same result.
        String androidId = Settings.Secure.getString(AppContextHolder.getAppContext().getContentResolver(),
            Settings.Secure.ANDROID_ID);
        return DigestUtil.digest(androidId);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        LogManager.logInfo(TAG, "getClientType: " + brand);
        if (TextUtils.isEmpty(brand)) {
            return "";
        }

        // Locale.ENGLISH keeps lowercasing independent of the device language, which could
        // otherwise change letters such as I.
        return brand.toLowerCase(Locale.ENGLISH);
    }

    /**
     * Get device display (UI) version number
     *
     * @return String
     */
    public static String getDisplayVersion() {
        // get ui version
        String uiVersion = getSystemProperty(EMUI_VERSION_PROP);
        // A value like "EmotionUI_10.1" yields "10.1". A missing property, a failed read (null) or
        // a value without the prefix falls through to Build.DISPLAY.
        if (uiVersion != null && uiVersion.startsWith(EMOTION_UI_PREFIX)) {
            return uiVersion.substring(EMOTION_UI_PREFIX.length());
        }

        String display = Build.DISPLAY;
        // Strings over 50 characters are treated as unusable and replaced by
        // Build.VERSION.RELEASE.
        if (display == null || display.length() > 50) {
            return getOsVersion();
        }

        String model = getModel();
        // Removes every occurrence of the model name but keeps the spaces around it, so display
        // "X1 2.0" with model "X1" gives " 2.0".
        if (display.contains(model)) {
            return display.replace(model, "");
        }

        return display;
    }

    /**
     * device model
     *
     * @return String
     */
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Get something like ro.build.version.emotionui
     *
     * @param property String
     * @return String
     */
    public static String getSystemProperty(final String property) {
        String value = null;
        Class systemPropertiesClass;
        try {
            // android.os.SystemProperties is not public API, so it is reached by reflection.
            // Because get is static, the receiver passed to invoke is ignored.
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropertiesClass.getDeclaredMethod("get", new Class[] {String.class});
            value = (String) method.invoke(systemPropertiesClass, new Object[] {property});
        } catch (ClassNotFoundException exception) {
            LogManager.logError(TAG, "Didn't find your class , check the name again !");
        } catch (NoSuchMethodException exception) {
            LogManager.logError(TAG, "Didn't find your class , check the name again !");
        } catch (IllegalAccessException exception) {
            LogManager.logError(TAG, "IllegalAccessException!");
        } catch (IllegalArgumentException exception) {
            LogManager.logError(TAG, "IllegalAccessException!");
        } catch (InvocationTargetException exception) {
            LogManager.logError(TAG, "IllegalAccessException!");
        } catch (Exception exception) {
            LogManager.logError(TAG, "getSystemProperties exception!");
        }
        // Every failure is logged and yields null, so callers must handle null.
        return value;
    }

    public static String getUniqueId() {
        return getAndroidId();
    }

    /**
     * judge Sim is inset
     *
     * @return boolean
     */
    public static boolean isSimReady() {
        TelephonyManager telephonyManager = (TelephonyManager) ReceiverUtils.getSystemService(
            AppContextHolder.getAppContext(), Context.TELEPHONY_SERVICE);
        // Any state other than absent or unknown counts as ready, including states where a SIM is
        // present but locked.
        int simState = telephonyManager.getSimState();
        return simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /**
     * judge isHuawei
     *
     * @return boolean
     */
    public static boolean isHuawei() {
        return HUAWEI.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * judge isOppo
     *
     * @return boolean
     */
    public static boolean isOppo() {
        return OPPO.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * judge isVivo
     *
     * @return boolean
     */
    public static boolean isVivo() {
        return VIVO.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * judge isXiaomi
     *
     * @return boolean
     */
    public static boolean isXiaomi() {
        return XIAOMI.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
