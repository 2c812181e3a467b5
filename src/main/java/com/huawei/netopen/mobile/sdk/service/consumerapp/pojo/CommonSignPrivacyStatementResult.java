/*
 * Carries the latest privacy statement version and its download address, filled either by key name
 * from a JSONObject or from a Parcel. writeToParcel and the Parcel constructor must keep the same
 * order, latestVersion then downloadUrl, or the two strings arrive swapped.
 * SignedPrivacyStatementInfo builds one from the same JSON object it uses for SignedRecord and
 * nests it as a Parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

public class CommonSignPrivacyStatementResult implements Parcelable
{
    /**
     * Android calls createFromParcel to rebuild an instance from a Parcel and newArray to size
     * typed arrays; the field must be named CREATOR for the framework to find it.
     */
    public static final Parcelable.Creator<CommonSignPrivacyStatementResult> CREATOR =
        new Parcelable.Creator<CommonSignPrivacyStatementResult>()
        {
            @Override
            public CommonSignPrivacyStatementResult createFromParcel(final Parcel source)
            {
                return new CommonSignPrivacyStatementResult(source);
            }
            
            @Override
            public CommonSignPrivacyStatementResult[] newArray(final int size)
            {
                return new CommonSignPrivacyStatementResult[size];
            }
        };
    
    /**
     * 当前协议最新版本
     */
    private String latestVersion;
    
    /**
     * 协议下载链接
     */
    private String downloadUrl;
    
    protected CommonSignPrivacyStatementResult(final Parcel source)
    {
        // Read order mirrors writeToParcel: latestVersion first, then downloadUrl.
        this.latestVersion = source.readString();
        this.downloadUrl = source.readString();
    }
    
    public CommonSignPrivacyStatementResult(JSONObject jsonObject)
    {
        // Each key is looked up directly in the given object, so these keys can share one flat
        // response with the SignedRecord keys.
        this.latestVersion = JsonUtil.optString(jsonObject, "latestVersion");
        this.downloadUrl = JsonUtil.optString(jsonObject, "downloadUrl");
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.latestVersion);
        dest.writeString(this.downloadUrl);
    }
    
    public CommonSignPrivacyStatementResult()
    {
    }
    
    public String getDownloadUrl()
    {
        return downloadUrl;
    }
    
    public String getLatestVersion()
    {
        return latestVersion;
    }
    
    public void setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = downloadUrl;
    }
    
    public void setLatestVersion(String latestVersion)
    {
        this.latestVersion = latestVersion;
    }
}
