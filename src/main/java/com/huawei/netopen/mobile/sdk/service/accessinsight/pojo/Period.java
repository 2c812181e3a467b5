/*
 * Each constant carries a string value, such as "1WEEK" for WEEK, which is read through its Lombok
 * getter.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;

/**
 * 查询周期枚举
 *
 */
public enum Period
{
    DAY("1DAY"), WEEK("1WEEK"), MONTH("1MONTH");

    @Getter
    private final String value;

    private Period(String string)
    {
        this.value = string;
    }
}
