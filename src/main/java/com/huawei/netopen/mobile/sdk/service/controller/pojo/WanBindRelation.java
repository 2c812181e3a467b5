/*
 * Binds a WAN by name to a LAN port number, which defaults to zero.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WanBindRelation {
    private String wanName;
    private int lanPort;
}
