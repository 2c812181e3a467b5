/*
 * Holds one gateway LAN port's properties, read and written by fastjson under the wire names given
 * in each JSONField, with accessors generated by Lombok @Data. The Status and Duplex enums each
 * hold their wire string, and each has a linear lookup that turns a string back into its constant
 * or gives null when nothing matches. The status and duplex fields name their own codec classes
 * for fastjson to use, while the other fields stay plain strings.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.Getter;
import lombok.ToString;

/**
 * 网关LAN口信息
 */
@Data
@ToString
public class EthernetInfo {
    /**
     * 单工双工类型
     */
    public enum Duplex {
        /**
         * Each constant holds the exact wire string, and that string is what getDuplexByValue
         * compares against.
         */
        HALF("Half"), FULL("Full"), AUTO("Auto");

        /**
         * Lombok generates getValue(), which the lookup below uses to read each constant's string.
         */
        @Getter
        String value;

        /***
         * 构造函数
         * @param value 值Half, Full...
         */
        Duplex(String value) {
            this.value = value;
        }

        /***
         * 输入string，输出DUPLEX
         * @param value  Half, Full, Auto
         * @return Duplex
         */
        public static Object getDuplexByValue(String value) {
            for (Duplex type : Duplex.values()) {
                // The match is exact and case-sensitive, so "half" or " Half" gives null. A null
                // argument also gives null without throwing, because equals is called on the
                // constant's non-null value.
                if (type.getValue().equals(value)) {
                    return type;
                }
            }
            // The declared return type is Object, so callers must cast the result to Duplex and
            // check it for null.
            return null;
        }
    }

    /**
     * 业务状态
     */
    public enum Status {
        /**
         * The wire strings are "Up", "Down" and "Error", and getStatusByValue compares against
         * them.
         */
        UP("Up"), DOWN("Down"), ERROR("Error");


        @Getter
        String value;

        /**
         * 构造函数
         * @param value 值Up, Down, Error
         */
        Status(String value) {
            this.value = value;
        }

        /**
         * 输入string，输出Status
         * @param value Up, Down, Error
         * @return Status
         */
        public static Object getStatusByValue(String value) {
            for (Status type : Status.values()) {
                // This works like the Duplex lookup: matching is exact and case-sensitive, and
                // "up" or a null argument gives null.
                if (type.getValue().equals(value)) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * 接口编号
     */
    @JSONField(name = "No")
    String number;

    /**
     * 上行口
     */
    @JSONField(name = "Upstream")
    String upStream;

    /**
     * 启用LAN口
     */
    @JSONField(name = "Enable")
    String enable;

    /**
     * 业务状态:Up，Down，Error
     */
    @JSONField(name = "Status", serializeUsing = StatusCodec.class,
        deserializeUsing = StatusCodec.class)
    Status status;

    /**
     * 接口速率
     */
    @JSONField(name = "Speed")
    String speed;

    /**
     * 网络单工双工：Half，Full，Auto
     */
    @JSONField(name = "Duplex", serializeUsing = DuplexCodec.class,
        deserializeUsing = DuplexCodec.class)
    Duplex duplex;

    /**
     * 最大速率
     */
    @JSONField(name = "MaxBitRate")
    String maxBitRate;

    /**
     * 发包数
     */
    @JSONField(name = "SendPackets")
    String sendPackets;

    /**
     * 收包数
     */
    @JSONField(name = "RecvPackets")
    String recvPackets;

    /**
     * PoE能力是否开启
     */
    @JSONField(name = "PoeEnable")
    String poeEnable;

    /**
     * 最大功率
     */
    @JSONField(name = "MaxPower")
    String maxPower;

    /**
     * 供电优先级
     */
    @JSONField(name = "PowerPriority")
    String powerPriority;

    /**
     * PoE等级
     */
    @JSONField(name = "PowerClass")
    String powerClass;
}
