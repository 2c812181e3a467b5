/*
 * Sets a property on any object by reflection. A snake_case name is turned into camelCase,
 * capitalized and prefixed with "set", and the public setter taking exactly the given type is
 * invoked. Before the call, coerceValue swaps a null value for a per-type default. A missing
 * setter or a setter that throws is logged at debug level and otherwise ignored, so callers get no
 * signal of failure.
 */
package com.huawei.netopen.ifield.business.mainpage.tools;

import com.huawei.netopen.ifield.common.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;

import unnamed.Logger;

/**
 * BeanPropertySetter
 *
 */
public final class BeanPropertySetter {
    private static final String TAG = "r";

    private static final String SEPARATOR = "_";

    private BeanPropertySetter() {
    }

    /**
     * Null becomes 0 for int, the empty string for String, a zero of that type for short or byte,
     * and true for boolean. A BigDecimal is built from the value's string form, so a Double 12.5
     * gives 12.5. Any other type is cast unchanged.
     */
    private static Object coerceValue(final Class<?> type, final Object value) {
        if (type == int.class) {
            return firstNonNull(value, 0);
        }
        if (type == short.class || type == byte.class) {
            return firstNonNull(value, type == short.class ? (Object) (short) 0 : (Object) (byte) 0);
        }
        if (type == double.class) {
            return firstNonNull(value, 0);
        }
        if (type == long.class) {
            return firstNonNull(value, 0);
        }
        if (type == String.class) {
            return firstNonNull(value, "");
        }
        if (type == boolean.class) {
            return firstNonNull(value, Boolean.TRUE);
        }
        if (type == BigDecimal.class) {
            return value == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value));
        }
        return type.cast(value);
    }

    private static String capitalize(final String string) {
        if (StringUtils.isEmptyOrBlank(string)) {
            return string;
        }
        return Character.toUpperCase(string.charAt(0)) + string.substring(1);
    }

    private static Object firstNonNull(final Object primary, final Object secondary) {
        return primary == null ? secondary : primary;
    }

    /**
     * setProperty
     *
     * @param target blank param target
     * @param name blank param name
     * @param type blank param Class
     * @param value blank param value
     */
    public static void setProperty(final Object target, final String name, final Class<?> type, final Object value) {
        // Example: name "user_name" gives "userName" and then "setUserName". A name without "_" is
        // only capitalized, so "enable" gives "setEnable".
        String methodName = "set" + capitalize(toCamelCase(name));
        try {
            // getMethod finds public methods only, and the parameter type must match type exactly.
            target.getClass().getMethod(methodName, type).invoke(target, coerceValue(type, value));
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger.debug(TAG, "setValue failed");
        }
    }

    private static String toCamelCase(final String name) {
        if (StringUtils.isEmptyOrBlank(name) || !name.contains(SEPARATOR)) {
            return name;
        }
        // split drops trailing empty strings, so "_" yields no words and the method returns the
        // empty string.
        String[] words = name.split(SEPARATOR);
        if (words.length == 0) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        result.append(words[0]);
        for (int i = 1; i < words.length; i++) {
            String word = words[i];
            result.append(Character.toUpperCase(word.charAt(0)));
            if (word.length() > 1) {
                result.append(word.substring(1));
            }
        }
        return result.toString();
    }
}
