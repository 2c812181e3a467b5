/*
 * Holds a memory usage percentage, kept as a string rather than a number.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MemoryInfo {
    private String percent;
}
