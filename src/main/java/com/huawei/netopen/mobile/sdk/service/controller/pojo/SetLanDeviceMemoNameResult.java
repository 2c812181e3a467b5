/*
 * Adds no state to BaseResult. Its only member is a no-argument constructor that calls super().
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * LAN侧设备备注名称请求响应类
 * <br>
 */
public class SetLanDeviceMemoNameResult extends BaseResult {

    public SetLanDeviceMemoNameResult()
    {
        super();
    }

}
