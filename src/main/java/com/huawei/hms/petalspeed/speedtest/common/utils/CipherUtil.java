/*
 * Wraps AliasCipher so strings and byte arrays are encrypted and decrypted under an alias. The
 * methods without an alias use one fixed alias built from the app package name.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import unnamed.AliasCipher;

public final class CipherUtil {
    /**
     * Built when the class loads, so AppContextHolder.setAppContext must already have run;
     * otherwise class initialization fails with a NullPointerException.
     */
    public static final String processName = AppContextHolder.getAppContext().getPackageName() + ":device1";

    public static String encrypt(String src) {
        return encryptWithKey(processName, src);
    }

    public static String decrypt(String src) {
        return decryptWithKey(processName, src);
    }

    public static String encryptWithKey(String alias, String src) {
        return AliasCipher.encrypt(alias, src);
    }

    public static String decryptWithKey(String alias, String src) {
        return AliasCipher.decrypt(alias, src);
    }

    public static byte[] encryptBytes(byte[] src) {
        return AliasCipher.encrypt(processName, src);
    }

    public static byte[] decryptBytes(byte[] src) {
        return AliasCipher.decrypt(processName, src);
    }
}
