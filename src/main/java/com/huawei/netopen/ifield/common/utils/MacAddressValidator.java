package com.huawei.netopen.ifield.common.utils;

import android.text.TextUtils;

public final class MacAddressValidator {

    /**
     * Private constructor to prevent instantiation.
     */
    private MacAddressValidator() {
    }

    /**
     * Exactly 12 hex digits, checked after colons are removed. For example, "A1B2C3D4E5F6" and
     * "A1:B2:C3:D4:E5:F6" both pass.
     */
    private static final String MAC_PATTERN = "([A-Fa-f0-9]{2}){6}";

    private static final String HEX_COLON_PATTERN = "^[A-Fa-f0-9:]+$";

    public static final String SEPARATOR = ":";

    /**
     * Validates whether the input string is a valid MAC address.
     *
     * @param inputMacAddress the MAC address to validate
     * @return true if valid, false otherwise
     */
    public static boolean isMacAddress(String inputMacAddress) {
        if (TextUtils.isEmpty(inputMacAddress)) {
            return false;
        }
        // Colons are stripped wherever they sit, and String.matches requires the whole remaining
        // string to match.
        return inputMacAddress.replace(SEPARATOR, "")
                .matches(MAC_PATTERN);
    }

    /**
     * Checks if the input contains only hexadecimal characters and colons.
     *
     * @param macAddress the string to check
     * @return true if matches pattern, false otherwise
     */
    public static boolean isHexWithColons(String macAddress) {
        // Null input throws NullPointerException. Empty input returns false because + needs at
        // least one character.
        return macAddress.matches(HEX_COLON_PATTERN);
    }
}
