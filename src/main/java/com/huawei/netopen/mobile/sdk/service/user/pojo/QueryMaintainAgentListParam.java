/*
 * Carries the paging and filter values for a query of maintenance-agent sub-tenants: page size,
 * page number, an optional tenant name and a SubTenantType that starts as ALL. It is Parcelable,
 * so writeToParcel and the Parcel constructor used by CREATOR must keep the same field order
 * (size, number, name, type), or values land in the wrong fields.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于查询代维租户的列表的请求参数实体类
 *
 */
public class QueryMaintainAgentListParam implements Parcelable {
    
    /**
     * 每一页显示的条数
     */
    private int pageSize;
    
    /**
     * 页数
     */
    private int pageNo;
    
    /**
     * 租户名称
     */
    private String tenantName;
    
    /**
     * 子租户列表类型（0：全部；1：已授权）
     */
    private SubTenantType subTenantType = SubTenantType.ALL;
    
    /**
     * pageSize and pageNo start at 0 and tenantName at null until they are set. Only subTenantType
     * has a non-default starting value.
     */
    public QueryMaintainAgentListParam() {
    }
    
    protected QueryMaintainAgentListParam(Parcel in) {
        this.pageSize = in.readInt();
        this.pageNo = in.readInt();
        this.tenantName = in.readString();
        // Reads back whatever was written, so a subTenantType set to null before parceling returns
        // as null rather than ALL.
        this.subTenantType = (SubTenantType) in.readValue(SubTenantType.class.getClassLoader());
    }
    
    public static final Parcelable.Creator<QueryMaintainAgentListParam> CREATOR =
        new Parcelable.Creator<QueryMaintainAgentListParam>() {
            @Override
            public QueryMaintainAgentListParam createFromParcel(Parcel source) {
                return new QueryMaintainAgentListParam(source);
            }
            
            @Override
            public QueryMaintainAgentListParam[] newArray(int size) {
                return new QueryMaintainAgentListParam[size];
            }
        };
    
    public int getPageNo() {
        return pageNo;
    }
    
    public int getPageSize() {
        return pageSize;
    }
    
    public SubTenantType getSubTenantType() {
        return subTenantType;
    }
    
    public String getTenantName() {
        return tenantName;
    }
    
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
    
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    
    public void setSubTenantType(SubTenantType subTenantType) {
        this.subTenantType = subTenantType;
    }
    
    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // pageSize goes before pageNo, the reverse of the getter order, and the Parcel constructor
        // reads them in this same order.
        dest.writeInt(this.pageSize);
        dest.writeInt(this.pageNo);
        dest.writeString(this.tenantName);
        dest.writeValue(this.subTenantType);
    }
    
}
