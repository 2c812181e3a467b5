/*
 * Holds a single shared string constant used as a name prefix.
 */
package com.huawei.netopen.ifield.login.addresspicker;

public class Constant {
    public static final String CITY_DATA = "china_city_data_";
}
