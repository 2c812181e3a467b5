package com.huawei.hms.petalspeed.speedtest.model;

import android.os.Parcelable;

/**
 * 测速结果实体类。
 *
 */
public abstract class SpeedResult implements Parcelable {
    /**
     * 获取测速结果状态
     *
     * @return 测速结果状态
     */
    public abstract boolean getStatus();

    /**
     * 获取Ping结果。参照 {@link PingResult}
     *
     * @return Ping结果
     */
    public abstract PingResult getPingResult();

    /**
     * 获取下载结果。参照 {@link LoadSpeedResult}
     *
     * @return 下载结果
     */
    public abstract LoadSpeedResult getDownloadSpeedResult();

    /**
     * 获取上传结果。参照 {@link LoadSpeedResult}
     *
     * @return 上传结果
     */
    public abstract LoadSpeedResult getUploadSpeedResult();

    /**
     * Ping结果抽象类，ping执行延时，抖动时延，丢包率
     */
    public static abstract class PingResult implements Parcelable {
        /**
         * 获取ping执行延时
         *
         * @return ping执行延时
         */
        public abstract float getPingLatency();

        /**
         * 获取ping执行抖动延时
         *
         * @return ping执行抖动延时
         */
        public abstract float getJitterLatency();

        /**
         * 获取ping执行丢包率
         *
         * @return ping执行丢包率
         */
        public abstract float getPckLossPercent();
    }

    /**
     * 速度下载结果抽象类，包括总执行时延，总上传或下载字节数。
     */
    public static abstract class LoadSpeedResult implements Parcelable {
        /**
         * 获取总执行时延
         *
         * @return 总执行时延
         */
        public abstract long getAllDelay();

        /**
         * 获取下载或上传的总字节数
         *
         * @return 下载或上传的总字节数
         */
        public abstract long getAllByte();

        /**
         * 获取平均速度
         *
         * @return 平均速度
         */
        public abstract double getAvgSpeed();
    }

}
