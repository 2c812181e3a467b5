/*
 * Parcelable carrier for an app id, an image string and an optional Bitmap. Lombok generates its
 * accessors, and CREATOR rebuilds the object by reading values in the same order writeToParcel
 * wrote them.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter(AccessLevel.PUBLIC)
public class AppImageInfo implements Parcelable {
    private String appId;
    
    private String imageString;
    
    private Bitmap image;
    
    /**
     * Reads must follow writeToParcel's order exactly: appId, imageString, a bitmap presence flag, then the bitmap.
     */
    public static final Creator<AppImageInfo> CREATOR = new Creator<AppImageInfo>() {
        @Override
        public AppImageInfo createFromParcel(Parcel source) {
            AppImageInfo app = new AppImageInfo();
            app.setAppId(source.readString());
            app.setImageString(source.readString());
            // Non-zero means a bitmap follows. With 0, nothing more is read and image stays null,
            // which matches a sender whose image was null.
            if (source.readInt() != 0) {
                app.setImage(Bitmap.CREATOR.createFromParcel(source));
            }
            return app;
        }
        
        @Override
        public AppImageInfo[] newArray(int size) {
            return new AppImageInfo[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(imageString);
        // The int flag is written first so the reader knows whether bitmap data follows. Omitting
        // it would desynchronize every later read from the parcel.
        dest.writeInt(image != null ? 1 : 0);
        if (image != null) {
            image.writeToParcel(dest, flags);
        }
    }
}
