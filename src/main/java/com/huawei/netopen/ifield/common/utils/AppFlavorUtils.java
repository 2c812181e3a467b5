/*
 * Fixes the build flavor in code: four package-name constants plus flag methods that each return a
 * constant, so this build reports itself as legacy and never as overseas, standard or test.
 */
package com.huawei.netopen.ifield.common.utils;

public final class AppFlavorUtils {

    public static final String WEFTTR_PACKAGE = "com.huawei.wefttr.assistant";

    public static final String LINKHOME_PACKAGE = "com.huawei.linkhome.assistant";

    public static final String IAM_POWERWIFI_PACKAGE = "com.IAM.powerwifiassistant";

    public static final String AIS_PACKAGE = "com.huawei.ais.assistant";

    private AppFlavorUtils() {

    }

    public static boolean isOverseasBuild() {
        return false;
    }

    public static boolean isLegacyBuild() {
        return true;
    }

    public static boolean isStandardBuild() {
        return false;
    }

    public static boolean isTestBuild() {
        return false;
    }

}
