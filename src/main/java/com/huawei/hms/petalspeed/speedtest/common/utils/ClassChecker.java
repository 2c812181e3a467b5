package com.huawei.hms.petalspeed.speedtest.common.utils;

/**
 * Whether a class can be loaded, e.g. a ROM-specific one.
 */
public final class ClassChecker {
    private ClassChecker() {
    }

    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
