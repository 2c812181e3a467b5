/*
 * Holds a user id and a device id together and carries them across Android parcels and into a
 * fastjson object. writeToParcel writes userId and then deviceId, and CREATOR reads them back
 * through the setters in that same order. toJSONObject puts both values under their field names.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

/**
 * 综合评估的用户信息
 * 
 */
public class ComprehensiveEvaluationUserInfo implements Parcelable, IJSONObject {
    
    /**
     * May be null; Parcel's writeString and readString carry a null string through a round trip,
     * so a null survives parceling.
     */
    private String userId; 
    
    private String deviceId;
    
    public ComprehensiveEvaluationUserInfo() {
        
    }

    public static final Creator<ComprehensiveEvaluationUserInfo> CREATOR =
        new Creator<ComprehensiveEvaluationUserInfo>() {
            
            @Override
            public ComprehensiveEvaluationUserInfo[] newArray(int size) {
                return new ComprehensiveEvaluationUserInfo[size];
            }

            @Override
            public ComprehensiveEvaluationUserInfo createFromParcel(Parcel source) {
                ComprehensiveEvaluationUserInfo value = new ComprehensiveEvaluationUserInfo();
                // Reads must stay in the order writeToParcel writes them, userId first and then
                // deviceId; swapping either side silently exchanges the two values.
                value.setUserId(source.readString());
                value.setDeviceId(source.readString());
                return value;
            }
        };

    /**
     * 描述内容
     * 
     * @return 值
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * 实现parcelable接口
     *
     * @param dest 生成的parcel
     * @param flag 写入标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(userId);
        dest.writeString(deviceId);
    }

    /**
     * @return Returns the deviceId.
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @return Returns the userId.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param deviceId The deviceId to set.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @param userId The userId to set.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * json转换
     *
     * @return 值
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObj = new JSONObject();
        // Keys are the field names as they stand, e.g. userId "u1" and deviceId "d1" give
        // {"userId":"u1","deviceId":"d1"}.
        jsonObj.put("userId", userId);
        jsonObj.put("deviceId", deviceId);
        return jsonObj;
    }
    
}
