/*
 * Holds an agent-state flag plus tenant id, name, type and status, and moves them across processes
 * as a Parcelable. writeToParcel writes a byte, two strings and two values. The Parcel constructor
 * reads them back in exactly that order, so any added field needs the same position on both sides.
 */
package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantType;

import lombok.Getter;
import lombok.Setter;

/**
 * 运维代理
 * @file  MaintainAgent.java
 */
@Getter
@Setter
public class MaintainAgent  implements Parcelable {

    /**
     * PARCELABLE
     */
    public static final Creator<MaintainAgent> CREATOR = new Creator<MaintainAgent>() {
        @Override
        public MaintainAgent createFromParcel(Parcel in) {
            return new MaintainAgent(in);
        }

        @Override
        public MaintainAgent[] newArray(int size) {
            return new MaintainAgent[size];
        }
    };

    /**
     * 是否处于运维代理状态
     */
    private boolean isOnAgent = false;

    /**
     * 运营商ID
     */
    private String tenantId;

    /**
     * 运营商名称
     */
    private String tenantName;

    /**
     * 运营商类别
     */
    private TenantType tenantType;

    /**
     * 运营商状态
     */
    private TenantStatus tenantStatus;

    protected MaintainAgent(Parcel in) {
        // The flag travels as a byte; only 1 reads as true, which matches the 1 or 0 written by
        // writeToParcel.
        isOnAgent = in.readByte() == 1;
        tenantId = in.readString();
        tenantName = in.readString();
        // readValue with the type's class loader lets the Parcel rebuild the nested object written
        // by writeValue; a null written there comes back as null.
        tenantType = (TenantType) in.readValue(TenantType.class.getClassLoader());
        tenantStatus = (TenantStatus) in.readValue(TenantStatus.class.getClassLoader());
    }

    public MaintainAgent() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // true is stored as 1 and false as 0, and the constructor reads only 1 back as true.
        dest.writeByte((byte) (isOnAgent ? 1 : 0));
        dest.writeString(tenantId);
        dest.writeString(tenantName);
        dest.writeValue(tenantType);
        dest.writeValue(tenantStatus);
    }
}
