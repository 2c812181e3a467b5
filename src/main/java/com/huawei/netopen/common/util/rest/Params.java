/*
 * Declares shared string keys and a few int constants for requests, headers, response fields and
 * stored values, in a holder that cannot be instantiated because its constructor is private. Some
 * keys share a value. FAMILYID and FAMILY_ID are both "familyID", and SET_PLUG_IN_PARAMETER and
 * RPC_METHOD_KERNEL are both "SetPlug-inParameterValues". PARENT_CONTROL_LIST and KEY_LIST are
 * both "List", VERIFYCODE_TYPE and TYPE_KEY are both "type", and CLOUD_MAC and AP_MAC are both
 * "mac". Editing one of these leaves its twin unchanged. Every constant here is a compile-time
 * constant that javac inlines into the classes that use it. After changing a value, recompile
 * those classes too, or they keep the old text.
 */
package com.huawei.netopen.common.util.rest;

/**
 * 声明参数
 *
 */
public final class Params {
    /**
     * 参数获取的字符集编码
     */
    public static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /**
     * TOKEN
     */
    public static final String TOKEN = "token";

    /**
     * USER_EMAIL
     */
    public static final String USER_EMAIL = "email";

    /**
     * PHONE
     */
    public static final String PHONE = "phone";

    /**
     * PHONE_MAC
     */
    public static final String PHONE_MAC = "phoneMac";

    /**
     * USER_ID
     */
    public static final String USER_ID = "id";

    /**
     * DEVICE_LIST
     */
    public static final String DEVICE_LIST = "deviceList";

    /**
     * DOMAIN
     */
    public static final String DOMAIN = "domain";

    /**
     * REALM
     */
    public static final String REALM = "realm";

    /**
     * CLOUD_CLIENT_SECRET
     */
    public static final String CLOUD_CLIENT_SECRET = "client_secret";

    /**
     * CLOUD_TOKEN
     */
    public static final String CLOUD_TOKEN = "returnToken";

    /**
     * CLOUD_CLIENTID
     */
    public static final String CLOUD_CLIENTID = "returnClientId";

    /**
     * CLOUD_ACCESS_TOKEN
     */
    public static final String CLOUD_ACCESS_TOKEN = "access_token";

    /**
     * CLOUD_CLIENT_ID
     */
    public static final String CLOUD_CLIENT_ID = "client_id";

    /**
     * CMDTYPE
     */
    public static final String CMDTYPE = "CmdType";
    /**
     * accessToken
     */
    public static final String ACCESSTOKEN = "accessToken";

    /**
     * CLIENTID
     */
    public static final String CLIENTID = "clientId";

    /**
     * ENABLE
     */
    public static final String ENABLE = "enable";

    /**
     * CLOUD_MAC
     */
    public static final String CLOUD_MAC = "mac";

    /**
     * MODEL
     */
    public static final String MODEL = "Model";

    /**
     * VER
     */
    public static final String VER = "ver";

    /**
     * ENV
     */
    public static final String ENV = "env";

    /**
     * CLOUD_TENANTINFO
     */
    public static final String CLOUD_TENANTINFO = "tenantInfo";

    /**
     * LOCAL_RPCMETHOD
     */
    public static final String LOCAL_RPCMETHOD = "RPCMethod";

    /**
     * TOKEN_LOCAL
     */
    public static final String TOKEN_LOCAL = "Token";

    /**
     * DEST_MAC
     */
    public static final String DEST_MAC = "DestMac";

    /**
     * TRANSMIT_POWER_LEVEL
     */
    public static final String TRANSMIT_POWER_LEVEL = "TransmitPowerLevel";

    /**
     * PARAMETER
     */
    public static final String PARAMETER = "Parameter";

    /**
     * LOCAL_VERSION
     */
    public static final String LOCAL_VERSION = "Version";

    /**
     * ID
     */
    public static final String LOCAL_ID = "ID";

    /**
     * RPC_METHOD
     */
    public static final String RPC_METHOD = "Post1";

    /**
     * SET_PLUG_IN_PARAMETER
     */
    public static final String SET_PLUG_IN_PARAMETER = "SetPlug-inParameterValues";

    /**
     * RPC_METHOD_KERNEL
     */
    public static final String RPC_METHOD_KERNEL = "SetPlug-inParameterValues";

    /**
     * ONT_VERSION
     */
    public static final String ONT_VERSION = "1.0";

