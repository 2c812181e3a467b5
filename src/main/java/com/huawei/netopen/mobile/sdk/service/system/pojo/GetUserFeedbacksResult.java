/*
 * Holds one page of a user feedback query: the total count found, the count returned on this page,
 * and the UserFeedback entries themselves. It travels between Android components as a Parcelable,
 * with the two counts written first and the list after, and the Parcel constructor reading them
 * back in that order.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;

import java.util.List;

public class GetUserFeedbacksResult implements Parcelable {
    /**
     * 查询到的用户反馈个数
     */
    private int initialCount;

    /**
     * 当前页返回得用户反馈个数
     */
    private int processedCount;

    /**
     * 返回得用户反馈
     */
    private List<UserFeedback> userFeedbackList;

    public GetUserFeedbacksResult() {
    }

    protected GetUserFeedbacksResult(Parcel in) {
        initialCount = in.readInt();
        processedCount = in.readInt();
        // The list is rebuilt through UserFeedback.CREATOR, so UserFeedback must write itself in a
        // form its own CREATOR reads back; a null list written by writeTypedList comes back as
        // null.
        userFeedbackList = in.createTypedArrayList(UserFeedback.CREATOR);
    }

    public static final Creator<GetUserFeedbacksResult> CREATOR = new Creator<GetUserFeedbacksResult>() {
        @Override
        public GetUserFeedbacksResult createFromParcel(Parcel in) {
            return new GetUserFeedbacksResult(in);
        }

        @Override
        public GetUserFeedbacksResult[] newArray(int size) {
            return new GetUserFeedbacksResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getInitialCount() {
        return initialCount;
    }

    public int getProcessedCount() {
        return processedCount;
    }

    public List<UserFeedback> getUserFeedbackList() {
        return userFeedbackList;
    }

    public void setInitialCount(int initialCount) {
        this.initialCount = initialCount;
    }

    /**
     * Neither setter ties processedCount to initialCount; each count is stored as given.
     */
    public void setProcessedCount(int processedCount) {
        this.processedCount = processedCount;
    }

    public void setUserFeedbackList(List<UserFeedback> userFeedbackList) {
        this.userFeedbackList = userFeedbackList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(initialCount);
        dest.writeInt(processedCount);
        dest.writeTypedList(userFeedbackList);
    }
}
