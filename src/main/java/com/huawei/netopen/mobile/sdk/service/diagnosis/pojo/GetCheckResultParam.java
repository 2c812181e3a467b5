/*
 * Wraps the check task id used to ask for a check's results. It serializes as JSON under the key
 * checkTaskId, and as a Parcelable carrying that single string.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCheckResultParam implements Parcelable, IJSONObject {

    private static final String logTag = GetCheckResultParam.class.getSimpleName();

    private String checkTaskId;

    public String getCheckTaskId() {
        return checkTaskId;
    }

    public void setCheckTaskId(String checkTaskId) {
        this.checkTaskId = checkTaskId;
    }

    public static final Parcelable.Creator<GetCheckResultParam> CREATOR =
            new Parcelable.Creator<GetCheckResultParam>() {

                @Override
                public GetCheckResultParam createFromParcel(Parcel source) {
                    // Reads the one string written by writeToParcel; a null id comes back as null.
                    GetCheckResultParam spip = new GetCheckResultParam();
                    spip.setCheckTaskId(source.readString());
                    return spip;
                }

                @Override
                public GetCheckResultParam[] newArray(int size) {
                    return new GetCheckResultParam[size];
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
        JSONObject paramJSON = new JSONObject();
        try {
            // Putting null removes the key, so an unset id produces {}.
            paramJSON.put("checkTaskId", checkTaskId);
        } catch (JSONException e) {
            // A JSON failure is only logged with an empty message; the method still returns the
            // object, never null.
            Logger.error(logTag, "", e);
        }
        return paramJSON;
    }
}
