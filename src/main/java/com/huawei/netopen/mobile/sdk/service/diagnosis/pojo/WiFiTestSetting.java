/*
 * Groups seven optional sub-settings for a Wi-Fi test (ping, HTTP get, HTTP download, FTP
 * download, bandwidth, user and city) so they can be passed between Android components as a Parcel
 * and sent as a fastjson object. Callers fill the fields through the setters. writeToParcel and
 * the CREATOR's createFromParcel must visit the fields in the same order. toJSONObject hands each
 * present sub-setting to that value's own toJSONObject, and any field may be null.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

public class WiFiTestSetting implements Parcelable, IJSONObject {
    /**
     * Rebuilds an instance by reading the seven values in exactly the order writeToParcel wrote
     * them: ping, HTTP get, HTTP download, FTP download, bandwidth, user, city. Swapping any two
     * reads would hand a value to the wrong setter, and a non-null value would then fail its cast
     * with ClassCastException.
     */
    public static final Parcelable.Creator<WiFiTestSetting> CREATOR = new Parcelable.Creator<WiFiTestSetting>() {
        @Override
        public WiFiTestSetting createFromParcel(Parcel source) {
            WiFiTestSetting setting = new WiFiTestSetting();
            // Each readValue is given the loader of the class it expects so the nested object can
            // be recreated, and a field that was written as null comes back as null.
            setting.setPingSetting((WiFiTestPingSetting) source.readValue(WiFiTestPingSetting.class.getClassLoader()));
            setting.setHttpGetSetting((HttpGetSetting) source.readValue(HttpGetSetting.class.getClassLoader()));
            setting.setHttpDownloadSetting(
                    (HttpDownloadSetting) source.readValue(HttpDownloadSetting.class.getClassLoader()));
            setting.setFtpDownloadSetting(
                    (FtpDownloadSetting) source.readValue(FtpDownloadSetting.class.getClassLoader()));
            setting.setBandwidthSetting(
                    (WiFiTestBandwidthSetting) source.readValue(WiFiTestBandwidthSetting.class.getClassLoader()));
            setting.setUserSetting((WiFiTestUserSetting) source.readValue(WiFiTestUserSetting.class.getClassLoader()));
            setting.setCitySetting((WiFiTestCitySetting) source.readValue(WiFiTestCitySetting.class.getClassLoader()));
            return setting;
        }

        @Override
        public WiFiTestSetting[] newArray(int size) {
            return new WiFiTestSetting[size];
        }
    };

    /**
     * All seven fields start as null and stay null until set. No setter checks its argument, so
     * null can also be set explicitly.
     */
    private WiFiTestPingSetting pingSetting;

    private HttpGetSetting httpGetSetting;

    private HttpDownloadSetting httpDownloadSetting;

    private FtpDownloadSetting ftpDownloadSetting;

    private WiFiTestBandwidthSetting bandwidthSetting;

    private WiFiTestUserSetting userSetting;

    private WiFiTestCitySetting citySetting;

    @Override
    public int describeContents() {
        return 0;
    }

    public WiFiTestBandwidthSetting getBandwidthSetting() {
        return bandwidthSetting;
    }

    public WiFiTestCitySetting getCitySetting() {
        return citySetting;
    }

    public FtpDownloadSetting getFtpDownloadSetting() {
        return ftpDownloadSetting;
    }

    public HttpDownloadSetting getHttpDownloadSetting() {
        return httpDownloadSetting;
    }

    public HttpGetSetting getHttpGetSetting() {
        return httpGetSetting;
    }

    public WiFiTestPingSetting getPingSetting() {
        return pingSetting;
    }

    public WiFiTestUserSetting getUserSetting() {
        return userSetting;
    }

    public void setBandwidthSetting(WiFiTestBandwidthSetting bandwidthSetting) {
        this.bandwidthSetting = bandwidthSetting;
    }

    public void setCitySetting(WiFiTestCitySetting citySetting) {
        this.citySetting = citySetting;
    }

    public void setFtpDownloadSetting(FtpDownloadSetting ftpDownloadSetting) {
        this.ftpDownloadSetting = ftpDownloadSetting;
    }

    public void setHttpDownloadSetting(HttpDownloadSetting httpDownloadSetting) {
        this.httpDownloadSetting = httpDownloadSetting;
    }

    public void setHttpGetSetting(HttpGetSetting httpGetSetting) {
        this.httpGetSetting = httpGetSetting;
    }

    public void setPingSetting(WiFiTestPingSetting pingSetting) {
        this.pingSetting = pingSetting;
    }

    public void setUserSetting(WiFiTestUserSetting userSetting) {
        this.userSetting = userSetting;
    }

    @Override
    public JSONObject toJSONObject() {
        // Only the sub-settings that are set go into the result: a null field gets no key at all,
        // so an instance with nothing set yields an empty object. Each present value is nested,
        // under the field's own name, as the result of its own toJSONObject.
        JSONObject obj = new JSONObject();

        if (pingSetting != null) {
            obj.put("pingSetting", pingSetting.toJSONObject());
        }
        if (httpGetSetting != null) {
            obj.put("httpGetSetting", httpGetSetting.toJSONObject());
        }
        if (httpDownloadSetting != null) {
            obj.put("httpDownloadSetting", httpDownloadSetting.toJSONObject());
        }
        if (ftpDownloadSetting != null) {
            obj.put("ftpDownloadSetting", ftpDownloadSetting.toJSONObject());
        }
        if (bandwidthSetting != null) {
            obj.put("bandwidthSetting", bandwidthSetting.toJSONObject());
        }
        if (userSetting != null) {
            obj.put("userSetting", userSetting.toJSONObject());
        }
        if (citySetting != null) {
            obj.put("citySetting", citySetting.toJSONObject());
        }

        return obj;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, which lets a null field be written here and
        // read back as null. Keep this order in step with createFromParcel.
        dest.writeValue(pingSetting);
        dest.writeValue(httpGetSetting);
        dest.writeValue(httpDownloadSetting);
        dest.writeValue(ftpDownloadSetting);
        dest.writeValue(bandwidthSetting);
        dest.writeValue(userSetting);
        dest.writeValue(citySetting);
    }
}
