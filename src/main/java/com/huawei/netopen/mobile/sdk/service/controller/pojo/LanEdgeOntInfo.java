/*
 * Holds the reported state of one ONT as a mutable bean that fastjson fills from JSON and writes
 * back out through its getters and setters. Most fields are kept as the raw strings received, with
 * no parsing, unit conversion or range check, so callers must interpret them. The three state
 * fields are the exception: each is an enum converted by its own codec, which writes the enum's
 * value string and rebuilds the enum from whatever JSON value is read. The int fields fall back to
 * the Java default of 0 when never set.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * ONT信息Model
 */
public class LanEdgeOntInfo {
    /**
     * Port, serial number, MAC and host name are stored verbatim with no format check, and a key
     * absent from the JSON leaves the field null.
     */
    private String portIndex;

    private String sn;

    private String mac;

    private String hostName;

    /**
     * The codec writes runState as its getValue() string and reads it back by passing the text
     * form of the parsed value to createLanEdgeOntInfoRunState, so a JSON number 1 is looked up as
     * "1" and a JSON null gives null.
     */
    @JSONField(deserializeUsing = LanEdgeOntInfoRunStateTypeCodec.class,
        serializeUsing = LanEdgeOntInfoRunStateTypeCodec.class)
    private LanEdgeOntInfoRunStateType runState;

    /**
     * Same scheme as runState, with LanEdgeOntInfoConfigStateTypeCodec and
     * createLanEdgeOntInfoConfigState doing the lookup.
     */
    @JSONField(deserializeUsing = LanEdgeOntInfoConfigStateTypeCodec.class,
        serializeUsing = LanEdgeOntInfoConfigStateTypeCodec.class)
    private LanEdgeOntInfoConfigStateType configState;

    /**
     * Same scheme again, through LanEdgeOntInfoMatchStateTypeCodec and
     * createLanEdgeOntInfoMatchState.
     */
    @JSONField(deserializeUsing = LanEdgeOntInfoMatchStateTypeCodec.class,
        serializeUsing = LanEdgeOntInfoMatchStateTypeCodec.class)
    private LanEdgeOntInfoMatchStateType matchState;

    private String ontId;

    /**
     * Kept apart from ontDistance; both are strings and neither is computed from the other in this
     * class.
     */
    private String ontLastDistance;

    private String cpuTemperature;

    private String cpuOccupation;

    private String memoryOccupation;

    /**
     * The receive value and its min and max are independent strings; nothing here checks that
     * rxPowerMin is not above rxPowerMax or that rxPower lies between them.
     */
    private String rxPower;

    private String rxPowerMin;

    private String rxPowerMax;

    /**
     * A primitive int, so an object whose JSON lacked this key reports 0, which cannot be told
     * apart from a real value of 0.
     */
    private int bip;

    private String txPower;

    private String txPowerMax;

    private String txPowerMin;

    /**
     * The miniOlt fields form a second set of receive values held separately from rxPower,
     * rxPowerMin and rxPowerMax; this class never combines the two sets.
     */
    private String miniOltRxPower;

    private String miniOltRxPowerMin;

    private String miniOltRxPowerMax;

    /**
     * Like bip, these three ints read as 0 when absent from the input.
     */
    private int miniOltBip;

    private int miniOltHec;

    private int miniOltDelimiter;

    private String ontDistance;

    /**
     * Times, durations and the down cause are opaque strings; no date parsing is done and no order
     * between lastUpTime and lastDownTime is enforced.
     */
    private String lastUpTime;

    private String lastDownTime;

    private String lastDownCause;

    private String ontSystemUpDuration;

    private String lastDyingGaspTime;

    private String ontOnlineDuration;

    /**
     * Every accessor below reads or assigns its field directly, with no validation or null
     * handling, so any setter accepts any value including null.
     */
    public String getPortIndex() {
        return portIndex;
    }