    /**
     * ONT_PLUGIN_NAME_KERNEL
     */
    public static final String ONT_PLUGIN_NAME_KERNEL = "com.huawei.smarthome.kernel";

    /**
     * CHECK_ONT_AUTHER_PARAM
     */
    public static final String CHECK_ONT_AUTHER_PARAM = "CHECK_PASSWD_PARAM";

    /**
     * SDK_VERSION
     */
    public static final String SDK_VERSION = "sdkVersion";

    /**
     * ONT_PLUGIN_NAME
     */
    public static final String ONT_PLUGIN_NAME = "plugin_manage_huawei_ont";

    /**
     * LOCAL_PLUGIN_NAME
     */
    public static final String LOCAL_PLUGIN_NAME = "Plugin_Name";

    /**
     * INITIALSTATE
     */
    public static final String INITIALSTATE = "initialConfig";

    /**
     * ONT_PLATFORMID
     */
    public static final String ONT_PLATFORMID = "PlatformID";

    /**
     * PLATFORMID
     */
    public static final String PLATFORMID = "isIntellONT";

    /**
     * FAMILYSTATE
     */
    public static final String FAMILYSTATE = "state";

    /**
     * PHONEAPPURL
     */
    public static final String PHONEAPPURL = "PhoneAppURL";

    /**
     * FAMILYID
     */
    public static final String FAMILYID = "familyID";

    /**
     * 网关的SN
     */
    public static final String GPONSN = "";

    /**
     * Written "deviceID" with capital "ID", the same casing as FAMILYID. FAMILY_ID_LOWER_CASE
     * spells its key "familyId" instead. String equality and HashMap lookups in Java are
     * case-sensitive, so "deviceID" and "deviceId" are different keys. Any peer that reads or
     * writes this field must use exactly this spelling.
     */
    public static final String DEVICEID = "deviceID";

    /**
     * CLOUD_STATUS
     */
    public static final String CLOUD_STATUS = "CloudStatus";

    /**
     * ERRDESC
     */
    public static final String ERRDESC = "errDesc";

    /**
     * ERROR_CODE
     */
    public static final String ERROR_CODE = "error_code";

    /**
     * ERRCODE
     */
    public static final String ERRCODE = "errCode";

    /**
     * CONN_FAIL_REASON
     */
    public static final String CONN_FAIL_REASON = "ConnFailReason";

    /**
     * EXCEPTIONID
     */
    public static final String EXCEPTIONID = "exceptionId";

    /**
     * SEQUENCEID
     */
    public static final String SEQUENCEID = "SequenceId";

    /**
     * LEDSTATUS
     */
    public static final String LEDSTATUS = "LEDStatus";

    /**
     * SN_LOWER
     */
    public static final String SN_LOWER = "sn";

    /**
     * RETURN_PARAMETER
     */
    public static final String RETURN_PARAMETER = "return_Parameter";

    /**
     * INIT_CONFIG_STATUS
     */
    public static final String INIT_CONFIG_STATUS = "InitConfigStatus";

    /**
     * SYMBOLIC_NAME
     */
    public static final String SYMBOLIC_NAME = "symbolicName";

    /**
     * USER_NAME
     */
    public static final String LOCAL_USER_NAME = "LOCAL_USER_NAME";

    /**
     * USER_PWD
     */
    public static final String LOCAL_USER_PWD = "LOCAL_USER_PWD";

    /**
     * ONT_SECURITY_CODE
     */
    public static final String ONT_SECURITY_CODE = "ontSecurityCode";

    /**
     * PARAMETER_LOWER
     */
    public static final String PARAMETER_LOWER = "parameter";

    /**
     * ONT_NAME
     */
    public static final String ONT_NAME = "ontName";

    /**
     * PPPOE_ACCOUNT
     */
    public static final String PPPOE_ACCOUNT = "Account";

    /**
     * PPPOE_PASS
     */
    public static final String PPPOE_PASS = "Password";

    /**
     * REQ_TYPE
     */
    public static final String REQ_TYPE = "reqType";

    /**
     * TELIMEI
     */
    public static final String TELIMEI = "telIMEI";

    /**
     * SPLIT_SLASH
     */
    public static final String SPLIT_SLASH = "/";

    /**
     * LOCAL_TOKEN
     */
    public static final String LOCAL_TOKEN = "local_token";

    /**
     * LOCAL_TOKEN_MAP
     */
    public static final String LOCAL_TOKEN_MAP = "local_token_map";

