/*
 * Maps a JSON List of WAN names together with its NUM count; nothing here checks that NUM equals
 * the list size.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WanNameListInfo {
    @JSONField(name = "List")
    private List<String> nameLsit;

    @JSONField(name = "NUM")
    private int num;
}
