/*
 * Holds the signed version and signing time of a privacy statement, read by key from a JSONObject
 * or restored from a Parcel. The parcel layout is signedTime then signedVersion, the reverse of
 * the field declaration order. The Parcel constructor and writeToParcel both follow that layout
 * and must stay matched.
 */
package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

/**
 * 签署记录信息
 *
 */
public class SignedRecord implements Parcelable
{
    public static final Parcelable.Creator<SignedRecord> CREATOR = new Parcelable.Creator<SignedRecord>()
    {
        @Override
        public SignedRecord createFromParcel(Parcel source)
        {
            return new SignedRecord(source);
        }
        
        @Override
        public SignedRecord[] newArray(int size)
        {
            return new SignedRecord[size];
        }
    };
    
    /**
     * 已签约协议最新版本
     */
    private String signedVersion;
    
    /**
     * 签约最新版本时间
     */
    private String signedTime;
    
    protected SignedRecord(final Parcel source)
    {
        // signedTime is read first because writeToParcel writes it first; swapping these lines
        // would exchange the two strings without any error, since both are strings.
        this.signedTime = source.readString();
        this.signedVersion = source.readString();
    }
    
    public SignedRecord(final JSONObject jsonObj)
    {
        // These keys can sit in the same object as the CommonSignPrivacyStatementResult keys,
        // which SignedPrivacyStatementInfo relies on.
        this.signedTime = JsonUtil.optString(jsonObj, "signedTime");
        this.signedVersion = JsonUtil.optString(jsonObj, "signedVersion");
    }
    
    public SignedRecord()
    {
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public String getSignedTime()
    {
        return signedTime;
    }
    
    public String getSignedVersion()
    {
        return signedVersion;
    }
    
    public void setSignedTime(String signedTime)
    {
        this.signedTime = signedTime;
    }
    
    public void setSignedVersion(String signedVersion)
    {
        this.signedVersion = signedVersion;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.signedTime);
        dest.writeString(this.signedVersion);
    }
}
