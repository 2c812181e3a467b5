/*
 * Carries a device product's descriptive data and moves it between Android components as a
 * Parcelable. That data is the type and its text, icon paths, catalog, brand and manufacturer with
 * their resource files, a password entry and a list of class names. writeToParcel writes the
 * twelve strings and then the list in a fixed order, and CREATOR reads them back in that same
 * order, so the two must change together. The accessors store and return values as given, with no
 * checks.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProductMeta implements Parcelable {

    /**
     * A Parcel carries no field names, so each readString must match the position of its
     * writeString. Swapping two reads silently exchanges their values, and adding one shifts every
     * later field.
     */
    public static final Creator<ProductMeta> CREATOR = new Creator() {
        @Override
        public ProductMeta createFromParcel(Parcel parcel) {
            ProductMeta pm = new ProductMeta();
            pm.setName(parcel.readString());
            pm.setTitle(parcel.readString());
            pm.setDriverSoftwareVersion(parcel.readString());
            pm.setOnlineIconPath(parcel.readString());
            pm.setOfflineIconPath(parcel.readString());
            pm.setCatalog(parcel.readString());
            pm.setCatalogResource(parcel.readString());
            pm.setBrand(parcel.readString());
            pm.setBrandResource(parcel.readString());
            pm.setManufacturer(parcel.readString());
            pm.setManufacturerResource(parcel.readString());
            pm.setPasswordEntry(parcel.readString());
            // A fresh list is filled and set here, so classes is never null on a rebuilt object.
            List<String> classes = new ArrayList<String>();
            parcel.readList(classes, List.class.getClassLoader());
            pm.setClasses(classes);
            return pm;
        }

        @Override
        public ProductMeta[] newArray(int size) {
            // Returns an array of the given length that holds only nulls.
            return new ProductMeta[size];
        }
    };
    /**
     * 设备的类型
     *
     */
    private String name;

    /**
     * 设备的类型描述
     *
     */
    private String title;

    /**
     * 设备的软版本号
     */
    private String driverSoftwareVersion;

    /**
     * 设备在线时的图标路径
     *
     */
    private String onlineIconPath;

    /**
     * 设备离线时的图标路径
     *
     */
    private String offlineIconPath;

    /**
     * 设备的品类
     *
     */
    private String catalog;

    /**
     * 产品类型的国际化文件
     *
     */
    private String catalogResource;

    /**
     * 设备的品牌
     *
     */
    private String brand;

    /**
     * 品牌的国际化文件
     *
     */
    private String brandResource;

    /**
     * 供应商信息
     *
     */
    private String manufacturer;

    /**
     * 供应商的国际化文件
     *
     */
    private String manufacturerResource;

    private String passwordEntry;

    /**
     * Held by reference: setClasses keeps the caller's list and getClasses returns that same list,
     * so changes on either side show through.
     */
    private List<String> classes;

    /**
     * Leaves every field null; CREATOR calls it and then fills the fields through the setters.
     */
    public ProductMeta() {

    }

    public String getBrand() {
        return brand;
    }

    public String getBrandResource() {
        return brandResource;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getCatalogResource() {
        return catalogResource;
    }

    public List<String> getClasses() {
        return classes;
    }

    public String getDriverSoftwareVersion() {
        return driverSoftwareVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getManufacturerResource() {
        return manufacturerResource;
    }

    public String getName() {
        return name;
    }

    public String getOfflineIconPath() {
        return offlineIconPath;
    }

    public String getOnlineIconPath() {
        return onlineIconPath;
    }

    public String getPasswordEntry() {
        return passwordEntry;
    }

    public String getTitle() {
        return title;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandResource(String brandResource) {
        this.brandResource = brandResource;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setCatalogResource(String catalogResource) {
        this.catalogResource = catalogResource;
    }

    public void setClasses(List<String> classes) {
        this.classes = classes;
    }

    public void setDriverSoftwareVersion(String driverSoftwareVersion) {
        this.driverSoftwareVersion = driverSoftwareVersion;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setManufacturerResource(String manufacturerResource) {
        this.manufacturerResource = manufacturerResource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfflineIconPath(String offlineIconPath) {
        this.offlineIconPath = offlineIconPath;
    }

    public void setOnlineIconPath(String onlineIconPath) {
        this.onlineIconPath = onlineIconPath;
    }

    public void setPasswordEntry(String passwordEntry) {
        this.passwordEntry = passwordEntry;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    /**
     * flags is ignored; writeString accepts null, and null strings read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(title);
        parcel.writeString(driverSoftwareVersion);
        parcel.writeString(onlineIconPath);
        parcel.writeString(offlineIconPath);
        parcel.writeString(catalog);
        parcel.writeString(catalogResource);
        parcel.writeString(brand);
        parcel.writeString(brandResource);
        parcel.writeString(manufacturer);
        parcel.writeString(manufacturerResource);
        parcel.writeString(passwordEntry);
        // The list is written last, matching the final readList in CREATOR.
        parcel.writeList(classes);
    }
}
