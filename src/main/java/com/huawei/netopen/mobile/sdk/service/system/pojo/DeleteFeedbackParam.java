/*
 * Carries the identifiers of the user feedback entries to delete and lets Android pass them
 * between components as a Parcelable. The list is written with writeStringList and read back with
 * createStringArrayList, so these two calls must stay paired.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeleteFeedbackParam implements Parcelable {
    /**
     * 标识一个用户反馈
     */
    private List<String> feedbackIds;

    public DeleteFeedbackParam() {

    }

    /**
     * A list that was null when written comes back as null, and an empty list comes back empty.
     */
    protected DeleteFeedbackParam(Parcel in) {
        feedbackIds = in.createStringArrayList();
    }

    public static final Creator<DeleteFeedbackParam> CREATOR = new Creator<DeleteFeedbackParam>() {
        @Override
        public DeleteFeedbackParam createFromParcel(Parcel in) {
            return new DeleteFeedbackParam(in);
        }

        @Override
        public DeleteFeedbackParam[] newArray(int size) {
            return new DeleteFeedbackParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<String> getFeedbackIds() {
        return feedbackIds;
    }

    public void setFeedbackIds(List<String> feedbackIds) {
        this.feedbackIds = feedbackIds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(feedbackIds);
    }
}
