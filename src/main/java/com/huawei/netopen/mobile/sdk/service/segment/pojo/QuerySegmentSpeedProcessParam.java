/*
 * Carries the task id and the list of indexes for a segment speed progress query, through plain
 * getters and setters.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.JSONArray;

public class QuerySegmentSpeedProcessParam {

    /**
     * The setter keeps the caller's array reference and does not copy it.
     */
    JSONArray indexList;

    String taskId;

    public JSONArray getIndexList() {
        return this.indexList;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public void setIndexList(JSONArray indexList) {
        this.indexList = indexList;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
