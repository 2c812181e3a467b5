/*
 * One pushed or queried message. It holds the command type, the category, the source, the content,
 * the time, the id and the sn. Each field has a Lombok getter and setter.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 推送或查询到的一条消息
 */
@Getter
@Setter
public class MessageData {
    private String cmdType;

    private String categoryType;

    private String categoryNameId;

    private String categoryName;

    private String msgSrcType;

    private String msgSrc;

    private String msgSrcName;

    /**
     * Structured content of type MessageContent, not a plain string.
     */
    private MessageContent msgContent;

    private String msgTime;

    private String msgId;

    private String sn;
}