    public void setPortIndex(String portIndex) {
        this.portIndex = portIndex;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public LanEdgeOntInfoRunStateType getRunState() {
        return runState;
    }

    /**
     * Any enum constant or null may be assigned here; conversion to text happens only when
     * fastjson serializes the object through the codec.
     */
    public void setRunState(LanEdgeOntInfoRunStateType runState) {
        this.runState = runState;
    }

    public LanEdgeOntInfoConfigStateType getConfigState() {
        return configState;
    }

    public void setConfigState(LanEdgeOntInfoConfigStateType configState) {
        this.configState = configState;
    }

    public LanEdgeOntInfoMatchStateType getMatchState() {
        return matchState;
    }

    public void setMatchState(LanEdgeOntInfoMatchStateType matchState) {
        this.matchState = matchState;
    }

    public String getOntId() {
        return ontId;
    }

    public void setOntId(String ontId) {
        this.ontId = ontId;
    }

    public String getOntLastDistance() {
        return ontLastDistance;
    }

    public void setOntLastDistance(String ontLastDistance) {
        this.ontLastDistance = ontLastDistance;
    }

    public String getCpuTemperature() {
        return cpuTemperature;
    }

    public void setCpuTemperature(String cpuTemperature) {
        this.cpuTemperature = cpuTemperature;
    }

    public String getCpuOccupation() {
        return cpuOccupation;
    }

    public void setCpuOccupation(String cpuOccupation) {
        this.cpuOccupation = cpuOccupation;
    }

    public String getMemoryOccupation() {
        return memoryOccupation;
    }

    public void setMemoryOccupation(String memoryOccupation) {
        this.memoryOccupation = memoryOccupation;
    }

    public String getRxPower() {
        return rxPower;
    }

    public void setRxPower(String rxPower) {
        this.rxPower = rxPower;
    }

    public String getRxPowerMin() {
        return rxPowerMin;
    }

    public void setRxPowerMin(String rxPowerMin) {
        this.rxPowerMin = rxPowerMin;
    }

    public String getRxPowerMax() {
        return rxPowerMax;
    }

    public void setRxPowerMax(String rxPowerMax) {
        this.rxPowerMax = rxPowerMax;
    }

    public int getBip() {
        return bip;
    }

    public void setBip(int bip) {
        this.bip = bip;
    }

    public String getTxPower() {
        return txPower;
    }

    public void setTxPower(String txPower) {
        this.txPower = txPower;
    }

    public String getTxPowerMax() {
        return txPowerMax;
    }

    public void setTxPowerMax(String txPowerMax) {
        this.txPowerMax = txPowerMax;
    }

    public String getTxPowerMin() {
        return txPowerMin;
    }

    public void setTxPowerMin(String txPowerMin) {
        this.txPowerMin = txPowerMin;
    }

    public String getMiniOltRxPower() {
        return miniOltRxPower;
    }

    public void setMiniOltRxPower(String miniOltRxPower) {
        this.miniOltRxPower = miniOltRxPower;
    }

    public String getMiniOltRxPowerMin() {
        return miniOltRxPowerMin;
    }

    public void setMiniOltRxPowerMin(String miniOltRxPowerMin) {
        this.miniOltRxPowerMin = miniOltRxPowerMin;
    }

    public String getMiniOltRxPowerMax() {
        return miniOltRxPowerMax;
    }

    public void setMiniOltRxPowerMax(String miniOltRxPowerMax) {
        this.miniOltRxPowerMax = miniOltRxPowerMax;
    }

    public int getMiniOltBip() {
        return miniOltBip;
    }

    public void setMiniOltBip(int miniOltBip) {
        this.miniOltBip = miniOltBip;
    }

    public int getMiniOltHec() {
        return miniOltHec;
    }

    public void setMiniOltHec(int miniOltHec) {
        this.miniOltHec = miniOltHec;
    }

    public int getMiniOltDelimiter() {
        return miniOltDelimiter;
    }

    public void setMiniOltDelimiter(int miniOltDelimiter) {
        this.miniOltDelimiter = miniOltDelimiter;
    }

    public String getOntDistance() {
        return ontDistance;
    }

    public void setOntDistance(String ontDistance) {
        this.ontDistance = ontDistance;
    }

    public String getLastUpTime() {
        return lastUpTime;
    }

    public void setLastUpTime(String lastUpTime) {
        this.lastUpTime = lastUpTime;
    }

    public String getLastDownTime() {
        return lastDownTime;
    }

    public void setLastDownTime(String lastDownTime) {
        this.lastDownTime = lastDownTime;
    }

    public String getLastDownCause() {
        return lastDownCause;
    }

    public void setLastDownCause(String lastDownCause) {
        this.lastDownCause = lastDownCause;
    }

    public String getOntSystemUpDuration() {
        return ontSystemUpDuration;
    }

    public void setOntSystemUpDuration(String ontSystemUpDuration) {
        this.ontSystemUpDuration = ontSystemUpDuration;
    }

    public String getLastDyingGaspTime() {
        return lastDyingGaspTime;
    }

    public void setLastDyingGaspTime(String lastDyingGaspTime) {
        this.lastDyingGaspTime = lastDyingGaspTime;
    }

    public String getOntOnlineDuration() {
        return ontOnlineDuration;
    }

    public void setOntOnlineDuration(String ontOnlineDuration) {
        this.ontOnlineDuration = ontOnlineDuration;
    }
}
