/*
 * Carries two int query parameters, start and number, and parcels them so the pair can be passed
 * between Android components.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * [查询网关历史流量时，需要传递的参数类]
 */
public class QueryGatewayHistoryTrafficConditionParam implements Parcelable {

    public static final Parcelable.Creator<QueryGatewayHistoryTrafficConditionParam> CREATOR = new Parcelable.Creator<QueryGatewayHistoryTrafficConditionParam>() {

        @Override
        public final QueryGatewayHistoryTrafficConditionParam createFromParcel(Parcel source) {
            QueryGatewayHistoryTrafficConditionParam gatewayHistoryTrafficConditionParam = new QueryGatewayHistoryTrafficConditionParam();
            // Reads start first and number second, matching writeToParcel. Because both are ints,
            // reading them in swapped order would produce a valid-looking but wrong query instead
            // of an error.
            gatewayHistoryTrafficConditionParam.setStart(source.readInt());
            gatewayHistoryTrafficConditionParam.setNumber(source.readInt());
            return gatewayHistoryTrafficConditionParam;
        }

        @Override
        public final QueryGatewayHistoryTrafficConditionParam[] newArray(int size) {
            return new QueryGatewayHistoryTrafficConditionParam[size];
        }
    };

    /**
     * 起始索引值
     */
    private int start;

    /**
     * 查询个数
     */
    private int number;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getNumber() {
        return number;
    }

    public int getStart() {
        return start;
    }

    /**
     * Stores the value as given. Neither setter checks the range, so both fields default to 0 and
     * negative values pass through the parcel unchanged.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public void setStart(int start) {
        this.start = start;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.start);
        dest.writeInt(this.number);
    }
}
