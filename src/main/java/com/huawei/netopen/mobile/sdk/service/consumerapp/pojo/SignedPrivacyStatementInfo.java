/*
 * Pairs a CommonSignPrivacyStatementResult with a SignedRecord so both can be passed together as
 * one Parcelable. The JSONObject constructor hands the same flat object to both children, and each
 * picks out its own keys. Parceling nests the two children in a fixed order, statement result then
 * record, and the Parcel constructor must read them back in that order.
 */
package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class SignedPrivacyStatementInfo implements Parcelable
{
    public static final Creator<SignedPrivacyStatementInfo> CREATOR = new Creator<SignedPrivacyStatementInfo>()
    {
        @Override
        public SignedPrivacyStatementInfo createFromParcel(final Parcel source)
        {
            return new SignedPrivacyStatementInfo(source);
        }
        
        @Override
        public SignedPrivacyStatementInfo[] newArray(final int size)
        {
            return new SignedPrivacyStatementInfo[size];
        }
    };
    
    private CommonSignPrivacyStatementResult commonSignPrivacyStatementResult;
    
    private SignedRecord signedRecord;
    
    public SignedPrivacyStatementInfo()
    {
    }

    protected SignedPrivacyStatementInfo(final Parcel in)
    {
        // readParcelable needs each child's class loader to resolve its CREATOR; a child written
        // as null comes back as null.
        this.commonSignPrivacyStatementResult = in.readParcelable(CommonSignPrivacyStatementResult.class.getClassLoader());
        this.signedRecord = in.readParcelable(SignedRecord.class.getClassLoader());
    }
    
    public SignedPrivacyStatementInfo(final JSONObject jsonObject)
    {
        // Both children read from the same object, so a response holding latestVersion,
        // downloadUrl, signedVersion and signedTime fills all four fields at once.
        this.commonSignPrivacyStatementResult = new CommonSignPrivacyStatementResult(jsonObject);
        this.signedRecord = new SignedRecord(jsonObject);
    }
    
    public CommonSignPrivacyStatementResult getCommonSignPrivacyStatementResult()
    {
        return commonSignPrivacyStatementResult;
    }
    
    public SignedRecord getSignedRecord()
    {
        return signedRecord;
    }
    
    public void setCommonSignPrivacyStatementResult(CommonSignPrivacyStatementResult commonSignPrivacyStatementResult)
    {
        this.commonSignPrivacyStatementResult = commonSignPrivacyStatementResult;
    }
    
    public void setSignedRecord(SignedRecord signedRecord)
    {
        this.signedRecord = signedRecord;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Passes flags through so each child's writeToParcel receives the same flags.
        dest.writeParcelable(this.commonSignPrivacyStatementResult, flags);
        dest.writeParcelable(this.signedRecord, flags);
    }
}
