/*
 * Names the device to be included by manufacturer, brand and product name, and carries those three
 * strings across Android parcels. The creator fills a blank instance through the setters in the
 * same order writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class EnableDeviceIncludeParam implements Parcelable {
    public static final Creator<EnableDeviceIncludeParam> CREATOR = new Creator<EnableDeviceIncludeParam>() {
        @Override
        public EnableDeviceIncludeParam createFromParcel(Parcel in) {
            // Reads manufacturer, then brand, then product name. Because all three are strings, a
            // mismatch with writeToParcel would swap values without raising any error.
            EnableDeviceIncludeParam deviceIncludeParam = new EnableDeviceIncludeParam();
            deviceIncludeParam.setManufacturer(in.readString());
            deviceIncludeParam.setBrand(in.readString());
            deviceIncludeParam.setProductName(in.readString());
            return deviceIncludeParam;
        }

        @Override
        public EnableDeviceIncludeParam[] newArray(int size) {
            return new EnableDeviceIncludeParam[size];
        }
    };

    /**
     * 待接入的设备厂商名称
     */
    private String manufacturer;

    /**
     * 待接入的设备品牌名称
     */
    private String brand;

    /**
     * 待接入的设备产品名称
     */
    private String productName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the contract with createFromParcel.
        parcel.writeString(manufacturer);
        parcel.writeString(brand);
        parcel.writeString(productName);
    }

    public String getBrand() {
        return brand;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getProductName() {
        return productName;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
