/*
 * Gives the query direction relative to a reference SN; BACK is the only value.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

/**
 * 相对基准SN的查询方向
 */
public enum Direction {
    BACK
}