    /**
     * Uses camelCase "tempClientId". The other client-id keys are CLIENTID ("clientId"),
     * CLOUD_CLIENTID ("returnClientId") and CLOUD_CLIENT_ID ("client_id"). All four strings
     * differ, so a value stored or sent under one of them is never found through another, even
     * though their names look alike.
     */
    public static final String TEMP_CLIENT_ID = "tempClientId";

    /**
     * "tempToken" is one of several token keys that differ only in spelling or case. The others
     * include TOKEN ("token"), TOKEN_LOCAL ("Token"), LOCAL_TOKEN ("local_token"), CLOUD_TOKEN
     * ("returnToken"), ACCESSTOKEN ("accessToken") and CLOUD_ACCESS_TOKEN ("access_token").
     * Because lookups in Java are exact, "token" and "Token" are separate entries, so a key picked
     * from the wrong constant silently misses.
     */
    public static final String TEMP_TOKEN = "tempToken";

    /**
     * "thirdToken" follows the same camelCase form as TEMP_TOKEN. It does not collide with any
     * other token key in this class, so it names its own separate entry.
     */
    public static final String THIRD_TOKEN = "thirdToken";

    /**
     * "local_token_map_all" begins with the full text of LOCAL_TOKEN_MAP ("local_token_map"). With
     * equals or map lookups the two are separate keys. A prefix test such as
     * startsWith("local_token_map") would match both, so code that scans keys by prefix must check
     * for the longer key first.
     */
    public static final String LOCAL_TOKEN_MAP_ALL = "local_token_map_all";

    /**
     * The value repeats the constant's own name in upper case, like LOCAL_USER_NAME, LOGIN_BEAN
     * and MAC_FAMILYID_MAP. It is distinct from the other MAC keys: CLOUD_MAC ("mac"), MAC
     * ("MAC"), DEST_MAC ("DestMac") and ATTACH_MAC ("attachMAC").
     */
    public static final String LINK_ONT_MAC = "LINK_ONT_MAC";

    /**
     * ACCT_ROLE
     */
    public static final String ACCT_ROLE = "acctRole";

    /**
     * ACCOUNT_TYPE
     */
    public static final String ACCOUNT_TYPE = "accountType";

    /**
     * ADMIN_ACCOUNT_ID
     */
    public static final String ADMIN_ACCOUNT_ID = "adminAccountId";

    /**
     * ACCOUNT
     */
    public static final String ACCOUNT = "account";

    /**
     * LOGIN_PASS
     */
    public static final String LOGIN_PASS = "password";

    /**
     * REPEAT_DAY
     */
    public static final String REPEAT_DAY = "RepeatDay";

    /**
     * IDLE_TIME
     */
    public static final String IDLE_TIME = "IdleTime";

    /**
     * DIAL_MODE
     */
    public static final String DIAL_MODE = "DialMode";

    /**
     * TASK_ID
     */
    public static final String TASK_ID = "TaskID";

    /**
     * START_TIME
     */
    public static final String START_TIME = "StartTime";

    /**
     * END_TIME
     */
    public static final String END_TIME = "EndTime";

    /**
     * ssid
     */
    public static final String SSID_LOWER = "ssid";

    /**
     * SSID_INDEX
     */
    public static final String SSID_INDEX = "SSIDIndex";

    /**
     * DURATION
     */
    public static final String DURATION = "Duration";

    /**
     * TEMPLATE_NAME
     */
    public static final String TEMPLATE_NAME = "TemplateName";

    /**
     * TEMPLATE_NAME_LIST
     */
    public static final String TEMPLATE_NAME_LIST = "TemplateNameList";

    /**
     * MISSION_TYPE
     */
    public static final String MISSION_TYPE = "missionType";

    /**
     * SSID
     */
    public static final String SSID_UPPER = "SSID";

    /**
     * RADIO_TYPE
     */
    public static final String RADIO_TYPE = "radioType";

    /**
     * MAC
     */
    public static final String MAC = "MAC";

    /**
     * COOKIEURL
     */
    public static final String COOKIE_URL = ".vendor.example";

    /**
     * HEADER_COOKIE
     */
    public static final String HEADER_COOKIE = "Cookie";

    /**
     * HEADER_PROJECT_ID
     */
    public static final String HEADER_PROJECT_ID = "projectId";

