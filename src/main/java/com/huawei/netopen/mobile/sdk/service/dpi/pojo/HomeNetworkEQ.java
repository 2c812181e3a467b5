/*
 * Carries one home-network quality sample: time point, gateway MAC, byte counts, average rates and
 * online time, all as strings. One constructor copies the known keys out of a fastjson object and
 * keeps that object whole, so callers can still reach keys that have no field. The object also
 * moves between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * walk the fields in the same order, and CREATOR hands the Parcel constructor to the platform.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

/**
 * 家庭网络质量统计
 *
 */
public class HomeNetworkEQ implements android.os.Parcelable {
    private String timePoint;

    private String gatewayMac;

    private String txBytes;

    private String rxBytes;

    private String averTxRate;

    private String averRxRate;

    private String onlineTime;

    private String txTraffic;

    private String rxTraffic;

    /**
     * The source JSON object is kept as it was given, by reference, so later changes made through
     * it show in this instance.
     */
    private JSONObject allNetworkEQ;

    public HomeNetworkEQ() {}

    /**
     * Reads the seven string fields in the exact order that writeToParcel writes them, then
     * rebuilds the JSON object from its text. The result is a new object, not the one that was
     * written.
     */
    protected HomeNetworkEQ(Parcel in) {
        this.timePoint = in.readString();
        this.gatewayMac = in.readString();
        this.txBytes = in.readString();
        this.rxBytes = in.readString();
        this.averTxRate = in.readString();
        this.averRxRate = in.readString();
        this.onlineTime = in.readString();
        this.allNetworkEQ = JSONObject.parseObject(in.readString());
    }

    /**
     * Each field is looked up under the key of the same name, so a "gatewayMac" entry becomes
     * gatewayMac.
     */
    public HomeNetworkEQ(JSONObject allHomeNetworkEQ) {
        this.timePoint = JsonUtil.optString(allHomeNetworkEQ, "timePoint");
        this.gatewayMac = JsonUtil.optString(allHomeNetworkEQ, "gatewayMac");
        this.txBytes = JsonUtil.optString(allHomeNetworkEQ, "txBytes");
        this.rxBytes = JsonUtil.optString(allHomeNetworkEQ, "rxBytes");
        this.averTxRate = JsonUtil.optString(allHomeNetworkEQ, "averTxRate");
        this.averRxRate = JsonUtil.optString(allHomeNetworkEQ, "averRxRate");
        this.onlineTime = JsonUtil.optString(allHomeNetworkEQ, "onlineTime");
        this.allNetworkEQ = allHomeNetworkEQ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public JSONObject getAllNetworkEQ() {
        return allNetworkEQ;
    }

    public String getAverRxRate() {
        return averRxRate;
    }

    public String getAverTxRate() {
        return averTxRate;
    }

    public String getGatewayMac() {
        return gatewayMac;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getRxBytes() {
        return rxBytes;
    }

    public String getRxTraffic() {
        return rxTraffic;
    }

    public String getTimePoint() {
        return timePoint;
    }

    public String getTxBytes() {
        return txBytes;
    }

    public String getTxTraffic() {
        return txTraffic;
    }

    public void setAllNetworkEQ(JSONObject allNetworkEQ) {
        this.allNetworkEQ = allNetworkEQ;
    }

    public void setAverRxRate(String averRxRate) {
        this.averRxRate = averRxRate;
    }

    public void setAverTxRate(String averTxRate) {
        this.averTxRate = averTxRate;
    }

    public void setGatewayMac(String gatewayMac) {
        this.gatewayMac = gatewayMac;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setRxBytes(String rxBytes) {
        this.rxBytes = rxBytes;
    }

    public void setRxTraffic(String rxTraffic) {
        this.rxTraffic = rxTraffic;
    }

    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }

    public void setTxBytes(String txBytes) {
        this.txBytes = txBytes;
    }

    public void setTxTraffic(String txTraffic) {
        this.txTraffic = txTraffic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timePoint);
        dest.writeString(this.gatewayMac);
        dest.writeString(this.txBytes);
        dest.writeString(this.rxBytes);
        dest.writeString(this.averTxRate);
        dest.writeString(this.averRxRate);
        dest.writeString(this.onlineTime);
        // The JSON object is sent as text, and null is written as a null string, so a sample built
        // without JSON can still be parcelled.
        dest.writeString(this.allNetworkEQ == null ? null : this.allNetworkEQ.toJSONString());
    }

    /**
     * Lets the platform rebuild single instances, and arrays of them, when unparcelling.
     */
    public static final Creator<HomeNetworkEQ> CREATOR = new Creator<HomeNetworkEQ>() {
        @Override
        public HomeNetworkEQ createFromParcel(Parcel source) {
            return new HomeNetworkEQ(source);
        }

        @Override
        public HomeNetworkEQ[] newArray(int size) {
            return new HomeNetworkEQ[size];
        }
    };
}
