/*
 * Holds the signal values of one radio technology in public fields that start at UNKNOWN. Each
 * getter returns its own field when set and otherwise asks the substitute for the same value,
 * which may ask its own substitute, so a chain of readings is searched in order. getDbm builds on
 * these getters, preferring RSRP and falling back to RSSI. Reading the public fields directly
 * skips the fallback.
 */
package com.huawei.hms.petalspeed.mobileinfo.bean;

import java.util.function.ToIntFunction;

/**
 * Signal values of one radio technology (enumType as in DataCellInfo). Unset numbers are
 * Integer.MAX_VALUE; a getter then answers from the substitute (the serving cell's own reading)
 * when one is attached.
 */
public class DataSignalStrength {
    public static final int UNKNOWN = Integer.MAX_VALUE;

    public final int enumType;

    public int rssi = UNKNOWN;

    public int rsrp = UNKNOWN;

    public int rsrq = UNKNOWN;

    public int sinr = UNKNOWN;

    public int cqi = UNKNOWN;

    public int asu = UNKNOWN;

    public int level = UNKNOWN;

    public int evdoEcio = UNKNOWN;

    public int wcdmaRscp = UNKNOWN;

    public int actualNetwork;

    public int networkMode;

    public DataSignalStrengthNr dataNr;

    /**
     * A chain of substitutes must end in null: the getters recurse along it, and setSubstitute
     * only rejects a direct self-link.
     */
    public DataSignalStrength substitute;

    public DataSignalStrength(int enumType) {
        this.enumType = enumType;
    }

    private int orSubstitute(int own, ToIntFunction<DataSignalStrength> getter) {
        // Example: rsrp UNKNOWN with substitute rsrp -95 gives -95. rsrp -100 gives -100 whatever
        // the substitute holds. No substitute gives UNKNOWN.
        return own != UNKNOWN || substitute == null ? own : getter.applyAsInt(substitute);
    }

    public int getEnumType() {
        return enumType;
    }

    public int getActualNetwork() {
        return actualNetwork;
    }

    public int getRssi() {
        return orSubstitute(rssi, DataSignalStrength::getRssi);
    }

    public int getRsrp() {
        return orSubstitute(rsrp, DataSignalStrength::getRsrp);
    }

    public int getRsrq() {
        return orSubstitute(rsrq, DataSignalStrength::getRsrq);
    }

    public int getSinr() {
        return orSubstitute(sinr, DataSignalStrength::getSinr);
    }

    public int getCqi() {
        return orSubstitute(cqi, DataSignalStrength::getCqi);
    }

    public int getAsu() {
        return orSubstitute(asu, DataSignalStrength::getAsu);
    }

    public int getLevel() {
        return orSubstitute(level, DataSignalStrength::getLevel);
    }

    /** Received power in dBm: RSRP where the technology has one, else RSSI. */
    public int getDbm() {
        // Example: an LTE reading with rsrp -98 gives -98, and a GSM reading with only rssi -75
        // gives -75. With both unset here and in every substitute, the result is UNKNOWN.
        int dbm = getRsrp();
        return dbm != UNKNOWN ? dbm : getRssi();
    }

    public DataSignalStrengthNr getDataNr() {
        // Same fallback as the int getters, with null standing for unset.
        return dataNr != null || substitute == null ? dataNr : substitute.getDataNr();
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setRsrp(int rsrp) {
        this.rsrp = rsrp;
    }

    public void setRsrq(int rsrq) {
        this.rsrq = rsrq;
    }

    public void setSinr(int sinr) {
        this.sinr = sinr;
    }

    public void setCqi(int cqi) {
        this.cqi = cqi;
    }

    public void setAsu(int asu) {
        this.asu = asu;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEvdoEcio(int evdoEcio) {
        this.evdoEcio = evdoEcio;
    }

    public void setWcdmaRscp(int wcdmaRscp) {
        this.wcdmaRscp = wcdmaRscp;
    }

    public void setActualNetwork(int actualNetwork) {
        this.actualNetwork = actualNetwork;
    }

    public void setNetworkMode(int networkMode) {
        this.networkMode = networkMode;
    }

    public void setNrData(int ssRsrp, int ssRsrq, int ssSinr, int csiRsrp, int csiRsrq, int csiSinr) {
        // Replaces any earlier NR block with a new, immutable one.
        this.dataNr = new DataSignalStrengthNr(ssRsrp, ssRsrq, ssSinr, csiRsrp, csiRsrq, csiSinr);
    }

    public void setSubstitute(DataSignalStrength substitute) {
        this.substitute = substitute == this ? null : substitute;
    }
}
