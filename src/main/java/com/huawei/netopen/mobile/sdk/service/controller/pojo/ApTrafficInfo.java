/*
 * Describes one radio band of an AP: its band type, on/off state, current channel, traffic entries
 * and an auto-channel flag. The JSON constructor parses a device response into these fields,
 * including a packed traffic string. The CREATOR and writeToParcel move the same five fields
 * through Android Parcels in a shared order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.StringSDKUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * ap的流量信息
 */
public class ApTrafficInfo implements Parcelable {
    public static final Creator<ApTrafficInfo> CREATOR = new Creator<ApTrafficInfo>() {
        @Override
        public ApTrafficInfo createFromParcel(Parcel in) {
            ApTrafficInfo apTrafficInfo = new ApTrafficInfo();
            apTrafficInfo.setRadioType((RadioType) in.readValue(RadioType.class.getClassLoader()));
            apTrafficInfo.setRadioTypeStatus((RadioTypeStatus) in.readValue(RadioTypeStatus.class.getClassLoader()));
            apTrafficInfo.setCurrentChannel(in.readString());
            // readArrayList returns the elements that writeList stored, loaded with TrafficInfo's
            // class loader.
            apTrafficInfo.setTrafficInfoList(in.readArrayList(TrafficInfo.class.getClassLoader()));
            apTrafficInfo.setAutoChannelEnable(in.readByte() != 0);
            return apTrafficInfo;
        }

        @Override
        public ApTrafficInfo[] newArray(int size) {
            return new ApTrafficInfo[size];
        }
    };

    private RadioType radioType;

    private RadioTypeStatus radioTypeStatus;

    private String currentChannel;

    private List<TrafficInfo> trafficInfoList;

    /**
     * Not read by the JSON constructor, so it stays false there; it is set through
     * setAutoChannelEnable or the Parcel.
     */
    private boolean autoChannelEnable;

    public ApTrafficInfo() {
    }

    public ApTrafficInfo(JSONObject jsonObject) {
        // Picks the RadioType whose getValue equals RFBandType exactly; if none matches, radioType
        // stays null.
        for (RadioType type : RadioType.values()) {
            if (type.getValue().equals(JsonUtil.optString(jsonObject, "RFBandType"))) {
                this.radioType = type;
                break;
            }
        }
        // Only an Enable value of 1 counts as ENABLE; 0, any other number, or a missing key (read
        // as 0 by getIntValue) gives DISABLE.
        this.radioTypeStatus = jsonObject.getIntValue("Enable") == 1 ? RadioTypeStatus.ENABLE : RadioTypeStatus.DISABLE;
        this.currentChannel = JsonUtil.optString(jsonObject, "CurrentChannel");
        String TraffincInfoStr = JsonUtil.optString(jsonObject, "TraffincInfo");
        // The list is always created, so a missing or empty TraffincInfo leaves an empty list
        // rather than null.
        this.trafficInfoList = new ArrayList<TrafficInfo>();
        if (StringUtils.isNotEmpty(TraffincInfoStr)) {
            // Entries are separated by ';' and fields by ','. For example, "1,20,3;;6,45;9" yields
            // two items: ("1","20") with apCount 3, and ("6","45") with no count. The empty entry
            // is skipped, and "9", having one field, is dropped.
            for (String TraffincInfoItem : TraffincInfoStr.split(";")) {
                if (StringUtils.isEmpty(TraffincInfoItem)) {
                    continue;
                }
                String[] tempArray = TraffincInfoItem.split(",");
                if (tempArray.length >= 2) {
                    TrafficInfo trafficInfo = new TrafficInfo(tempArray[0], tempArray[1]);
                    // A third field sets apCount only when StringSDKUtils.isNumeric accepts it;
                    // otherwise the item is kept without a count.
                    if (tempArray.length > 2 && StringSDKUtils.isNumeric(tempArray[2])) {
                        trafficInfo.setApCount(Integer.parseInt(tempArray[2]));
                    }
                    this.trafficInfoList.add(trafficInfo);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCurrentChannel() {
        return currentChannel;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public RadioTypeStatus getRadioTypeStatus() {
        return radioTypeStatus;
    }

    public List<TrafficInfo> getTrafficInfoList() {
        return trafficInfoList;
    }

    public boolean isAutoChannelEnable() {
        return autoChannelEnable;
    }

    public void setAutoChannelEnable(boolean autoChannelEnable) {
        this.autoChannelEnable = autoChannelEnable;
    }

    public void setCurrentChannel(String currentChannel) {
        this.currentChannel = currentChannel;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    public void setRadioTypeStatus(RadioTypeStatus radioTypeStatus) {
        this.radioTypeStatus = radioTypeStatus;
    }

    public void setTrafficInfoList(List<TrafficInfo> trafficInfoList) {
        this.trafficInfoList = trafficInfoList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(radioType);
        dest.writeValue(radioTypeStatus);
        dest.writeString(currentChannel);
        dest.writeList(trafficInfoList);
        dest.writeByte((byte) (autoChannelEnable ? 1 : 0));
    }
}
