/*
 * Wraps a single CloudRegStatus so it can cross Android component boundaries as a Parcelable.
 * CREATOR and writeToParcel carry just that one value.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查询云注册服务状态信息类
 * <br>
 */
public class CloudRegStatusInfo implements Parcelable {

    public static final Parcelable.Creator<CloudRegStatusInfo> CREATOR = new Parcelable.Creator<CloudRegStatusInfo>() {

        @Override
        public final CloudRegStatusInfo createFromParcel(Parcel source) {
            CloudRegStatusInfo cloudRegStatus = new CloudRegStatusInfo();
            // readValue returns an Object, hence the cast. The class loader lets the parcel
            // resolve the enum type, and a null status written by writeValue comes back as null.
            cloudRegStatus.setCloudRegStatus((CloudRegStatus) source.readValue(CloudRegStatus.class.getClassLoader()));
            return cloudRegStatus;
        }

        @Override
        public final CloudRegStatusInfo[] newArray(int size) {
            return new CloudRegStatusInfo[size];
        }
    };

    private CloudRegStatus cloudRegStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    public CloudRegStatus getCloudRegStatus() {
        return cloudRegStatus;
    }

    public void setCloudRegStatus(CloudRegStatus cloudRegStatus) {
        this.cloudRegStatus = cloudRegStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.cloudRegStatus);
    }
}
