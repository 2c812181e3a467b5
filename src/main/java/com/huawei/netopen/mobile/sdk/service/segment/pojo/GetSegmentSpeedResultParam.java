/*
 * Carries the task id used to query a speed-test result, and parcels it as a single string so it
 * can be passed between Android components.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查询测速结果实体
 */
public class GetSegmentSpeedResultParam implements Parcelable {
    public static final Creator<GetSegmentSpeedResultParam> CREATOR = new Creator<GetSegmentSpeedResultParam>() {
        @Override
        public GetSegmentSpeedResultParam createFromParcel(Parcel in) {
            return new GetSegmentSpeedResultParam(in);
        }

        @Override
        public GetSegmentSpeedResultParam[] newArray(int size) {
            return new GetSegmentSpeedResultParam[size];
        }
    };

    /**
     * May be null; writeString and readString carry a null through unchanged.
     */
    private String taskId;

    public GetSegmentSpeedResultParam() {
    }

    protected GetSegmentSpeedResultParam(Parcel in) {
        taskId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(taskId);
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
