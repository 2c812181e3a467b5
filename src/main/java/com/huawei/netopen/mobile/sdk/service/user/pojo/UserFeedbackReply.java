/*
 * Holds the reply recorded when a feedback is processed: the reply text, the handling account, its
 * phone and the processing time. It parcels these four fields in a fixed order. The time is copied
 * on the way in and out, so no caller shares the stored Date.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 用户反馈处理信息
 *
 */
public class UserFeedbackReply implements Parcelable
{
    /**
     * 内容
     * 
     */
    private String content;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 电话
     */
    private String phoneNum;
    /**
     * 处理信息时间
     */
    private Date dateTime;

    

    public static final Creator<UserFeedbackReply> CREATOR = new Creator<UserFeedbackReply>() {
        @Override
        public UserFeedbackReply createFromParcel(Parcel in) {
            return new UserFeedbackReply(in);
        }

        @Override
        public UserFeedbackReply[] newArray(int size) {
            return new UserFeedbackReply[size];
        }
    };
    
    public UserFeedbackReply() {
        
    }
    
    protected UserFeedbackReply(Parcel in) {
        this.content = in.readString();
        this.userName = in.readString();
        this.phoneNum = in.readString();
        // readValue pairs with writeValue below, which tags the value's type, so a null time reads
        // back null and a Date is restored as one.
        this.dateTime = (Date)in.readValue(Date.class.getClassLoader());
    }
    
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getContent()
    {
        return content;
    }

    public Date getDateTime()
    {
        // A copy is returned; null stays null.
        return null==dateTime? null : new Date(this.dateTime.getTime());
    }

    public String getPhoneNum()
    {
        return phoneNum;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setDateTime(Date dateTime)
    {
        // A null argument leaves the current time in place rather than clearing it.
        if (dateTime != null) {
            this.dateTime = new Date(dateTime.getTime());
        } 
    }

    public void setPhoneNum(String phoneNum)
    {
        this.phoneNum = phoneNum;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }
    
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the parcel constructor: content, user name, phone, then time.
        dest.writeString(this.content);
        dest.writeString(this.userName);
        dest.writeString(this.phoneNum);
        dest.writeValue(this.dateTime);
    }
}
