/*
 * Maps Android telephony objects for one radio technology into the app's DataCellInfo and
 * DataSignalStrength beans. Each enum constant implements five parsers: cell identity from a
 * CellInfo, identity from a legacy CellLocation, signal strength from a SignalStrength on API 29
 * and later, the same below API 29 through reflection, and signal strength carried inside a
 * CellInfo. The static builders pick a constant, either by the runtime class of a CellInfo
 * (fromCellInfo) or by a TelephonyManager network-type code (fromType), and run its parser. They
 * then stamp the result with the actual network type and a network mode fetched from
 * MobileInfoManager. Identity parsers return an empty bean built from the constant's networkType
 * code instead of failing on a mismatched or null input, and API-level checks gate calls that need
 * a newer platform.
 */
package com.huawei.hms.petalspeed.mobileinfo.telephonyz;

import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.huawei.hms.petalspeed.mobileinfo.api.MobileInfoManager;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataCellInfo;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataSignalStrength;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Parser helper for cell info and signal strength, one constant per radio technology.
 */
public enum ECellInfo {
    /**
     * GSM family (fromType maps GPRS, EDGE and GSM here); the first constructor argument becomes
     * networkType for the beans, and the second, NETWORK_TYPE_GSM, becomes techType.
     */
    TYPE_GSM(21, TelephonyManager.NETWORK_TYPE_GSM) {
        @NonNull
        @Override
        public DataCellInfo parseCellInfo(@Nullable CellInfo cellInfo) {
            // A null or non-GSM CellInfo fails instanceof, so the caller gets an empty bean rather
            // than a ClassCastException.
            if (!(cellInfo instanceof CellInfoGsm)) {
                return createEmptyCellInfo();
            }
            CellIdentityGsm identityGsm = ((CellInfoGsm) cellInfo).getCellIdentity();
            // For GSM the bean's area and cell slots hold LAC and CID, and the CID is also stored
            // as the CI field.
            DataCellInfo dataCellInfo = new DataCellInfo(networkType, identityGsm.getLac(), identityGsm.getCid());
            dataCellInfo.setCi(identityGsm.getCid());
            dataCellInfo.setPsc(identityGsm.getPsc());

            // getArfcn exists only from API 24, so on older devices the ARFCN is left unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dataCellInfo.setArfcn(identityGsm.getArfcn());
            }
            dataCellInfo.setMcc(identityGsm.getMcc());
            dataCellInfo.setMnc(identityGsm.getMnc());
            return dataCellInfo;
        }

        @NonNull
        @Override
        public DataCellInfo parseCellLocation(@Nullable CellLocation cellLocation) {
            // Only a GsmCellLocation carries LAC and CID here; a CDMA location or null yields an
            // empty bean.
            if (!(cellLocation instanceof GsmCellLocation)) {
                return createEmptyCellInfo();
            }
            GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
            int ci = gsmCellLocation.getCid();
            int lac = gsmCellLocation.getLac();
            DataCellInfo cellInfo = new DataCellInfo(networkType, lac, ci);
            cellInfo.setCi(ci);
            return cellInfo;
        }

