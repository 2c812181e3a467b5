/*
 * Names one check item id, built either from a JSON object or from a parcel. Unlike CheckItemInfo,
 * it has no JSON output.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SupportedCheckItem implements Parcelable {
    private String checkItemId;

    public SupportedCheckItem() {

    }

    public SupportedCheckItem(JSONObject json) {
        // optString returns an empty string when checkItemId is missing, so an instance built here
        // never holds null for the id. The json argument must not be null.
        this.checkItemId = json.optString("checkItemId");
    }

    public String getCheckItemId() {
        return checkItemId;
    }

    public void setCheckItemId(String checkItemId) {
        this.checkItemId = checkItemId;
    }

    public static final Creator<SupportedCheckItem> CREATOR = new Creator<SupportedCheckItem>() {

        @Override
        public SupportedCheckItem createFromParcel(Parcel source) {
            SupportedCheckItem supportedCheckItem = new SupportedCheckItem();
            // A no-argument instance receives the single string writeToParcel wrote; a null id
            // round-trips as null.
            supportedCheckItem.setCheckItemId(source.readString());
            return supportedCheckItem;
        }

        @Override
        public SupportedCheckItem[] newArray(int size) {
            return new SupportedCheckItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value in the parcel layout, which createFromParcel reads back into the same
        // field.
        dest.writeString(this.checkItemId);
    }
}
