/*
 * Wraps a check task id so it can be sent as JSON under the key checkTaskId or passed between
 * processes as a Parcelable holding that one string.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelCheckParam implements Parcelable, IJSONObject {

    private static final String logTag = CancelCheckParam.class.getSimpleName();

    private String checkTaskId;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCheckTaskId() {
        return checkTaskId;
    }

    public void setCheckTaskId(String checkTaskId) {
        this.checkTaskId = checkTaskId;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject paramJSON = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so an unset id yields an empty
            // object rather than a null entry.
            paramJSON.put("checkTaskId", checkTaskId);
        } catch (JSONException e) {
            // A failure is logged with an empty message, and the object is returned as built so
            // far. Callers therefore always get a non-null JSONObject.
            Logger.error(logTag, "", e);
        }
        return paramJSON;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkTaskId);
    }

    public static final Parcelable.Creator<CancelCheckParam> CREATOR = new Parcelable.Creator<CancelCheckParam>() {

        @Override
        public CancelCheckParam createFromParcel(Parcel source) {
            CancelCheckParam cancelCheckParam = new CancelCheckParam();
            cancelCheckParam.setCheckTaskId(source.readString());
            return cancelCheckParam;
        }

        @Override
        public CancelCheckParam[] newArray(int size) {
            return new CancelCheckParam[size];
        }
    };
}
