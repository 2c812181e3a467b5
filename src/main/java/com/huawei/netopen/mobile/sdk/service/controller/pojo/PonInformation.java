/*
 * Holds readings of a PON port's transceiver: temperature, supply voltage, bias current, and
 * current, minimum and maximum transmit and receive power, all kept as strings exactly as
 * received. The setters carry fastjson @JSONField names, so a JSON object with keys such as
 * TransceiverTemperature, SupplyVottage or BiasCurrent fills the matching fields when parsed into
 * this class. The object is also Parcelable: writeToParcel writes the nine strings in a fixed
 * order, and the CREATOR reads them back through the setters in that same order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * PON口信息
 *
 */
public class PonInformation implements Parcelable {
    /**
     * 温度
     */
    private String temperature;

    /**
     * 供电电压
     */
    private String vottage;

    /**
     * 电流
     */
    private String current;

    /**
     * 发射功率
     */
    private String txPower;

    /**
     * 接收功率
     */
    private String rxPower;

    /**
     * 最小发射功率
     */
    private String txPowerMin;

    /**
     * 最小接收功率
     */
    private String rxPowerMin;

    /**
     * 最大发射功率
     */
    private String txPowerMax;

    /**
     * 最大接收功率
     */
    private String rxPowerMax;


    /**
     * The setter order here is the write order: temperature, voltage, current, txPower, rxPower,
     * then the two minimums (transmit before receive) and the two maximums. Swapping any pair,
     * such as the min calls, silently exchanges those values.
     */
    public static final Creator<PonInformation> CREATOR = new Creator<PonInformation>() {
        @Override
        public PonInformation createFromParcel(Parcel in) {
            PonInformation ponInformation = new PonInformation();
            ponInformation.setTemperature(in.readString());
            ponInformation.setVottage(in.readString());
            ponInformation.setCurrent(in.readString());
            // setTXPower and setRXPower write the same fields as setTxPower and setRxPower, so
            // either spelling fills txPower and rxPower.
            ponInformation.setTXPower(in.readString());
            ponInformation.setRXPower(in.readString());
            ponInformation.setTxPowerMin(in.readString());
            ponInformation.setRxPowerMin(in.readString());
            ponInformation.setTxPowerMax(in.readString());
            ponInformation.setRxPowerMax(in.readString());
            return ponInformation;
        }

        @Override
        public PonInformation[] newArray(int size) {
            return new PonInformation[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    public String getCurrent() {
        return current;
    }

    /**
     * Reads the same field as getRxPower, so the upper-case and camel-case accessors always return
     * the same value.
     */
    public String getRXPower() {
        return rxPower;
    }

    public String getRxPower() {
        return rxPower;
    }

    public String getRxPowerMax() {
        return rxPowerMax;
    }

    public String getRxPowerMin() {
        return rxPowerMin;
    }

    /**
     * Reads the same field as getTxPower.
     */
    public String getTXPower() {
        return txPower;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTxPower() {
        return txPower;
    }


    public String getTxPowerMax() {
        return txPowerMax;
    }


    public String getTxPowerMin() {
        return txPowerMin;
    }

    public String getVottage() {
        return vottage;
    }

    /**
     * 设置电流
     *
     * @param current 电流
     */
    @JSONField(name = "BiasCurrent")
    public void setCurrent(String current) {
        this.current = current;
    }

    public void setRXPower(String RXPower) {
        this.rxPower = RXPower;
    }

    /**
     * 设置接收功率
     *
     * @param rxPower 接收功率
     */
    @JSONField(name = "RXPower")
    public void setRxPower(String rxPower) {
        this.rxPower = rxPower;
    }

    /**
     * 设置最大接收功率
     *
     * @param rxPowerMax 接收功率
     */
    @JSONField(name = "RXPowerMax")
    public void setRxPowerMax(String rxPowerMax) {
        this.rxPowerMax = rxPowerMax;
    }

    /**
     * 设置最小接收功率
     *
     * @param rxPowerMin 接收功率
     */
    @JSONField(name = "RXPowerMin")
    public void setRxPowerMin(String rxPowerMin) {
        this.rxPowerMin = rxPowerMin;
    }

    public void setTXPower(String TXPower) {
        this.txPower = TXPower;
    }

    /**
     * 设置温度
     *
     * @param temperature 温度
     */
    @JSONField(name = "TransceiverTemperature")
    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    /**
     * 设置发射功率
     *
     * @param txPower 功率
     */
    @JSONField(name = "TXPower")
    public void setTxPower(String txPower) {
        this.txPower = txPower;
    }

    /**
     * 设置最大发射功率
     *
     * @param txPowerMax 功率
     */
    @JSONField(name = "TXPowerMax")
    public void setTxPowerMax(String txPowerMax) {
        this.txPowerMax = txPowerMax;
    }

    /**
     * 设置最小发射功率
     *
     * @param txPowerMin 功率
     */
    @JSONField(name = "TXPowerMin")
    public void setTxPowerMin(String txPowerMin) {
        this.txPowerMin = txPowerMin;
    }

    /**
     * 设置电压
     *
     * @param vottage 电压
     */
    @JSONField(name = "SupplyVottage")
    public void setVottage(String vottage) {
        this.vottage = vottage;
    }

    /**
     * Strings may be null. writeString encodes null, so readString in the CREATOR returns null for
     * that slot without shifting the later fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(temperature);
        dest.writeString(vottage);
        dest.writeString(current);
        dest.writeString(txPower);
        dest.writeString(rxPower);
        dest.writeString(txPowerMin);
        dest.writeString(rxPowerMin);
        dest.writeString(txPowerMax);
        dest.writeString(rxPowerMax);
    }

}
