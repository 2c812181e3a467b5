/*
 * Parcelable description of a hardware product, made of five strings. CREATOR rebuilds it by
 * reading the strings in the exact order writeToParcel wrote them: name, title, image, buyLink,
 * catalog.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HardwareMerchandise implements Parcelable {
    private String name;
    
    private String title;
    
    private String image;
    
    private String buyLink;
    
    private String catalog;
    
    public static final Creator<HardwareMerchandise> CREATOR = new Creator<HardwareMerchandise>() {
        @Override
        public HardwareMerchandise createFromParcel(Parcel source) {
            // Each readString consumes the next string in the parcel. Adding or reordering a field
            // here without the same change in writeToParcel would shift every later value into the
            // wrong field.
            HardwareMerchandise hardware = new HardwareMerchandise();
            hardware.setName(source.readString());
            hardware.setTitle(source.readString());
            hardware.setImage(source.readString());
            hardware.setBuyLink(source.readString());
            hardware.setCatalog(source.readString());
            return hardware;
        }
        
        @Override
        public HardwareMerchandise[] newArray(int size) {
            return new HardwareMerchandise[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence defines the parcel layout that createFromParcel above relies on.
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(buyLink);
        dest.writeString(catalog);
    }
}
