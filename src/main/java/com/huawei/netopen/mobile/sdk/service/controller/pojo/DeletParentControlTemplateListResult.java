/*
 * Wraps a single list of strings in a Parcelable. writeToParcel writes the list with
 * writeStringList, and CREATOR rebuilds it with createStringArrayList.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeletParentControlTemplateListResult implements Parcelable {
    private List<String> successList;

    public static final Creator<DeletParentControlTemplateListResult> CREATOR = new Creator<DeletParentControlTemplateListResult>() {
        @Override
        public DeletParentControlTemplateListResult createFromParcel(Parcel source) {
            DeletParentControlTemplateListResult result = new DeletParentControlTemplateListResult();

            // createStringArrayList returns a new ArrayList, or null when writeStringList was
            // given null. A null list therefore survives the round trip as null, and an empty one
            // as empty.
            result.setSuccessList(source.createStringArrayList());

            return result;
        }

        @Override
        public DeletParentControlTemplateListResult[] newArray(int size) {
            return new DeletParentControlTemplateListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<String> getSuccessList() {
        return this.successList;
    }

    public void setSuccessList(List<String> inSuccessList) {
        this.successList = inSuccessList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.successList);
    }
}
