/*
 * Records which privacy-agreement version was signed and when, with Lombok's @Data generating the
 * accessors. It can be turned into a fastjson JSONObject, or passed through a Parcel as a string
 * followed by a long.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.FastJsonAdapter;

import lombok.Data;

/**
 * 隐私协议签署版本信息
 */
@Data
public class PrivacyVersionInfo implements Parcelable {
    public static final Creator<PrivacyVersionInfo> CREATOR = new Creator<PrivacyVersionInfo>() {
        @Override
        public PrivacyVersionInfo createFromParcel(Parcel in) {
            return new PrivacyVersionInfo(in);
        }

        @Override
        public PrivacyVersionInfo[] newArray(int size) {
            return new PrivacyVersionInfo[size];
        }
    };
    private String signedVersion;

    private long signedTime;

    /**
     * Reads the string before the long, the order writeToParcel writes them in.
     */
    protected PrivacyVersionInfo(Parcel in) {
        signedVersion = in.readString();
        signedTime = in.readLong();
    }

    public PrivacyVersionInfo() {}

    /**
     * Serialises this object with JSON.toJSONString, which reads the Lombok getters, then parses
     * the text back into a JSONObject through FastJsonAdapter. The keys are therefore
     * signedVersion and signedTime.
     */
    public JSONObject createJsonPacket() throws JSONException {
        return FastJsonAdapter.parseObject(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(signedVersion);
        dest.writeLong(signedTime);
    }
}
