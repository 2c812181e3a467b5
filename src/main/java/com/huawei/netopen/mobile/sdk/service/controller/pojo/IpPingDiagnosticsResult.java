/*
 * Result of an IP ping diagnostic: the overall ping status, counts of successful and failed
 * probes, and average, minimum and maximum response times as ints. It is passed between Android
 * components as a Parcelable; the status goes through writeValue/readValue and the five numbers as
 * ints, in the same order on write and read. No relation between the values is enforced. For
 * example, the minimum is not checked against the average or maximum, and success plus failure is
 * not tied to any repetition count.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingStatus;

public class IpPingDiagnosticsResult implements Parcelable{
    /**
     * Comes from the diagnosis package. It is parceled with writeValue and read back with
     * PingStatus's own class loader, so a null status round-trips as null.
     */
    private PingStatus pingStatus;
    private int successCount;
    private int failureCount;
    private int averageResponseTime;
    private int minimumResponseTime;
    private int maximumResponseTime;

    public static final Creator<IpPingDiagnosticsResult> CREATOR = new Creator<IpPingDiagnosticsResult>() {
        @Override
        public IpPingDiagnosticsResult createFromParcel(Parcel in) {
            IpPingDiagnosticsResult ipPingDiagnosticsResult = new IpPingDiagnosticsResult();
            // The status is read first to match writeToParcel, which writes it before the counts.
            ipPingDiagnosticsResult.setPingStatus((PingStatus) in.readValue(PingStatus.class.getClassLoader()));
            ipPingDiagnosticsResult.setSuccessCount(in.readInt());
            ipPingDiagnosticsResult.setFailureCount(in.readInt());
            ipPingDiagnosticsResult.setAverageResponseTime(in.readInt());
            ipPingDiagnosticsResult.setMinimumResponseTime(in.readInt());
            ipPingDiagnosticsResult.setMaximumResponseTime(in.readInt());
            return ipPingDiagnosticsResult;
        }

        @Override
        public IpPingDiagnosticsResult[] newArray(int size) {
            return new IpPingDiagnosticsResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six values in order: status, success count, failure count, average, minimum,
        // maximum.
        dest.writeValue(this.pingStatus);
        dest.writeInt(this.successCount);
        dest.writeInt(this.failureCount);
        dest.writeInt(this.averageResponseTime);
        dest.writeInt(this.minimumResponseTime);
        dest.writeInt(this.maximumResponseTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PingStatus getPingStatus() {
        return pingStatus;
    }

    public int getAverageResponseTime() {
        return averageResponseTime;
    }

    public int getFailureCount() {
        return failureCount;
    }

    public int getMaximumResponseTime() {
        return maximumResponseTime;
    }

    public int getMinimumResponseTime() {
        return minimumResponseTime;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setAverageResponseTime(int averageResponseTime) {
        this.averageResponseTime = averageResponseTime;
    }

    public void setFailureCount(int failureCount) {
        this.failureCount = failureCount;
    }

    public void setMaximumResponseTime(int maximumResponseTime) {
        this.maximumResponseTime = maximumResponseTime;
    }

    public void setMinimumResponseTime(int minimumResponseTime) {
        this.minimumResponseTime = minimumResponseTime;
    }

    public void setPingStatus(PingStatus pingStatus) {
        this.pingStatus = pingStatus;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }
}
