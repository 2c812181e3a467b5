package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthLte;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.huawei.android.os.BuildEx;
import com.huawei.android.telephony.ServiceStateEx;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.secure.android.common.util.SafeString;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LogMessageBuilder;

/**
 * Description : 网络工具类
 */
public class NetUtil {
    /**
     * Tag passed to every LogManager call in this class.
     */
    public static final String LOG_TAG = "NetUtil";

    /**
     * Radio technology label written into SpeedTestInfo for GSM cells.
     */
    public static final String GSM_LABEL = "GSM";

    /**
     * Radio technology label written into SpeedTestInfo for LTE cells.
     */
    public static final String LTE_LABEL = "LTE";

    /**
     * Returned by getNetworkTypeCode when the context, the permission, the connectivity manager or
     * the active network is missing.
     */
    public static final int CODE_NEG_1 = -1;

    /**
     * getHwNetworkType returns this when no vendor value can be read, and callers treat it as "use
     * NetworkInfo.getSubtype() instead"; getMobileGeneration also returns it for an unrecognised
     * subtype below API 25.
     */
    public static final int CODE_0 = 0;

    /**
     * CODE_1 to CODE_5 double as getMobileGeneration's results (1 for NR down to 4 for 2G, 5 for
     * other); CODE_1 is also the list-size threshold in getCellInfo.
     */
    public static final int CODE_1 = 1;

    public static final int CODE_2 = 2;

    public static final int CODE_3 = 3;

    public static final int CODE_4 = 4;

    public static final int CODE_5 = 5;

    /**
     * Connection type compared with NetworkInfo.getType() next to TYPE_WIFI; a network of this
     * type is reported exactly like Wi-Fi, as 900 or as generation 0.
     */
    public static final int CODE_13 = 13;

    public static final int DEFAULT_CODE = 0;

    /**
     * 华为 BuildEx.VERSION 的类名
     */
    public static final String BUILD_VERSION_CLASS_NAME = "com.huawei.android.os.BuildEx$VERSION";

    /**
     * 网络类型code值
     * 200-GPRS，210-EDGE/CDMA，300-UMTS，301-HSDPA，302-HSPA，303-HSUPA，304-HSPAP，310-EVDO_0，
     * 311-EVDO_A，312-EVDO_B，313-EHRPD，320-TD_SCDMA，400-LTE，500-NR，900-WIFI等，-1-未知
     */
    public static final class NetworkTypeCodes {
        /**
         * Wi-Fi code, returned by getNetworkTypeCode for TYPE_WIFI and type 13, and by
         * getMobileTypeCode for an IWLAN subtype.
         */
        public static final int CODE_900 = 900;

        public static final int CODE_200 = 200;

        public static final int CODE_210 = 210;

        /**
         * Same value as CODE_210; getMobileTypeCode returns this one for both EDGE and CDMA.
         */
        public static final int CODE_210_ALT = 210;

        public static final int CODE_300 = 300;

        public static final int CODE_301 = 301;

        public static final int CODE_302 = 302;

        public static final int CODE_303 = 303;

        public static final int CODE_304 = 304;

        public static final int CODE_310 = 310;

        public static final int CODE_311 = 311;

        public static final int CODE_312 = 312;

        public static final int CODE_313 = 313;

        public static final int CODE_320 = 320;

        public static final int CODE_400 = 400;

        public static final int CODE_500 = 500;

        public static final int CODE_501 = 501;

        /**
         * Unknown type, returned by getMobileTypeCode for NETWORK_TYPE_UNKNOWN and for every
         * subtype without its own case, such as 1xRTT, IDEN or GSM.
         */
        public static final int CODE_NEG_1_ALT = -1;
    }

