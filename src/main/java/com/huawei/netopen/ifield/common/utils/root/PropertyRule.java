/*
 * Pairs a system property name with reference values and a MatchMethod, and tests a read value
 * against them.
 */
package com.huawei.netopen.ifield.common.utils.root;

import android.text.TextUtils;

class PropertyRule {
    private final String name;

    private final String[] values;

    private final MatchMethod method;

    PropertyRule(String name, String[] values, MatchMethod method) {
        this.name = name;
        this.values = values;
        this.method = method;
    }

    String getName() {
        return name;
    }

    boolean matches(String value) {
        // Null or empty values never match, so even a NOT_EQUAL rule cannot fire for an unset
        // property.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return method.isMatch(value, values);
    }
}
