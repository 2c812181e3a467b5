/*
 * Names the two Wi-Fi bands, 2.4 GHz and 5 GHz.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * Wi-Fi频段
 */
public enum WifiFrequencyBand {
    FREQUENCY_BAND_24G, FREQUENCY_BAND_5G
}
