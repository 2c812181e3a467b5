/*
 * Parcelable description of an app entry, including an icon Bitmap and a list of PluginListItem
 * objects. Unlike the other carriers here, CREATOR delegates to the Parcel constructor, which
 * reads fields in the same order writeToParcel writes them. Ten values are written and read, so
 * the two methods must be edited together.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginListItem;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AppItem implements Parcelable {
    private String appBrief;
    
    private String appId;
    
    private Bitmap appIcon;
    
    private String appName;
    
    private int appStatus;
    
    private String appType;
    
    private List<PluginListItem> pluginList;
    
    private String cataLogType;
    
    private String imageAbstract;
    
    private boolean ifFree;
    
    public static final Creator<AppItem> CREATOR = new Creator<AppItem>() {
        @Override
        public AppItem createFromParcel(Parcel source) {
            return new AppItem(source);
        }
        
        @Override
        public AppItem[] newArray(int size) {
            return new AppItem[size];
        }
    };
    
    public AppItem() {
    
    }
    
    /**
     * Reads back appBrief, appId, appIcon, appName, appStatus, appType, pluginList, cataLogType,
     * imageAbstract and ifFree, in that order.
     */
    public AppItem(Parcel in) {
        this.appBrief = in.readString();
        this.appId = in.readString();
        // writeParcelable records the concrete class with the bitmap. readParcelable uses the
        // given class loader to find that class again, and returns null when the writer passed a
        // null icon.
        this.appIcon = in.readParcelable(Bitmap.class.getClassLoader());
        this.appName = in.readString();
        this.appStatus = in.readInt();
        this.appType = in.readString();
        // readArrayList rebuilds the list element by element using the PluginListItem class
        // loader. It is the counterpart of writeList in writeToParcel.
        this.pluginList = in.readArrayList(PluginListItem.class.getClassLoader());
        this.cataLogType = in.readString();
        this.imageAbstract = in.readString();
        // Reads one byte; any non-zero value becomes true.
        this.ifFree = in.readByte() != 0;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appBrief);
        dest.writeString(appId);
        // Writing through writeParcelable rather than the bitmap's own writeToParcel lets a null
        // icon be written and read back as null.
        dest.writeParcelable(appIcon, flags);
        dest.writeString(appName);
        dest.writeInt(appStatus);
        dest.writeString(appType);
        dest.writeList(pluginList);
        dest.writeString(cataLogType);
        dest.writeString(imageAbstract);
        dest.writeByte((byte) (ifFree ? 1 : 0));
    }
}
