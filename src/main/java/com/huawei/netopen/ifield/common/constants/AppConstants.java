package com.huawei.netopen.ifield.common.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * app constants
 */
public final class AppConstants {



    private AppConstants() {
    }

    public static final String MODEL_WA8011V5 = "WA8011V5";
    public static final String ONT_HEALTH_REPORT_URL = "/com.huawei.ifield.ontHealthReport/dist/index.html";
    public static final String MODEL_WA8021V5 = "WA8021V5";
    public static final String AP_WIFI_SETTING_URL = "/com.huawei.ifield.apWifiSetting/dist/index.html";
    public static final String MODEL_V564 = "V564";
    public static final String VIP_USER_FAULT = "VIP_USER_FAULT";
    public static final String MODEL_HG8031W5 = "HG8031W5";
    public static final String ACCEPT_NAME = "ACCEPT_NAME";
    public static final String MODEL_K562 = "K562";
    public static final String WIFI_EVALUATION_V3 = "WIFI_EVALUATION_V3";
    public static final String MODEL_B671 = "B671";
    public static final String SUPPORT_NEIGHBOR_INTERFERENCE = "SUPPORT_NEIGHBOR_INTERFERENCE";
    public static final String MODEL_B675 = "B675";
    public static final String WIFI_DISTURB_REPORT = "wifidisturbReport";
    public static final String CASE_SEARCH = "Case_Search";
    public static final String ON_AGENT = "onAgent";
    public static final String PLUGIN_KEY_DEVICE_UPGRADE = "PLUGIN_KEY_DEVICE_UPGRADE";
    public static final String TENANT_ID_KEY = "tenantId";
    public static final String KNOWLEDGE_URL = "/com.huawei.ifield.knowledge/dist/index.html";
    public static final String TENANT_NAME_KEY = "tenantName";
    public static final String WIFI_SIMULATION_URL = "/com.huawei.ifield.wifiSimulation/dist/index.html";
    public static final String TENANT_TYPE_KEY = "tenantType";
    public static final String SUPPORT_RADIO_OPTIMIZE = "SUPPORT_RADIO_OPTIMIZE";
    public static final String ACTION_TRUST_SERVER = "intent.action.trust_server";
    public static final String RESULT_VALUE_KEY = "result_value";
    public static final String ACTION_UNTRUST_SERVER = "intent.action.untrust_server";
    public static final String SYSTEM_INFO_KEY = "system_info";
    public static final String CODE_189 = "189";
    public static final String ANY_ADDRESS = "0.0.0.0";
    public static final String CODE_403 = "403";
    public static final String IS_GUIDED_KEY = "isGuided";
    public static final String TOKEN_INVALID_CODE = "HomeGatewayService.token.invalid";
    public static final String PASSWORD_EXPIRED_KEY = "password_expired";
    public static final String EMPTY_TIME_PLACEHOLDER = "--:--:--";
    public static final String UNKNOWN_SSID = "unknown ssid";
    public static final String EMPTY_VALUE_PLACEHOLDER = "- -";
    public static final String COMMA = ",";
    public static final String LAST_UPDATE_DIALOG_SHOW_TIME_KEY = "lastUpdateDialogShowTime";
    public static final String SPACE = " ";
    public static final String HAS_UPDATE_DIALOG_SHOW_KEY = "hasUpdateDialogShow";
    public static final String PERCENT = "%";

