/*
 * Carries a WAN index with its IPv4 and IPv6 values, built either from a JSON object or from an
 * Android Parcel. The JSON constructor reads the keys Index, IPv4 and IPv6. writeToParcel and the
 * Parcel constructor must keep the same order, index then IPv4 then IPv6, so that CREATOR rebuilds
 * an equal object.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

public class WanInfo implements Parcelable {
    /**
     * Android uses this to rebuild instances; each call passes the Parcel to the protected
     * constructor.
     */
    public static final Creator<WanInfo> CREATOR = new Creator<WanInfo>() {
        @Override
        public WanInfo createFromParcel(Parcel source) {
            return new WanInfo(source);
        }

        @Override
        public WanInfo[] newArray(int size) {
            return new WanInfo[size];
        }
    };

    private int index;

    private String iPv6;

    private String iPv4;

    /**
     * Reads values in writeToParcel's order; the order in which the fields are declared, with iPv6
     * first, plays no part.
     */
    protected WanInfo(Parcel in) {
        this.index = in.readInt();
        this.iPv4 = in.readString();
        this.iPv6 = in.readString();
    }

    public WanInfo(JSONObject wanInfoJsonObject) {
        // getIntValue gives 0 when Index is absent or null, so a missing index looks the same as
        // index 0.
        this.index = wanInfoJsonObject.getIntValue("Index");
        this.iPv4 = JsonUtil.optString(wanInfoJsonObject, "IPv4");
        this.iPv6 = JsonUtil.optString(wanInfoJsonObject, "IPv6");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIPv4() {
        return iPv4;
    }

    public String getIPv6() {
        return iPv6;
    }

    public int getIndex() {
        return index;
    }

    public void setIPv4(String iPv4) {
        this.iPv4 = iPv4;
    }

    public void setIPv6(String iPv6) {
        this.iPv6 = iPv6;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeString(this.iPv4);
        dest.writeString(this.iPv6);
    }
}
