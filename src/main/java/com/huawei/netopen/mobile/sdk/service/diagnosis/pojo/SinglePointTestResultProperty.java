/*
 * Holds the plain state of a single-point test result and moves it through an Android parcel. The
 * test date is copied on the way in and on the way out, so callers never share the stored Date.
 * The id is nullable and crosses the parcel behind a one-byte presence flag. Subclasses reuse the
 * protected parcel constructor and writeToParcel, so the read and write orders must stay
 * identical.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;
import java.util.Map;

public  class SinglePointTestResultProperty implements Parcelable {
    public static final Parcelable.Creator<SinglePointTestResultProperty> CREATOR = new Parcelable.Creator<SinglePointTestResultProperty>() {
        @Override
        public SinglePointTestResultProperty createFromParcel(Parcel source) {
            return new SinglePointTestResultProperty(source);
        }

        @Override
        public SinglePointTestResultProperty[] newArray(int size) {
            return new SinglePointTestResultProperty[size];
        }
    };


    /**
     * Boxed so an unset id can be told apart from 0; the parcel round trip keeps that null.
     */
    private Long id;

    private int totalScore;
    private SingleTestPosition testPosition;
    private NativeWifiInfo wifiInfo;
    private Date testDate;
    private List<String> suggestHTMLList;
    private NativeNeighborInterferenceSourceInfo neighborInterferenceSourceInfo;
    private WiFiTestPingResult pingResult;
    private HttpGetResult httpGetResult;
    private HttpDownloadResult httpDownloadResult;
    private HttpResult ftpDownloadResult;
    private WiFiTestGroup group;
    /**
     * Maps a test-item name to its result; the subclass matches these keys against TestItemName
     * constant names.
     */
    private Map<String,TestItemResult> testItemResult;

    /**
     * 互联网宽带达标率
     */
    private float qualifiedRate;
    /**
     * progress and totalProgressWeight both default to 0 and are the last two values written to
     * the parcel, after qualifiedRate.
     */
    private int progress;
    private ProgressStatus progressStatus;

    private int totalProgressWeight;




    public SinglePointTestResultProperty() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any field added to one must be
     * added at the same position in the other.
     */
    protected SinglePointTestResultProperty(Parcel in) {
        // A 0 byte means the id was null; otherwise the next long is the id, e.g. id 42 arrives as
        // byte 1 followed by 42.
        id = in.readByte() == 0 ? null : Long.valueOf(in.readLong());
        totalScore = in.readInt();

        testPosition = in.readParcelable(SingleTestPosition.class.getClassLoader());
        wifiInfo = in.readParcelable(NativeWifiInfo.class.getClassLoader());
        // Returns the list written by writeStringList, and null when a null list was written.
        suggestHTMLList = in.createStringArrayList();
        neighborInterferenceSourceInfo = in.readParcelable(NativeNeighborInterferenceSourceInfo.class.getClassLoader());
        pingResult = in.readParcelable(WiFiTestPingResult.class.getClassLoader());
        httpGetResult = in.readParcelable(HttpGetResult.class.getClassLoader());
        httpDownloadResult = in.readParcelable(HttpDownloadResult.class.getClassLoader());
        ftpDownloadResult = in.readParcelable(HttpResult.class.getClassLoader());
        qualifiedRate = in.readFloat();
        progress = in.readInt();
        totalProgressWeight = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public HttpResult getFtpDownloadResult() {
        return ftpDownloadResult;
    }

    public WiFiTestGroup getGroup() {
        return group;
    }

    public HttpDownloadResult getHttpDownloadResult() {
        return httpDownloadResult;
    }

    public HttpGetResult getHttpGetResult() {
        return httpGetResult;
    }

    public Long getId() {
        return id;
    }

    public NativeNeighborInterferenceSourceInfo getNeighborInterferenceSourceInfo() {
        return neighborInterferenceSourceInfo;
    }

    public WiFiTestPingResult getPingResult() {
        return pingResult;
    }

    public int getProgress() {
        return progress;
    }

    public ProgressStatus getProgressStatus() {
        return progressStatus;
    }

    public float getQualifiedRate() {
        return qualifiedRate;
    }

    public List<String> getSuggestHTMLList() {
        return suggestHTMLList;
    }

    public Date getTestDate() {
        // Returns a copy so callers cannot change the stored date; with no date set it returns a
        // new Date holding the current time, so two calls can differ.
        return testDate == null ? new Date() : (Date) testDate.clone();
    }

    public Map<String,TestItemResult> getTestItemResult() {
        return testItemResult;
    }

    public SingleTestPosition getTestPosition() {
        return testPosition;
    }

    public int getTotalProgressWeight() {
        return totalProgressWeight;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public NativeWifiInfo getWifiInfo() {
        return wifiInfo;
    }

    public void setFtpDownloadResult(HttpResult ftpDownloadResult) {
        this.ftpDownloadResult = ftpDownloadResult;
    }

    public void setGroup(WiFiTestGroup group) {
        this.group = group;
    }

    public void setHttpDownloadResult(HttpDownloadResult httpDownloadResult) {
        this.httpDownloadResult = httpDownloadResult;
    }

    public void setHttpGetResult(HttpGetResult httpGetResult) {
        this.httpGetResult = httpGetResult;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNeighborInterferenceSourceInfo(NativeNeighborInterferenceSourceInfo neighborInterferenceSourceInfo) {
        this.neighborInterferenceSourceInfo = neighborInterferenceSourceInfo;
    }

    public void setPingResult(WiFiTestPingResult pingResult) {
        this.pingResult = pingResult;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgressStatus(ProgressStatus progressStatus) {
        this.progressStatus = progressStatus;
    }

    public void setQualifiedRate(float qualifiedRate) {
        this.qualifiedRate = qualifiedRate;
    }

    public void setSuggestHTMLList(List<String> suggestHTMLList) {
        this.suggestHTMLList = suggestHTMLList;
    }

    /**
     * Stores a copy of the given date; null is ignored, so once a date is set this setter cannot
     * clear it.
     */
    public void setTestDate(Date testDate) {
        if (testDate != null)
            this.testDate = (Date) testDate.clone();
    }

    public void setTestItemResult(Map<String,TestItemResult> testItemResult) {
        this.testItemResult = testItemResult;
    }

    public void setTestPosition(SingleTestPosition testPosition) {
        this.testPosition = testPosition;
    }

    public void setTotalProgressWeight(int totalProgressWeight) {
        this.totalProgressWeight = totalProgressWeight;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setWifiInfo(NativeWifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }


    /**
     * Writes the presence byte and id first, then the remaining fields in the order the parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(totalScore);
        dest.writeParcelable(testPosition, flags);
        dest.writeParcelable(wifiInfo, flags);

        dest.writeStringList(suggestHTMLList);
        dest.writeParcelable(neighborInterferenceSourceInfo, flags);
        dest.writeParcelable(pingResult, flags);
        dest.writeParcelable(httpGetResult, flags);
        dest.writeParcelable(httpDownloadResult, flags);
        dest.writeParcelable(ftpDownloadResult, flags);
        dest.writeFloat(qualifiedRate);
        dest.writeInt(progress);
        dest.writeInt(totalProgressWeight);
    }
}