    public static final Pattern EMOJI_PATTERN = Pattern.compile("[^\\u0000-\\uFFFF]|"
            + "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    public static final String EQUALS = "=";
    public static final List<String> SUPPORTED_PLUGIN_KEYS = Collections.unmodifiableList(Arrays.asList(
            "WIFI_EVALUATION", "DISTRIBUTED_TEST", "ACCEPT_NAME", "segmentTestSpeedv2"));
    public static final String SLASH = "/";
    public static final List<String> PING_PLUGIN_KEYS = Collections.unmodifiableList(Arrays.asList("PING_PLUGIN", "segmentTestSpeed"));
    public static final String DIGITS_REGEX = "[0-9]*";
    public static final String SIGN_PRIVACY_VERSION_KEY = "SIGN_PRIVACY_VERSION";
    public static final String PACKAGE_OPERATOR = "com.batelco.ifield";
    public static final String FILE_SCHEME = "file://";
    public static final String ZERO_STRING = "0";
    public static final String PACKAGE_LINKFIRM = "com.huawei.linkfirm.assistant";
    public static final String URL_THIRD_PARTY_SDK = "file:///android_asset/thirdpartysdk/index.html";
    public static final String ONE_STRING = "1";
    public static final int ZERO_INT = 0;
    public static final String URL_PERSONAL_INFO = "file:///android_asset/personalinfocollection/index.html";
    public static final String THREE_STRING = "3";
    public static final int ONE_INT = 1;
    public static final int EIGHT_INT = 8;
    public static final String ANDROID = "android";
    public static final int MINUS_ONE_INT = -1;
    public static final int THIRTY_TWO_INT = 32;
    public static final String FONT_SANS_SERIF_MEDIUM = "sans-serif-medium";

    public static final CharSequence TRUE_STRING = "true";
    public static final CharSequence MBPS_UNIT = "Mbps";

    public static final String EMPTY = "";
    public static final String MESSAGE_DEVICE_INFO_KEY = "message_device_info";

    public static final String CODE_MINUS_6_ALIAS = "-6";
    public static final String DEVICE_UPGRADE_PLUGIN = "DEVICE_UPGRADE_PLUGIN";
    public static final String ERROR_CODE_KEY = "errorCode";
    public static final String PING_PLUGIN = "PING_PLUGIN";
    public static final String FILE_SCHEME_ALIAS = "file://";
    public static final String CODE_165 = "165";
    public static final String AP_INSTALL_URL = "/com.huawei.ifield.apinstall/dist/index.html";
    public static final String BIND_ACTION = "bind";
    public static final String NOTIFY_PRIVACY_URL = "file:///android_asset/privacy/html/notify_%s.html?System=android";
    public static final String TYPE_KEY = "type";
    public static final String TOPO_URL = "/com.huawei.ifield.topo/dist/index.html";
    public static final String WAN_1 = "WAN1";
    public static final String TOPO_IMAGE_PATH = "/com.huawei.ifield.topo/topo/image";
    public static final String WAN_2 = "WAN2";
    public static final String INVALID_FILENAME_REGEX = "[<>\\[\\]()/\\\\\".*|:&]";
    public static final String WAN_3 = "WAN3";
    public static final String SUPPORT_SPECIFY_AP_IPTV_PORT = "SUPPORT_SPECIFY_AP_IPTV_PORT";
    public static final String WAN_4 = "WAN4";
    public static final String SUPPORT_NETWORK_CONFIG = "SUPPORT_NETWORK_CONFIG";
    public static final String WAN_5 = "WAN5";
    public static final String SUPPORT_APP_PING = "SUPPORT_APP_PING";
    public static final String WAN_6 = "WAN6";
    public static final String SUPPORT_SEG_SPEED = "SUPPORT_SEG_SPEED";
    public static final String WAN_7 = "WAN7";
    public static final String PACKAGE_LINKHOME = "com.huawei.linkhome.assistant";
    public static final String WAN_8 = "WAN8";
    public static final String QUICK_SPEED_TEST = "QUICK_SPEED_TEST";
    public static final String DATE_TIME_FORMAT = "MM/dd HH:mm";
    public static final String WIFI_EVALUATION = "WIFI_EVALUATION";


    public static final String MODEL_K662R = "K662R";
    public static final String DISTRIBUTED_TEST = "DISTRIBUTED_TEST";
    public static final String MODEL_K662D = "K662d";
    public static final String SEGMENT_TEST_SPEED = "segmentTestSpeed";
    public static final String MODEL_K662W = "K662w";
    public static final String SEGMENT_TEST_SPEED_V2 = "segmentTestSpeedv2";
    public static final String MODEL_K562E = "K562e";
    public static final String SUPPORT_SEGMENT_SPEED_EVENT = "SUPPORT_SEGMENT_SPEED_EVENT";
    public static final String MODEL_WA8011V = "WA8011V";
    public static final String WIFI_SIMULATION = "WIFI_SIMULATION";
    public static final String MODEL_WA8011Y = "WA8011Y";
    public static final String PLUGIN_TITLE = "PLUGIN_TITLE";
}
