/*
 * Holds the three string ids of one self-check entry (check item, optimized item and description)
 * in two forms, an Android Parcel and a fastjson JSONObject. CREATOR only delegates to the Parcel
 * constructor, which reads the strings in the order writeToParcel writes them. toJSONObject puts
 * each field under a key equal to its field name, and SelfCheckResult calls it to build its item
 * array.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

public class SelfCheckItem implements Parcelable, IJSONObject {
    public static final Creator<SelfCheckItem> CREATOR = new Creator<SelfCheckItem>() {
        @Override
        public SelfCheckItem createFromParcel(Parcel in) {
            return new SelfCheckItem(in);
        }

        @Override
        public SelfCheckItem[] newArray(int size) {
            return new SelfCheckItem[size];
        }
    };

    private static final String TAG = SelfCheckItem.class.getSimpleName();

    private String checkItemId;

    private String optimizedItemId;

    private String descriptionId;

    /**
     * Lets callers build an item through setters rather than from a Parcel.
     */
    public SelfCheckItem() {
    }

    /**
     * The order must be checkItemId, optimizedItemId, descriptionId. Because all three are
     * strings, swapping two reads would not fail and would silently mix up the ids.
     */
    protected SelfCheckItem(Parcel in) {
        checkItemId = in.readString();
        optimizedItemId = in.readString();
        descriptionId = in.readString();
    }

    public String getCheckItemId() {
        return checkItemId;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public String getOptimizedItemId() {
        return optimizedItemId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCheckItemId(String checkItemId) {
        this.checkItemId = checkItemId;
    }

    public void setDescriptionId(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public void setOptimizedItemId(String optimizedItemId) {
        this.optimizedItemId = optimizedItemId;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("checkItemId", checkItemId);
        jsonObject.put("optimizedItemId", optimizedItemId);
        jsonObject.put("descriptionId", descriptionId);
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the Parcel constructor's reads.
        dest.writeString(checkItemId);
        dest.writeString(optimizedItemId);
        dest.writeString(descriptionId);
    }
}
