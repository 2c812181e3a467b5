/*
 * A mutable SpeedResult whose setters fill the ping, download and upload parts as each phase ends.
 * Its getters return those fields, and writeToParcel writes the status as an int, then the three
 * parts. The nested SpeedItem and EditablePingResult hold the values behind the LoadSpeedResult
 * and PingResult getters and write their own fields to a Parcel in a fixed order.
 */
package com.huawei.hms.petalspeed.speedtest.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of one speed test run, filled phase by phase.
 */
public class EditableSpeedResult extends SpeedResult {
    /**
     * Written to the parcel as 1 for true and 0 for false.
     */
    public boolean status;

    public PingResult pingResult;

    public SpeedItem downloadSpeedResult;

    public SpeedItem uploadSpeedResult;

    @Override
    public boolean getStatus() {
        return status;
    }

    @Override
    public PingResult getPingResult() {
        return pingResult;
    }

    @Override
    public LoadSpeedResult getDownloadSpeedResult() {
        return downloadSpeedResult;
    }

    @Override
    public LoadSpeedResult getUploadSpeedResult() {
        return uploadSpeedResult;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setPingResult(PingResult pingResult) {
        this.pingResult = pingResult;
    }

    public void setDownloadSpeedResult(SpeedItem downloadSpeedResult) {
        this.downloadSpeedResult = downloadSpeedResult;
    }

    public void setUploadSpeedResult(SpeedItem uploadSpeedResult) {
        this.uploadSpeedResult = uploadSpeedResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status ? 1 : 0);
        // Android's writeParcelable accepts null, so a phase that was never set is written as
        // absent.
        dest.writeParcelable(pingResult, flags);
        dest.writeParcelable(downloadSpeedResult, flags);
        dest.writeParcelable(uploadSpeedResult, flags);
    }

    /**
     * Result of a download or upload phase: the bytes moved (time, as LoadManager reports it), the
     * average speed in the chosen unit, the phase duration in ms and the samples taken.
     */
    public static class SpeedItem extends LoadSpeedResult {
        /**
         * Holds the byte count despite its name; getAllByte returns it.
         */
        public long time;

        public double speed;

        /**
         * Phase length in ms, returned by getAllDelay.
         */
        public long duration;

        /**
         * Starts as an empty list. setSamples must not be given null, because writeToParcel reads
         * the list's size.
         */
        public List<SpeedValueBean> samples = new ArrayList<>();

        public void setTime(long time) {
            this.time = time;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setSamples(List<SpeedValueBean> samples) {
            this.samples = samples;
        }

        @Override
        public long getAllDelay() {
            return duration;
        }

        @Override
        public long getAllByte() {
            return time;
        }

        @Override
        public double getAvgSpeed() {
            return speed;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order time, speed, duration, count, samples; a reader must read them
            // back in this same order.
            dest.writeLong(time);
            dest.writeDouble(speed);
            dest.writeLong(duration);
            // The count goes first so a reader knows how many index, speed and original-speed
            // triples follow; e.g. 3 samples means 3 int-float-float groups.
            dest.writeInt(samples.size());
            for (SpeedValueBean sample : samples) {
                dest.writeInt(sample.getIndex());
                dest.writeFloat(sample.getSpeedValue());
                dest.writeFloat(sample.getOriSpeedValue());
            }
        }
    }

    /**
     * Ping result: average delay and jitter in ms, packet loss in percent.
     */
    public static class EditablePingResult extends PingResult {
        /**
         * Delay and jitter are whole ms here but widen to float in the getters; e.g. 35 is
         * returned as 35.0.
         */
        public long pingDelay;

        public long jitter;

        public float packetLoss;

        public void setPingDelay(long pingDelay) {
            this.pingDelay = pingDelay;
        }

        public void setJitter(long jitter) {
            this.jitter = jitter;
        }

        public void setPacketLoss(float packetLoss) {
            this.packetLoss = packetLoss;
        }

        @Override
        public float getPingLatency() {
            return pingDelay;
        }

        @Override
        public float getJitterLatency() {
            return jitter;
        }

        @Override
        public float getPckLossPercent() {
            return packetLoss;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is delay, jitter, loss; a reader must follow it.
            dest.writeLong(pingDelay);
            dest.writeLong(jitter);
            dest.writeFloat(packetLoss);
        }
    }
}
