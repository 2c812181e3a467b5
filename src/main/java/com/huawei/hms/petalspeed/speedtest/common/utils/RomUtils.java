/*
 * Identifies the device's vendor ROM from system properties read through
 * DeviceUtil.getSystemProperty and reports its version. getRomType tests groups of properties in a
 * fixed order and returns the first matching label constant, or an empty string. getRomVersion
 * switches on that label, reads the version through the matching getter, and falls back to
 * Build.DISPLAY. Each getter reads one property and can also be called on its own.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.os.Build;
import android.text.TextUtils;

public class RomUtils {
    public static final String TAG = "RomUtils";

    /**
     * Each ROM has a label constant, which getRomType returns and getRomVersion matches, followed
     * by the property keys used to detect it or read its version.
     */
    public static final String MIUI = "MIUI";
    public static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    public static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    public static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";

    public static final String EMUI = "EMUI";
    public static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    public static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
    public static final String EMUI_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";

    public static final String FLYME = "Flyme";
    public static final String FLYME_ICON_PROP = "persist.sys.use.flyme.icon";
    public static final String FLYME_SETUP_WIZARD_PROP = "ro.meizu.setupwizard.flyme";
    public static final String FLYME_PUBLISHED_PROP = "ro.flyme.published";

    public static final String COLOR_OS = "Color OS";
    public static final String COLOR_OS_VERSION_PROP = "ro.build.version.opporom";

    public static final String ORIGIN_OS = "Origin OS";
    public static final String ORIGIN_OS_VERSION_PROP = "ro.vivo.os.version";
    public static final String ORIGIN_OS_DISPLAY_ID_PROP = "ro.vivo.os.build.display.id";
    public static final String ORIGIN_OS_PREFIX = "OriginOS ";

    public static final String ONE_UI = "One UI";
    public static final String PDA_PROP = "ro.build.PDA";
    public static final String HIDDEN_VERSION_PROP = "ro.build.hidden_ver";

    public static String getRomVersion() {
        String romType = getRomType();
        // getRomType never returns null. When nothing matches it returns "", which lands in the
        // default branch and yields Build.DISPLAY.
        switch (romType) {
            case EMUI:
                return DeviceUtil.getDisplayVersion();
            case MIUI:
                return getMiuiVersionName();
            case FLYME:
                return getFlymePublishedVersion();
            case COLOR_OS:
                return getColorOsVersion();
            case ORIGIN_OS:
                return getOriginOsVersion();
            case ONE_UI:
                return getHiddenVersion();
            default:
                return Build.DISPLAY;

        }
    }

    /**
     * Order decides overlaps: MIUI props are tested first, then EMUI, Flyme, Color OS, Origin OS
     * and finally One UI. A device exposing props from two groups therefore gets the earlier
     * label. Within a group, one non-empty property is enough.
     */
    public static String getRomType() {
        if (TextUtils.isEmpty(DeviceUtil.getSystemProperty(MIUI_VERSION_CODE_PROP))
                && TextUtils.isEmpty(DeviceUtil.getSystemProperty(MIUI_VERSION_NAME_PROP))
                && TextUtils.isEmpty(DeviceUtil.getSystemProperty(MIUI_STORAGE_PROP))) {
            if (TextUtils.isEmpty(DeviceUtil.getSystemProperty(EMUI_API_LEVEL_PROP))
                    && TextUtils.isEmpty(DeviceUtil.getSystemProperty(EMUI_VERSION_PROP))
                    && TextUtils.isEmpty(DeviceUtil.getSystemProperty(EMUI_SYSTEM_VERSION_PROP))) {
                if (TextUtils.isEmpty(DeviceUtil.getSystemProperty(FLYME_SETUP_WIZARD_PROP))
                        && TextUtils.isEmpty(DeviceUtil.getSystemProperty(FLYME_PUBLISHED_PROP))
                        && TextUtils.isEmpty(DeviceUtil.getSystemProperty(FLYME_ICON_PROP))) {
                    // Color OS and Origin OS each depend on a single version property.
                    if (!TextUtils.isEmpty(DeviceUtil.getSystemProperty(COLOR_OS_VERSION_PROP))) {
                        return COLOR_OS;
                    }
                    if (!TextUtils.isEmpty(DeviceUtil.getSystemProperty(ORIGIN_OS_VERSION_PROP))) {
                        return ORIGIN_OS;
                    }
                    // One UI is reported if either the PDA or the hidden-version property is set.
                    // With neither, the ROM is unknown and "" is returned.
                    if (TextUtils.isEmpty(DeviceUtil.getSystemProperty(PDA_PROP))
                            && TextUtils.isEmpty(DeviceUtil.getSystemProperty(HIDDEN_VERSION_PROP))) {
                        return "";
                    } else {
                        return ONE_UI;
                    }
                } else {
                    return FLYME;
                }
            } else {
                return EMUI;
            }
        } else {
            return MIUI;
        }
    }

    public static String getFlymePublishedVersion() {
        // Detection accepts any of three Flyme props, so a device matched only through
        // FLYME_ICON_PROP or FLYME_SETUP_WIZARD_PROP can get an empty version here.
        return DeviceUtil.getSystemProperty(FLYME_PUBLISHED_PROP);
    }

    public static String getMiuiVersionName() {
        // A device matched only through the version-code or storage prop can likewise get an empty
        // name here.
        return DeviceUtil.getSystemProperty(MIUI_VERSION_NAME_PROP);
    }

    public static String getColorOsVersion() {
        return DeviceUtil.getSystemProperty(COLOR_OS_VERSION_PROP);
    }

    public static String getHiddenVersion() {
        // A One UI device detected only through PDA_PROP can likewise have no hidden version.
        return DeviceUtil.getSystemProperty(HIDDEN_VERSION_PROP);
    }

    public static String getOriginOsVersion() {
        // Reads the display id rather than ORIGIN_OS_VERSION_PROP, which is used for detection.
        // The id is passed to StringUtil.replaceText with ORIGIN_OS_PREFIX and an empty
        // replacement.
        return StringUtil.replaceText(DeviceUtil.getSystemProperty(ORIGIN_OS_DISPLAY_ID_PROP), ORIGIN_OS_PREFIX, "");
    }
}
