/*
 * Result of replacing a gateway: the success flag inherited from BaseResult plus the new device
 * id, sent through a Parcel as a byte followed by a string.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 替换网关 返回信息
 */
public class ReplaceGatewayResult extends BaseResult implements Parcelable {
    public static final Parcelable.Creator<ReplaceGatewayResult> CREATOR = new Parcelable.Creator<ReplaceGatewayResult>() {
        @Override
        public ReplaceGatewayResult createFromParcel(Parcel in) {
            ReplaceGatewayResult result = new ReplaceGatewayResult();
            // Only a byte equal to 1 counts as success; writeToParcel writes 1 for true and 0 for
            // false.
            result.setSuccess(1 == in.readByte());
            result.setNewDeviceId(in.readString());
            return result;
        }

        @Override
        public ReplaceGatewayResult[] newArray(int size) {
            return new ReplaceGatewayResult[size];
        }
    };
    private String newDeviceId;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNewDeviceId() {
        return newDeviceId;
    }

    public void setNewDeviceId(String newDeviceId) {
        this.newDeviceId = newDeviceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSuccess() ? 1 : 0));
        // The device id follows the success byte, and createFromParcel reads it second.
        dest.writeString(newDeviceId);
    }
}
