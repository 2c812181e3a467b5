/*
 * WanItemInfo is an immutable pair of a WAN display name and its WanInfo. Both fields are final
 * and set once by the constructor.
 */
package com.huawei.netopen.ifield.business.homepage.pojo;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanInfo;

public class WanItemInfo {

    private final String wanName;
    private final WanInfo wanInfo;

    public WanItemInfo(final String wanName, final WanInfo wanInfo) {
        this.wanName = wanName;
        this.wanInfo = wanInfo;
    }

    public WanInfo getWanInfo() {
        return this.wanInfo;
    }

    public String getWanName() {
        return this.wanName;
    }
}
