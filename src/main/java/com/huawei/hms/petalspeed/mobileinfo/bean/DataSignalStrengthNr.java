/*
 * Immutable holder for six NR readings, set once in the constructor: SS and CSI RSRP, RSRQ and
 * SINR. DataSignalStrength.setNrData creates it, and getDataNr returns it, possibly from a
 * substitute.
 */
package com.huawei.hms.petalspeed.mobileinfo.bean;

/**
 * NR signal values: SS and CSI reference signal power, quality and SINR.
 */
public class DataSignalStrengthNr {
    public final int nrSsRsrp;

    public final int nrSsRsrq;

    public final int nrSsSinr;

    public final int nrCsiRsrp;

    public final int nrCsiRsrq;

    public final int nrCsiSinr;

    /**
     * Arguments come in SS then CSI order, each as power, quality, SINR. All six are ints, so
     * swapped arguments still compile.
     */
    public DataSignalStrengthNr(int nrSsRsrp, int nrSsRsrq, int nrSsSinr, int nrCsiRsrp, int nrCsiRsrq,
        int nrCsiSinr) {
        this.nrSsRsrp = nrSsRsrp;
        this.nrSsRsrq = nrSsRsrq;
        this.nrSsSinr = nrSsSinr;
        this.nrCsiRsrp = nrCsiRsrp;
        this.nrCsiRsrq = nrCsiRsrq;
        this.nrCsiSinr = nrCsiSinr;
    }

    public int getNrSsRsrp() {
        return nrSsRsrp;
    }

    public int getNrSsRsrq() {
        return nrSsRsrq;
    }

    public int getNrSsSinr() {
        return nrSsSinr;
    }

    public int getNrCsiRsrp() {
        return nrCsiRsrp;
    }

    public int getNrCsiRsrq() {
        return nrCsiRsrq;
    }

    public int getNrCsiSinr() {
        return nrCsiSinr;
    }
}
