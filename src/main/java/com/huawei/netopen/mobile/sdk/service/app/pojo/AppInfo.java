/*
 * Parcelable summary of an app: four strings and four boolean flags. CREATOR reads back exactly
 * the sequence writeToParcel emits, so a field added on one side must be added at the same
 * position on the other, or later values shift.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AppInfo implements Parcelable {
    private String appId;
    
    private String name;
    
    private String title;
    
    private String image;
    
    private boolean installStatus;
    
    private boolean needUpgrade;
    
    private boolean buyStatus;
    
    private boolean free;
    
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            AppInfo app = new AppInfo();
            app.setAppId(source.readString());
            app.setName(source.readString());
            app.setTitle(source.readString());
            app.setImage(source.readString());
            // Each boolean travels as one byte. Any non-zero byte reads as true; writeToParcel
            // only ever writes 1 or 0.
            app.setInstallStatus(source.readByte() != 0);
            app.setNeedUpgrade(source.readByte() != 0);
            app.setBuyStatus(source.readByte() != 0);
            app.setFree(source.readByte() != 0);
            return app;
        }
        
        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is appId, name, title, image, then installStatus, needUpgrade, buyStatus and
        // free. CREATOR above depends on this exact sequence.
        dest.writeString(appId);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeByte((byte) (installStatus ? 1 : 0));
        dest.writeByte((byte) (needUpgrade ? 1 : 0));
        dest.writeByte((byte) (buyStatus ? 1 : 0));
        dest.writeByte((byte) (free ? 1 : 0));
    }
}
