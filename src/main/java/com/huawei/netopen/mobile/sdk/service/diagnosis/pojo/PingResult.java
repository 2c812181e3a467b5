/*
 * Holds the outcome of a ping run (status, a result code, transmit, receive and lost counts, loss
 * rate, delay and TTL) and carries it across processes as a Parcel; it has no JSON form. The
 * measurement fields start at -1, while the result code starts at 0, so a reader can tell an
 * unfilled measurement from a measured 0.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * NA侧Ping结果信息
 *
 */
public class PingResult implements Parcelable {
    /**
     * Delegates to the protected Parcel constructor, which reads in writeToParcel's order.
     */
    public static final Parcelable.Creator<PingResult> CREATOR = new Parcelable.Creator<PingResult>() {
        @Override
        public PingResult createFromParcel(Parcel in) {
            return new PingResult(in);
        }

        @Override
        public PingResult[] newArray(int size) {
            return new PingResult[size];
        }
    };

    private PingStatus pingStatus;

    private int result;

    /**
     * The -1 defaults persist until a setter runs; a value of -1 read back means the field was
     * never set or was set to -1 explicitly.
     */
    private int transmitCount = -1;

    private int receiveCount = -1;

    private int lostCount = -1;

    private int lostRate = -1;

    private long delay = -1;

    private int ttl = -1;

    public PingResult() {

    }

    /**
     * The delay is the one long in the layout; readLong must pair with writeLong here, or every
     * field after it is misread.
     */
    protected PingResult(Parcel in) {
        this.pingStatus = (PingStatus) in.readValue(PingStatus.class.getClassLoader());
        this.result = in.readInt();
        this.transmitCount = in.readInt();
        this.receiveCount = in.readInt();
        this.lostCount = in.readInt();
        this.lostRate = in.readInt();
        this.delay = in.readLong();
        this.ttl = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getDelay() {
        return delay;
    }

    public int getLostCount() {
        return lostCount;
    }

    public int getLostRate() {
        return lostRate;
    }

    /**
     * The accessor pair is named getPingResult and setPingResult, while the field itself is named
     * result.
     */
    public int getPingResult() {
        return result;
    }

    public PingStatus getPingStatus() {
        return pingStatus;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public int getTransmitCount() {
        return transmitCount;
    }

    public int getTtl() {
        return ttl;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setLostCount(int lostCount) {
        this.lostCount = lostCount;
    }

    public void setLostRate(int lostRate) {
        this.lostRate = lostRate;
    }

    public void setPingResult(int result) {
        this.result = result;
    }

    public void setPingStatus(PingStatus pingStatus) {
        this.pingStatus = pingStatus;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    public void setTransmitCount(int transmitCount) {
        this.transmitCount = transmitCount;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue lets a null status pass through and come back as null from readValue.
        dest.writeValue(this.pingStatus);
        dest.writeInt(this.result);
        dest.writeInt(this.transmitCount);
        dest.writeInt(this.receiveCount);
        dest.writeInt(this.lostCount);
        dest.writeInt(this.lostRate);
        dest.writeLong(this.delay);
        dest.writeInt(this.ttl);
    }
}
