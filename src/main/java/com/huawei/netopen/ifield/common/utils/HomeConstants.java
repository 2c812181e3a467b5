/*
 * Integer markers and a string key shared by home-page actions; NO_VALUE (-1) is kept apart from
 * the 0, 1 and 2 values.
 */
package com.huawei.netopen.ifield.common.utils;

public final class HomeConstants {

    public static final int NO_VALUE = -1;

    public static final int VALUE_TWO = 2;

    public static final String KEY_HOME_ACTION = "key_home_action";

    public static final int VALUE_ZERO = 0;

    public static final int VALUE_ONE = 1;

    private HomeConstants() {

    }
}
