/*
 * Feedback list query: filter, page position, page size and time order.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 工单列表查询参数，pageIndex从0开始
 */
@Getter
@Setter
public class GetFeedbackParam {
    private FeedbackQueryType queryType;

    private int pageIndex;

    /**
     * Both ints default to 0 when unset.
     */
    private int pageSize;

    private FeedbackTimeOrder timeOrder;
}
