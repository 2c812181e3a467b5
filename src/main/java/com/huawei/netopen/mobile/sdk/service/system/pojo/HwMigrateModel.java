/*
 * Describes a platform entry with its IP, name, zone, tenant name and tenant id, parsed from JSON
 * by fastjson and passed between Android components as a Parcelable. writeToParcel and CREATOR
 * move the five strings in the same order, ip, name, zoneName, tenantName, tenantId, so the two
 * must change together.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class HwMigrateModel implements Parcelable {
    private String ip;
    private String name;
    private String zoneName;
    private String tenantName;
    private String tenantId;

    /**
     * The ip, name and zoneName accessors are bound to the JSON keys platformIp, platformName and
     * platformZone; getter and setter carry the same name so parsing and serialization agree.
     */
    @JSONField(name = "platformIp")
    public String getIp() {
        return ip;
    }

    @JSONField(name = "platformIp")
    public void setIp(String ip) {
        this.ip = ip;
    }

    @JSONField(name = "platformName")
    public String getName() {
        return name;
    }

    @JSONField(name = "platformName")
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "platformZone")
    public String getZoneName() {
        return zoneName;
    }

    @JSONField(name = "platformZone")
    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    /**
     * tenantName and tenantId have no JSONField, so fastjson uses the property names tenantName
     * and tenantId.
     */
    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeString(name);
        dest.writeString(zoneName);
        dest.writeString(tenantName);
        dest.writeString(tenantId);
    }

    /**
     * Rebuilds through the no-argument constructor and setters, reading strings in writeToParcel's
     * order; a null string written comes back as null.
     */
    public static final Creator<HwMigrateModel> CREATOR = new Creator<HwMigrateModel>() {
        @Override
        public HwMigrateModel createFromParcel(Parcel source) {
            HwMigrateModel hwMigrateModel = new HwMigrateModel();
            hwMigrateModel.setIp(source.readString());
            hwMigrateModel.setName(source.readString());
            hwMigrateModel.setZoneName(source.readString());
            hwMigrateModel.setTenantName(source.readString());
            hwMigrateModel.setTenantId(source.readString());
            return hwMigrateModel;
        }

        @Override
        public HwMigrateModel[] newArray(int size) {
            return new HwMigrateModel[size];
        }
    };
}
