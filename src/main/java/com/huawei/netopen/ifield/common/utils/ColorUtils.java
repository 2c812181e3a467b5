/*
 * Checks and builds "#RRGGBB" color strings. An int color is split into red, green and blue
 * channels, and each channel is clamped to 0..255 and written as two uppercase hex digits.
 */
package com.huawei.netopen.ifield.common.utils;

import android.graphics.Color;
import android.text.TextUtils;

public final class ColorUtils {

    private static final int RGB_HEX_LENGTH = 7;

    private static final int ARGB_HEX_LENGTH = 9;

    private static final int MAX_CHANNEL_VALUE = 255;

    private static final int HEX_RADIX = 16;

    private static final int RED_INDEX = 0;

    private static final int GREEN_INDEX = 1;

    private static final int BLUE_INDEX = 2;

    private ColorUtils() {
    }

    /**
     * Only the leading "#" and a length of 7 or 9 are checked; the characters after "#" are not
     * validated, so "#12345G" passes.
     */
    public static boolean isHexColor(String color) {
        return !TextUtils.isEmpty(color) && color.startsWith("#")
                && (color.length() == RGB_HEX_LENGTH || color.length() == ARGB_HEX_LENGTH);
    }

    /**
     * The alpha channel is dropped, so 0x803366CC gives "#3366CC".
     */
    public static String toHexString(int color) {
        return channelsToHex(extractChannels(color));
    }

    private static int[] extractChannels(int color) {
        int[] rgb = {0, 0, 0};
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        rgb[RED_INDEX] = red;
        rgb[GREEN_INDEX] = green;
        rgb[BLUE_INDEX] = blue;
        return rgb;
    }

    private static String channelsToHex(int[] rgb) {
        String[] hexStr = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
        StringBuilder stringBuilder = new StringBuilder("#");
        for (int value : rgb) {
            if (value < 0) {
                value = 0;
            } else if (value > MAX_CHANNEL_VALUE) {
                value = MAX_CHANNEL_VALUE;
            }
            // Writes the high digit, then the low digit: 102 gives 102/16 = 6 and 102%16 = 6, so
            // "66", and 255 gives "FF". Clamping keeps both indexes inside the 16-entry table.
            stringBuilder.append(hexStr[value / HEX_RADIX]);
            stringBuilder.append(hexStr[value % HEX_RADIX]);
        }
        return stringBuilder.toString();
    }

}
