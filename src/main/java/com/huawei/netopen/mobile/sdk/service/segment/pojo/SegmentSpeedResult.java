/*
 * Bundles the ONT diagnostic task ID, the start-up statuses on the ONT and STA sides, and a list
 * of GetSegmentSpeedResult entries, and makes the bundle Parcelable. writeToParcel writes the list
 * first and then the three strings in reverse declaration order. The Parcel constructor reads them
 * in that same sequence, so the two must stay aligned. There are no JSON key annotations, so any
 * JSON binding relies on default property names.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class SegmentSpeedResult implements Parcelable {

    /**
     * ONT侧诊断任务的ID
     *
     */
    private String ontTaskId;

    /**
     * ONT侧诊断任务启动状态
     *
     */
    private String ontStartUpStatus;

    /**
     * STA侧进行网页测速任务启动状态
     *
     */
    private String staInternetStartUpStatus;

    private List<GetSegmentSpeedResult> segmentSpeedResultList;

    protected SegmentSpeedResult(Parcel in) {
        // createTypedArrayList uses the given CREATOR for every element and stores no class names.
        // Each element is therefore rebuilt as GetSegmentSpeedResult, even if a subclass was
        // written. A list written as null comes back as null.
        segmentSpeedResultList = in.createTypedArrayList(GetSegmentSpeedResult.CREATOR);
        staInternetStartUpStatus = in.readString();
        ontStartUpStatus = in.readString();
        ontTaskId = in.readString();
    }

    public static final Creator<SegmentSpeedResult> CREATOR = new Creator<SegmentSpeedResult>() {
        @Override
        public SegmentSpeedResult createFromParcel(Parcel in) {
            return new SegmentSpeedResult(in);
        }

        @Override
        public SegmentSpeedResult[] newArray(int size) {
            return new SegmentSpeedResult[size];
        }
    };

    public String getOntStartUpStatus() {
        return ontStartUpStatus;
    }

    public String getOntTaskId() {
        return ontTaskId;
    }

    public List<GetSegmentSpeedResult> getSegmentSpeedResultList() {
        return segmentSpeedResultList;
    }

    public String getStaInternetStartUpStatus() {
        return staInternetStartUpStatus;
    }

    public void setOntStartUpStatus(String ontStartUpStatus) {
        this.ontStartUpStatus = ontStartUpStatus;
    }

    public void setOntTaskId(String ontTaskId) {
        this.ontTaskId = ontTaskId;
    }

    public void setSegmentSpeedResultList(List<GetSegmentSpeedResult> segmentSpeedResultList) {
        this.segmentSpeedResultList = segmentSpeedResultList;
    }

    public void setStaInternetStartUpStatus(String staInternetStartUpStatus) {
        this.staInternetStartUpStatus = staInternetStartUpStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList must pair with createTypedArrayList in the constructor; changing to
        // writeList would change the parcel layout.
        dest.writeTypedList(segmentSpeedResultList);
        dest.writeString(staInternetStartUpStatus);
        dest.writeString(ontStartUpStatus);
        dest.writeString(ontTaskId);
    }
}
