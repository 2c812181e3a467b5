/*
 * Carries the ID of an optimization run as a request to enter optimization mode, sending it as
 * JSON under "optimizationId" or through a Parcel as a single string. It can be filled only
 * through the default constructor and the setter, or through CREATOR.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

/**
 * 请求进入优化精灵模式
 *
 */
public class OptimizationInfo implements IJSONObject, Parcelable {
    private static final String TAG = OptimizationInfo.class.getSimpleName();

    /**
     * The Parcel holds just the ID string written by writeToParcel; a null ID is read back as
     * null.
     */
    public static final Parcelable.Creator<OptimizationInfo> CREATOR = new Parcelable.Creator<OptimizationInfo>() {
        @Override
        public OptimizationInfo createFromParcel(Parcel source) {
            OptimizationInfo optimizationInfo = new OptimizationInfo();
            optimizationInfo.setOptimizationId(source.readString());
            return optimizationInfo;
        }

        @Override
        public OptimizationInfo[] newArray(int size) {
            return new OptimizationInfo[size];
        }
    };

    /**
     * 优化ID
     */
    private String optimizationId;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOptimizationId() {
        return optimizationId;
    }

    public void setOptimizationId(String optimizationId) {
        this.optimizationId = optimizationId;
    }

    /**
     * 生成json对象
     */
    @Override
    public JSONObject toJSONObject() {
        // The key matches the one OptimizationResult reads for its own ID.
        JSONObject retJSONObject = new JSONObject();
        retJSONObject.put("optimizationId", optimizationId);
        return retJSONObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.optimizationId);
    }
}
