/*
 * Holds the latest Android app version's name, code, download URL, description and minimum
 * supported version name, all as strings. It travels between Android components as a Parcelable:
 * writeToParcel writes the five strings in a fixed order and CREATOR reads them back in that same
 * order through the setters, so adding a field means a matching line in both places.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class LatestAppVersionInfo implements Parcelable {
    /**
     * ANDROID 应用版本名称
     */
    private String appVersionName;

    /**
     * ANDROID 应用版本号
     */
    private String appVersionCode;

    /**
     * ANDROID 应用下载链接
     */
    private String appVersionUrl;

    /**
     * ANDROID 应用版本描述
     */
    private String appVersionDescription;

    /**
     * minSupportVerName's accessors sit above its field declaration; Java allows this, and the
     * field is still the fifth value in the parcel.
     */
    public String getMinSupportVerName() {
        return minSupportVerName;
    }

    public void setMinSupportVerName(String minSupportVerName) {
        this.minSupportVerName = minSupportVerName;
    }

    /**
     * 最小支持版本名称
     */
    private String minSupportVerName;

    public LatestAppVersionInfo() {
    }

    /**
     * Builds through the no-argument constructor and setters; each readString must line up with
     * the writeString at the same position in writeToParcel, and a null string comes back as null.
     */
    public static final Creator<LatestAppVersionInfo> CREATOR = new Creator<LatestAppVersionInfo>() {
        @Override
        public LatestAppVersionInfo createFromParcel(Parcel source) {
            LatestAppVersionInfo info = new LatestAppVersionInfo();
            info.setAppVersionName(source.readString());
            info.setAppVersionCode(source.readString());
            info.setAppVersionUrl(source.readString());
            info.setAppVersionDescription(source.readString());
            info.setMinSupportVerName(source.readString());
            return info;
        }

        @Override
        public LatestAppVersionInfo[] newArray(int size) {
            return new LatestAppVersionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here, name, code, URL, description, then minimum supported name, is the contract
     * CREATOR relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appVersionName);
        dest.writeString(appVersionCode);
        dest.writeString(appVersionUrl);
        dest.writeString(appVersionDescription);
        dest.writeString(minSupportVerName);
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionDescription() {
        return appVersionDescription;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppVersionUrl() {
        return appVersionUrl;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionDescription(String appVersionDescription) {
        this.appVersionDescription = appVersionDescription;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setAppVersionUrl(String appVersionUrl) {
        this.appVersionUrl = appVersionUrl;
    }
}
