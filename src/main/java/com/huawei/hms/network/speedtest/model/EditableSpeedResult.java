/*
 * Holds a speed-test outcome (status flag, ping result, download result, upload result) as mutable
 * fields behind the read-only SpeedResult contract, and carries it across a Parcel. Results can be
 * set from raw numbers, which build fresh nested objects, or from existing result objects, which
 * must already be the editable nested types. writeToParcel and the Parcel constructor handle the
 * same fields in the same order, and each nested type does the same for its own fields. This
 * pairing must be kept whenever a field is added.
 */
package com.huawei.hms.network.speedtest.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.network.speedtest.EditableLoadSpeedResultCreator;
import com.huawei.hms.network.speedtest.EditablePingResultCreator;
import com.huawei.hms.network.speedtest.EditableSpeedResultCreator;
import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;

/**
 * 测速结果实体类。
 *
 */
@SuppressLint("ParcelCreator")
public class EditableSpeedResult extends SpeedResult {
    /**
     * Creator used when reading this type back from a Parcel.
     */
    public static final Parcelable.Creator<EditableSpeedResult> CREATOR = new EditableSpeedResultCreator();

    public boolean status;

    public EditablePingResult pingResult;

    public EditableLoadSpeedResult downloadSpeedResult;

    public EditableLoadSpeedResult uploadSpeedResult;

    /**
     * 获取测速结果状态
     *
     * @return 测速结果状态
     */
    public boolean getStatus() {
        return status;
    }

    /**
     * 获取Ping结果
     *
     * @return Ping结果
     */
    public PingResult getPingResult() {
        // Returns the stored field as the abstract type, so callers get null until one of the
        // setPingResult overloads has run.
        return pingResult;
    }

    /**
     * 获取下载结果
     *
     * @return 下载结果
     */
    public LoadSpeedResult getDownloadSpeedResult() {
        return downloadSpeedResult;
    }

