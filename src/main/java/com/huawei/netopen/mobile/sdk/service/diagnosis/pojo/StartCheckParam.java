/*
 * Carries a list of CheckItemInfo entries, serialized two ways. toJSONObject builds an array under
 * checkItemInfoList from each item's own JSON. The Parcelable path hands the list to Parcel's
 * generic list methods, which parcel each CheckItemInfo through its own writeToParcel and CREATOR.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartCheckParam implements Parcelable, IJSONObject {

    private List<CheckItemInfo> checkItemInfoList;

    public List<CheckItemInfo> getCheckItemInfoList() {
        return checkItemInfoList;
    }

    public void setCheckItemInfoList(List<CheckItemInfo> checkItemInfoList) {
        this.checkItemInfoList = checkItemInfoList;
    }

    public static final Parcelable.Creator<StartCheckParam> CREATOR = new Parcelable.Creator<StartCheckParam>() {

        @Override
        public StartCheckParam createFromParcel(Parcel source) {
            StartCheckParam checkItemList = new StartCheckParam();
            // CheckItemInfo's class loader lets readArrayList find that class's CREATOR for each
            // element. A list written as null reads back as null.
            checkItemList.setCheckItemInfoList(source.readArrayList(CheckItemInfo.class.getClassLoader()));
            return checkItemList;
        }

        @Override
        public StartCheckParam[] newArray(int size) {
            return new StartCheckParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes the element count, then each item through writeValue. A null list
        // becomes a marker that createFromParcel restores as null.
        dest.writeList(checkItemInfoList);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject checkItemListJSON = new JSONObject();
        try {
            JSONArray checkItemInfoListArray = new JSONArray();
            // A null list gives an empty array, not a missing key. For example, items with ids "a"
            // and "b" yield {"checkItemInfoList":[{"checkItemId":"a"},{"checkItemId":"b"}]}.
            if (checkItemInfoList != null) {
                for (CheckItemInfo checkItemInfo : checkItemInfoList) {
                    checkItemInfoListArray.put(checkItemInfo.toJSONObject());
                }
            }
            checkItemListJSON.put("checkItemInfoList", checkItemInfoListArray);
        } catch (JSONException e) {
            // The failure is logged, and the object built so far is still returned.
            Logger.error("StartCheckParam", "", e);
        }
        return checkItemListJSON;
    }
}
