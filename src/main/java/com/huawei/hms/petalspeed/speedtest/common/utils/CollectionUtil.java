/*
 * Collection checks that accept null: a null collection counts as size 0 and therefore as empty.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return size(collection) == 0;
    }

    public static int size(Collection<?> collection) {
        return collection != null ? collection.size() : 0;
    }
}
