/*
 * Holds the staff reply attached to a UserFeedback: text, replier name, phone number and time. It
 * can be written to and read from an Android Parcel, and its date is copied on every get and set.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class UserFeedbackReply implements Parcelable {
    /**
     * Required by Parcelable; delegates to the Parcel constructor when UserFeedback reads its
     * nested reply.
     */
    public static final Parcelable.Creator<UserFeedbackReply> CREATOR = new Parcelable.Creator<UserFeedbackReply>() {
        @Override
        public UserFeedbackReply createFromParcel(Parcel source) {
            return new UserFeedbackReply(source);
        }

        @Override
        public UserFeedbackReply[] newArray(int size) {
            return new UserFeedbackReply[size];
        }
    };

    private String content;

    private String userName;

    private String phoneNum;

    private Date dateTime;

    public UserFeedbackReply() {
    }

    /**
     * Must read in the same order writeToParcel writes: content, userName, phoneNum, then the
     * date.
     */
    protected UserFeedbackReply(Parcel in) {
        this.content = in.readString();
        this.userName = in.readString();
        this.phoneNum = in.readString();
        // writeValue writes a Date as a Serializable and writes null as a null marker, so unlike
        // UserFeedback's date, a null date here comes back as null.
        this.dateTime = (Date) in.readValue(Date.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public Date getDateTime() {
        // Returns a copy, so callers cannot change the stored time.
        return (null != dateTime) ? (Date) dateTime.clone() : null;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateTime(Date dateTime) {
        // Stores a copy of the given Date; null stays null.
        this.dateTime = (null != dateTime) ? (Date) dateTime.clone() : null;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.userName);
        dest.writeString(this.phoneNum);
        dest.writeValue(this.dateTime);
    }
}
