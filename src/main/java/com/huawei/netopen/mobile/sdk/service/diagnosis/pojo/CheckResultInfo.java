/*
 * Bundles a list of CheckResult entries. It turns them into JSON as an array under
 * checkResultList, and carries the list across processes through Parcel's generic list support.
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

public class CheckResultInfo implements Parcelable, IJSONObject {

    private List<CheckResult> checkResultList;

    public List<CheckResult> getCheckResultList() {
        return checkResultList;
    }

    public void setCheckResultList(List<CheckResult> checkResultList) {
        this.checkResultList = checkResultList;
    }

    public static final Parcelable.Creator<CheckResultInfo> CREATOR = new Parcelable.Creator<CheckResultInfo>() {

        @Override
        public CheckResultInfo createFromParcel(Parcel source) {
            CheckResultInfo checkResultInfo = new CheckResultInfo();
            // readArrayList rebuilds each element with CheckResult's class loader. A list that was
            // written as null comes back as null, not as an empty list.
            checkResultInfo.setCheckResultList(source.readArrayList(CheckResult.class.getClassLoader()));
            return checkResultInfo;
        }

        @Override
        public CheckResultInfo[] newArray(int size) {
            return new CheckResultInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes the size and then each element through writeValue, so every entry must
        // be a type Parcel can write. A null list is written as a marker that readArrayList turns
        // back into null.
        dest.writeList(checkResultList);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject checkResultInfoJSON = new JSONObject();
        JSONArray checkResultArray = new JSONArray();
        try {
            // A null list still produces the checkResultList key, holding an empty array, so JSON
            // consumers always find it. Elements keep their list order.
            if (checkResultList != null) {
                for (CheckResult checkResult : checkResultList) {
                    checkResultArray.put(checkResult.toJSONObject());
                }
            }
            checkResultInfoJSON.put("checkResultList", checkResultArray);
        } catch (JSONException e) {
            // Only the message is logged here, without the exception. The object is returned
            // either way.
            Logger.error("CheckResultInfo", "JSONException");
        }
        return checkResultInfoJSON;
    }
}
