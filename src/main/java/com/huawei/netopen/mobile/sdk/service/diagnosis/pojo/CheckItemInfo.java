/*
 * Represents one check item id. StartCheckParam keeps a list of these, calls toJSONObject on each
 * to build its JSON array, and parcels them as list elements.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckItemInfo implements Parcelable, IJSONObject {

    private static final String logTag = CheckItemInfo.class.getSimpleName();

    private String checkItemId;

    public String getCheckItemId() {
        return checkItemId;
    }

    public void setCheckItemId(String checkItemId) {
        this.checkItemId = checkItemId;
    }

    public static final Parcelable.Creator<CheckItemInfo> CREATOR = new Parcelable.Creator<CheckItemInfo>() {

        @Override
        public CheckItemInfo createFromParcel(Parcel source) {
            CheckItemInfo checkItemInfo = new CheckItemInfo();
            // Reads back the single string that writeToParcel wrote; a null id round-trips as
            // null.
            checkItemInfo.setCheckItemId(source.readString());
            return checkItemInfo;
        }

        @Override
        public CheckItemInfo[] newArray(int size) {
            return new CheckItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkItemId);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject checkItemInfoJSON = new JSONObject();
        try {
            // A null id removes the key, so an unset item serializes as {} instead of carrying a
            // null value.
            checkItemInfoJSON.put("checkItemId", checkItemId);
        } catch (JSONException e) {
            // On failure the error is logged and the partly built object is still returned, never
            // null.
            Logger.error(logTag, "JSONException", e);
        }
        return checkItemInfoJSON;
    }
}
