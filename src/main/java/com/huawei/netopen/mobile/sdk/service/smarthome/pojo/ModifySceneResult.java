/*
 * Reports the outcome of a scene change as a scene id plus the success flag inherited from
 * BaseResult, and carries both across Android parcels.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class ModifySceneResult extends BaseResult implements Parcelable {
    public static final Creator<ModifySceneResult> CREATOR = new Creator<ModifySceneResult>() {
        @Override
        public ModifySceneResult createFromParcel(Parcel in) {
            ModifySceneResult scenePo = new ModifySceneResult();
            scenePo.setSceneId(in.readString());
            // The success flag comes after the scene id, and any non-zero byte means true.
            scenePo.setSuccess(in.readByte() != 0);
            return scenePo;
        }

        @Override
        public ModifySceneResult[] newArray(int size) {
            return new ModifySceneResult[size];
        }
    };

    /**
     * 场景Id
     **/
    private String sceneId;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sceneId);
        // Success is read through BaseResult and stored as one byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (this.isSuccess() ? 1 : 0));
    }
}
