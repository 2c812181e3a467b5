/*
 * Holds three setting keys: mobile download, Wi-Fi download, and log query start time.
 */
package com.huawei.netopen.ifield.common.constants;

public final class SettingKeys
{
    private SettingKeys()
    {
    }

    public static final String KEY_ALLOW_MOBILE_DOWNLOAD = "ALLOW_MOBILE_NETWORK_DOWNLOAD";
    public static final String KEY_ALLOW_WIFI_DOWNLOAD = "ALLOW_WIFI_NETWORK_DOWNLOAD";
    public static final String KEY_QUERY_LOG_START_TIME = "QUERY_LOG_STATUS_START_TIME";
}
