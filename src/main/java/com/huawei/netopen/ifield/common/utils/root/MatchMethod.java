/*
 * Strategies that test a property value against a list of reference strings, each constant
 * supplying its own isMatch.
 */
package com.huawei.netopen.ifield.common.utils.root;

import android.text.TextUtils;

enum MatchMethod {
    CONTAIN {
        @Override
        boolean isMatch(String value, String[] reference) {
            for (String referenceValue : reference) {
                // Substring test: any one reference contained in the value is enough, and an empty
                // reference array never matches.
                if (value.contains(referenceValue)) {
                    return true;
                }
            }
            return false;
        }
    },
    EQUAL {
        @Override
        boolean isMatch(String value, String[] reference) {
            for (String referenceValue : reference) {
                if (value.equals(referenceValue)) {
                    return true;
                }
            }
            return false;
        }
    },
    NOT_EQUAL {
        @Override
        boolean isMatch(String value, String[] reference) {
            // True only when the value equals none of the references: with {"0", "-1"}, "1"
            // matches and "-1" does not.
            for (String referenceValue : reference) {
                if (value.equals(referenceValue)) {
                    return false;
                }
            }
            return true;
        }
    },
    NOT_EMPTY {
        @Override
        boolean isMatch(String value, String[] reference) {
            // Ignores the reference array entirely.
            return !TextUtils.isEmpty(value);
        }
    };

    abstract boolean isMatch(String value, String[] reference);
}
