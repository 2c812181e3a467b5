/*
 * Holds the outcome of one diagnosis check item and converts it between fastjson objects and
 * Android parcels. The JSON constructor turns the checkStatus text into a CheckStatus constant and
 * builds CheckResultDetail entries from checkResultDetailList. toJSONObject writes the same keys
 * back, and details are nested through CheckResultDetail's own conversion. writeToParcel and
 * CREATOR exchange the five fields in one fixed order, so each must change together with the
 * other.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.ArrayList;
import java.util.List;

public class CheckResult implements IJSONObject, Parcelable
{
    private static final String CHECK_STATUS = "checkStatus";
    
    private String checkItemId;
    
    private CheckStatus checkStatus;
    
    private int score;
    
    private String failReason;
    
    private List<CheckResultDetail> checkResultDetailList;
    
    public CheckResult()
    {
        
    }
    
    public CheckResult(JSONObject object)
    {
        this.checkItemId = JsonUtil.optString(object, "checkItemId");
        // The status text must match a constant name exactly. For example, "SUCCESS" gives
        // SUCCESS, while "success" or any other text leaves checkStatus null.
        if (JsonUtil.optString(object, CHECK_STATUS).equals("NOTSTARTED"))
        {
            this.checkStatus = CheckStatus.NOTSTARTED;
        }
        else if (JsonUtil.optString(object, CHECK_STATUS).equals("CHECKING"))
        {
            this.checkStatus = CheckStatus.CHECKING;
        }
        else if (JsonUtil.optString(object, CHECK_STATUS).equals("SUCCESS"))
        {
            this.checkStatus = CheckStatus.SUCCESS;
        }
        else if (JsonUtil.optString(object, CHECK_STATUS).equals("FAILED"))
        {
            this.checkStatus = CheckStatus.FAILED;
        }
        
        // getIntValue yields 0 when "score" is absent, so a missing score cannot be told apart
        // from a real 0.
        this.score = object.getIntValue("score");
        this.failReason = JsonUtil.optString(object, "failReason");
        List<CheckResultDetail> tempList = new ArrayList<>();
        // A JSONException while reading the details is only logged. The object still builds,
        // keeping any entries added before the failure.
        try
        {
            JSONArray array = object.getJSONArray("checkResultDetailList");
            if (array != null)
            {
                for (int j = 0; j < array.size(); j++)
                {
                    // Null array elements are skipped, so the list can be shorter than the array.
                    // For example, [{...}, null, {...}] gives two details.
                    if (array.getJSONObject(j) != null)
                    {
                        tempList.add(new CheckResultDetail(array.getJSONObject(j)));
                    }
                }
            }
        }
        catch (JSONException e)
        {
            Logger.error(CheckResult.class.getSimpleName(), "checkResult error");
        }
        
        // After JSON construction the list is never null, though it may be empty.
        this.checkResultDetailList = tempList;
        
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public String getCheckItemId()
    {
        return this.checkItemId;
    }
    
    public List<CheckResultDetail> getCheckResultDetailList()
    {
        return this.checkResultDetailList;
    }
    
    public CheckStatus getCheckStatus()
    {
        return this.checkStatus;
    }
    
    public String getFailReason()
    {
        return this.failReason;
    }
    
    public int getScore()
    {
        return this.score;
    }
    
    public void setCheckItemId(String checkItemId)
    {
        this.checkItemId = checkItemId;
    }
    
    public void setCheckResultDetailList(List<CheckResultDetail> checkResultDetailList)
    {
        this.checkResultDetailList = checkResultDetailList;
    }
    
    public void setCheckStatus(CheckStatus checkStatus)
    {
        this.checkStatus = checkStatus;
    }
    
    public void setFailReason(String failReason)
    {
        this.failReason = failReason;
    }
    
    public void setScore(int score)
    {
        this.score = score;
    }
    
    @Override
    public JSONObject toJSONObject()
    {
        JSONObject object = new JSONObject();
        object.put("checkItemId", this.checkItemId);
        // The enum is put as an object, not as the string that the constructor matches on.
        object.put(CHECK_STATUS, this.checkStatus);
        object.put("score", this.score);
        object.put("failReason", this.failReason);
        // The key is always written. A null list gives an empty array, and null entries are
        // dropped.
        JSONArray array = new JSONArray();
        if (this.checkResultDetailList != null)
        {
            for (CheckResultDetail checkResultDetail : this.checkResultDetailList)
            {
                if (checkResultDetail != null)
                {
                    array.add(checkResultDetail.toJSONObject());
                }
            }
        }
        
        object.put("checkResultDetailList", array);
        return object;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order (id, status, score, reason, list) must match the reads in
        // createFromParcel.
        dest.writeString(this.checkItemId);
        // writeValue is used instead of writeString so that a null status survives the parcel.
        dest.writeValue(this.checkStatus);
        dest.writeInt(this.score);
        dest.writeString(this.failReason);
        // writeList writes each element as a typed value, and each CheckResultDetail is written as
        // a Parcelable.
        dest.writeList(this.checkResultDetailList);
    }
    
    public static final Creator<CheckResult> CREATOR = new Creator<CheckResult>()
    {
        @Override
        public CheckResult createFromParcel(Parcel in)
        {
            CheckResult checkResult = new CheckResult();
            checkResult.setCheckItemId(in.readString());
            // readValue returns Object, and the cast holds because only a CheckStatus or null was
            // written at this position.
            checkResult.setCheckStatus((CheckStatus)in.readValue(CheckStatus.class.getClassLoader()));
            checkResult.setScore(in.readInt());
            checkResult.setFailReason(in.readString());
            // readArrayList needs CheckResultDetail's class loader to find its CREATOR for each
            // element. It returns a raw list that is assigned unchecked.
            checkResult.setCheckResultDetailList(in.readArrayList(CheckResultDetail.class.getClassLoader()));
            return checkResult;
        }
        
        @Override
        public CheckResult[] newArray(int size)
        {
            return new CheckResult[size];
        }
    };
}
