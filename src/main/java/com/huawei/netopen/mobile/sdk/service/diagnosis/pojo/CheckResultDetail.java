/*
 * Holds one detail line of a check result and converts it between fastjson objects and Android
 * parcels. The description is read from "description" or from the fallback key "descriptions". It
 * is always written back under "descriptions", so JSON produced here still parses through the
 * fallback.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.mobile.sdk.IJSONObject;

public class CheckResultDetail implements IJSONObject, Parcelable
{
    private String checkObject;
    
    private String description;
    
    private String optimizationId;
    
    public CheckResultDetail()
    {
        
    }
    
    public CheckResultDetail(JSONObject object)
    {
        this.checkObject = JsonUtil.optString(object, "checkObject");
        // The fallback applies only when "description" is missing and "descriptions" is present.
        // For example, {"descriptions":"x"} gives "x", and when both keys exist "description"
        // wins. A null object skips the fallback and goes to the "description" branch.
        this.description = (object != null && !object.containsKey("description") && object.containsKey("descriptions"))
            ? JsonUtil.optString(object, "descriptions") : JsonUtil.optString(object, "description");
        this.optimizationId = JsonUtil.optString(object, "optimizationId");
        
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public String getCheckObject()
    {
        return this.checkObject;
    }
    
    public String getDescription()
    {
        return this.description;
    }
    
    public String getOptimizationId()
    {
        return this.optimizationId;
    }
    
    public void setCheckObject(String checkObject)
    {
        this.checkObject = checkObject;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public void setOptimizationId(String optimizationId)
    {
        this.optimizationId = optimizationId;
    }
    
    @Override
    public JSONObject toJSONObject()
    {
        JSONObject object = new JSONObject();
        object.put("checkObject", this.checkObject);
        // Because this key is "descriptions", passing this output back to the JSON constructor
        // takes the fallback branch and keeps the text.
        object.put("descriptions", this.description);
        object.put("optimizationId", this.optimizationId);
        
        return object;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The three strings must be read back in this same order by createFromParcel.
        dest.writeString(this.checkObject);
        dest.writeString(this.description);
        dest.writeString(this.optimizationId);
    }
    
    public static final Creator<CheckResultDetail> CREATOR = new Creator<CheckResultDetail>()
    {
        @Override
        public CheckResultDetail createFromParcel(Parcel in)
        {
            // The no-arg constructor leaves every field null until the setters below fill it from
            // the parcel.
            CheckResultDetail checkResultDetail = new CheckResultDetail();
            checkResultDetail.setCheckObject(in.readString());
            checkResultDetail.setDescription(in.readString());
            checkResultDetail.setOptimizationId(in.readString());
            return checkResultDetail;
        }
        
        @Override
        public CheckResultDetail[] newArray(int size)
        {
            return new CheckResultDetail[size];
        }
    };
}
