package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;

/**
 *  Result keys.
 */
public class ResultKeys extends HianalyticsBaseData {
    /** testType : Test type. */
    public static final String KEY_TEST_TYPE = "testType";
    /** testId : Test ID. */
    public static final String KEY_TEST_ID = "testId";
    /** serialNo : Test serial number. */
    public static final String KEY_SERIAL_NO = "serialNo";
    /** startNetworkMode : Network mode when the test starts. */
    public static final String KEY_START_NETWORK_MODE = "startNetworkMode";
    /** endNetworkMode : Network mode when the test ends. */
    public static final String KEY_END_NETWORK_MODE = "endNetworkMode";
    /** networkMode : Network mode. */
    public static final String KEY_NETWORK_MODE = "networkMode";
    /** serverId : serverId */
    public static final String KEY_SERVER_ID = "serverId";
    /** serverIp : Server IP address. */
    public static final String KEY_SERVER_IP = "serverIp";
    /** serverName : serverName */
    public static final String KEY_SERVER_NAME = "serverName";
    /** serverSponsor : Server provider. */
    public static final String KEY_SERVER_SPONSOR = "serverSponsor";
    /** serverType : Server type. */
    public static final String KEY_SERVER_TYPE = "serverType";
    /** serverProvince : Province where the server is located. */
    public static final String KEY_SERVER_PROVINCE = "serverProvince";
    /** serverCity : City where the server is located. */
    public static final String KEY_SERVER_CITY = "serverCity";
    /** serverLongitude : Server longitude. */
    public static final String KEY_SERVER_LONGITUDE = "serverLongitude";
    /** serverLatitude : Server latitude. */
    public static final String KEY_SERVER_LATITUDE = "serverLatitude";
    /** serverDomain : Server domain name. */
    public static final String KEY_SERVER_DOMAIN = "serverDomain";
    /** serverSelectMode : Server providing mode. */
    public static final String KEY_SERVER_SELECT_MODE = "serverSelectMode";
    /** wlacStatus : Whether accelerated. */
    public static final String KEY_WLAC_STATUS = "wlacStatus";
    /** usingAIEstimate : Whether to use AI estimation. */
    public static final String KEY_USING_AI_ESTIMATE = "usingAIEstimate";
    /** estimateModelVersion : Version number of the estimated model used in the test. */
    public static final String KEY_ESTIMATE_MODEL_VERSION = "estimateModelVersion";
    /** geoSize : Geo size. */
    public static final String KEY_GEO_SIZE = "geoSize";
    /** uploadBeginTime : Upload start time. */
    public static final String KEY_UPLOAD_BEGIN_TIME = "uploadBeginTime";
    /** uploadEndTime : Upload end time. */
    public static final String KEY_UPLOAD_END_TIME = "uploadEndTime";
    /** uploadDelay : Delay involved in upload. */
    public static final String KEY_UPLOAD_DELAY = "uploadDelay";
    /** uploadBytes : Number of bytes for upload. */
    public static final String KEY_UPLOAD_BYTES = "uploadBytes";
    /** uploadState : Upload state. */
    public static final String KEY_UPLOAD_STATE = "uploadState";
    /** uploadAvgSpeed : Average upload speed. */
    public static final String KEY_UPLOAD_AVG_SPEED = "uploadAvgSpeed";
    /** uploadEstimateHit : Whether the speed hits the estimate. */
    public static final String KEY_UPLOAD_ESTIMATE_HIT = "uploadEstimateHit";
    /** uploadEstimateHitTime : Time when the speed hits the estimate. */
    public static final String KEY_UPLOAD_ESTIMATE_HIT_TIME = "uploadEstimateHitTime";
    /** uploadRecord : Transmission speed recording item. */
    public static final String KEY_UPLOAD_RECORD = "uploadRecord";
    /** uploadOriginalRecord : Raw transmission speed recording item. */
    public static final String KEY_UPLOAD_ORIGINAL_RECORD = "uploadOriginalRecord";
    /** validUploadRecordCount : Number of valid transmission speed records. */
    public static final String KEY_VALID_UPLOAD_RECORD_COUNT = "validUploadRecordCount";
    /** downloadBeginTime : Download start time. */
    public static final String KEY_DOWNLOAD_BEGIN_TIME = "downloadBeginTime";
    /** downloadEndTime : Download end time. */
    public static final String KEY_DOWNLOAD_END_TIME = "downloadEndTime";
    /** downloadDelay : Delay involved in download. */
    public static final String KEY_DOWNLOAD_DELAY = "downloadDelay";
    /** downloadBytes : Number of bytes for download. */
    public static final String KEY_DOWNLOAD_BYTES = "downloadBytes";
    /** downloadState : Download state. */
    public static final String KEY_DOWNLOAD_STATE = "downloadState";
    /** downloadAvgSpeed : Average download speed. */
    public static final String KEY_DOWNLOAD_AVG_SPEED = "downloadAvgSpeed";
    /** downloadEstimateHit : Whether the speed hits the estimate. */
    public static final String KEY_DOWNLOAD_ESTIMATE_HIT = "downloadEstimateHit";
    /** downloadEstimateHitTime : Time when the speed hits the estimate. */
    public static final String KEY_DOWNLOAD_ESTIMATE_HIT_TIME = "downloadEstimateHitTime";
    /** downloadRecord : Transmission speed recording item. */
    public static final String KEY_DOWNLOAD_RECORD = "downloadRecord";
    /** downloadOriginalRecord : Raw transmission speed recording item. */
    public static final String KEY_DOWNLOAD_ORIGINAL_RECORD = "downloadOriginalRecord";
    /** validDownloadRecordCount : Number of valid transmission speed records. */
    public static final String KEY_VALID_DOWNLOAD_RECORD_COUNT = "validDownloadRecordCount";
    /** isPingSuccess : Whether ping is successful. */
    public static final String KEY_IS_PING_SUCCESS = "isPingSuccess";
    /** pingDelay : Delay involved in ping. */
    public static final String KEY_PING_DELAY = "pingDelay";
    /** jitter : Ping jitter. */
    public static final String KEY_JITTER = "jitter";
    /** packageLost : Ping packet loss rate. */
    public static final String KEY_PACKAGE_LOST = "packageLost";
    /** traceRoute : Traceroute result. */
    public static final String KEY_TRACE_ROUTE = "traceRoute";
    /** exceptionType : The type of exception received. */
    public static final String KEY_EXCEPTION_TYPE = "exceptionType";
    /** exceptionMsg : Exception details. */
    public static final String KEY_EXCEPTION_MSG = "exceptionMsg";
    /** exceptionStatus : The state in which the exception occurred. */
    public static final String KEY_EXCEPTION_STATUS = "exceptionStatus";
    /** diagnoseStatus : Diagnosis result. */
    public static final String KEY_DIAGNOSE_STATUS = "diagnoseStatus";
    /** execTotalTime : The total test duration. */
    public static final String KEY_EXEC_TOTAL_TIME = "execTotalTime";
    /** timestamp : Test time. */
    public static final String KEY_TIMESTAMP = "timestamp";
    /** geoId : Area ID. */
    public static final String KEY_GEO_ID = "geoId";
    /** deviceType : Device type. */
    public static final String KEY_DEVICE_TYPE = "deviceType";
    /** cellId : CellID */
    public static final String KEY_CELL_ID = "cellId";
    /** locationType : Location source. */
    public static final String KEY_LOCATION_TYPE = "locationType";
    /** locationAccuracy : Location accuracy. */
    public static final String KEY_LOCATION_ACCURACY = "locationAccuracy";
    /** distance : distance to the server, in km, with up to one decimal place. */
    public static final String KEY_DISTANCE = "distance";
    /** networkType : Network type. */
    public static final String KEY_NETWORK_TYPE = "networkType";
    /** wifiName : wifiName */
    public static final String KEY_WIFI_NAME = "wifiName";
    /** wifiFrequency : wifiFrequency */
    public static final String KEY_WIFI_FREQUENCY = "wifiFrequency";
    /** wifiRssi : WIFI RSSI */
    public static final String KEY_WIFI_RSSI = "wifiRssi";
    /** afterWifiLinkSpeed : wifiLinkSpeed after the test. */
    public static final String KEY_AFTER_WIFI_LINK_SPEED = "afterWifiLinkSpeed";
    /** beforeWifiLinkSpeed : wifiLinkSpeed before the test. */
    public static final String KEY_BEFORE_WIFI_LINK_SPEED = "beforeWifiLinkSpeed";
    /** homeCarrierName : Home carrier name. */
    public static final String KEY_HOME_CARRIER_NAME = "homeCarrierName";
    /** visitCarrierName : Access to the carrier name */
    public static final String KEY_VISIT_CARRIER_NAME = "visitCarrierName";
    /** mcc : mcc */
    public static final String KEY_MCC = "mcc";
    /** mnc : mnc */
    public static final String KEY_MNC = "mnc";
    /** pci : pci */
    public static final String KEY_PCI = "pci";
    /** tac : tac */
    public static final String KEY_TAC = "tac";
    /** psc : psc */
    public static final String KEY_PSC = "psc";
    /** arfcn : arfcn */
    public static final String KEY_ARFCN = "arfcn";
    /** apn : APN */
    public static final String KEY_APN = "apn";
    /** rssi : rssi */
    public static final String KEY_RSSI = "rssi";
    /** asu : asu */
    public static final String KEY_ASU = "asu";
    /** dbm : dbm */
    public static final String KEY_DBM = "dbm";
    /** level : level */
    public static final String KEY_LEVEL = "level";
    /** bands : band */
    public static final String KEY_BANDS = "bands";
    /** earfcn : earfcn */
    public static final String KEY_EARFCN = "earfcn";
    /** rsrp : rsrp */
    public static final String KEY_RSRP = "rsrp";
    /** rsrq : rsrq */
    public static final String KEY_RSRQ = "rsrq";
    /** sinr : sinr */
    public static final String KEY_SINR = "sinr";
    /** cqi : cqi */
    public static final String KEY_CQI = "cqi";
    /** uarfcn : uarfcn */
    public static final String KEY_UARFCN = "uarfcn";
    /** nrarfcn : nrarfcn */
    public static final String KEY_NRARFCN = "nrarfcn";
    /** nrSsRsrp : 5G NR Ss rsrp */
    public static final String KEY_NR_SS_RSRP = "nrSsRsrp";
    /** nrSsRsrq : 5G NR Ss rsrq */
    public static final String KEY_NR_SS_RSRQ = "nrSsRsrq";
    /** nrSsSinr : 5G NR Ss sinr */
    public static final String KEY_NR_SS_SINR = "nrSsSinr";
    /** nrCsiRsrp : 5G NR Csi rsrp */
    public static final String KEY_NR_CSI_RSRP = "nrCsiRsrp";
    /** nrCsiRsrq : 5G NR Csi rsrq */
    public static final String KEY_NR_CSI_RSRQ = "nrCsiRsrq";
    /** nrCsiSinr : 5G NR Csi sinr */
    public static final String KEY_NR_CSI_SINR = "nrCsiSinr";
}
