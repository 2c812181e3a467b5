/*
 * Holds the reply to starting a segment speed test: a result code and the task ID. It is built
 * either from a fastjson JSONObject or from a Parcel. The Parcel constructor and writeToParcel use
 * the same two-string order, result then task ID.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

/**
 * 启动网段间测速结果
 *
 */
public class StartSegmentSpeedTestResult implements Parcelable {

    public static final Parcelable.Creator<StartSegmentSpeedTestResult> CREATOR =
            new Parcelable.Creator<StartSegmentSpeedTestResult>() {
                @Override
                public StartSegmentSpeedTestResult createFromParcel(Parcel source) {
                    return new StartSegmentSpeedTestResult(source);
                }

                @Override
                public StartSegmentSpeedTestResult[] newArray(int size) {
                    return new StartSegmentSpeedTestResult[size];
                }
            };

    // 网段间测速任务ID
    private String taskID;
    // 结果代码
    private String result;

    public StartSegmentSpeedTestResult() {
    }

    /**
     * Reads result first, then taskID, matching writeToParcel.
     */
    protected StartSegmentSpeedTestResult(Parcel in) {
        this.result = in.readString();
        this.taskID = in.readString();
    }

    /**
     * Fills both fields from the case-sensitive keys "Result" and "TaskID" through
     * JsonUtil.optString. The taskID read here identifies the running test for later calls.
     */
    public StartSegmentSpeedTestResult(JSONObject jsonObject) {
        this.result = JsonUtil.optString(jsonObject, "Result");
        this.taskID = JsonUtil.optString(jsonObject, "TaskID");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getResult() {
        return result;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes result before taskID so the Parcel constructor reads them back into the right
        // fields.
        dest.writeString(this.result);
        dest.writeString(this.taskID);
    }
}
