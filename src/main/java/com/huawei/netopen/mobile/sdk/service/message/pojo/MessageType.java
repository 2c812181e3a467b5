package com.huawei.netopen.mobile.sdk.service.message.pojo;

/**
 * 消息类型，按常量名发送
 */
public enum MessageType {
}