    /**
     * 获取上传结果
     *
     * @return 上传结果
     */
    public LoadSpeedResult getUploadSpeedResult() {
        return uploadSpeedResult;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * 设置Ping结果
     *
     * @param latenctMs  Ping执行时延
     * @param jitterMs   Ping执行抖动时延
     * @param packetLoss Ping执行丢包率
     */
    public void setPingResult(long latenctMs, long jitterMs, long packetLoss) {
        // Builds a fresh object on each call instead of changing the old one, so a previously
        // returned PingResult keeps its values.
        EditablePingResult result = new EditablePingResult();
        result.setPingLatency(latenctMs);
        result.setJitterLatency(jitterMs);
        // The long arguments widen to float in the nested setters, so values above 2^24
        // (16,777,216) can lose precision.
        result.setPckLossPercent(packetLoss);
        this.pingResult = result;
    }

    /**
     * 设置下载结果
     *
     * @param delay 下载执行时延
     * @param allByte 总下载字节数
     * @param allSpeedMBPS 平均下载速度
     */
    public void setDownloadSpeedResult(long delay, long allByte, double allSpeedMBPS) {
        // Also creates a new object on each call. allSpeedMBPS is stored as avgSpeed unchanged,
        // with no conversion between units.
        EditableLoadSpeedResult result = new EditableLoadSpeedResult();
        result.setAllDelay(delay);
        result.setAllByte(allByte);
        result.setAvgSpeed(allSpeedMBPS);
        this.downloadSpeedResult = result;
    }

    /**
     * 设置上传结果
     *
     * @param delay 上传执行时延
     * @param allByte 总上传字节数
     * @param allSpeedMBPS 平均上传速度
     */
    public void setUploadSpeedResult(long delay, long allByte, double allSpeedMBPS) {
        EditableLoadSpeedResult result = new EditableLoadSpeedResult();
        result.setAllDelay(delay);
        result.setAllByte(allByte);
        result.setAvgSpeed(allSpeedMBPS);
        this.uploadSpeedResult = result;
    }

    /**
     * 设置下载结果
     *
     * @param downloadSpeedResult 下载结果
     */
    public void setDownloadSpeedResult(LoadSpeedResult downloadSpeedResult) {
        // The cast accepts null, but any LoadSpeedResult that is not an EditableLoadSpeedResult
        // throws ClassCastException.
        this.downloadSpeedResult = (EditableLoadSpeedResult) downloadSpeedResult;
    }

    /**
     * 设置Ping结果
     *
     * @param pingResult Ping结果
     */
    public void setPingResult(PingResult pingResult) {
        // Same cast rule: null is accepted, and a PingResult of any other subclass throws
        // ClassCastException.
        this.pingResult = (EditablePingResult) pingResult;
    }

    /**
     * 设置上传结果
     *
     * @param uploadSpeedResult 上传结果
     */
    public void setUploadSpeedResult(LoadSpeedResult uploadSpeedResult) {
        // Same cast rule as the download setter, so only EditableLoadSpeedResult or null can be
        // stored.
        this.uploadSpeedResult = (EditableLoadSpeedResult) uploadSpeedResult;
    }

    public EditableSpeedResult() {}

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Changing one side without the
     * other shifts every later value.
     */
    public EditableSpeedResult(Parcel in) {
        // Status was written as 1 or 0, and any non-zero byte is read as true.
        this.status = in.readByte() != 0;
        // readParcelable uses the given class loader to find the nested type's creator. A null
        // written by writeParcelable comes back as null.
        this.pingResult = in.readParcelable(EditablePingResult.class.getClassLoader());
        this.downloadSpeedResult = in.readParcelable(EditableLoadSpeedResult.class.getClassLoader());
        this.uploadSpeedResult = in.readParcelable(EditableLoadSpeedResult.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // SpeedResult declares no toString, so this yields Object's class-name-and-hash form
        // rather than the field values.
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the boolean as a single byte, because the Parcel constructor reads it back with
        // readByte.
        dest.writeByte((byte) (this.status ? 1 : 0));
        // writeParcelable records each nested object's class along with its contents, which lets
        // the constructor restore the editable subtypes.
        dest.writeParcelable(this.pingResult, flags);
        dest.writeParcelable(this.downloadSpeedResult, flags);
        dest.writeParcelable(this.uploadSpeedResult, flags);
    }

    /**
     * 可编辑的LoadSpeedResult，用于下载结果、上传结果；
     *
     */
    @SuppressLint("ParcelCreator")
    public static class EditableLoadSpeedResult extends LoadSpeedResult {
        /**
         * Creator for this nested type, used by readParcelable when the enclosing result is
         * restored.
         */
        public static final Parcelable.Creator<EditableLoadSpeedResult> CREATOR =
            new EditableLoadSpeedResultCreator();

        public long allDelay;

        public long allByte;

        public double avgSpeed;

        /**
         * 获取总执行时延
         *
         * @return 总执行时延
         */
        public long getAllDelay() {
            return allDelay;
        }

        /**
         * 获取下载或上传的总字节数
         *
         * @return 下载或上传的总字节数
         */
        public long getAllByte() {
            return allByte;
        }

        /**
         * 获取平均速度
         *
         * @return 平均速度
         */
        public double getAvgSpeed() {
            return avgSpeed;
        }

        /**
         * 设置总执行时延
         *
         * @param allDelay 总执行时延
         */
        public void setAllDelay(long allDelay) {
            this.allDelay = allDelay;
        }

        /**
         * 设置下载或上传的总字节数
         *
         * @param allByte 下载或上传的总字节数
         */
        public void setAllByte(long allByte) {
            this.allByte = allByte;
        }

        /**
         * 设置平均速度
         *
         * @param avgSpeed 平均速度
         */
        public void setAvgSpeed(double avgSpeed) {
            this.avgSpeed = avgSpeed;
        }

        public EditableLoadSpeedResult() {
        }

        /**
         * Must mirror writeToParcel: two longs followed by one double, in the order allDelay,
         * allByte, avgSpeed.
         */
        public EditableLoadSpeedResult(Parcel in) {
            this.allDelay = in.readLong();
            this.allByte = in.readLong();
            this.avgSpeed = in.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return super.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here defines the wire layout the Parcel constructor expects.
            dest.writeLong(this.allDelay);
            dest.writeLong(this.allByte);
            dest.writeDouble(this.avgSpeed);
        }
    }

    /**
     * 可编辑的PingResult
     *
     */
    @SuppressLint("ParcelCreator")
    public static class EditablePingResult extends PingResult {
        /**
         * Creator for the ping type, used by readParcelable in the enclosing result's Parcel
         * constructor.
         */
        public static final Parcelable.Creator<EditablePingResult> CREATOR = new EditablePingResultCreator();

        public float pingLatency;

        public float jitterLatency;

        public float pckLossPercent;

        /**
         * 获取ping执行延时
         *
         * @return ping执行延时
         */
        public float getPingLatency() {
            return pingLatency;
        }

        /**
         * 获取ping执行抖动延时
         *
         * @return ping执行抖动延时
         */
        public float getJitterLatency() {
            return jitterLatency;
        }

        /**
         * 获取ping执行丢包率
         *
         * @return ping执行丢包率
         */
        public float getPckLossPercent() {
            return pckLossPercent;
        }

        /**
         * Takes a float, so the long latency passed in by EditableSpeedResult.setPingResult is
         * widened here.
         */
        public void setPingLatency(float pingLatency) {
            this.pingLatency = pingLatency;
        }

        public void setJitterLatency(float jitterLatency) {
            this.jitterLatency = jitterLatency;
        }

        public void setPckLossPercent(float pckLossPercent) {
            this.pckLossPercent = pckLossPercent;
        }

        public EditablePingResult() {
        }

        /**
         * Reads three floats in the order pingLatency, jitterLatency, pckLossPercent, matching
         * writeToParcel.
         */
        public EditablePingResult(Parcel in) {
            this.pingLatency = in.readFloat();
            this.jitterLatency = in.readFloat();
            this.pckLossPercent = in.readFloat();
        }

        @Override
        public String toString() {
            return super.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the three floats in the same order the Parcel constructor reads them.
            dest.writeFloat(this.pingLatency);
            dest.writeFloat(this.jitterLatency);
            dest.writeFloat(this.pckLossPercent);
        }
    }
}
