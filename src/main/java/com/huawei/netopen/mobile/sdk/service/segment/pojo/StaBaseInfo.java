/*
 * Holds the IP and MAC of a STA, with accessors generated by Lombok.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StaBaseInfo {

    /**
     * STA IP
     */
    private String staIp;

    /**
     * STA MAC
     */
    private String staMac;
}
