/*
 * Carries paging and filter values for a maintenance-agent list query (page size, page number,
 * tenant name and sub-tenant type) and passes them through a Parcel. The sub-tenant type starts as
 * ALL, so a caller who never sets it gets no type filter value other than ALL. writeToParcel and
 * the Parcel constructor keep the order int, int, string, value.
 */
package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.user.pojo.SubTenantType;

import lombok.Getter;
import lombok.Setter;

/**
 * 查询运维代理列表接口参数
 * @file QueryMaintainAgentListParam.java
 */
@Getter
@Setter
public class QueryMaintainAgentListParam  implements Parcelable {

    /**
     * PARCELABLE
     */
    public static final Creator<QueryMaintainAgentListParam> CREATOR = new Creator<QueryMaintainAgentListParam>() {
        @Override
        public QueryMaintainAgentListParam createFromParcel(Parcel in) {
            return new QueryMaintainAgentListParam(in);
        }

        @Override
        public QueryMaintainAgentListParam[] newArray(int size) {
            return new QueryMaintainAgentListParam[size];
        }
    };

    /**
     * 每页条数
     */
    private int pageSize;

    /**
     * 页号
     */
    private int pageNo;

    /**
     * 运营商名称
     */
    private String tenantName;

    /**
     * 子运营商类别
     */
    private SubTenantType subTenantType = SubTenantType.ALL;

    public QueryMaintainAgentListParam() {

    }

    protected QueryMaintainAgentListParam(Parcel in) {
        pageSize = in.readInt();
        pageNo = in.readInt();
        tenantName = in.readString();
        // A null written for the type comes back as null here, not as ALL, because this assignment
        // replaces the field initializer's value.
        subTenantType = (SubTenantType) in.readValue(SubTenantType.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Page size comes before page number; reversing only one side would swap the two values
        // without any error.
        dest.writeInt(pageSize);
        dest.writeInt(pageNo);
        dest.writeString(tenantName);
        dest.writeValue(subTenantType);
    }
}
