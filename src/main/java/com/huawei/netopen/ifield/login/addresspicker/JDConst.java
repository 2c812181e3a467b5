/*
 * Defines shared index constants for three tab positions, 0 to 2, plus -1 for an invalid index.
 */
package com.huawei.netopen.ifield.login.addresspicker;

public class JDConst {

    public static final int INDEX_TAB_PROVINCE = 0;
    public static final int INDEX_TAB_CITY = 1;
    public static final int INDEX_TAB_OPERATOR = 2;
    public static final int INDEX_INVALID = -1;
}
