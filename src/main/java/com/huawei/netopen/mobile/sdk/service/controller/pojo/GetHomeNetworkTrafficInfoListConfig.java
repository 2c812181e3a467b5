/*
 * Holds the start and end dates for a home network traffic query and passes them through an
 * Android Parcel. The setters store clones and ignore null. The getters return copies, and when a
 * date was never set they first store the current time. Because writeToParcel reads through the
 * getters, a parcel never holds null dates, and the first write fixes any unset date at that
 * moment.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * GetHomeNetworkTrafficInfoList 配置信息
 */
public class GetHomeNetworkTrafficInfoListConfig implements Parcelable {
    public static final Creator<GetHomeNetworkTrafficInfoListConfig> CREATOR =
            new Creator<GetHomeNetworkTrafficInfoListConfig>() {
                @Override
                public GetHomeNetworkTrafficInfoListConfig createFromParcel(Parcel in) {
                    GetHomeNetworkTrafficInfoListConfig config = new GetHomeNetworkTrafficInfoListConfig();
                    // readValue gives back the written Date as an Object. The cast and the setter
                    // together store a clone.
                    config.setStartTime((Date) in.readValue(Date.class.getClassLoader()));
                    config.setEndTime((Date) in.readValue(Date.class.getClassLoader()));
                    return config;
                }

                @Override
                public GetHomeNetworkTrafficInfoListConfig[] newArray(int size) {
                    return new GetHomeNetworkTrafficInfoListConfig[size];
                }
            };

    private Date startTime;

    private Date endTime;

    public GetHomeNetworkTrafficInfoListConfig() {
        //预留无参构造
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getEndTime() {
        // An unset end time is filled with the current time and stored, so later calls return that
        // same moment instead of a new one.
        if (endTime == null) {
            endTime = new Date();
        }
        // Returns a copy, so callers cannot change the stored date through the result.
        return new Date(endTime.getTime());
    }

    public Date getStartTime() {
        if (startTime == null) {
            startTime = new Date();
        }
        return new Date(startTime.getTime());
    }

    public void setEndTime(Date endTime) {
        // Passing null leaves the old value in place rather than clearing it. A config whose date
        // was never set still reads as the current time.
        if (endTime != null) {
            this.endTime = (Date) endTime.clone();
        }
    }

    public void setStartTime(Date startTime) {
        if (startTime != null) {
            this.startTime = (Date) startTime.clone();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the getters rather than the fields, so unset dates are stored as the current time
        // before writing. For example, a fresh config written at time T carries T for both start
        // and end.
        dest.writeValue(getStartTime());
        dest.writeValue(getEndTime());
    }
}
