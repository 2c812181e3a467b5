package com.huawei.hms.petalspeed.mobileinfo;

import com.huawei.hms.petalspeed.mobileinfo.bean.MobileNetworkType;

/**
 * Maps a preferred network mode setting (the RIL values of Settings.Global
 * "preferred_network_mode") to the highest generation it allows.
 */
public final class NetworkModeConverter {
    private NetworkModeConverter() {
    }

    public static MobileNetworkType toMobileNetworkType(int preferredNetworkMode) {
        switch (preferredNetworkMode) {
            case 1: // GSM only
            case 5: // CDMA without EvDo
                return MobileNetworkType.NETWORK_TYPE_2G;
            case 0: case 2: case 3: case 4: case 6: case 7: // WCDMA, GSM/UMTS, CDMA/EvDo, global
            case 13: case 14: case 16: case 18: case 21: // TD-SCDMA combinations
                return MobileNetworkType.NETWORK_TYPE_3G;
            case 8: case 9: case 10: case 11: case 12: // LTE combinations
            case 15: case 17: case 19: case 20: case 22: // LTE with TD-SCDMA
                return MobileNetworkType.NETWORK_TYPE_4G;
            default: // 23 to 33: NR combinations
                return preferredNetworkMode >= 23 && preferredNetworkMode <= 33
                    ? MobileNetworkType.NETWORK_TYPE_5G : MobileNetworkType.NETWORK_TYPE_UNKNOWN;
        }
    }
}
