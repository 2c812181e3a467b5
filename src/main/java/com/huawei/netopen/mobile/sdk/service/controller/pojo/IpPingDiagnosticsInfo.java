/*
 * Parameters for an IP ping diagnostic: which WAN to use, target host, repetition count, timeout,
 * data block size and DSCP value. writeToParcel emits the two strings and then the four ints in a
 * fixed order, and the CREATOR reads them back in that order through the setters, so the two
 * sequences must stay aligned. No range checks are applied; each int is stored and parceled as
 * given.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class IpPingDiagnosticsInfo implements Parcelable {
    private String wanName;
    private String host;
    private int numberOfRepetitions;
    private int timeout;
    private int dataBlockSize;
    private int dscp;

    /**
     * Builds an empty instance and fills it field by field. Reading an int where a string was
     * written, or the reverse, would shift every later value.
     */
    public static final Creator<IpPingDiagnosticsInfo> CREATOR = new Creator<IpPingDiagnosticsInfo>() {
        @Override
        public IpPingDiagnosticsInfo createFromParcel(Parcel in) {
            IpPingDiagnosticsInfo ipPingDiagnosticsInfo = new IpPingDiagnosticsInfo();
            ipPingDiagnosticsInfo.setWanName(in.readString());
            ipPingDiagnosticsInfo.setHost(in.readString());
            ipPingDiagnosticsInfo.setNumberOfRepetitions(in.readInt());
            ipPingDiagnosticsInfo.setTimeout(in.readInt());
            ipPingDiagnosticsInfo.setDataBlockSize(in.readInt());
            ipPingDiagnosticsInfo.setDscp(in.readInt());
            return ipPingDiagnosticsInfo;
        }

        @Override
        public IpPingDiagnosticsInfo[] newArray(int size) {
            return new IpPingDiagnosticsInfo[size];
        }
    };

    /**
     * Write order: wanName, host, numberOfRepetitions, timeout, dataBlockSize, dscp.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wanName);
        dest.writeString(this.host);
        dest.writeInt(this.numberOfRepetitions);
        dest.writeInt(this.timeout);
        dest.writeInt(this.dataBlockSize);
        dest.writeInt(this.dscp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDataBlockSize() {
        return dataBlockSize;
    }

    public int getDscp() {
        return dscp;
    }

    public String getHost() {
        return host;
    }

    public int getNumberOfRepetitions() {
        return numberOfRepetitions;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getWanName() {
        return wanName;
    }

    public void setDataBlockSize(int dataBlockSize) {
        this.dataBlockSize = dataBlockSize;
    }

    public void setDscp(int dscp) {
        this.dscp = dscp;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setNumberOfRepetitions(int numberOfRepetitions) {
        this.numberOfRepetitions = numberOfRepetitions;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }
}
