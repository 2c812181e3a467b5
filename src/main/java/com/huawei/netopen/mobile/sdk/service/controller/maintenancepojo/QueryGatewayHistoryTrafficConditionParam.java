/*
 * Holds two int query values, start and number, and passes them through a Parcel. start is written
 * first. The creator reads the values back in that order into a fresh instance through setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * 查询参数
 */
public class QueryGatewayHistoryTrafficConditionParam implements Parcelable {
    public static final Creator<QueryGatewayHistoryTrafficConditionParam> CREATOR = new Creator<QueryGatewayHistoryTrafficConditionParam>() {
        @Override
        public QueryGatewayHistoryTrafficConditionParam createFromParcel(Parcel source) {
            QueryGatewayHistoryTrafficConditionParam queryGatewayHistoryTrafficConditionParam = new QueryGatewayHistoryTrafficConditionParam();
            // start is read before number to match writeToParcel; because both are ints, swapping
            // them would exchange the values without any error.
            queryGatewayHistoryTrafficConditionParam.setStart(source.readInt());
            queryGatewayHistoryTrafficConditionParam.setNumber(source.readInt());
            return queryGatewayHistoryTrafficConditionParam;
        }

        @Override
        public QueryGatewayHistoryTrafficConditionParam[] newArray(int size) {
            return new QueryGatewayHistoryTrafficConditionParam[size];
        }
    };


    /**
     * 起始节点
     */
    @Getter
    @Setter
    private int start;

    /**
     * 节点数
     */
    @Getter
    @Setter
    private int number;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(start);
        dest.writeInt(number);
    }
}
