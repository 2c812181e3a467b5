/*
 * Holds shared string keys for user, ONT, server and area data, two area type codes, one hour in
 * milliseconds, and device type and brand name values.
 */
package com.huawei.netopen.ifield.common.constants;

/**
 * common constants
 */
public final class CommonConstants {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private CommonConstants() {
    }

    public static final String USER_UUID = "UserUuid";
    public static final String SOURCE_OBJECTS_UUID = "SourceObjectsUuid";
    public static final String ONT_NAME = "OntName";

    public static final String COMMON_UUID = "commonUuid";

    /**
     * 60 * 60 * 1000 gives 3,600,000, which fits in an int.
     */
    public static final int HOUR_IN_MILLIS = 60 * 60 * 1000;

    public static final String XCONNECT_SERVER = "xConnectServer";
    /**
     * The two server keys differ only by the trailing 2.
     */
    public static final String XCONNECT_SERVER2 = "xConnectServer2";

    public static final String HOME_INSIGHT = "HomeInsight";

    public static final String SCAN_TYPE = "scanType";
    public static final String SERVER_IP = "SERVERIP";
    public static final String OLD_SERVER_IP = "old_server_ip";
    public static final String COUNTRY_NAME = "country_name";
    public static final String AREA_ID = "AREA_ID";
    public static final String COUNTRY_AREA = "countryArea";
    /**
     * Area types are plain ints: 1 is a province and 2 is a country.
     */
    public static final int AREA_TYPE_PROVINCE = 1;
    public static final int AREA_TYPE_COUNTRY = 2;
    public static final String SELECT_AREA_RESULT = "select_area_result";
    /**
     * Device types
     */
    public static final String DEVICE_TYPE_PC = "PC"; // PC
    /**
     * The device type values are case-sensitive, for example "SmartPhone" and "OTTTvBox", so a
     * String.equals match must use the same case.
     */
    public static final String DEVICE_TYPE_SMARTPHONE = "SmartPhone"; // SmartPhone
    public static final String DEVICE_TYPE_PAD = "PAD"; // PAD
    public static final String DEVICE_TYPE_STB = "STB"; // STB
    public static final String DEVICE_TYPE_OTT_TVBOX = "OTTTvBox";//TVBOX
    public static final String DEVICE_TYPE_SMART_TV = "SmartTV"; // SmartTV
    public static final String DEVICE_TYPE_ROUTER = "Router"; // Router
    public static final String DEVICE_TYPE_AP = "AP"; // AP
    public static final String DEVICE_TYPE_SMART_DEVICE = "SmartDevice"; // SmartDevice
    public static final String DEVICE_TYPE_SMART_SPEAKER = "SmartSpeaker";//Smart Speaker
    public static final String DEVICE_TYPE_CAMERA = "Camera"; // Camera
    /**
     * The prefix ends with a dash, so a name such as HUAWEI-CAMERA-1234 passes startsWith with
     * this prefix.
     */
    public static final String CAMERA_SSID_PREFIX = "HUAWEI-CAMERA-";
    public static final String CAMERA_NAME = "HUAWEI Camera";
    public static final String BRAND_NAME = "HUAWEI";
    public static final String DEVICE_TYPE_WATCH = "Watch";// Watch
    public static final String DEVICE_TYPE_GAMES = "Games"; // Games
    public static final String DEVICE_TYPE_OTHER = "Other"; // Other device


    public static final String SOURCE_OBJECTS = "SourceObjects"; // SourceObjects
}