    /**
     * HEADER_X_SUB_APP_ID
     */
    public static final String HEADER_X_SUB_APP_ID = "x-sub-app-id";

    /**
     * WIFI_TEST_SETTING
     */
    public static final String WIFI_TEST_SETTING = "WIFI_TEST_SETTING";

    /**
     * SPEEDUP
     */
    public static final String SPEEDUP = "Speedup";

    /**
     * LOID
     */
    public static final String LOID = "LOID";

    /**
     * PPPOEACCOUNT
     */
    public static final String PPPOEACCOUNT = "pppoeAccount";

    /**
     * PLUGINS_LIST
     */
    public static final String PLUGINS_LIST = "pluginList";

    /**
     * PLUGIN_NAME
     */
    public static final String PLUGIN_NAME = "pluginName";

    /**
     * SMARTHOME_KERNEL_DRIVER
     */
    public static final String SMARTHOME_KERNEL_DRIVER = "com.huawei.smarthome.kernel.driver";

    /**
     * PARENT_CONTROL_LIST
     */
    public static final String PARENT_CONTROL_LIST = "List";

    /**
     * WIFI_G2P4
     */
    public static final String WIFI_G2P4 = "2.4G";

    /**
     * URL_FILTER_LIST
     */
    public static final String URL_FILTER_LIST = "UrlFilterList";

    /**
     * INTERNET_ACCESS_RIGHT
     */
    public static final String INTERNET_ACCESS_RIGHT = "InternetAccessRight";

    /**
     * DEVICE_TYPE
     */
    public static final String DEVICE_TYPE = "devict_type";

    /**
     * ALIAS_NAME
     */
    public static final String ALIAS_NAME = "AliasName";

    /**
     * BIND_SEARCH
     */
    public static final String BIND_SEARCH = "BIND_SEARCH";

    /**
     * AP_INFO_INDEX
     */
    public static final int AP_INFO_INDEX = 22;

    /**
     * STA_BLACKLIST_CAUSE
     */
    public static final int STA_BLACKLIST_CAUSE = 23;

    /**
     * CONNECT_RADIO_TYPE
     */
    public static final int CONNECT_RADIO_TYPE = 28;

    /**
     * CONNECT_WIFI_SSID
     */
    public static final int CONNECT_WIFI_SSID = 29;

    /**
     * AP_MAC
     */
    public static final String AP_MAC = "mac";

    /**
     * WIFI_DEVICE_INFO
     */
    public static final String WIFI_DEVICE_INFO = "Info";

    /**
     * WIFI_DEVICE_NUM
     */
    public static final String WIFI_DEVICE_NUM = "Num";

    /**
     * ACCOUNT_ID
     */
    public static final String ACCOUNT_ID = "accountID";

    /**
     * LOGIN_BEAN
     */
    public static final String LOGIN_BEAN = "LOGIN_BEAN";

    /**
     * PLAT_CONN_STATUS
     */
    public static final String PLAT_CONN_STATUS = "PlatConnStatus";

    /**
     * DEVICE_SN
     */
    public static final String DEVICE_SN = "SN";

    /**
     * ONLY_PWD_AUTH
     */
    public static final String ONLY_PWD_AUTH = "OnlyPwdAuth";

    /**
     * VENDOR
     */
    public static final String VENDOR = "Vendor";

    /**
     * TENANTINFO_JSON
     */
    public static final String TENANTINFO_JSON = "TENANTINFO_JSON";

    /**
     * ATTACH_MAC
     */
    public static final String ATTACH_MAC = "attachMAC";

    /**
     * GW_VENDOR
     */
    public static final String GW_VENDOR = "vendor";

    /**
     * KEY_LIST
     */
    public static final String KEY_LIST = "List";

    /**
     * FAILCODE
     */
    public static final String FAILCODE = "FailCode";

    /**
     * FAILREASON
     */
    public static final String FAILREASON = "FailReason";

    /**
     * xconnectBackupServerIp
     */
    public static final String XCONNECT_BACKUPSERVERIP = "xconnectBackupServerIp";

    /**
     * SERVERIP
     */
    public static final String SERVERIP = "SERVERIP";

    /**
     * MACLIST
     */
    public static final String MACLIST = "MACList";

    /**
     * SEX
     */
    public static final String SEX = "sex";

    /**
     * MAC_FAMILYID_MAP
     */
    public static final String MAC_FAMILYID_MAP = "MAC_FAMILYID_MAP";

