/*
 * Describes a device suspected of freeloading on the network: its MAC, a retry count and the last
 * retry time. It is built from a fastjson object, from a Parcel, or empty and then filled through
 * setters. The Date is copied on get and on set, so no caller shares the stored instance. The
 * Parcel constructor reads mac, retryCount and the time in epoch milliseconds, in the order
 * writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

import java.util.Date;

/**
 * 疑似蹭网设备
 */
public class SuspectedRubbingLanDevice implements Parcelable {

    private String mac;

    /**
     * 重试次数
     */
    private int retryCount;

    /**
     * 最后一次重试时间
     */
    private Date lastRetryTime;

    public static final Parcelable.Creator<SuspectedRubbingLanDevice> CREATOR = new Parcelable.Creator<SuspectedRubbingLanDevice>() {
        @Override
        public SuspectedRubbingLanDevice createFromParcel(Parcel source) {
            return new SuspectedRubbingLanDevice(source);
        }

        @Override
        public SuspectedRubbingLanDevice[] newArray(int size) {
            return new SuspectedRubbingLanDevice[size];
        }
    };

    public SuspectedRubbingLanDevice() {
    }

    protected SuspectedRubbingLanDevice(Parcel in) {
        this.mac = in.readString();
        this.retryCount = in.readInt();
        // The time travels as epoch milliseconds, so a 0 written for a null time comes back as a
        // Date at the epoch, not as null.
        this.lastRetryTime = new Date(in.readLong());
    }

    public SuspectedRubbingLanDevice(JSONObject jsonObject) {
        this.mac = JsonUtil.optString(jsonObject, "MAC");
        // getIntValue and getLongValue return 0 when the key is absent. A missing RetryCount
        // therefore gives 0, and a missing LastRetryTime gives a Date at the epoch.
        this.retryCount = jsonObject.getIntValue("RetryCount");
        this.lastRetryTime = new Date(jsonObject.getLongValue("LastRetryTime"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getLastRetryTime() {
        // Hands out a copy, so changing the returned Date does not alter this object.
        return lastRetryTime == null ? null : new Date(lastRetryTime.getTime());
    }

    public String getMac() {
        return mac;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setLastRetryTime(Date lastRetryTime) {
        // A null argument is ignored: the previous time is kept, not cleared.
        if (lastRetryTime != null) {
            this.lastRetryTime = new Date(lastRetryTime.getTime());
        }
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeInt(this.retryCount);
        // The no-arg constructor leaves lastRetryTime null until setLastRetryTime gets a date;
        // a null time is written as 0 and reads back as the epoch.
        dest.writeLong(this.lastRetryTime == null ? 0L : this.lastRetryTime.getTime());
    }
}
