/*
 * Carries a list of OptimizationResult entries. It serializes them as a JSON array under
 * optimizationResultList, and parcels them through Parcel's generic list methods.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartOptimizationResult implements Parcelable, IJSONObject {

    /**
     * May be null. toJSONObject then emits an empty array, and the parcel stores a null-list
     * marker that reads back as null.
     */
    private List<OptimizationResult> optimizationResultList;

    public List<OptimizationResult> getOptimizationResultList() {
        return optimizationResultList;
    }

    public void setOptimizationResultList(List<OptimizationResult> optimizationResultList) {
        this.optimizationResultList = optimizationResultList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        JSONArray optimizationResultArray = new JSONArray();

        // The explicit iterator walks the list in order, putting each element's own toJSONObject
        // into the array. For example, two results give an array of two objects in list order; a
        // null list gives [].
        if (this.optimizationResultList != null) {
            Iterator<OptimizationResult> iterator = optimizationResultList.iterator();
            while (iterator.hasNext()) {
                OptimizationResult result = iterator.next();
                optimizationResultArray.put(result.toJSONObject());
            }
        }
        try {
            json.put("optimizationResultList", optimizationResultArray);
        } catch (JSONException e) {
            // On failure the error is logged and the object is still returned, so the result is
            // never null.
            Logger.error("StartOptimizationResult", "toJSONObject JSONException", e);
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes the size, then each element through writeValue, so every entry must be
        // a type Parcel can write.
        dest.writeList(optimizationResultList);
    }

    public static final Parcelable.Creator<StartOptimizationResult> CREATOR =
            new Parcelable.Creator<StartOptimizationResult>() {

                @Override
                public StartOptimizationResult createFromParcel(Parcel source) {
                    StartOptimizationResult startCheckResult = new StartOptimizationResult();
                    // readArrayList uses OptimizationResult's class loader to rebuild each
                    // element, and the resulting list is stored as is.
                    startCheckResult.setOptimizationResultList(
                            source.readArrayList(OptimizationResult.class.getClassLoader()));
                    return startCheckResult;
                }

                @Override
                public StartOptimizationResult[] newArray(int size) {
                    return new StartOptimizationResult[size];
                }
            };
}
