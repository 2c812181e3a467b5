/*
 * Request parameters for label verification by broadband account, password, ONT UUID and serial
 * number; the two explicit getters add hyphenated JSON keys, while loid and password use plain
 * names from the Lombok getters.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

/**
 * 标签验证
 */
@Getter
@Setter
public class QueryLabelAuthParam {
    /**
     * 宽带账号
     */
    private String loid;
    /**
     * ONT UUID
     */
    private String ontUuid;

    /**
     * 宽带账号密码
     */
    private String password;

    /**
     * ONt SN
     */
    private String serialNumber;

    @JSONField(name = "ont-uuid")
    public String getOntUuid() {
        return ontUuid;
    }

    @JSONField(name = "serial-number")
    public String getSerialNumber() {
        return serialNumber;
    }
}
