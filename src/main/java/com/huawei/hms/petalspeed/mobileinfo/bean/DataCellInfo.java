package com.huawei.hms.petalspeed.mobileinfo.bean;

import java.util.Arrays;

/**
 * Identity of one cell. enumType is the ECellInfo code of the technology (21 GSM, 22 CDMA,
 * 31 WCDMA, 32 TD-SCDMA, 4 LTE, 5 NR, 0 other); lac holds the LAC, TAC or CDMA system id and cid
 * the cell id, NCI or CDMA base station id. Unset numbers are Integer.MAX_VALUE.
 */
public class DataCellInfo {
    public static final int UNKNOWN = Integer.MAX_VALUE;

    public final int enumType;

    public int lac = UNKNOWN;

    public long cid = UNKNOWN;

    public int ci = UNKNOWN;

    public int eci = UNKNOWN;

    public long nci = UNKNOWN;

    public int pci = UNKNOWN;

    public int psc = UNKNOWN;

    public int arfcn = UNKNOWN;

    public int mcc = UNKNOWN;

    public int mnc = UNKNOWN;

    public int cdmaSid = UNKNOWN;

    public int cdmaNid = UNKNOWN;

    public int cdmaBid = UNKNOWN;

    public int[] bands = new int[0];

    public int actualNetwork;

    public int networkMode;

    public DataCellInfo(int enumType) {
        this.enumType = enumType;
    }

    public DataCellInfo(int enumType, int lac, int cid) {
        this(enumType, lac, (long) cid);
    }

    public DataCellInfo(int enumType, int lac, long cid) {
        this.enumType = enumType;
        this.lac = lac;
        this.cid = cid;
    }

    public int getEnumType() {
        return enumType;
    }

    /**
     * The generation of the technology: the tens digit of two-digit codes, else the code.
     */
    public MobileNetworkType getCellNetworkType() {
        int generation = enumType >= 20 ? enumType / 10 : enumType;
        for (MobileNetworkType type : MobileNetworkType.values()) {
            if (type.networkType == generation) {
                return type;
            }
        }
        return MobileNetworkType.NETWORK_TYPE_UNKNOWN;
    }

    public int getLac() {
        return lac;
    }

    public long getCid() {
        return cid;
    }

    public int getPci() {
        return pci;
    }

    public int getPsc() {
        return psc;
    }

    public int getArfcn() {
        return arfcn;
    }

    public int getMcc() {
        return mcc;
    }

    public int getMnc() {
        return mnc;
    }

    /** The bands as text, e.g. "[1, 3]". */
    public String getBands() {
        return Arrays.toString(bands);
    }

    public void setCi(int ci) {
        this.ci = ci;
    }

    public void setEci(int eci) {
        this.eci = eci;
    }

    public void setNci(long nci) {
        this.nci = nci;
    }

    public void setPci(int pci) {
        this.pci = pci;
    }

    public void setPsc(int psc) {
        this.psc = psc;
    }

    public void setArfcn(int arfcn) {
        this.arfcn = arfcn;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public void setCdmaSid(int cdmaSid) {
        this.cdmaSid = cdmaSid;
    }

    public void setCdmaNid(int cdmaNid) {
        this.cdmaNid = cdmaNid;
    }

    public void setCdmaBid(int cdmaBid) {
        this.cdmaBid = cdmaBid;
    }

    public void setBands(int[] bands) {
        this.bands = bands == null ? new int[0] : bands.clone();
    }

    public void setActualNetwork(int actualNetwork) {
        this.actualNetwork = actualNetwork;
    }

    public void setNetworkMode(int networkMode) {
        this.networkMode = networkMode;
    }
}