        @Override
        public DataSignalStrength parseSignalStrength(@NonNull SignalStrength ss) {
            DataSignalStrength dataSignalStrength = createEmptySignalStrength();
            // getCellSignalStrengths(Class) was added in API 29, so earlier levels get an empty
            // bean here; buildSignalStrength sends those levels to parseLegacySignalStrength
            // instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return dataSignalStrength;
            }
            final List<CellSignalStrengthGsm> cellSignalStrengthGsmList =
                    ss.getCellSignalStrengths(CellSignalStrengthGsm.class);
            if (cellSignalStrengthGsmList.isEmpty()) {
                return dataSignalStrength;
            }
            // Only the first GSM entry is reported; an empty list has already returned the empty
            // bean above.
            CellSignalStrengthGsm gsm = cellSignalStrengthGsmList.get(0);
            return fillGsm(gsm, dataSignalStrength);
        }

        @NonNull
        @Override
        public DataSignalStrength parseCellSignalStrength(@NonNull CellInfo cellInfo) {
            // The cast assumes a CellInfoGsm; buildCellSignalStrength ensures this by choosing the
            // constant with fromCellInfo, so a direct call with another CellInfo type throws
            // ClassCastException.
            CellSignalStrengthGsm cellSignalStrengthGsm = ((CellInfoGsm) cellInfo).getCellSignalStrength();
            return fillGsm(cellSignalStrengthGsm,createEmptySignalStrength());
        }

        @Override
        public DataSignalStrength parseLegacySignalStrength(@NonNull SignalStrength ss) {
            DataSignalStrength dataSignalStrength = createEmptySignalStrength();
            // On API 29 and above the legacy path returns an empty bean, so the two SignalStrength
            // parsers never both fill data on the same level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return dataSignalStrength;
            }
            return fillLegacyGsm(ss, dataSignalStrength);
        }

        private DataSignalStrength fillGsm(@NonNull CellSignalStrengthGsm gsm, DataSignalStrength dataSignalStrength) {
            // RSSI is taken from getDbm, level through CellInfoCompat and ASU directly; the bean
            // passed in is mutated and returned.
            int rssi = gsm.getDbm();
            int level = CellInfoCompat.getCellStrengthLevel(gsm);
            int asu = gsm.getAsuLevel();
            dataSignalStrength.setRssi(rssi);
            dataSignalStrength.setLevel(level);
            dataSignalStrength.setAsu(asu);
            return dataSignalStrength;
        }

        private DataSignalStrength fillLegacyGsm(@NonNull SignalStrength ss, DataSignalStrength dataSignalStrength) {
            // Getters are looked up by name on the runtime class of ss and their results unboxed
            // to int. Fields are stored one at a time, so if a later lookup or call fails, the
            // values already stored stay in the bean and the failure is only logged.
            try {
                int rssi = (int) ss.getClass().getMethod("getDbm").invoke(ss);
                dataSignalStrength.setRssi(rssi);
                int level = CellInfoCompat.getSignalStrengthLevel(ss);
                dataSignalStrength.setLevel(level);
                int asu = (int) ss.getClass().getMethod("getAsuLevel").invoke(ss);
                dataSignalStrength.setAsu(asu);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                LogManager.logInfo(LOG_TAG,   "getSignalData:  getSignalData  failed !!!");
            }
            return dataSignalStrength;
        }
    },
    /**
     * CDMA family, covering CDMA, the EVDO revisions, 1xRTT and eHRPD in fromType.
     */
    TYPE_CDMA(22, TelephonyManager.NETWORK_TYPE_CDMA) {
        @NonNull
        @Override
        public DataCellInfo parseCellInfo(@Nullable CellInfo cellInfo) {
            if (!(cellInfo instanceof CellInfoCdma)) {
                return createEmptyCellInfo();
            }
            CellIdentityCdma cellIdentityCdma = ((CellInfoCdma) cellInfo).getCellIdentity();
            // For CDMA the area and cell slots hold the system ID and base-station ID; the network
            // ID only goes into its own field.
            DataCellInfo dataCellInfo = new DataCellInfo(networkType, cellIdentityCdma.getSystemId(),
                    cellIdentityCdma.getBasestationId());
            dataCellInfo.setCdmaBid(cellIdentityCdma.getBasestationId());
            dataCellInfo.setCdmaNid(cellIdentityCdma.getNetworkId());
            dataCellInfo.setCdmaSid(cellIdentityCdma.getSystemId());
            return dataCellInfo;
        }

        @NonNull
        @Override
        public DataCellInfo parseCellLocation(@Nullable CellLocation cellLocation) {
            // CdmaCellLocation is the subtype that carries SID, NID and BID; anything else,
            // including null, gives an empty bean.
            if (!(cellLocation instanceof CdmaCellLocation)) {
                return createEmptyCellInfo();
            }
            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
            int sid = cdmaCellLocation.getSystemId();
            int bid = cdmaCellLocation.getBaseStationId();
            int nid = cdmaCellLocation.getNetworkId();
            DataCellInfo dataCellInfo = new DataCellInfo(networkType, sid, bid);
            dataCellInfo.setCdmaBid(bid);
            dataCellInfo.setCdmaNid(nid);
            dataCellInfo.setCdmaSid(sid);
            return dataCellInfo;
        }

        @Override
        public DataSignalStrength parseSignalStrength(@NonNull SignalStrength ss) {
            DataSignalStrength dataSignalStrength = createEmptySignalStrength();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return dataSignalStrength;
            }
            final List<CellSignalStrengthCdma> cellSignalStrengthCdmaList =
                    ss.getCellSignalStrengths(CellSignalStrengthCdma.class);
            if (cellSignalStrengthCdmaList.isEmpty()) {
                return dataSignalStrength;
            }
            CellSignalStrengthCdma cdma = cellSignalStrengthCdmaList.get(0);
            return fillCdma(cdma, dataSignalStrength);
        }

        @NonNull
        @Override
        public DataSignalStrength parseCellSignalStrength(@NonNull CellInfo cellInfo) {
            DataSignalStrength  dataSignalStrength = createEmptySignalStrength();
            CellSignalStrengthCdma cellSignalStrengthCdma = ((CellInfoCdma) cellInfo).getCellSignalStrength();
            return fillCdma(cellSignalStrengthCdma, dataSignalStrength);
        }

        private DataSignalStrength fillCdma(@NonNull CellSignalStrengthCdma cdma, DataSignalStrength dataSignalStrength) {
            int rssi = cdma.getDbm();
            // The EVDO SNR is written to the bean's sinr field and the CDMA Ec/Io to evdoEcio,
            // next to dBm, level and ASU.
            int sinr = cdma.getEvdoSnr();
            int level = CellInfoCompat.getCellStrengthLevel(cdma);
            int asu = cdma.getAsuLevel();
            dataSignalStrength.setEvdoEcio(cdma.getCdmaEcio());
            dataSignalStrength.setRssi(rssi);
            dataSignalStrength.setSinr(sinr);
            dataSignalStrength.setLevel(level);
            dataSignalStrength.setAsu(asu);
            return dataSignalStrength;
        }

        @Override
        public DataSignalStrength parseLegacySignalStrength(@NonNull SignalStrength ss) {
            DataSignalStrength  dataSignalStrength = createEmptySignalStrength();
            return fillLegacyCdma(ss, dataSignalStrength);
        }

        private DataSignalStrength fillLegacyCdma(@NonNull SignalStrength ss, DataSignalStrength dataSignalStrength) {
            // Four getters are read by name in order (dBm, ASU, CDMA Ec/Io, EVDO SNR), with the
            // level from CellInfoCompat between the first two; a failure partway leaves the
            // earlier fields filled.
            try {
                int rssi = (int) ss.getClass().getMethod("getDbm").invoke(ss);
                dataSignalStrength.setRssi(rssi);
                int level = CellInfoCompat.getSignalStrengthLevel(ss);
                dataSignalStrength.setLevel(level);
                int asu = (int) ss.getClass().getMethod("getAsuLevel").invoke(ss);
                dataSignalStrength.setAsu(asu);
                int evdoEcio = (int) ss.getClass().getMethod("getCdmaEcio").invoke(ss);
                dataSignalStrength.setEvdoEcio(evdoEcio);
                int sinr = (int) ss.getClass().getMethod("getEvdoSnr").invoke(ss);
                dataSignalStrength.setSinr(sinr);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                LogManager.logInfo(LOG_TAG,  "getSignalData:  getSignalData  failed !!!");
            }
            return dataSignalStrength;
        }
    },
    /**
     * UMTS family; fromType maps UMTS and the HSDPA, HSUPA, HSPA and HSPA+ codes here.
     */
    TYPE_WCDMA(31, TelephonyManager.NETWORK_TYPE_UMTS) {
        @NonNull
        @Override
        public DataCellInfo parseCellInfo(@Nullable CellInfo cellInfo) {
            if (!(cellInfo instanceof CellInfoWcdma)) {
                return createEmptyCellInfo();
            }
            CellIdentityWcdma identityWcdma = ((CellInfoWcdma) cellInfo).getCellIdentity();
            // WCDMA uses LAC and CID like GSM, adds PSC, MCC and MNC, and stores the UARFCN in the
            // shared arfcn field from API 24.
            DataCellInfo dataCellInfo = new DataCellInfo(networkType, identityWcdma.getLac(), identityWcdma.getCid());
            dataCellInfo.setCi(identityWcdma.getCid());
            dataCellInfo.setPsc(identityWcdma.getPsc());
            dataCellInfo.setMcc(identityWcdma.getMcc());
            dataCellInfo.setMnc(identityWcdma.getMnc());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dataCellInfo.setArfcn(identityWcdma.getUarfcn());
            }
            return dataCellInfo;
        }

        @NonNull
        @Override
        public DataCellInfo parseCellLocation(@Nullable CellLocation cellLocation) {
            // Only a GsmCellLocation is accepted, and the same LAC/CID extraction as in GSM is
            // applied.
            if (!(cellLocation instanceof GsmCellLocation)) {
                return createEmptyCellInfo();
            }
            GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
            int ci = gsmCellLocation.getCid();
            int lac = gsmCellLocation.getLac();
            DataCellInfo cellInfo = new DataCellInfo(networkType, lac, ci);
            cellInfo.setCi(ci);
            return cellInfo;
        }

        @Override
        public DataSignalStrength parseSignalStrength(@NonNull SignalStrength ss) {
            DataSignalStrength  dataSignalStrength = createEmptySignalStrength();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return dataSignalStrength;
            }
            final List<CellSignalStrengthWcdma> cellSignalStrengthWcdmaList =
                    ss.getCellSignalStrengths(CellSignalStrengthWcdma.class);
            if (cellSignalStrengthWcdmaList.isEmpty()) {
                return dataSignalStrength;
            }
            // Only the first WCDMA entry is used; an empty list returned the empty bean above.
            CellSignalStrengthWcdma wcdma = cellSignalStrengthWcdmaList.get(0);
            return fillWcdma(wcdma, dataSignalStrength);
        }

        @NonNull
        @Override
        public DataSignalStrength parseCellSignalStrength(@NonNull CellInfo cellInfo) {
            DataSignalStrength dataSignalStrength = createEmptySignalStrength();
            CellSignalStrengthWcdma cellSignalStrengthWcdma = ((CellInfoWcdma) cellInfo).getCellSignalStrength();
            return fillWcdma(cellSignalStrengthWcdma, dataSignalStrength);
        }

        @Override
        public DataSignalStrength parseLegacySignalStrength(@NonNull SignalStrength ss) {
            // No level gate, as with CDMA; buildSignalStrength routes here only below API 29.
            DataSignalStrength  dataSignalStrength = createEmptySignalStrength();
            return fillLegacyWcdma(ss, dataSignalStrength);
        }

        private DataSignalStrength fillWcdma(@NonNull CellSignalStrengthWcdma wcdma,DataSignalStrength dataSignalStrength) {
            int rssi = wcdma.getDbm();
            int level = CellInfoCompat.getCellStrengthLevel(wcdma);
            int asu = wcdma.getAsuLevel();
            dataSignalStrength.setRssi(rssi);
            dataSignalStrength.setLevel(level);
            dataSignalStrength.setAsu(asu);
            return dataSignalStrength;
        }
        // Besides dBm, level and ASU this reads the WCDMA RSCP; the RSCP lookup comes last, so if
        // only it fails the other three fields are still set.
        private DataSignalStrength fillLegacyWcdma(@NonNull SignalStrength ss, DataSignalStrength dataSignalStrength) {
            try {
                int rssi = (int) ss.getClass().getMethod("getDbm").invoke(ss);
                dataSignalStrength.setRssi(rssi);
                int level = CellInfoCompat.getSignalStrengthLevel(ss);
                dataSignalStrength.setLevel(level);
                int asu = (int) ss.getClass().getMethod("getAsuLevel").invoke(ss);
                dataSignalStrength.setAsu(asu);
                int wcdmaRscp = (int) ss.getClass().getMethod("getWcdmaRscp").invoke(ss);
                dataSignalStrength.setWcdmaRscp(wcdmaRscp);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                LogManager.logInfo(LOG_TAG,  "getSignalData:  getSignalData  failed !!!");
            }
            return dataSignalStrength;
        }
    },
    /**
     * TD-SCDMA; CellInfoTdscdma and CellSignalStrengthTdscdma exist only from API 29, which is why
     * the CellInfo and signal parsers check for Q before using them.
     */
    TYPE_TD_SCDMA(32, TelephonyManager.NETWORK_TYPE_TD_SCDMA) {
        @NonNull
        @Override
        public DataCellInfo parseCellInfo(@Nullable CellInfo cellInfo) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return createEmptyCellInfo();
            }
            if (!(cellInfo instanceof CellInfoTdscdma)) {
                return createEmptyCellInfo();
            }
            // The UARFCN needs no extra gate because the Q check above already covers it.
            CellIdentityTdscdma identityTdscdma = ((CellInfoTdscdma) cellInfo).getCellIdentity();
            DataCellInfo dataCellInfo = new DataCellInfo(networkType, identityTdscdma.getLac(),
                    identityTdscdma.getCid());
            dataCellInfo.setCi(identityTdscdma.getCid());
            // MCC and MNC come as strings for TD-SCDMA and are parsed with Integer.MIN_VALUE
            // passed as the fallback value.
            dataCellInfo.setMnc(StringUtil.parseInt(identityTdscdma.getMncString(), Integer.MIN_VALUE));
            dataCellInfo.setMcc(StringUtil.parseInt(identityTdscdma.getMccString(), Integer.MIN_VALUE));
            dataCellInfo.setArfcn(identityTdscdma.getUarfcn());
            return dataCellInfo;
        }

        @NonNull
        @Override
        public DataCellInfo parseCellLocation(@Nullable CellLocation cellLocation) {
            if (!(cellLocation instanceof GsmCellLocation)) {
                return createEmptyCellInfo();
            }
            GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
            int ci = gsmCellLocation.getCid();
            int lac = gsmCellLocation.getLac();
            DataCellInfo cellInfo = new DataCellInfo(networkType, lac, ci);
            cellInfo.setCi(ci);
            return cellInfo;
        }

        @Override
        public DataSignalStrength parseSignalStrength(@NonNull SignalStrength ss) {
            DataSignalStrength  dataSignalStrength = createEmptySignalStrength();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return dataSignalStrength;
            }
            final List<CellSignalStrengthTdscdma> cellSignalStrengthTdscdmaList = ss
                    .getCellSignalStrengths(CellSignalStrengthTdscdma.class);
            if (cellSignalStrengthTdscdmaList.isEmpty()) {
                return dataSignalStrength;
            }
            CellSignalStrengthTdscdma tdscdma = cellSignalStrengthTdscdmaList.get(0);
            return fillTdscdma(tdscdma, dataSignalStrength);
        }

        @NonNull
        @Override
        public DataSignalStrength parseCellSignalStrength(@NonNull CellInfo cellInfo) {
            DataSignalStrength  dataSignalStrength = createEmptySignalStrength();
            // Without this check the cast below would reference CellInfoTdscdma on a platform that
            // lacks it; fromCellInfo also never picks TYPE_TD_SCDMA below API 29.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return dataSignalStrength;
            }
            return fillTdscdma(((CellInfoTdscdma) cellInfo).getCellSignalStrength(), dataSignalStrength);
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        private DataSignalStrength fillTdscdma(@NonNull CellSignalStrengthTdscdma tdscdma, DataSignalStrength dataSignalStrength) {
            int rssi = tdscdma.getDbm();
            // The TD-SCDMA RSCP is written to the rsrp field, along with dBm, level and ASU.
            int rsrp = tdscdma.getRscp();
            int level = CellInfoCompat.getCellStrengthLevel(tdscdma);
            int asu = tdscdma.getAsuLevel();
            dataSignalStrength.setRssi(rssi);
            dataSignalStrength.setRsrp(rsrp);
            dataSignalStrength.setLevel(level);
            dataSignalStrength.setAsu(asu);
            return dataSignalStrength;
        }

        @Override
        public DataSignalStrength parseLegacySignalStrength(@NonNull SignalStrength ss) {
            // There is no reflective path for TD-SCDMA, so levels below API 29 get an empty bean.
            return createEmptySignalStrength();
        }
    },
    /**
     * LTE; its SignalStrength parser converts ASU-style RSSI, and its CellInfo signal parser falls
     * back to parsing the string form below API 26.
     */
    TYPE_LTE(4, TelephonyManager.NETWORK_TYPE_LTE) {
        @NonNull
        @Override
        public DataCellInfo parseCellInfo(@Nullable CellInfo cellInfo) {
            if (!(cellInfo instanceof CellInfoLte)) {
                return createEmptyCellInfo();
            }
            CellIdentityLte identityLte = ((CellInfoLte) cellInfo).getCellIdentity();
            // LTE puts TAC and CI in the area and cell slots and stores CI as eci rather than ci.
            DataCellInfo dataCellInfo = new DataCellInfo(networkType, identityLte.getTac(), identityLte.getCi());
            dataCellInfo.setEci(identityLte.getCi());

            // getBands needs API 30 and getEarfcn API 24, hence the two separate gates.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                dataCellInfo.setBands(identityLte.getBands());
            }
            dataCellInfo.setPci(identityLte.getPci());
            dataCellInfo.setMcc(identityLte.getMcc());
            dataCellInfo.setMnc(identityLte.getMnc());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dataCellInfo.setArfcn(identityLte.getEarfcn());
            }

            return dataCellInfo;
        }

        @NonNull
        @Override
        public DataCellInfo parseCellLocation(@Nullable CellLocation cellLocation) {
            // The legacy CID of a GsmCellLocation is taken as the LTE ECI and its LAC as the area
            // code.
            if (!(cellLocation instanceof GsmCellLocation)) {
                return createEmptyCellInfo();
            }
            GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
            int ci = gsmCellLocation.getCid();
            int lac = gsmCellLocation.getLac();
            DataCellInfo cellInfo = new DataCellInfo(networkType, lac, ci);
            cellInfo.setEci(ci);
            return cellInfo;
        }

        @Override
        public DataSignalStrength parseSignalStrength(@NonNull SignalStrength ss) {
            DataSignalStrength  dataSignalStrength = createEmptySignalStrength();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return dataSignalStrength;
            }
            final List<CellSignalStrengthLte> cellSignalStrengthLteList = ss
                    .getCellSignalStrengths(CellSignalStrengthLte.class);
            if (cellSignalStrengthLteList.isEmpty()) {
                return dataSignalStrength;
            }
            CellSignalStrengthLte lte = cellSignalStrengthLteList.get(0);
            // A null first element is skipped, leaving the empty bean.
            if (lte != null) {
                int rssi = lte.getRssi();
                // Non-negative values are ASU and are converted to dBm
                if (rssi >= 0) {
                    // Example: a reported value of 20 becomes -113 + 2 * 20 = -73 dBm; negative
                    // values are left as they are.
                    rssi = -113 + 2 * rssi;
                }
                dataSignalStrength.setRssi(rssi);
                dataSignalStrength.setRsrp(lte.getRsrp());
                dataSignalStrength.setRsrq(lte.getRsrq());
                dataSignalStrength.setSinr(lte.getRssnr());
                int level = CellInfoCompat.getCellStrengthLevel(lte);
                dataSignalStrength.setLevel(level);
                dataSignalStrength.setAsu(lte.getAsuLevel());
                dataSignalStrength.setCqi(lte.getCqi());
            }
            return dataSignalStrength;
        }

        @NonNull
        @Override
        public DataSignalStrength parseCellSignalStrength(@NonNull CellInfo cellInfo) {
            DataSignalStrength  dataSignalStrength = createEmptySignalStrength();
            CellSignalStrengthLte signalStrengthLte = ((CellInfoLte) cellInfo).getCellSignalStrength();
            // getRsrp, getRsrq, getRssnr and getCqi exist from API 26, so this branch needs O;
            // getRssi arrives only in API 29, so between O and P the RSRP value is placed in the
            // rssi field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int rssi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? signalStrengthLte.getRssi()
                        : signalStrengthLte.getRsrp();
                dataSignalStrength.setRssi(rssi);
                dataSignalStrength.setRsrp(signalStrengthLte.getRsrp());
                dataSignalStrength.setRsrq(signalStrengthLte.getRsrq());
                dataSignalStrength.setSinr(signalStrengthLte.getRssnr());
                dataSignalStrength.setLevel(CellInfoCompat.getCellStrengthLevel(signalStrengthLte));
                dataSignalStrength.setCqi(signalStrengthLte.getCqi());
            } else {
                // Older platforms: read the values from the string form
                String lteSs = signalStrengthLte.toString();
                // The pattern expects the platform toString layout with six signed numbers; groups
                // 1 to 5 are read and group 6 (ta) is ignored. Example: "CellSignalStrengthLte:
                // ss=20 rsrp=-95 rsrq=-10 rssnr=30 cqi=15 ta=5" gives rssi 20, rsrp -95, rsrq -10,
                // sinr 30 and cqi 15, with ss not converted to dBm here.
                String reg = "CellSignalStrengthLte: ss=(-?\\d+) rsrp=(-?\\d+) rsrq=(-?\\d+) rssnr=(-?\\d+) cqi=" +
                        "(-?\\d+) ta=(-?\\d+)";
                Matcher matcher = Pattern.compile(reg).matcher(lteSs);
                // If the string does not match, only level and ASU end up filled.
                if (matcher.find()) {
                    int ss = StringUtil.parseInt(matcher.group(1), Integer.MIN_VALUE);
                    int rsrp = StringUtil.parseInt(matcher.group(2), Integer.MIN_VALUE);
                    int rsrq = StringUtil.parseInt(matcher.group(3), Integer.MIN_VALUE);
                    int rssnr = StringUtil.parseInt(matcher.group(4), Integer.MIN_VALUE);
                    int cqi = StringUtil.parseInt(matcher.group(5), Integer.MIN_VALUE);
                    dataSignalStrength.setRssi(ss);
                    dataSignalStrength.setRsrp(rsrp);
                    dataSignalStrength.setRsrq(rsrq);
                    dataSignalStrength.setSinr(rssnr);
                    dataSignalStrength.setCqi(cqi);
                    dataSignalStrength.setAsu(signalStrengthLte.getAsuLevel());
                }
                dataSignalStrength.setLevel(CellInfoCompat.getCellStrengthLevel(signalStrengthLte));
            }
            // ASU is written after either branch, so every API level gets it whether or not the
            // pattern matched.
            dataSignalStrength.setAsu(signalStrengthLte.getAsuLevel());
            return dataSignalStrength;
        }

        @Override
        public DataSignalStrength parseLegacySignalStrength(@NonNull SignalStrength ss) {
            DataSignalStrength  dataSignalStrength = createEmptySignalStrength();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return dataSignalStrength;
            }
            return fillLegacyLte(ss, dataSignalStrength);
        }

        private DataSignalStrength fillLegacyLte(@NonNull SignalStrength ss, DataSignalStrength dataSignalStrength) {
            // All values are read before any is stored, so one failing lookup leaves every signal
            // field of the bean unset and only logs an error.
            try {
                int rssi = (int) ss.getClass().getMethod("getLteRsrp").invoke(ss);
                int rsrp = (int) ss.getClass().getMethod("getLteRsrp").invoke(ss);
                int rsrq = (int) ss.getClass().getMethod("getLteRsrq").invoke(ss);
                int sinr = (int) ss.getClass().getMethod("getLteRssnr").invoke(ss);
                int level = CellInfoCompat.getSignalStrengthLevel(ss);
                int cqi = (int) ss.getClass().getMethod("getLteCqi").invoke(ss);
                int asu = (int) ss.getClass().getMethod("getAsuLevel").invoke(ss);
                dataSignalStrength.setRssi(rssi);
                dataSignalStrength.setRsrp(rsrp);
                dataSignalStrength.setRsrq(rsrq);
                dataSignalStrength.setSinr(sinr);
                dataSignalStrength.setLevel(level);
                dataSignalStrength.setCqi(cqi);
                dataSignalStrength.setAsu(asu);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                LogManager.logError(LOG_TAG,  "getSignalData  fail !!");
            }
            return dataSignalStrength;
        }
    },
    /**
     * NR; CellInfoNr, CellIdentityNr and CellSignalStrengthNr arrive in API 29, so the parsers
     * that touch them return an empty bean below that level.
     */
    TYPE_NR(5, TelephonyManager.NETWORK_TYPE_NR) {
        @NonNull
        @Override
        public DataCellInfo parseCellInfo(@Nullable CellInfo cellInfo) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return createEmptyCellInfo();
            }
            if (!(cellInfo instanceof CellInfoNr)) {
                return createEmptyCellInfo();
            }
            // CellInfoNr returns the generic CellIdentity and CellSignalStrength base types, so
            // both are cast to their NR subclasses.
            CellIdentityNr identityNr = (CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity();
            // The NCI is a long and is passed as the cell id with TAC as the area code.
            DataCellInfo dataCellInfo = new DataCellInfo(networkType, identityNr.getTac(), identityNr.getNci());
            dataCellInfo.setNci(identityNr.getNci());
            dataCellInfo.setArfcn(identityNr.getNrarfcn());
            // getBands needs API 30, while getNrarfcn and the string MCC/MNC getters are covered
            // by the Q check above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                dataCellInfo.setBands(identityNr.getBands());
            }
            dataCellInfo.setPci(identityNr.getPci());
            // MCC and MNC are parsed from strings with Integer.MIN_VALUE passed as the fallback
            // value.
            dataCellInfo.setMcc(StringUtil.parseInt(identityNr.getMccString(), Integer.MIN_VALUE));
            dataCellInfo.setMnc(StringUtil.parseInt(identityNr.getMncString(), Integer.MIN_VALUE));
            return dataCellInfo;
        }

        @NonNull
        @Override
        public DataCellInfo parseCellLocation(@Nullable CellLocation cellLocation) {
            if (!(cellLocation instanceof GsmCellLocation)) {
                return createEmptyCellInfo();
            }
            GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
            int ci = gsmCellLocation.getCid();
            int lac = gsmCellLocation.getLac();
            // The int CID is widened to long so the same constructor form and setNci as in
            // parseCellInfo apply; a negative CID stays negative after widening.
            long nci = ci;
            DataCellInfo cellInfo = new DataCellInfo(networkType, lac, nci);
            cellInfo.setNci(nci);
            return cellInfo;
        }

        @Override
        public DataSignalStrength parseSignalStrength(@NonNull SignalStrength ss) {
            DataSignalStrength dataSignalStrength = createEmptySignalStrength();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return dataSignalStrength;
            }
            final List<CellSignalStrengthNr> cellSignalStrengthNrList = ss
                    .getCellSignalStrengths(CellSignalStrengthNr.class);
            // The first entry is taken through a stream, giving null for an empty list, which then
            // becomes the empty bean.
            final CellSignalStrengthNr nr = cellSignalStrengthNrList.stream().findFirst().orElse(null);
            if (nr == null) {
                return dataSignalStrength;
            }
            return fillNr(nr, dataSignalStrength);
        }

        @NonNull
        @Override
        public DataSignalStrength parseCellSignalStrength(@NonNull CellInfo cellInfo) {
            DataSignalStrength  dataSignalStrength = createEmptySignalStrength();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return dataSignalStrength;
            }
            CellSignalStrengthNr nr = (CellSignalStrengthNr) ((CellInfoNr) cellInfo).getCellSignalStrength();
            return fillNr(nr, dataSignalStrength);
        }

        @RequiresApi(api = Build.VERSION_CODES.Q)
        private DataSignalStrength fillNr(@NonNull CellSignalStrengthNr nr, DataSignalStrength dataSignalStrength) {
            int rssi = nr.getSsRsrp();
            int rsrp = nr.getSsRsrp();
            int rsrq = nr.getSsRsrq();
            int sinr = nr.getSsSinr();
            int level = CellInfoCompat.getCellStrengthLevel(nr);
            int asu = nr.getAsuLevel();

            dataSignalStrength.setLevel(level);
            dataSignalStrength.setRsrp(rsrp);
            dataSignalStrength.setRsrq(rsrq);
            dataSignalStrength.setSinr(sinr);
            dataSignalStrength.setRssi(rssi);
            dataSignalStrength.setAsu(asu);
            // setNrData receives the SS-based RSRP, RSRQ and SINR together with the CSI-RS
            // measurements from the same object.
            dataSignalStrength.setNrData(rsrp, rsrq, sinr, nr.getCsiRsrp(), nr.getCsiRsrq(), nr.getCsiSinr());
            return dataSignalStrength;
        }

        @Override
        public DataSignalStrength parseLegacySignalStrength(@NonNull SignalStrength ss) {
            // There is no reflective path for NR, so levels below API 29 get an empty bean.
            return createEmptySignalStrength();
        }
    },
    /**
     * Fallback for unknown network codes, null CellInfo and unrecognised CellInfo classes; every
     * parser returns an empty bean, and three of them log its enum type at debug level.
     */
    TYPE_OTHER(0, TelephonyManager.NETWORK_TYPE_UNKNOWN) {
        @NonNull
        @Override
        public DataCellInfo parseCellInfo(@Nullable CellInfo cellInfo) {
            DataCellInfo dataCellInfo = createEmptyCellInfo();
            LogManager.logDebug(LOG_TAG,  "dataCellInfo type: " + dataCellInfo.getEnumType());
            return dataCellInfo;
        }

        @NonNull
        @Override
        public DataCellInfo parseCellLocation(@Nullable CellLocation cellLocation) {
            return createEmptyCellInfo();
        }

        @Override
        public DataSignalStrength parseSignalStrength(@NonNull SignalStrength ss) {
            DataSignalStrength  dataSignalStrength = createEmptySignalStrength();
            LogManager.logDebug(LOG_TAG,  "dataSignalStrength type: " + dataSignalStrength.getEnumType());
            return dataSignalStrength;
        }

        @NonNull
        @Override
        public DataSignalStrength parseCellSignalStrength(@NonNull CellInfo cellInfo) {
            return createEmptySignalStrength();
        }

        @Override
        public DataSignalStrength parseLegacySignalStrength(@NonNull SignalStrength ss) {
            DataSignalStrength  dataSignalStrength = createEmptySignalStrength();
            LogManager.logDebug(LOG_TAG,  "dataSignalStrength type: " + dataSignalStrength.getEnumType());
            return dataSignalStrength;
        }
    };
    public static final String LOG_TAG = "ECellInfo_z";

    /**
     * Code handed to the bean constructors; the constructor overwrites the default initializer
     * with the constant's first argument. It is public and not final, so any write changes the
     * code in every later bean of that constant.
     */
    public int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
    /**
     * TelephonyManager network-type constant for the technology; the CellInfo builders report it
     * as the actual network when the caller's type maps to a different constant.
     */
    public final int techType;

    ECellInfo(int networkType, int techType) {
        this.networkType = networkType;
        this.techType = techType;
    }

    /**
     * Empty beans carry only the constant's networkType code; parsers return them on type
     * mismatch, missing data or an unsupported API level.
     */
    public DataCellInfo createEmptyCellInfo() {
        return new DataCellInfo(networkType);
    }

    public DataSignalStrength createEmptySignalStrength() {
        return new DataSignalStrength(networkType);
    }
    /**
     * Dispatches on the CellInfo's class, not on networkType, so the parsed identity matches the
     * cell. Example: an LTE CellInfo with networkType NETWORK_TYPE_HSPA gives fromType TYPE_WCDMA,
     * which differs from TYPE_LTE, so NETWORK_TYPE_LTE is recorded. A null cellInfo yields an
     * empty TYPE_OTHER bean whose actual network becomes NETWORK_TYPE_UNKNOWN unless networkType
     * already maps to TYPE_OTHER.
     */
    @NonNull
    public static DataCellInfo buildCellInfo(@NonNull Context context,
            @Nullable CellInfo cellInfo, int networkType, int subId) {
        ECellInfo eCellInfo = fromCellInfo(cellInfo);
        DataCellInfo dataCellInfo = eCellInfo.parseCellInfo(cellInfo);
        if (fromType(networkType) != eCellInfo) {
            networkType = eCellInfo.techType;
        }
        dataCellInfo.setActualNetwork(networkType);
        // With a non-negative subId on API 24 and above, the mode is asked per subscription and
        // network type; a negative subId uses the general cellular mode; a non-negative subId
        // below API 24 leaves the mode unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && subId >= 0) {
            int networkMode = MobileInfoManager.getInstance().getConnectivityManagerCompat()
                    .getSubNetworkMode(subId,networkType);
            dataCellInfo.setNetworkMode(networkMode);
        }
        if (subId < 0) {
            int networkMode = MobileInfoManager.getInstance().getConnectivityManagerCompat().getCellularMode();
            dataCellInfo.setNetworkMode(networkMode);
        }
        return dataCellInfo;
    }

    /**
     * The constant is chosen only from the runtime class; null and unrecognised classes map to
     * TYPE_OTHER.
     */
    public static ECellInfo fromCellInfo(@Nullable CellInfo cellInfo) {
        if (cellInfo == null) {
            return TYPE_OTHER;
        }
        if (cellInfo instanceof CellInfoLte) {
            return TYPE_LTE;
        } else if (cellInfo instanceof CellInfoGsm) {
            return TYPE_GSM;
        } else if (cellInfo instanceof CellInfoWcdma) {
            return TYPE_WCDMA;
        } else if (cellInfo instanceof CellInfoCdma) {
            return TYPE_CDMA;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return TYPE_OTHER;
        } else if (cellInfo instanceof CellInfoTdscdma) {
            return TYPE_TD_SCDMA;
        } else if (cellInfo instanceof CellInfoNr) {
            return TYPE_NR;
        } else {
            return TYPE_OTHER;
        }
    }

    /**
     * Unlike the CellInfo builders, the constant comes from networkType alone and that networkType
     * is recorded unchanged as the actual network. API 29 and above use the typed
     * getCellSignalStrengths path, older levels the reflective one, so TD-SCDMA and NR below API
     * 29 yield empty beans.
     */
    @Nullable
    public static DataSignalStrength buildSignalStrength(Context context, int networkType,
            @NonNull SignalStrength ss, int subId) {
        DataSignalStrength dataSignalStrength;
        ECellInfo eCellInfo = fromType(networkType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dataSignalStrength = eCellInfo.parseSignalStrength(ss);
        } else {
            dataSignalStrength = eCellInfo.parseLegacySignalStrength(ss);
        }

        if (dataSignalStrength != null) {
            dataSignalStrength.setActualNetwork(networkType);
            // Network mode follows the same subId and API-level rule as in buildCellInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && subId >= 0) {
                int networkMode = MobileInfoManager.getInstance()
                        .getConnectivityManagerCompat().getSubNetworkMode(subId,networkType);
                dataSignalStrength.setNetworkMode(networkMode);
            }
            if (subId < 0) {
                int networkmode = MobileInfoManager.getInstance().
                        getConnectivityManagerCompat().getCellularMode();
                dataSignalStrength.setNetworkMode(networkmode);
            }
        }
        return dataSignalStrength;
    }

    /**
     * Maps each TelephonyManager network-type code to its technology family; for example
     * NETWORK_TYPE_EDGE gives TYPE_GSM and NETWORK_TYPE_EHRPD gives TYPE_CDMA. Codes not listed,
     * such as NETWORK_TYPE_IWLAN, fall to TYPE_OTHER.
     */
    public static ECellInfo fromType(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return TYPE_GSM;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return TYPE_WCDMA;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return TYPE_CDMA;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_LTE;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return TYPE_TD_SCDMA;
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_NR;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return TYPE_OTHER;
        }
    }

    /**
     * Same class-based dispatch and actual-network substitution as buildCellInfo;
     * parseCellSignalStrength casts without an instanceof check, so the constant must come from
     * fromCellInfo as it does here.
     */
    @NonNull
    public static DataSignalStrength buildCellSignalStrength(@NonNull Context context,
            @NonNull CellInfo cellInfo, int networkType, int subId) {
        ECellInfo eCellInfo = fromCellInfo(cellInfo);
        if (fromType(networkType) != eCellInfo) {
            networkType = eCellInfo.techType;
        }
        // fromCellInfo is evaluated again and returns the same constant as eCellInfo, since the
        // choice depends only on the class of cellInfo.
        DataSignalStrength dataSignalStrength = fromCellInfo(cellInfo).parseCellSignalStrength(cellInfo);
        dataSignalStrength.setActualNetwork(networkType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && subId >= 0) {
            int networkMode = MobileInfoManager.getInstance().getConnectivityManagerCompat()
                    .getSubNetworkMode(subId,networkType);
            dataSignalStrength.setNetworkMode(networkMode);
        }
        if (subId < 0) {
            int networkMode = MobileInfoManager.getInstance().getConnectivityManagerCompat().getCellularMode();
            dataSignalStrength.setNetworkMode(networkMode);
        }
        return dataSignalStrength;
    }

    /**
     * Identity from a CellInfo; each implementation returns an empty bean rather than null when
     * the type does not match.
     */
    @NonNull
    public abstract DataCellInfo parseCellInfo(@Nullable CellInfo cellInfo);

    /**
     * Identity from the legacy CellLocation API; only CDMA reads CdmaCellLocation, every other
     * technology except TYPE_OTHER reads GsmCellLocation.
     */
    @NonNull
    public abstract DataCellInfo parseCellLocation(@Nullable CellLocation cellLocation);

    /**
     * Signal strength through getCellSignalStrengths, which fills data only from API 29; each
     * implementation returns an empty bean below that level.
     */
    public abstract DataSignalStrength parseSignalStrength(@NonNull SignalStrength ss);

    /**
     * Signal strength from the CellInfo itself; the argument must be the CellInfo subclass that
     * matches the constant.
     */
    @NonNull
    public abstract DataSignalStrength parseCellSignalStrength(@NonNull CellInfo cellInfo);

    /**
     * Reflective counterpart of parseSignalStrength for levels below API 29; TD-SCDMA, NR and
     * TYPE_OTHER return empty beans.
     */
    public abstract DataSignalStrength parseLegacySignalStrength(@NonNull SignalStrength ss);
}
