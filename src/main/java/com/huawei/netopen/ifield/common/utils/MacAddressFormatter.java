package com.huawei.netopen.ifield.common.utils;

import android.text.TextUtils;

public final class MacAddressFormatter {

    /**
     * Private constructor to prevent instantiation.
     */
    private MacAddressFormatter() {
    }

    private static final int GROUP_SIZE = 2;

    public static final String SEPARATOR = ":";

    /**
     * Inserts colons into a MAC address string if not already present.
     *
     * @param macWithoutColon the MAC address without colons
     * @return the MAC address with colons
     */
    public static String insertColons(String macWithoutColon) {
        // Null, empty or already colon-separated input is returned unchanged.
        if (TextUtils.isEmpty(macWithoutColon) || macWithoutColon.contains(SEPARATOR)) {
            return macWithoutColon;
        }
        StringBuilder result = new StringBuilder(macWithoutColon);
        // Inserts from the right so earlier insertions don't shift pending positions. For example,
        // "A1B2C3" becomes "A1:B2:C3", and an odd length leaves one leading character, so "ABC"
        // becomes "A:BC".
        for (int i = result.length() - GROUP_SIZE; i > 0; i -= GROUP_SIZE) {
            result.insert(i, SEPARATOR);
        }
        return result.toString();
    }

}