    /**
     * ACCOUNT_ID_AND_MAC
     */
    public static final String ACCOUNT_ID_AND_MAC = "ACCOUNT_ID_AND_MAC";

    /**
     * FAMILY_ID
     */
    public static final String FAMILY_ID = "familyID";

    /**
     * FAMILY_ID_LOWER_CASE
     */
    public static final String FAMILY_ID_LOWER_CASE = "familyId";

    /**
     * COLON
     */
    public static final String COLON = ":";

    /**
     * ADMIN_ACCOUNT
     */
    public static final String ADMIN_ACCOUNT = "adminAccount";

    /**
     * key channel
     */
    public static final String KEY_CHANNEL = "Channel";

    /**
     * key encrypt
     */
    public static final String KEY_ENCRYPT = "ENCRYPT";

    /**
     * STATUS
     */
    public static final String STATUS = "Status";

    /**
     * CHALLENGE_CODE
     */
    public static final String CHALLENGE_CODE = "ChallengeCode";

    /**
     * BACKUPSERVERIP
     */
    public static final String BACKUPSERVERIP = "backupServerIp";

    /**
     * FAMILY_NAME
     */
    public static final String FAMILY_NAME = "familyName";

    /**
     * VERIFYCODE_TYPE
     */
    public static final String VERIFYCODE_TYPE = "type";

    /**
     * TYPE_KEY
     */
    public static final String TYPE_KEY = "type";

    /**
     * BLACK_LIST
     */
    public static final String BLACK_LIST = "BlackList";

    /**
     * NOVERIFY_BINDONT_ENABLE
     */
    public static final String NOVERIFY_BINDONT_ENABLE = "NoVerifyBindOntEnable";

    /**
     * URL_FILTER_POLICY
     */
    public static final String URL_FILTER_POLICY = "UrlFilterPolicy";

    /**
     * URL_FILTER_ENABLE
     */
    public static final String URL_FILTER_ENABLE = "UrlFilterEnable";

    /**
     * MULTI_PACK
     */
    public static final String MULTI_PACK = "MultiPack";

    /**
     * DEVICE_MODEL
     */
    public static final String DEVICE_MODEL = "model";

    /**
     * DEVICE_INFO_SIZE
     */
    public static final int DEVICE_INFO_SIZE = 8;

    /**
     * WANNAME
     */
    public static final String WANNAME = "WANName";

    /**
     * X_HW_TOKEN
     */
    public static final String X_HW_TOKEN = "X-HW-TOKEN";

    /**
     * APP_TYPE
     */

    public static final String APP_TYPE = "appType";

    /**
     * APP_VERSION
     */

    public static final String APP_VERSION = "appVersion";

    /**
     * APP_TYPE_VALUE
     */

    public static final String APP_TYPE_VALUE = "android";

    /**
     * NAME
     */

    public static final String NAME = "Name";


    /**
     * WEB_SOCKET_PORT
     */
    public static final int WEB_SOCKET_PORT = 30112;

    /**
     * HTTP_DOWNLOAD_TIMEOUT
     */
    public static final int HTTP_DOWNLOAD_TIMEOUT = 30000;

    /**
     * REQ_TYPE_NUMBER
     */
    public static final String REQ_TYPE_NUMBER = "2";

    /**
     * STATUS_OK
     */
    public static final String STATUS_OK = "0";

    /**
     * EMPTY_JSON
     */
    public static final String EMPTY_JSON = "{}";

    /**
     * TRUE_VALUE_UPPER
     */
    public static final String TRUE_VALUE_UPPER = "TRUE";

    /**
     * FALSE_VALUE_UPPER
     */
    public static final String FALSE_VALUE_UPPER = "FALSE";

    /**
     * TRUE_VALUE_LOWER
     */
    public static final String TRUE_VALUE_LOWER = "true";

    /**
     * FALSE_VALUE_LOWER
     */
    public static final String FALSE_VALUE_LOWER = "false";

    /**
     * PARAM_VLAN_CONNECTION_TYPE
     */
    public static final String PARAM_VLAN_CONNECTION_TYPE = "ConnectionType";

    /**
     * PARAM_VLAN_MODE
     */
    public static final String PARAM_VLAN_MODE = "VLANMode";

    /**
     * EXPERIENCE_FLAG
     */
    public static final String EXPERIENCE_FLAG = "EXPERIENCE_FLAG";

    /**
     * 私有构造
     */
    private Params(){
    }

}
