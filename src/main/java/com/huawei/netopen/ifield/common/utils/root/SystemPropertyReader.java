/*
 * Reads Android system properties by reflectively calling android.os.SystemProperties.get(String),
 * resolving the Method once and caching it in a static field.
 */
package com.huawei.netopen.ifield.common.utils.root;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.Logger;

class SystemPropertyReader {
    private static final String TAG = "c";

    private static Method getMethod;

    private SystemPropertyReader() {
        // private constructor for util class
    }

    private static synchronized void ensureGetMethod() throws ClassNotFoundException, NoSuchMethodException {
        if (getMethod != null) {
            return;
        }
        Class<?> clazz = Class.forName("android.os.SystemProperties");
        getMethod = clazz.getDeclaredMethod("get", String.class);
        getMethod.setAccessible(true);
    }

    static String getProperty(String propertyName) {
        try {
            ensureGetMethod();
            // Static method, so the receiver is null.
            return (String) getMethod.invoke(null, propertyName);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            // Every reflection failure collapses to an empty string, which PropertyRule treats as
            // no match.
            Logger.debug(TAG, "get system properties failed");
            return "";
        }
    }
}
