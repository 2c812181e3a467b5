/*
 * Wraps a nullable Boolean flag that fastjson binds to the JSON key online.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

@Data
public class ESightOntParameter {

    @JSONField(name = "online")
    private Boolean isOnline;
}
