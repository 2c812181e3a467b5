/*
 * Holds a server reply of failure reason, IP, port and task id. Lombok generates the getters, and
 * onMethod_ puts @JSONField on each setter so fastjson maps the capitalised keys.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

@Getter
public class IperfServerInfo {
    @Setter(onMethod_ = {@JSONField(name = "FailReason")})
    private String failReason;

    @Setter(onMethod_ = {@JSONField(name = "ServerIP")})
    private String serverIP;

    /**
     * Being an int, it stays 0 when ServerPort is absent.
     */
    @Setter(onMethod_ = {@JSONField(name = "ServerPort")})
    private int serverPort;

    @Setter(onMethod_ = {@JSONField(name = "TaskID")})
    private String taskID;
}
