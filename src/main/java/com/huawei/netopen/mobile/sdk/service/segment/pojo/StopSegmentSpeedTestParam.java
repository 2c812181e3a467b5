/*
 * Holds the parameters for stopping a segment speed test: the task ID and the segment indexes to
 * stop, both kept as strings. It travels as a Parcelable, with writeToParcel and the Parcel
 * constructor sharing the order taskId, indexList.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 停止网段间测速
 *
 */
public class StopSegmentSpeedTestParam implements Parcelable {

    public static final Parcelable.Creator<StopSegmentSpeedTestParam> CREATOR =
            new Parcelable.Creator<StopSegmentSpeedTestParam>() {
                @Override
                public StopSegmentSpeedTestParam createFromParcel(Parcel source) {
                    return new StopSegmentSpeedTestParam(source);
                }

                @Override
                public StopSegmentSpeedTestParam[] newArray(int size) {
                    return new StopSegmentSpeedTestParam[size];
                }
            };

    // 网段间测速任务ID
    private String taskId;
    // 停止的网段索引列表
    private String indexList;

    public StopSegmentSpeedTestParam() {
    }

    /**
     * Reads taskId first, then indexList, the same order writeToParcel uses.
     */
    protected StopSegmentSpeedTestParam(Parcel in) {
        this.taskId = in.readString();
        this.indexList = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIndexList() {
        return indexList;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * The index list is a single string. No splitting or formatting happens here, so the caller
     * supplies it already formatted.
     */
    public void setIndexList(String indexList) {
        this.indexList = indexList;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes taskId then indexList to match the constructor's reads.
        dest.writeString(this.taskId);
        dest.writeString(this.indexList);
    }
}
