/*
 * Names the events EventHub routes; each constant keys one observer group.
 */
package com.huawei.netopen.ifield.common.utils.eventhub;

public enum EventId {

    /**
     * 历史变更通知
     */
    UPDATE_HISTORY,

    /**
     * 支持设备模糊查询通知
     */
    SUPPORT_AP_FUZZY_SEARCH
}
