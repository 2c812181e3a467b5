/*
 * Treats null, a zero-length String or an empty List as empty; any other object, including an
 * empty array or Map, counts as non-empty.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import java.util.List;

public class ObjectUtil {
    public static boolean isEmptyObject(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof String) {
            return ((String) obj).length() == 0;
        }
        if (obj instanceof List) {
            return ((List<?>) obj).size() == 0;
        }
        return false;
    }
}
