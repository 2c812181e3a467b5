/*
 * Pairs a check task id with a list of OptimizationInfo entries. JSON output holds
 * optimizationInfoList, an array built from each entry's toJSONObject, plus checkTaskId. The
 * parcel holds the id string followed by the list, and createFromParcel reads them back in that
 * same order.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartOptimizationParam implements Parcelable, IJSONObject {

    private static final String logTag = StartOptimizationParam.class.getSimpleName();

    private String checkTaskId;

    /**
     * This list may be null: toJSONObject then emits an empty array, and writeToParcel writes a
     * null-list marker.
     */
    private List<OptimizationInfo> optimizationInfoList;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCheckTaskId() {
        return checkTaskId;
    }

    public void setCheckTaskId(String checkTaskId) {
        this.checkTaskId = checkTaskId;
    }

    public List<OptimizationInfo> getOptimizationInfoList() {
        return optimizationInfoList;
    }

    public void setOptimizationInfoList(List<OptimizationInfo> optimizationInfo) {
        this.optimizationInfoList = optimizationInfo;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        JSONArray optimizationParamArray = new JSONArray();
        // The array is built outside the try because JSONArray.put with an object declares no
        // checked exception. For example, one entry and id "t1" give
        // {"optimizationInfoList":[{...}],"checkTaskId":"t1"}, where the braces are that entry's
        // own JSON.
        if (optimizationInfoList != null) {
            for (OptimizationInfo optimizationInfo : optimizationInfoList) {
                optimizationParamArray.put(optimizationInfo.toJSONObject());
            }
        }
        try {
            json.put("optimizationInfoList", optimizationParamArray);
            // A null id removes the checkTaskId key instead of storing a null value.
            json.put("checkTaskId", checkTaskId);
        } catch (JSONException e) {
            // The error is logged, and the partly filled object is still returned.
            Logger.error(logTag, "JSON exception in StartOptimizationParam", e);
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id must come before the list here, because createFromParcel reads the string first
        // and then the list.
        dest.writeString(checkTaskId);
        dest.writeList(optimizationInfoList);
    }

    public static final Parcelable.Creator<StartOptimizationParam> CREATOR =
            new Parcelable.Creator<StartOptimizationParam>() {

                @Override
                public StartOptimizationParam createFromParcel(Parcel source) {
                    StartOptimizationParam startOptimizationParam = new StartOptimizationParam();
                    startOptimizationParam.setCheckTaskId(source.readString());
                    // OptimizationInfo's class loader lets readArrayList resolve each element's
                    // type. A list written as null comes back as null.
                    startOptimizationParam
                            .setOptimizationInfoList(source.readArrayList(OptimizationInfo.class.getClassLoader()));
                    return startOptimizationParam;
                }

                @Override
                public StartOptimizationParam[] newArray(int size) {
                    return new StartOptimizationParam[size];
                }
            };
}
