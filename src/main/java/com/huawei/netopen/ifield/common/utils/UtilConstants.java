/*
 * Shared string constants: two regular expressions in RegexPatterns and, in ConfigKeys, a set of
 * key strings plus one int default length.
 */
package com.huawei.netopen.ifield.common.utils;

public final class UtilConstants {
    private UtilConstants() {
    }

    public static final class RegexPatterns{
        /**
         * Matches one or more characters from '!' to '~', the printable ASCII range without space;
         * String.matches applies it to the whole string.
         */
        public static final String PRINTABLE_ASCII_REGEX = "[\\x21-\\x7e]+";
        public static final String EMAIL_REGEX = "^[A-Za-z0-9_\\.-]+@[a-zA-Z0-9_-]+" + "" +
                "(\\.[a-zA-Z0-9_-]+)+$";
    }

    /**
     * The key strings follow no single casing style, so each must be used exactly as written, and
     * two constants may not share a value.
     */
    public static final class ConfigKeys{
        public static final String SUPPORT_ONT_AP_UPGRADE = "supportOntApUpgrade" ;

        public static final String SUPPORT_OPTICAL_SOCKET_ACCEPTANCE = "supportOpticalSocketAcceptance";

        public static final String SUPPORT_HOUSE_MODEL_V2 = "supportHouseModelV2";

        public static final String SUPPORT_GESTURE_LOGIN = "supportGestureLogin" ;

        public static final String SUPPORT_AP_FUZZY_SEARCH = "supportApFuzzySearch" ;

        public static final String SUPPORT_APP_FORCIBLE_UPGRADE = "supportAppForcibleUpgrade";

        public static final String MAC = "mac";

        public static final String ACCOUNT = "account";

        public static final String PWD_LENGTH_MIN = "pwdLengthMin";

        public static final String PWD_LENGTH_MAX = "pwdLengthMax";

        /**
         * An int value, not a key string like its neighbours.
         */
        public static final int PWD_DEFAULT_LENGTH = 32;

        public static final String PHONE = "phone";

        public static final String IS_FROM_LOGIN = "isFromLogin";

        public static final String TOPO_MANUFACTURING_INFO = "TopoManufacturingInfo";

        public static final String SUPPORT_THRESHOLD = "supportThreshold";

        public static final String THRESHOLD_DATA = "thresholdData";

        public static final String NCE_SUPPORT_SCAN_INPUT = "nceSupportScanInput";

        public static final String BUILT_IN_HOUSE_COVERAGE_SIMULATION = "builtInHouseCoverageSimulation";

        public static final String SUPPORT_UPLOAD_HOUSE_MODEL = "supportUploadHouseModel" ;

        public static final String CHECK_GATEWAY_IN_WHITE_LIST = "checkGatewayExistInWhiteList";

        public static final String HEALTH_REPORT = "healthReport";

        public static final String LOCAL_LOGIN_KEY = "LOCAL_LOGIN";

        public static final String LOGIN_TYPE_KEY = "LOGIN_TYPE";

        public static final String LAST_CLOUD_MAC = "last_cloud_mac";

        public static final String BASE_ONT_INFO = "baseOntInfo" ;

        public static final String SERVER_NAME_KEY = "SERVER_NAME";

        public static final String LOCAL_TOKEN = "local_token";

        public static final String SERVER_IP = "SERVERIP";

        public static final String TENANT_INFO_KEY = "KEY_TENANT_INFO";

        public static final String REBOOT_DEVICE = "rebootDevice";

        public static final String WIFI_SETTING = "wifiSetting";

        public static final String LOG_COLLECT = "logCollect";
    }
}
