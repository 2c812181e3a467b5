/*
 * Holds the identifiers of a messaging session and its destination account, and lets them cross
 * Android component or process boundaries as a Parcelable. writeToParcel writes the three strings
 * in a fixed order. CREATOR builds a new instance and reads them back in that same order through
 * the setters, so the two must be changed together.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * session信息实体类
 */
public class SessionInfo implements Parcelable
{
    private String sessionId;

    private String destAccount;

    private String destAccountId;

    /** 
     * getter method of destAccount 
     * 
     * @return String destAccount
     **/
    public String getDestAccount() {
        return destAccount;
    }

    /** 
     * getter method of destAccountId 
     * 
     * @return String destAccountId
     **/
    public String getDestAccountId() {
        return destAccountId;
    }

    /** 
     * getter method of sessionId 
     * 
     * @return String sessionId
     **/
    public String getSessionId() {
        return sessionId;
    }

    /**
     * setter method of destAccount
     * 
     * @param destAccount destAccount
     **/
    public void setDestAccount(String destAccount) {
        this.destAccount = destAccount;
    }

    /**
     * setter method of destAccountId
     * 
     * @param destAccountId destAccountId
     **/
    public void setDestAccountId(String destAccountId) {
        this.destAccountId = destAccountId;
    }

    /**
     * setter method of sessionId
     * 
     * @param sessionId sessionId
     **/
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() 
    {
        // Each value sits inside single quotes, so a null field prints as 'null' and an empty one
        // as ''.
        return "SessionInfo{" +
                "sessionId='" + sessionId + '\'' +
                ", destAccount='" + destAccount + '\'' +
                ", destAccountId='" + destAccountId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, since only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is the wire format. Writing sessionId "s1", destAccount "a" and
        // destAccountId "7" must be read back as those three in turn. Because all three are
        // strings, reading them in another order would silently swap values rather than fail.
        parcel.writeString(this.sessionId);
        parcel.writeString(this.destAccount);
        parcel.writeString(this.destAccountId);
    }

    /**
     * Android finds this field by name when unparceling, so it must stay public, static and final
     * and keep the name CREATOR.
     */
    public static final Parcelable.Creator<SessionInfo> CREATOR = new Parcelable.Creator<SessionInfo>() {
        @Override
        public SessionInfo createFromParcel(Parcel parcel) {
            SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.setSessionId(parcel.readString());
            sessionInfo.setDestAccount(parcel.readString());
            sessionInfo.setDestAccountId(parcel.readString());
            return sessionInfo;
        }

        @Override
        public SessionInfo[] newArray(int i) {
            return new SessionInfo[i];
        }
    };
}
