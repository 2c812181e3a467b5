/*
 * Holds a check task id on top of BaseResult's fields. It can be built from a JSON reply, turned
 * back into JSON that merges the base class's keys, and parcelled with the id alone.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class StartCheckResult extends BaseResult implements Parcelable, IJSONObject {

    private String checkTaskId;

    public StartCheckResult() {

    }

    public StartCheckResult(JSONObject json) {
        // optString returns an empty string when checkTaskId is absent, so an instance built this
        // way never holds null for the id. The json argument itself must not be null.
        this.checkTaskId = json.optString("checkTaskId");
    }

    public String getCheckTaskId() {
        return checkTaskId;
    }

    public void setCheckTaskId(String checkTaskId) {
        this.checkTaskId = checkTaskId;
    }

    public static final Creator<StartCheckResult> CREATOR = new Creator<StartCheckResult>() {

        @Override
        public StartCheckResult createFromParcel(Parcel source) {
            // The instance comes from the no-argument constructor, and its id is set from the one
            // string writeToParcel wrote.
            StartCheckResult startCheckResult = new StartCheckResult();
            startCheckResult.setCheckTaskId(source.readString());
            return startCheckResult;
        }

        @Override
        public StartCheckResult[] newArray(int size) {
            return new StartCheckResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkTaskId);
    }

    @Override
    public JSONObject toJSONObject() {
        // Starts from the base class's JSON and adds checkTaskId to it. A null id leaves that key
        // out, because putting null removes it.
        JSONObject json = super.toJSONObject();
        try {
            json.put("checkTaskId", this.checkTaskId);
        } catch (JSONException e) {
            Logger.error("StartCheckResult", "toJSONObject JSONException ", e);
        }
        return json;
    }
}
