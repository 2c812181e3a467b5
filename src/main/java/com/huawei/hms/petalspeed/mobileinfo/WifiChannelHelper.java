package com.huawei.hms.petalspeed.mobileinfo;

/**
 * Wifi channel of the helper methods
 */
public class WifiChannelHelper {
    /**
     * Bands share channel numbers: 6G starts again at channel 1, so a channel is only meaningful
     * together with its band.
     */
    public static final int INVALID_CHANNEL = -1;
    /**
     * 2.4G WiFi frequency range
     */
    public static final int WIFI_2G_MIN_FREQUENCY = 2412;
    public static final int WIFI_2G_MAX_FREQUENCY = 2484;
    /**
     * 5G WiFi frequency range
     */
    public static final int WIFI_5G_MIN_FREQUENCY = 5160;
    public static final int WIFI_5G_MAX_FREQUENCY = 5865;
    /**
     * 6G WiFi frequency range
     */
    public static final int WIFI_6G_MIN_FREQUENCY = 5945;
    public static final int WIFI_6G_MAX_FREQUENCY = 7105;
    /**
     * 2.4G WiFi channel range
     */
    public static final int MIN_2G_CHANNEL = 1;
    public static final int MAX_2G_CHANNEL = 14;
    /**
     * 5G wifi channel range
     */
    public static final int MIN_5G_CHANNEL = 32;
    public static final int MAX_5G_CHANNEL = 173;
    /**
     * 6G wifi channel range
     */
    public static final int MIN_6G_CHANNEL = 1;
    public static final int MAX_6G_CHANNEL = 233;

    public static boolean is2GFrequency(int frequency) {
        return frequency >= WIFI_2G_MIN_FREQUENCY && frequency <= WIFI_2G_MAX_FREQUENCY;
    }

    public static boolean is5GFrequency(int frequency) {
        return frequency >= WIFI_5G_MIN_FREQUENCY && frequency <= WIFI_5G_MAX_FREQUENCY;
    }

    public static boolean is6GFrequency(int frequency) {
        return frequency >= WIFI_6G_MIN_FREQUENCY && frequency <= WIFI_6G_MAX_FREQUENCY;
    }

    /**
     * Get channel by frequency method
     *
     * @param frequency Mhz value
     * @return WiFi channel number, or -1 if the frequency is in no known band
     */
    public static int getChannelFromFrequency(int frequency) {
        // 2484 lies off the 5 MHz grid. The formula would give (2484-2412)/5+1 = 15, so channel 14
        // is returned directly.
        if (frequency == WIFI_2G_MAX_FREQUENCY) {
            return MAX_2G_CHANNEL;
        }

        if (is2GFrequency(frequency)) {
            return (int) ((frequency - WIFI_2G_MIN_FREQUENCY) / 5.0) + MIN_2G_CHANNEL;
        }

        if (is5GFrequency(frequency)) {
            return (int) ((frequency - WIFI_5G_MIN_FREQUENCY) / 5.0) + MIN_5G_CHANNEL;
        }

        if (is6GFrequency(frequency)) {
            return (int) ((frequency - WIFI_6G_MIN_FREQUENCY) / 5.0) + MIN_6G_CHANNEL - 2;
        }

        return INVALID_CHANNEL;
    }

    /**
     * Get channel width in Mhz from a channel width code
     *
     * @param channelWidth channel width code
     * @return Mhz value, or 0 for an unknown code
     */
    public static int getChannelWidth(int channelWidth) {
        int channelWidthMhz;

        switch (channelWidth) {
            case Selector.CHANNEL_WIDTH_20_MHZ:
                channelWidthMhz = 20;
                break;
            case Selector.CHANNEL_WIDTH_40_MHZ:
                channelWidthMhz = 40;
                break;
            case Selector.CHANNEL_WIDTH_80_MHZ:
                channelWidthMhz = 80;
                break;
            case Selector.CHANNEL_WIDTH_160_MHZ_1:
            case Selector.CHANNEL_WIDTH_160_MHZ_2:
                channelWidthMhz = 160;
                break;
            default:
                channelWidthMhz = 0;
        }

        return channelWidthMhz;
    }

    private interface Selector {
        int CHANNEL_WIDTH_20_MHZ = 0;
        int CHANNEL_WIDTH_40_MHZ = 1;
        int CHANNEL_WIDTH_80_MHZ = 2;
        int CHANNEL_WIDTH_160_MHZ_1 = 3;
        int CHANNEL_WIDTH_160_MHZ_2 = 4;
    }
}
