/*
 * Parameters for a message query: group, mode, reference sn, maximum count, an sn range from
 * startSn to endSN, and an explicit sn list.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 消息查询参数
 */
@Getter
@Setter
public class MessageQueryParam {
    private String groupId;

    private MessageQueryMode queryMode;

    private long referenceSn;

    private long maxCount;

    private long startSn;

    private long endSN;

    private List<String> snList;
}
