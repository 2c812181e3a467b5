/*
 * Groups uplink state: optical module data, a list of WAN interface statuses and a numeric LED
 * status. The no-arg constructor starts with an empty PonInformation and an empty list, so the
 * getters return non-null objects until a setter replaces them. CREATOR reads the three values in
 * the order writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 上行链路状态信息
 */
public class UpLinkInfo implements Parcelable {

    /**
     * 光模块信息
     */
    private PonInformation opticalModule;

    /**
     * 网络接口状态信息列表
     */
    private List<WanInfo> wANStatusList = new ArrayList<WanInfo>();

    /**
     * 网关指示灯状态
     */
    private long ledStatus;

    public static final Parcelable.Creator<UpLinkInfo> CREATOR =
            new Creator<UpLinkInfo>() {

                @Override
                public UpLinkInfo createFromParcel(Parcel source) {
                    UpLinkInfo info = new UpLinkInfo();
                    // readValue rebuilds the module with PonInformation's class loader.
                    // readArrayList rebuilds the list's elements with WanInfo's loader, and its
                    // raw list is stored without a type check.
                    info.setOpticalModule((PonInformation) source.readValue(PonInformation.class.getClassLoader()));
                    // Replaces the list made by the constructor. A null list written by writeList
                    // comes back as null.
                    info.setwANStatusList(source.readArrayList(WanInfo.class.getClassLoader()));
                    info.setLedStatus(source.readLong());
                    return info;
                }

                @Override
                public UpLinkInfo[] newArray(int size) {
                    return new UpLinkInfo[size];
                }

            };

    public UpLinkInfo() {
        opticalModule = new PonInformation();
        wANStatusList = new ArrayList<WanInfo>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getLedStatus() {
        return ledStatus;
    }

    public PonInformation getOpticalModule() {
        return opticalModule;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object.
     */
    public List<WanInfo> getwANStatusList() {
        return wANStatusList;
    }

    public void setLedStatus(long ledStatus) {
        this.ledStatus = ledStatus;
    }

    public void setOpticalModule(PonInformation opticalModule) {
        this.opticalModule = opticalModule;
    }

    /**
     * Stores the given list as is, with no copy and no null check.
     */
    public void setwANStatusList(List<WanInfo> wANStatusList) {
        this.wANStatusList = wANStatusList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order and encoding as CREATOR reads them
        dest.writeValue(opticalModule);
        dest.writeList(wANStatusList);
        dest.writeLong(ledStatus);
    }

    /**
     * LED indicator status information<br>
     *
     */
    public static enum LedStatus {
        /**
         * ledStatus is a plain long, not this enum. Compare it with getValue(): for example,
         * LED_STATUS_ON.getValue() is 1 and LED_STATUS_OFF.getValue() is 0.
         */
        LED_STATUS_OFF(0), LED_STATUS_ON(1), ;

        private long value;

        LedStatus(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }
}