    /**
     * Returns the vendor-reported radio technology for the current service state, or 0 when it
     * cannot be read. The class check runs before any BuildEx access, so on devices without that
     * class nothing from it is touched. A value is read only when BuildEx.VERSION.EMUI_SDK_INT is
     * at least 21 and both READ_PHONE_STATE and ACCESS_COARSE_LOCATION are granted; a null
     * context, telephony service or service state also gives 0.
     */
    public static int getHwNetworkType(Context context) {
        if (!ClassChecker.isClassAvailable(BUILD_VERSION_CLASS_NAME)) {
            return CODE_0;
        }
        if (context == null) {
            return CODE_0;
        }
        TelephonyManager mTelephonyManager = (TelephonyManager) ReceiverUtils.getSystemService(context,
            Context.TELEPHONY_SERVICE);
        if (mTelephonyManager == null) {
            return CODE_0;
        }
        // Preset to the NoClassDefFoundError text so that catch branch can leave it as is; the
        // other two catches overwrite it before the shared log line.
        String errMsg = "NoClassDefFoundError occur in method getHwNetworkType.";
        try {
            if (BuildEx.VERSION.EMUI_SDK_INT >= 21
                    && PermissionUtil.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)
                    && PermissionUtil.isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ServiceState serviceState = mTelephonyManager.getServiceState();
                if (serviceState != null) {
                    // Callers compare this result against TelephonyManager.NETWORK_TYPE_*
                    // constants in their switch statements.
                    return ServiceStateEx.getConfigRadioTechnology(serviceState);
                }
            }
            return CODE_0;
        } catch (SecurityException e) {
            errMsg = "requires permission maybe missing.";
        } catch (NoSuchMethodError e) {
            errMsg = "NoSuchMethodError occur in method getHwNetworkType.";
        } catch (NoClassDefFoundError e) {
            // 使用默认的错误信息
        }
        LogManager.logError(LOG_TAG, errMsg);
        return CODE_0;
    }

    /**
     * 获取网络类型code值
     * 200-GPRS，210-EDGE/CDMA，300-UMTS，301-HSDPA，302-HSPA，303-HSUPA，304-HSPAP，310-EVDO_0，311-EVDO_A，
     * 312-EVDO_B，313-EHRPD，320-TD_SCDMA，400-LTE，500-NR，900-WIFI等，-1-未知
     * @return 网络类型code值
     */
    public static int getNetworkTypeCode() {
        Context context = AppContextHolder.getAppContext();
        if (ObjectUtil.isEmptyObject(context)) {
            return CODE_NEG_1;
        }
        boolean isGrant = PermissionUtil.isPermissionGranted(context,
            Manifest.permission.ACCESS_NETWORK_STATE);
        if (!isGrant) {
            return CODE_NEG_1;
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) ReceiverUtils.getSystemService(context,
            Context.CONNECTIVITY_SERVICE);

        // A null manager skips this block and ends at the final -1.
        if (mConnectivityManager != null) {
            NetworkInfo nwInfo = mConnectivityManager.getActiveNetworkInfo();
            if (nwInfo == null) {
                return CODE_NEG_1;
            }
            // Wi-Fi and type 13 both yield 900 before the mobile check; any other connection type
            // falls through to -1.
            if (nwInfo.getType() == ConnectivityManager.TYPE_WIFI
                || nwInfo.getType() == CODE_13) {
                return NetworkTypeCodes.CODE_900;
            } else if (nwInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return getMobileTypeCode(nwInfo);
            }
        }
        return CODE_NEG_1;
    }

    /**
     * Maps a mobile NetworkInfo to the codes in NetworkTypeCodes. The subtype used is the vendor
     * value from getHwNetworkType when it is non-zero, otherwise nwInfo.getSubtype(); for example,
     * with no vendor value and an LTE subtype the result is 400. nwInfo must be non-null whenever
     * the vendor value is 0, because only then is getSubtype() called.
     */
    public static int getMobileTypeCode(NetworkInfo nwInfo) {
        int nwType;

        int hwNwType = getHwNetworkType(AppContextHolder.getAppContext());
        LogManager.logWarn(LOG_TAG, "getHwNetworkType return is: " + hwNwType);
        int subType = hwNwType == 0 ? nwInfo.getSubtype() : hwNwType;
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                nwType = NetworkTypeCodes.CODE_200;
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                nwType = NetworkTypeCodes.CODE_210_ALT;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                nwType = NetworkTypeCodes.CODE_300;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                nwType = NetworkTypeCodes.CODE_310;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                nwType = NetworkTypeCodes.CODE_311;
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                nwType = NetworkTypeCodes.CODE_301;
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                nwType = NetworkTypeCodes.CODE_303;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                nwType = NetworkTypeCodes.CODE_302;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                nwType = NetworkTypeCodes.CODE_312;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                nwType = NetworkTypeCodes.CODE_400;
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                nwType = NetworkTypeCodes.CODE_313;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                nwType = NetworkTypeCodes.CODE_304;
                break;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                nwType = NetworkTypeCodes.CODE_320;
                break;
            // IWLAN is reported with the Wi-Fi code 900, not a cellular code.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                nwType = NetworkTypeCodes.CODE_900;
                break;
            case TelephonyManager.NETWORK_TYPE_NR:
                nwType = NetworkTypeCodes.CODE_500;
                break;
            // UNKNOWN and the default branch give the same -1, so unmapped subtypes cannot be told
            // apart from an unknown one.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                nwType = NetworkTypeCodes.CODE_NEG_1_ALT;
                break;
            default:
                nwType = NetworkTypeCodes.CODE_NEG_1_ALT;
                break;
        }
        LogManager.logDebug(LOG_TAG, "getMobileType return is: " + nwType);
        return nwType;
    }

    /**
     * 获取默认数据卡的SubId,这里做了异常防护
     * @return subId
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static Integer getDefaultDataSubId() {
        // Three SubscriptionManager methods are tried by reflection in turn, moving on only on
        // NoSuchMethodException: getDefaultDataSubId, then getDefaultDataSubscriptionId, then
        // getDefaultDataPhoneId. Any other exception in the first two attempts, and the three
        // reflection exceptions caught in the third, are logged and give -1.
        Context context = AppContextHolder.getAppContext();
        try {
            SubscriptionManager mSubscriptionManager = SubscriptionManager.from(context);
            // Method.invoke returns the primitive result boxed, and it is cast back to Integer
            // here.
            return (Integer) mSubscriptionManager.getClass().getMethod("getDefaultDataSubId")
                .invoke(mSubscriptionManager);
        } catch (NoSuchMethodException e) {
            try {
                SubscriptionManager mSubscriptionManager = SubscriptionManager.from(context);
                return (Integer) mSubscriptionManager.getClass()
                    .getMethod("getDefaultDataSubscriptionId").invoke(mSubscriptionManager);
            } catch (NoSuchMethodException e2) {
                try {
                    SubscriptionManager mSubscriptionManager = SubscriptionManager.from(context);
                    Method mtd = mSubscriptionManager.getClass().getMethod("getDefaultDataPhoneId");
                    Integer phoneId = (Integer) mtd.invoke(mSubscriptionManager);
                    // Invokes the method a second time only to log its value; the returned phoneId
                    // comes from the first call.
                    LogManager.logDebug(LOG_TAG, "" + mtd.invoke(mSubscriptionManager));
                    return phoneId;
                } catch (NoSuchMethodException e5) {
                    LogManager.logError(LOG_TAG, LogMessageBuilder.create(
                        "NoSuchMethodException Exception: ").append(e5.getMessage()).toString());
                } catch (IllegalAccessException e6) {
                    LogManager.logError(LOG_TAG, LogMessageBuilder.create(
                        "IllegalAccessException Exception: ").append(e6.getMessage()).toString());
                } catch (InvocationTargetException e7) {
                    LogManager.logError(LOG_TAG, LogMessageBuilder.create(
                        "InvocationTargetException Exception: ").append(e7.getMessage()).toString());
                }
                return -1;
            } catch (Exception e1) {
                LogManager.logError(LOG_TAG, LogMessageBuilder.create(
                    "e6 Exception: ").append(e1.getMessage()).toString());
                return -1;
            }
        } catch (Exception e) {
            LogManager.logError(LOG_TAG, LogMessageBuilder.create("e8 Exception: ")
                .append(e.getMessage()).toString());
            return -1;
        }
    }

    /**
     * 返回getMobileGeneration
     * 1-5G,2-4G,3-3G,4-2G,5-其他,0-未识别
     * @param nwInfo 网络
     * @return 网络等级
     */
    public static int getMobileGeneration(NetworkInfo nwInfo) {
        int mobileType;
        int nwType;
        int hwNwType = getHwNetworkType(AppContextHolder.getAppContext());
        LogManager.logWarn(LOG_TAG, "getHwNetworkType return is: " + hwNwType);
        // Same subtype selection as getMobileTypeCode: the vendor radio technology wins when
        // non-zero, otherwise the NetworkInfo subtype is used.
        int subType = hwNwType == 0 ? nwInfo.getSubtype() : hwNwType;
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                mobileType = CODE_4;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                mobileType = CODE_3;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                mobileType = CODE_2;
                break;
            case TelephonyManager.NETWORK_TYPE_NR:
                mobileType = CODE_1;
                break;
            default:
                mobileType = CODE_0;
                break;
        }
        // From API 25 up, subtypes not matched above get a second pass: GSM maps to 4, TD_SCDMA to
        // 3 and anything else to 5, so on those levels the result is never 0. Example: a TD_SCDMA
        // subtype on API 28 hits the first default (0) and becomes 3 here; below API 25 it would
        // stay 0.
        if (mobileType == CODE_0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_GSM:
                    mobileType = CODE_4;
                    break;
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    mobileType = CODE_3;
                    break;
                default:
                    mobileType = CODE_5;
                    break;
            }
        }
        nwType = mobileType;
        LogManager.logDebug(LOG_TAG, "getMobileType return is: " + nwType);
        return nwType;
    }

    /**
     * Returns the active network's extra info with every double quote removed, so a value stored
     * as "abc" in quotes comes back as abc. An empty string is returned when ACCESS_NETWORK_STATE
     * is missing, there is no connectivity manager or active network, or the extra info is empty.
     */
    public static String getApnName() {
        Context context = AppContextHolder.getAppContext();
        boolean isNwStateGranted = PermissionUtil.isPermissionGranted(
            context, "android.permission.ACCESS_NETWORK_STATE");
        if (isNwStateGranted) {
            ConnectivityManager cm = (ConnectivityManager) ReceiverUtils.getSystemService(context,
                Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info == null) {
                    return "";
                }
                if (TextUtils.isEmpty(info.getExtraInfo())) {
                    return "";
                }
                return SafeString.replace(info.getExtraInfo(), "\"", "");
            }
        }
        return "";
    }

    /**
     * 获取SpeedTestInfo小区参数
     * @return SpeedTestInfo
     */
    public static SpeedTestInfo getCellInfo() {
        // The returned object is never null; when no registered cell is found it comes back with
        // nothing set.
        SpeedTestInfo rsrpInfo = new SpeedTestInfo();
        List<CellInfo> mCellInfoList = getRegisteredCellInfos();
        if (mCellInfoList.size() <= 0) {
            return rsrpInfo;
        }
        // 设置默认值
        int subIdvalue = CODE_0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The subscription id is used below as an index into the registered-cell list; below
            // API 22 it stays 0.
            subIdvalue = getDefaultDataSubId();
        }
        CellInfo mCellInfo = mCellInfoList.get(0);
        // The first registered cell is used unless there are at least two and the id is a valid
        // index. Example: with two registered cells, id 1 selects the second, while id 3 or -1
        // keeps the first.
        if (mCellInfoList.size() > CODE_1 && subIdvalue >= CODE_0 && subIdvalue < mCellInfoList.size()) {
            mCellInfo = mCellInfoList.get(subIdvalue);
        }

        // NR cells are read only on API 29 and higher; below that a CellInfoNr reaches none of the
        // branches that set fields and the object keeps its defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mCellInfo instanceof CellInfoNr) {
                String gciString;
                String arfcnString;
                String radioTech;
                String mccString;
                String mncString;
                int dbpi;
                int bandServing;
                int tac;
                long gci;
                long enb;
                long celId;

                CellInfoNr nr = (CellInfoNr) mCellInfo;
                CellIdentityNr cellIdNr = (CellIdentityNr) nr.getCellIdentity();
                // The NCI is split by 256: the quotient becomes the base station id and the
                // remainder the local cell id. Example: 51200130 gives 200000 and 130, displayed
                // as 51200130(200000-130).
                gci = cellIdNr.getNci();
                // 按低8位拆分出基站号与小区号
                enb = gci / 256L;
                celId = gci % 256L;
                dbpi = cellIdNr.getPci();
                mccString = cellIdNr.getMccString();
                mncString = cellIdNr.getMncString();
                tac = cellIdNr.getTac();
                bandServing = cellIdNr.getNrarfcn();
                radioTech = "NR";
                gciString = Long.toString(gci);
                arfcnString = Long.toString(bandServing);
                rsrpInfo.setCellId(gciString);
                rsrpInfo.setArfcn(arfcnString);
                rsrpInfo.setTac(String.valueOf(tac));
                rsrpInfo.setBaseStationId(Long.toString(enb));
                rsrpInfo.setLocalCellId(Long.toString(celId));
                rsrpInfo.setPci(String.valueOf(dbpi));
                // String.valueOf turns a null MCC or MNC string into the text "null".
                rsrpInfo.setMcc(String.valueOf(mccString));
                rsrpInfo.setMnc(String.valueOf(mncString));
                rsrpInfo.setCellIdDisplay(gci + "(" + enb + "-" + celId + ")");
                // NR records network type 20 with label NR; unlike the LTE branch, no signal
                // strength values are set.
                rsrpInfo.setNetworkType(20);
                rsrpInfo.setRadioTechnology(radioTech);
            }
        }

        // A separate if rather than an else of the NR check, so this chain is evaluated on every
        // API level.
        if (mCellInfo instanceof CellInfoLte) {
            int bandServing;
            int dbpi;
            int mnc;
            CellSignalStrengthLte ss = ((CellInfoLte) mCellInfo).getCellSignalStrength();
            // Signal fields depend on API level: RSRP, RSRQ and RSSNR need API 26 and RSSI needs
            // API 29; below those levels the fields keep whatever SpeedTestInfo starts with.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                rsrpInfo.setRsrp(ss.getRsrp());
                rsrpInfo.setRsrq(ss.getRsrq());
                rsrpInfo.setRssnr(ss.getRssnr());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                rsrpInfo.setRssi(ss.getRssi());
            }
            CellIdentityLte identity = ((CellInfoLte) mCellInfo).getCellIdentity();
            String radioTech;
            int mcc;
            // Split with the same divide-by-256 rule as the NR branch, in int arithmetic: a CI of
            // 1234 gives base station 4 and local cell 210.
            int cid = identity.getCi();
            int tac;
            int enb;
            int celId;

            // 按低8位拆分出基站号与小区号
            enb = cid / 256;
            celId = cid % 256;
            dbpi = identity.getPci();
            mcc = identity.getMcc();
            mnc = identity.getMnc();
            tac = identity.getTac();
            radioTech = LTE_LABEL;
            // EARFCN needs API 24; on older levels the ARFCN field is left unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bandServing = identity.getEarfcn();
                rsrpInfo.setArfcn(String.valueOf(bandServing));
            }
            rsrpInfo.setCellId(String.valueOf(cid));
            rsrpInfo.setTac(String.valueOf(tac));
            rsrpInfo.setBaseStationId(String.valueOf(enb));
            rsrpInfo.setLocalCellId(String.valueOf(celId));
            rsrpInfo.setPci(String.valueOf(dbpi));
            rsrpInfo.setMcc(String.valueOf(mcc));
            rsrpInfo.setMnc(String.valueOf(mnc));
            rsrpInfo.setCellIdDisplay(cid + "(" + enb + "-" + celId + ")");
            rsrpInfo.setNetworkType(13);
            rsrpInfo.setRadioTechnology(radioTech);
        } else if (mCellInfo instanceof CellInfoCdma) {
            String radioTech = "CDMA";
            rsrpInfo.setNetworkType(4);
            rsrpInfo.setRadioTechnology(radioTech);
        } else if (mCellInfo instanceof CellInfoGsm) {
            String radioTech = GSM_LABEL;
            rsrpInfo.setNetworkType(1);
            rsrpInfo.setRadioTechnology(radioTech);
        } else if (mCellInfo instanceof CellInfoWcdma) {
            String radioTech = "WCDMA";
            rsrpInfo.setNetworkType(2);
            rsrpInfo.setRadioTechnology(radioTech);
        }
        return rsrpInfo;
    }

    /**
     * Returns only the cells for which isRegistered() is true, skipping null entries and keeping
     * the order getAllCellInfo reports; getCellInfo indexes into that order. Every failure path
     * returns a new empty list, never null: missing context, missing location permission, no
     * telephony service, or a null or empty cell list. getAllCellInfo is only reached after
     * PermissionUtil.hasLocationPermission returns true.
     */
    @SuppressLint("MissingPermission")
    public static List<CellInfo> getRegisteredCellInfos() {
        Context context = AppContextHolder.getAppContext();
        if (ObjectUtil.isEmptyObject(context)) {
            return new ArrayList<CellInfo>();
        }
        boolean isLocationGranted = PermissionUtil.hasLocationPermission(AppContextHolder.getAppContext());
        if (isLocationGranted) {
            TelephonyManager systemService = (TelephonyManager) ReceiverUtils.getSystemService(
                context, Context.TELEPHONY_SERVICE);
            if (systemService != null) {
                List<CellInfo> cellInfos = systemService.getAllCellInfo();
                List<CellInfo> mCellInfoList = new ArrayList<CellInfo>();
                if (cellInfos == null || cellInfos.size() == 0) {
                    return new ArrayList<CellInfo>();
                }
                for (CellInfo info : cellInfos) {
                    if (info != null && info.isRegistered()) {
                        mCellInfoList.add(info);
                    }
                }
                return mCellInfoList;
            }
        }
        LogManager.logError(LOG_TAG, "systemService == null");
        return new ArrayList<CellInfo>();
    }

    /**
     * 获取SIM卡运营商名称
     * @return 运营商名称
     */
    public static String getSimOperatorName() {
        Context context = AppContextHolder.getAppContext();
        if (ObjectUtil.isEmptyObject(context)) {
            // An empty string, not null, is the fallback for both a missing context and a missing
            // telephony service.
            return "";
        }
        TelephonyManager systemService = (TelephonyManager) ReceiverUtils.getSystemService(
            context, Context.TELEPHONY_SERVICE);
        if (systemService != null) {
            return systemService.getSimOperatorName();
        }
        return "";
    }

    /**
     * The lookbehind anchors the match right after "//", and the host needs at least one dot, so a
     * dotless host after "//" does not match. Matching stops at the first character that is not a
     * word character, hyphen or dot, which leaves out a port such as ":8080" and the path.
     */
    public static final Pattern HOST_PATTERN = Pattern.compile("(?<=//)([\\w-]+\\.)+\\w+");

    /**
     * 提取URL中的主机名
     *
     * @param url 给定的URL
     * @return 提取到的主机名
     */
    public static String extractHost(String url) {
        if (url == null) {
            return null;
        }
        // Input without "//" is retried once with it prepended, so "a-b.c/x" is matched as
        // "//a-b.c/x" and yields "a-b.c"; the retry always contains "//", so the recursion stops
        // after one level.
        if (!url.contains("//")) {
            return extractHost("//" + url);
        }
        Matcher matcher = HOST_PATTERN.matcher(url);
        // find() returns the first host-shaped run that directly follows a "//"; if there is none
        // the result is null.
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * 获取对应url的ip
     * @param inputUrl url
     * @return ip
     */
    public static String resolveHostAddress(String inputUrl) {
        // A failed host extraction and a failed lookup both give null, never an empty string.
        String hostUrl = extractHost(inputUrl);
        if (hostUrl == null) {
            return null;
        }
        String resultIP = null;
        try {
            // getByName performs a blocking name lookup when the host is not a literal address, so
            // this call can take as long as DNS resolution.
            InetAddress inetAddress = InetAddress.getByName(hostUrl);
            resultIP = inetAddress.getHostAddress();
        } catch (UnknownHostException | SecurityException | NullPointerException e) {
            LogManager.logError(LOG_TAG, "ping get address occur UnknownHostException ");
        }
        if (!StringUtil.isEmpty(resultIP)) {
            return resultIP;
        } else {
            return null;
        }
    }

    /**
     * 0-WiFi,1-5G,2-4G,3-3G,4-2G,5-其他,-1-无网络
     * @return 网络等级
     */
    public static int getNetworkGeneration() {
        Context context = AppContextHolder.getAppContext();
        if (ObjectUtil.isEmptyObject(context)) {
            return -1;
        }
        boolean isGrant = PermissionUtil.isPermissionGranted(
            context, Manifest.permission.ACCESS_NETWORK_STATE);
        // A missing ACCESS_NETWORK_STATE permission yields 5 (other) rather than -1, so
        // isNetworkUnavailable reports the network as available in that case.
        if (!isGrant) {
            return 5;
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) ReceiverUtils.getSystemService(context,
            Context.CONNECTIVITY_SERVICE);

        if (mConnectivityManager != null) {
            NetworkInfo nwInfo = mConnectivityManager.getActiveNetworkInfo();
            // -1 comes only from a missing context or from having no active network.
            if (nwInfo == null) {
                return -1;
            }
            // Wi-Fi and type 13 give 0, mobile networks go to getMobileGeneration, and any other
            // type or a null manager gives 5.
            if (nwInfo.getType() == ConnectivityManager.TYPE_WIFI
                || nwInfo.getType() == CODE_13) {
                return CODE_0;
            } else if (nwInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return getMobileGeneration(nwInfo);
            }
        }
        return 5;
    }

    /**
     * TrafficStats is queried twice: an UNSUPPORTED result from the first call maps to 0,
     * otherwise the second call's counter is returned, so it can be slightly newer than the value
     * tested.
     */
    public static long getUidRxBytes(int uid) {
        if (TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED) {
            return 0L;
        }
        return TrafficStats.getUidRxBytes(uid);
    }

    /**
     * Same two-call pattern as getUidRxBytes, for transmitted bytes.
     */
    public static long getUidTxBytes(int uid) {
        if (TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED) {
            return 0L;
        }
        return TrafficStats.getUidTxBytes(uid);
    }

    /**
     * 获取本应用uid
     *
     * @return int uid
     */
    public static int getAppUid() {
        Context context = AppContextHolder.getAppContext();
        int uid = -1;
        ActivityManager am = (ActivityManager) ReceiverUtils.getSystemService(context, Context.ACTIVITY_SERVICE);
        if (am == null) {
            return uid;
        }
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
            if (appList == null || appList.size() == 0) {
                return uid;
            }
            // The uid comes from the first running process whose name equals this app's main
            // process name; -1 remains when no process matches, the list is null or empty, or a
            // RuntimeException is thrown.
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appList) {
                if (runningAppProcessInfo.processName != null
                    && runningAppProcessInfo.processName.equals(applicationInfo.processName)) {
                    uid = runningAppProcessInfo.uid;
                    break;
                }
            }
        } catch (RuntimeException e) {
            LogManager.logError(LOG_TAG, LogMessageBuilder.create("RuntimeException: ").append(e.getMessage()).toString());
        }
        return uid;
    }

    /**
     * 获取运营商名称
     *
     * @return String 运营商名称
     */
    public static String getNetworkOperatorName() {
        Context context = AppContextHolder.getAppContext();
        if (ObjectUtil.isEmptyObject(context)) {
            return "";
        }
        TelephonyManager systemService =
            (TelephonyManager) ReceiverUtils.getSystemService(context, Context.TELEPHONY_SERVICE);
        if (systemService != null) {
            return systemService.getNetworkOperatorName();
        }
        return "";
    }

    /**
     * 获取wifi 名称。返回Wi-Fi xxxx，若名称为null则返回Wi-Fi
     *
     * @return Wi-Fi xxxx; Wi-Fi
     */
    public static String getWifiDisplayName() {
        // getWifiSsid can return null, an empty string or a name; only null produces the bare
        // "Wi-Fi", while an empty string produces "Wi-Fi " with a trailing space.
        String wifiSimpleName = getWifiSsid();
        return wifiSimpleName == null ? "Wi-Fi" : "Wi-Fi " + wifiSimpleName;
    }

    /**
     * Returns the connected Wi-Fi SSID without double quotes, trying three sources in order:
     * WifiInfo.getSSID(), then the active NetworkInfo's extra info when the SSID is the "<unknown
     * ssid>" placeholder, then the configured network whose networkId equals the current one.
     * Returns an empty string when the context, ACCESS_NETWORK_STATE or the WifiManager is
     * missing, and can return null or an empty string when every source comes up empty.
     */
    @SuppressLint("MissingPermission")
    public static String getWifiSsid() {
        Context context = AppContextHolder.getAppContext();
        if (ObjectUtil.isEmptyObject(context)) {
            return "";
        }
        boolean isNwStateGranted = PermissionUtil.isPermissionGranted(
            context, "android.permission.ACCESS_NETWORK_STATE");
        if (isNwStateGranted) {
            WifiManager mWifiManager = (WifiManager) ReceiverUtils.getSystemService(context,
                Context.WIFI_SERVICE);
            if (mWifiManager != null) {
                String wifiId = null;
                WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
                if (mWifiInfo != null) {
                    wifiId = mWifiInfo.getSSID();
                }
                // The platform returns this placeholder when it will not disclose the SSID;
                // calling equalsIgnoreCase on the literal also handles a null wifiId.
                if ("<unknown ssid>".equalsIgnoreCase(wifiId)) {
                    ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                    wifiId = networkInfo != null ? networkInfo.getExtraInfo() : "";
                    LogManager.logDebug(LOG_TAG, "getWifiName wifiId=" + wifiId);
                }
                // An empty value here is logged as a possible missing ACCESS_FINE_LOCATION
                // permission, but the configured-networks lookup below still runs either way.
                if (!TextUtils.isEmpty(wifiId)) {
                    wifiId = SafeString.replace(wifiId, "\"", "");
                } else {
                    if (!PermissionUtil.isPermissionGranted(
                        context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        String status = "getWifiSimpleName failed ! there is no permission that"
                            + " Manifest.permission.ACCESS_FINE_LOCATION  ";
                        LogManager.logInfo(LOG_TAG, status);
                    }
                }
                if (TextUtils.isEmpty(wifiId) && mWifiInfo != null) {
                    int wifiInfoID = mWifiInfo.getNetworkId();
                    List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
                    // A null configured list is swapped for an empty one so the loop does nothing;
                    // if several entries share the network id, the last one with a non-null SSID
                    // wins.
                    for (WifiConfiguration config : configuredNetworks == null
                        ? new ArrayList<WifiConfiguration>() : configuredNetworks) {
                        if (config == null || config.networkId != wifiInfoID) {
                            continue;
                        }
                        if (config.SSID != null) {
                            wifiId = config.SSID.replace("\"", "");
                        }
                    }
                }
                return wifiId;
            }
        }
        return "";
    }

    /**
     * 判断当前网络类型是否为5G NR
     *
     * @param mContext mContext
     * @return 如果是5G NR返回true
     */
    public static boolean isNrNetworkType(Context mContext) {
        if (mContext == null) {
            return false;
        }
        // Below API 29 the result is always false; from API 29 on it is true only when
        // TelephonyManager.getNetworkType() reports NR.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        TelephonyManager manager = (TelephonyManager) ReceiverUtils.getSystemService(mContext,
                Context.TELEPHONY_SERVICE);
        if (manager != null) {
            if (manager.getNetworkType() == TelephonyManager.NETWORK_TYPE_NR) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为5G
     *
     * @param mContext 上下文
     * @return true:5G
     */
    public static boolean isNr5gConnected(Context mContext) {
        // Same result as isNrNetworkType; here the API level is checked after the service lookup,
        // so a missing manager and an old API level both give false.
        if (mContext == null) {
            return false;
        }
        TelephonyManager manager = (TelephonyManager) ReceiverUtils.getSystemService(mContext,
            Context.TELEPHONY_SERVICE);
        if (manager != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return false;
            }
            if (manager.getNetworkType() == TelephonyManager.NETWORK_TYPE_NR) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为移动网络
     *
     * @return true:为移动网络
     */
    public static boolean isMobileNetwork() {
        // Uses Context.getSystemService directly instead of ReceiverUtils, and returns true only
        // when the active network is of TYPE_MOBILE.
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        return false;
    }

    /**
     * 验证当前网络是否不可用
     *
     * @return true：不可用
     */
    public static boolean isNetworkUnavailable() {
        // True only when getNetworkGeneration returns -1, meaning there is no context or no active
        // network.
        if (getNetworkGeneration() == -1) {
            return true;
        }
        return false;
    }

    /**
     *  判断当前网络网络
     *  true- Wi-fi
     *  false - 非wifi
     *
     */
    public static boolean isWifiConnected() {
        // True for Wi-Fi and also for connection type 13, since getNetworkGeneration maps both to
        // 0.
        if (getNetworkGeneration() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前网络是否为WiFi网络
     *
     * @return true 是WIFI网络,false 不是WIFI网络
     */
    public static boolean isWifiNetwork() {
        // Same check as isWifiConnected, through the same getNetworkGeneration result.
        int netType = getNetworkGeneration();
        if (netType == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断WIFI是否打开
     *
     * @param context 上下文
     * @return true：打开， false：未打开
     */
    public static boolean isWifiEnabled(Context context) {
        // A null context or a missing WifiManager is reported as enabled (true), not disabled.
        if (context == null) {
            return true;
        }
        WifiManager wifiManager = (WifiManager) ReceiverUtils.getSystemService(context,
            Context.WIFI_SERVICE);
        if (wifiManager != null) {
            return wifiManager.isWifiEnabled();
        }
        return true;
    }
}
