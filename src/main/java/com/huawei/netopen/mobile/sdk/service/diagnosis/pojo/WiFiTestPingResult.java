/*
 * Holds one point's ping figures and moves them three ways: to a camelCase JSON object, to a cloud
 * JSON object with hyphenated keys, and across Android Parcels. The Parcel writer and CREATOR must
 * keep the same field order, a long followed by two ints, or every field after the first mismatch
 * is misread.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import lombok.Getter;
import lombok.Setter;

/**
 * Wi-Fi单点测试的Ping结果：时延(ms)、丢包率(%)、TTL
 */
@Getter
@Setter
public class WiFiTestPingResult implements Parcelable {
    public static final Creator<WiFiTestPingResult> CREATOR = new Creator<WiFiTestPingResult>() {
        @Override
        public WiFiTestPingResult createFromParcel(Parcel source) {
            // Reads the long and then the two ints in exactly the order writeToParcel writes them;
            // swapping the order on either side breaks the round trip.
            WiFiTestPingResult result = new WiFiTestPingResult();
            result.setNetworkTimeout(source.readLong());
            result.setPacketLossProbability(source.readInt());
            result.setTtl(source.readInt());
            return result;
        }

        @Override
        public WiFiTestPingResult[] newArray(int size) {
            return new WiFiTestPingResult[size];
        }
    };

    private long networkTimeout;

    private int packetLossProbability;

    private int ttl;

    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("networkTimeout", networkTimeout);
        jsonObject.put("packetLossProbability", packetLossProbability);
        jsonObject.put("ttl", ttl);
        return jsonObject;
    }

    /**
     * Only the key names differ from toJSONObject, such as networkTimeout becoming
     * network-timeout, while ttl keeps its name and all values are the same.
     */
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("network-timeout", networkTimeout);
        jsonObject.put("packet-loss-probability", packetLossProbability);
        jsonObject.put("ttl", ttl);
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(networkTimeout);
        dest.writeInt(packetLossProbability);
        dest.writeInt(ttl);
    }
}
