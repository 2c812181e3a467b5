/*
 * Shared constants: a -1 sentinel meaning no selected index, three picker tab indexes, and the
 * asset-name prefix for city data.
 */
package com.huawei.netopen.ifield.login.addresspicker;

public final class CityPickConst {
    public static final int INDEX_INVALID = -1;
    public static final int INDEX_TAB_OPERATOR = 2;
    static final String CITY_DATA = "china_city_data_";
    public static final int INDEX_TAB_PROVINCE = 0;
    public static final int INDEX_TAB_CITY = 1;

    private CityPickConst() {
    }
}
