/*
 * Wraps a single authorised flag and makes it Parcelable by writing it as one byte and reading it
 * back through CREATOR.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 租户状态信息
 * 
 */
public class TenantStatus implements Parcelable {
    
    /**
     * False until set, both for a new instance and after reading a 0 byte.
     */
    private boolean authorised;
    
    public boolean isAuthorised() {
        return authorised;
    }
    
    public void setAuthorised(boolean authorised) {
        this.authorised = authorised;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.authorised ? (byte) 1 : (byte) 0);
    }
    
    public TenantStatus() {
    }
    
    protected TenantStatus(Parcel in) {
        // Any nonzero byte reads as true, so the 1 or 0 from writeToParcel round-trips.
        // MaintainAgent, by contrast, accepts only exactly 1 as true.
        this.authorised = in.readByte() != 0;
    }
    
    public static final Parcelable.Creator<TenantStatus> CREATOR = new Parcelable.Creator<TenantStatus>() {
        @Override
        public TenantStatus createFromParcel(Parcel source) {
            return new TenantStatus(source);
        }
        
        @Override
        public TenantStatus[] newArray(int size) {
            return new TenantStatus[size];
        }
    };
}
