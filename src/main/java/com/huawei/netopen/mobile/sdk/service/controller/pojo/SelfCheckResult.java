/*
 * Holds one self-check result (an id, a read flag, a check time and a list of SelfCheckItem) as an
 * Android Parcel or a fastjson JSONObject. In both forms the time travels as epoch milliseconds,
 * with a missing date written as 0, so a result parceled without a date comes back holding the
 * epoch instant rather than null. Dates are copied on set and get, so no caller shares the stored
 * Date object. The items are nested: writeTypedList and toJSONObject each delegate to
 * SelfCheckItem's own methods.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.Date;
import java.util.List;

public class SelfCheckResult implements Parcelable, IJSONObject {
    public static final Creator<SelfCheckResult> CREATOR = new Creator<SelfCheckResult>() {
        @Override
        public SelfCheckResult createFromParcel(Parcel in) {
            return new SelfCheckResult(in);
        }

        @Override
        public SelfCheckResult[] newArray(int size) {
            return new SelfCheckResult[size];
        }
    };

    private static final String TAG = SelfCheckResult.class.getSimpleName();

    /**
     * 检测结果Id
     */
    private String resultId;

    /**
     * 是否已读
     */
    private boolean acknowledge;

    /**
     * 检测时间
     */
    private Date dateTime;

    /**
     * 检测项目信息列表
     */
    private List<SelfCheckItem> selfCheckItemList;

    public SelfCheckResult() {
    }

    /**
     * Reads in writeToParcel's order: string, flag byte, long milliseconds, then the typed item
     * list.
     */
    protected SelfCheckResult(Parcel in) {
        resultId = in.readString();
        acknowledge = in.readByte() != 0;
        // A Date is always built here, so after unparceling getDateTime never returns null. For
        // example, a written 0 becomes the epoch instant.
        dateTime = new Date(in.readLong());
        selfCheckItemList = in.createTypedArrayList(SelfCheckItem.CREATOR);
    }

    public Date getDateTime() {
        // Returns a copy; changing it does not change the stored time.
        return dateTime == null ? null : new Date(dateTime.getTime());
    }

    public String getResultId() {
        return resultId;
    }

    public List<SelfCheckItem> getSelfCheckItemList() {
        return selfCheckItemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isAcknowledge() {
        return acknowledge;
    }

    public void setAcknowledge(boolean acknowledge) {
        this.acknowledge = acknowledge;
    }

    public void setDateTime(Date dateTime) {
        // A null argument is ignored and the previous time is kept rather than cleared.
        if (dateTime != null) {
            this.dateTime = new Date(dateTime.getTime());
        }
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public void setSelfCheckItemList(List<SelfCheckItem> selfCheckItemList) {
        this.selfCheckItemList = selfCheckItemList;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("resultId", resultId);
        jsonObject.put("acknowledge", acknowledge);
        // The time goes out as epoch milliseconds, or 0 when no date is set.
        jsonObject.put("dateTime", dateTime == null ? 0 : dateTime.getTime());

        JSONArray selfCheckItemArray;
        // A null or empty list still yields an empty array, so the "selfCheckItemList" key is
        // always present in the output.
        if (selfCheckItemList == null || selfCheckItemList.isEmpty()) {
            selfCheckItemArray = new JSONArray();
        } else {
            selfCheckItemArray = new JSONArray();
            for (SelfCheckItem sci : selfCheckItemList) {
                selfCheckItemArray.add(sci.toJSONObject());
            }
        }
        jsonObject.put("selfCheckItemList", selfCheckItemArray);
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resultId);
        dest.writeByte((byte) (acknowledge ? 1 : 0));
        // same order as the Parcel constructor reads
        dest.writeLong(dateTime == null ? 0L : dateTime.getTime());
        // writeTypedList stores each item through SelfCheckItem.writeToParcel; the constructor
        // reads them back with SelfCheckItem.CREATOR.
        dest.writeTypedList(selfCheckItemList);
    }
}
