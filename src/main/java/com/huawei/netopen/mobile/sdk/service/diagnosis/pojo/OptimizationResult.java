/*
 * Result of an active diagnosis optimization: the optimization ID, its status and a failure
 * reason. It is built from camelCase JSON, from a Parcel or through setters, and written back out
 * with the same JSON keys and Parcel order.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.mobile.sdk.IJSONObject;

/**
 * 主动诊断优化结果
 *
 */
public class OptimizationResult implements Parcelable, IJSONObject {
    /**
     * Reads ID, status and reason in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<OptimizationResult> CREATOR =
        new Parcelable.Creator<OptimizationResult>() {
            @Override
            public OptimizationResult createFromParcel(Parcel source) {
                OptimizationResult optResult = new OptimizationResult();
                optResult.setOptimizationId(source.readString());
                // readValue returns null when no status was set before parceling, matching
                // writeValue on the other side.
                optResult.setOptimizationStatus((OptimizationStatus) source
                    .readValue(OptimizationStatus.class.getClassLoader()));
                optResult.setFailReason(source.readString());
                return optResult;
            }

            @Override
            public OptimizationResult[] newArray(int size) {
                return new OptimizationResult[size];
            }
        };

    /**
     * 优化ID
     */
    private String optimizationId;

    /**
     * 优化状态
     */
    private OptimizationStatus optimizationStatus;

    /**
     * 优化失败原因
     */
    private String failReason;

    public OptimizationResult() {
    }

    public OptimizationResult(JSONObject jsonObject) {
        this.optimizationId = JsonUtil.optString(jsonObject, "optimizationId");

        // Looks the status up by comparing constant names instead of calling valueOf, so this
        // constructor never throws on bad text. Missing, empty, unknown or differently-cased text
        // (for example "abc", or a lower-case spelling of a constant) leaves the status null.
        String qualityStr = JsonUtil.optString(jsonObject, "optimizationStatus");
        for (OptimizationStatus qualityResult : OptimizationStatus.values()) {
            if (qualityResult.name().equals(qualityStr)) {
                this.optimizationStatus = qualityResult;
                // Constant names are unique, so at most one can match and the loop can stop at the
                // first hit.
                break;
            }
        }
        this.failReason = JsonUtil.optString(jsonObject, "failReason");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getOptimizationId() {
        return optimizationId;
    }

    public OptimizationStatus getOptimizationStatus() {
        return optimizationStatus;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setOptimizationId(String optimizationId) {
        this.optimizationId = optimizationId;
    }

    public void setOptimizationStatus(OptimizationStatus optimizationStatus) {
        this.optimizationStatus = optimizationStatus;
    }

    /**
     * 生成json对象
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject retJSONObject = new JSONObject();
        retJSONObject.put("optimizationId", this.optimizationId);
        // The status goes in as the enum object, not as its name string.
        retJSONObject.put("optimizationStatus", this.optimizationStatus);
        retJSONObject.put("failReason", this.failReason);
        return retJSONObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.optimizationId);
        dest.writeValue(this.optimizationStatus);
        dest.writeString(this.failReason);
    }
}
