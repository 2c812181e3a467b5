/*
 * Name and value string pair, protected for direct subclass access.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Property
{
    protected String name;

    protected String value;
}
