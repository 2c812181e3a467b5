/*
 * Holds one operations message: its text, an end time, a plan id, and a minimum and maximum
 * Android SDK bound, all stored as strings. The protected Parcel constructor and writeToParcel
 * read and write the five fields in the same order. Any new field therefore has to go in at the
 * same position in both.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运维消息bean
 */
public class OMMessage implements Parcelable {
    /**
     * Hands off to the protected Parcel constructor, which assigns all five fields directly rather
     * than through the setters.
     */
    public static final Creator<OMMessage> CREATOR = new Creator<OMMessage>() {
        @Override
        public OMMessage createFromParcel(Parcel in) {
            return new OMMessage(in);
        }

        @Override
        public OMMessage[] newArray(int size) {
            return new OMMessage[size];
        }
    };
    private String endTime;

    /**
     * Both SDK bounds are plain strings, and nothing in this class parses or compares them.
     */
    private String minAndroidSdk;

    private String maxAndroidSdk;

    private String content;

    private String planId;

    public OMMessage() {}

    /**
     * Reads endTime, minAndroidSdk, maxAndroidSdk, content, then planId, which is the order
     * writeToParcel uses.
     */
    protected OMMessage(Parcel in) {
        endTime = in.readString();
        minAndroidSdk = in.readString();
        maxAndroidSdk = in.readString();
        content = in.readString();
        planId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMaxAndroidSdk() {
        return maxAndroidSdk;
    }

    public String getMinAndroidSdk() {
        return minAndroidSdk;
    }

    public String getPlanId() {
        return planId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMaxAndroidSdk(String maxAndroidSdk) {
        this.maxAndroidSdk = maxAndroidSdk;
    }

    public void setMinAndroidSdk(String minAndroidSdk) {
        this.minAndroidSdk = minAndroidSdk;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(endTime);
        dest.writeString(minAndroidSdk);
        dest.writeString(maxAndroidSdk);
        dest.writeString(content);
        dest.writeString(planId);
    }
}
