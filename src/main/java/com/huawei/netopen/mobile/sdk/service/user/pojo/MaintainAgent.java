/*
 * Holds one tenant's maintenance-agent details and moves them between Android components through
 * Parcel. The details are an on-agent flag, the tenant id and name, a TenantType and a
 * TenantStatus. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must change together.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 代维相关信息
 * 
 */
public class MaintainAgent implements Parcelable {
    
    /**
     * False until set, so a new instance parcels as byte 0.
     */
    private boolean isOnAgent = false;

    private String tenantId;

    private String tenantName;

    private TenantType tenantType;

    private TenantStatus tenantStatus;
    
    public MaintainAgent() {
        
    }
    
    protected MaintainAgent(Parcel in) {
        // The flag travels as one byte, and only exactly 1 reads back as true, which matches the 1
        // or 0 written by writeToParcel.
        isOnAgent = in.readByte() == 1;
        this.tenantId = in.readString();
        this.tenantName = in.readString();
        // readValue returns whatever writeValue stored, so a null tenantType or tenantStatus stays
        // null after unparceling.
        this.tenantType = (TenantType) in.readValue(TenantType.class.getClassLoader());
        this.tenantStatus = (TenantStatus) in.readValue(TenantStatus.class.getClassLoader());
    }
    
    public static final Parcelable.Creator<MaintainAgent> CREATOR = new Parcelable.Creator<MaintainAgent>() {
        @Override
        public MaintainAgent createFromParcel(Parcel source) {
            return new MaintainAgent(source);
        }
        
        @Override
        public MaintainAgent[] newArray(int size) {
            return new MaintainAgent[size];
        }
    };

    public boolean getIsOnAgent() {
        return isOnAgent;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public TenantStatus getTenantStatus() {
        return tenantStatus;
    }

    public TenantType getTenantType() {
        return tenantType;
    }

    /**
     * The boxed Boolean is auto-unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setIsOnAgent(Boolean isOnAgent) {
        this.isOnAgent = isOnAgent;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setTenantStatus(TenantStatus tenantStatus) {
        this.tenantStatus = tenantStatus;
    }

    public void setTenantType(TenantType tenantType) {
        this.tenantType = tenantType;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isOnAgent ? (byte) 1 : (byte) 0);
        dest.writeString(this.tenantId);
        dest.writeString(this.tenantName);
        dest.writeValue(this.tenantType);
        dest.writeValue(this.tenantStatus);
    }
    
}
