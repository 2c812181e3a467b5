/*
 * Gives the app one shared object through which its screens reach the SDK, with every call
 * answered asynchronously through the Callback the caller passes instead of by a return value. The
 * static getters hand out the same eagerly built INSTANCE under many names, except three that
 * return SDK services looked up directly. Most instance methods find a service interface in the
 * service repository of the component registered with DaggerMaintenanceComponentRegister at the
 * moment of the call, then forward their arguments unchanged. Segment speed and IPv6 switch calls
 * go instead to two objects held in fields of that single instance. The no-argument instance
 * getters re-expose inherited SdkFacade accessors under extra names.
 */
package unnamed;

import com.huawei.netopen.common.util.AesEncryptionAndDecryptionUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.network.BaseHTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.accessinsight.IAccessInsightService;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.BriefTestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeleteTestReportResult;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetDeviceDataParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetTestReportFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.TestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabel;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelQueryParam;
import com.huawei.netopen.mobile.sdk.service.app.IMaintenanceApplicationService;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.controller.IApDeviceControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.ILanDeviceControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IWLanControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IWiFiControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.AddHomegatewayWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.HomegatewayWhiteListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemoName;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetGatewayMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetLanDeviceMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.UpdateSubnetResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetail;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetailResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.APSystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUplinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortProperty;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.QueryApChannelInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootApResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetInternetWanInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetRadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetSteeringSensitivityResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SteeringSensitivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTestReportDeleteParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTestReportInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiWpsStateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;
import com.huawei.netopen.mobile.sdk.service.dpi.IDPIService;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetParam;
import com.huawei.netopen.mobile.sdk.service.gateway.IFindService;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.ConfigManagementInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.system.IMaintenanceSystemService;
import com.huawei.netopen.mobile.sdk.service.system.IWiFiTestReportService;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.CollectLogStatusData;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.user.IMaintenanceUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppFunctionEntity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.IWiFiSimulationService;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DeleteWiFiSimulationHistoryRecordResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DownloadWiFiSimulationResultParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseModelParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseTypeMapParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryWiFiSimulationHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SaveWiFiSimulationTaskInfoResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskInfo;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParamV2;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationHouseInfo;

import org.json.JSONException;

import java.util.List;
import java.util.Map;

/**
 * The app's one door to the SDK. It is SdkFacade with the calls the screens make under their own
 * names; each hands on to the SDK service registered for it (DaggerMaintenanceComponentRegister),
 * to the SDK object behind SdkFacade, or to the app's own wrappers (segment speed test, IPv6).
 * The service getters are names the screens use for this same door (the gateway controller calls
 * go to the split controller services: base, LAN devices, AP devices, Wi-Fi, WLAN), except the
 * maintenance system, app and simulation services, which are handed out as they are.
 */
public class ServiceManager extends SdkFacade {
    /**
     * Built during class initialization, so the two field initializers below run once, and every
     * static getter returning INSTANCE gives back this one object and its fields.
     */
    private static final ServiceManager INSTANCE = new ServiceManager();

    /**
     * The four segment speed test methods forward here rather than to the service repository; the
     * field is typed by its interface, and only this initializer ties it to
     * SegmentSpeedTestGateway.
     */
    private final SegmentSpeedApi segmentSpeedApi = new SegmentSpeedTestGateway();

    /**
     * Target of the two IPv6 switch methods; like segmentSpeedApi, it lives as long as INSTANCE
     * and is never replaced, since the field is final.
     */
    private final Ipv6SwitchApi ipv6SwitchApi = new Ipv6SwitchController();

    /**
     * Protected, so code outside the package and its subclasses cannot call new here; those
     * callers reach the shared INSTANCE through the static getters.
     */
    protected ServiceManager() {
    }

    /**
     * Needs no lazy check or locking: the JVM finishes static initialization before any thread can
     * call this, so INSTANCE is already set.
     */
    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * This getter and the ones down to getController all return the same INSTANCE as getInstance,
     * so whichever name a caller uses, it shares the segment speed and IPv6 objects with all other
     * callers.
     */
    public static ServiceManager getService() {
        return INSTANCE;
    }

    public static ServiceManager getSdkService() {
        return INSTANCE;
    }

    public static ServiceManager getNetOpenService() {
        return INSTANCE;
    }

    /**
     * Returns this facade, not an IAccessInsightService; the access insight calls below look that
     * service up themselves.
     */
    public static ServiceManager getInsightService() {
        return INSTANCE;
    }

    public static ServiceManager getMobileSdk() {
        return INSTANCE;
    }

    /**
     * Returns the facade; the Wi-Fi test report calls further down reach IWiFiTestReportService
     * through service() on each call.
     */
    public static ServiceManager getReportService() {
        return INSTANCE;
    }

    public static ServiceManager getGatewayService() {
        return INSTANCE;
    }

    public static ServiceManager getSecurityService() {
        return INSTANCE;
    }

    public static ServiceManager getNetworkConfig() {
        return INSTANCE;
    }

    public static ServiceManager getUserService() {
        return INSTANCE;
    }

    /**
     * Despite the name, this gives back the facade, not a controller service; the gateway
     * controller methods below pick base, LAN device, AP device, Wi-Fi or WLAN services through
     * the private helpers.
     */
    public static ServiceManager getControllerService() {
        return INSTANCE;
    }

    /**
     * Same INSTANCE again; it has no link to IBaseControllerService beyond the delegating methods
     * of this class.
     */
    public static ServiceManager getController() {
        return INSTANCE;
    }

    /**
     * Looks the service up on every call and keeps nothing, so callers get whatever the registered
     * component's repository holds at that moment; the system, gesture, whitelist and memo name
     * methods all go through here.
     */
    public static IMaintenanceSystemService getSystemService() {
        return service(IMaintenanceSystemService.class);
    }

    /**
     * Second name for getSystemService, doing the same repository lookup.
     */
    public static IMaintenanceSystemService getMaintenanceService() {
        return getSystemService();
    }

    /**
     * Returned as the repository gives it, not wrapped; queryAllAppList is the only method here
     * that uses it.
     */
    public static IMaintenanceApplicationService getAppService() {
        return service(IMaintenanceApplicationService.class);
    }

    /**
     * Handed out as is; the simulation methods below call through this getter, so they share its
     * per-call lookup.
     */
    public static IWiFiSimulationService getWifiSimulationService() {
        return service(IWiFiSimulationService.class);
    }

    /**
     * Single lookup path for every repository-backed call: it reaches the registered component,
     * takes its serviceRepository and asks for the given interface, and the bound on T lets
     * service(IFindService.class) return an IFindService with no cast at the call site.
     */
    private static <T extends Service> T service(Class<T> type) {
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(type);
    }

    /**
     * Short names for the split controllers used by many delegating methods; the AP device
     * controller has no helper and is looked up inline in its own five methods.
     */
    private static IBaseControllerService base() {
        return service(IBaseControllerService.class);
    }

    private static ILanDeviceControllerService lanDevices() {
        return service(ILanDeviceControllerService.class);
    }

    private static IWiFiControllerService wifi() {
        return service(IWiFiControllerService.class);
    }

    private static IWLanControllerService wlan() {
        return service(IWLanControllerService.class);
    }

    /**
     * Another name for the inherited getThreadUtils; it adds no behaviour.
     */
    public ThreadUtils getExecutor() {
        return getThreadUtils();
    }

    /**
     * This and the next three getters return the same inherited initial cache, so getTopActivity,
     * for instance, yields the MobileSDKInitialCache object, not an activity.
     */
    public MobileSDKInitialCache getContextHolder() {
        return getInitialCache();
    }

    public MobileSDKInitialCache getInitParam() {
        return getInitialCache();
    }

    public MobileSDKInitialCache getBaseService() {
        return getInitialCache();
    }

    public MobileSDKInitialCache getTopActivity() {
        return getInitialCache();
    }

    /**
     * Four names, down to getLoginConfig, all for the inherited local token manager.
     */
    public LocalTokenManager getAccountService() {
        return getLocalTokenManager();
    }

    public LocalTokenManager getLoginService() {
        return getLocalTokenManager();
    }

    public LocalTokenManager getLoginContext() {
        return getLocalTokenManager();
    }

    public LocalTokenManager getLoginConfig() {
        return getLocalTokenManager();
    }

    /**
     * getPluginService and getAppConfig both return the inherited PluginManager.
     */
    public PluginManager getPluginService() {
        return getPluginManager();
    }

    public PluginManager getAppConfig() {
        return getPluginManager();
    }

    /**
     * Passes back the inherited AES helper; encryption and decryption happen inside that object,
     * not here.
     */
    public AesEncryptionAndDecryptionUtil getCryptoService() {
        return getAesUtil();
    }

    /**
     * Gives callers the inherited HTTPS trust manager unchanged.
     */
    public BaseHTTPSTrustManager getTrustManager() {
        return getHttpsTrustManager();
    }

    /**
     * Forwards to the inherited fetchNativeWifiInfo; the callback receives whatever that method
     * reports.
     */
    public void queryNativeWifiInfo(Callback<NativeWifiInfo> callback) {
        fetchNativeWifiInfo(callback);
    }

    /**
     * Goes to the registered component's nceFanAppSdk rather than to its service repository,
     * passing the address string on untouched.
     */
    public void setBackupServerIp(String backupServerIp) {
        DaggerMaintenanceComponentRegister.getRegisteredComponent().nceFanAppSdk().setBackupServerIp(backupServerIp);
    }

    /**
     * Same nceFanAppSdk path as setBackupServerIp; the force-update decision comes back only
     * through the callback.
     */
    public void isNeedAppForceUpdate(IsNeedForceUpdateParam param, Callback<IsNeedForceUpdateResult> callback) {
        DaggerMaintenanceComponentRegister.getRegisteredComponent().nceFanAppSdk().isNeedAppForceUpdate(param, callback);
    }

    /**
     * The five user methods from here on look up IMaintenanceUserService separately on each call
     * rather than sharing one reference.
     */
    public void searchGateway(Callback<List<SearchedUserGateway>> callback) {
        service(IMaintenanceUserService.class).searchGateway(callback);
    }

    public void queryOMMessage(QueryOMMessageParam param, Callback<List<OMMessage>> callback) {
        service(IMaintenanceUserService.class).queryOMMessage(param, callback);
    }

    /**
     * appId and the function list are forwarded as given; this class does not check or change
     * either one.
     */
    public void reportUsedFunction(int appId, List<AppFunctionEntity> functions, Callback<BaseResult> callback) {
        service(IMaintenanceUserService.class).reportUsedFunction(appId, functions, callback);
    }

    public void modifyPassword(ModifyPasswordParam param, Callback<ModifyPasswordResult> callback) {
        service(IMaintenanceUserService.class).modifyPassword(param, callback);
    }

    /**
     * Same parameter and result types as modifyPassword but a different SDK entry point, so a
     * caller picks the variant by whether a login session exists.
     */
    public void modifyPasswordWithoutLogin(ModifyPasswordParam param, Callback<ModifyPasswordResult> callback) {
        service(IMaintenanceUserService.class).modifyPasswordWithoutLogin(param, callback);
    }

    /**
     * The keyword map goes to IFindService as is; the matching gateway arrives in the callback.
     */
    public void find(Map<String, String> keyword, Callback<GatewayDevice> callback) {
        service(IFindService.class).find(keyword, callback);
    }

    /**
     * The screens build the filter with fastjson; the find service reads org.json.
     */
    public void querySubnetListByFilter(com.alibaba.fastjson.JSONObject filter, Callback<List<GatewayDevice>> callback) {
        // Converts by writing the fastjson object as JSON text and parsing that text with
        // org.json, e.g. a filter holding key "a" with value 1 becomes the text {"a":1} and then
        // an org.json object with the same key. The repository lookup for IFindService runs before
        // this conversion, because Java evaluates the call target before its arguments, and a null
        // filter fails with NullPointerException at toJSONString.
        try {
            service(IFindService.class).querySubnetListByFilter(new org.json.JSONObject(filter.toJSONString()), callback);
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked to keep the signature free of
            // throws; when this happens the service call is never made and the callback is not
            // invoked.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The replacement SN and the current gateway object go to IFindService together; the updated
     * gateway comes back in the callback.
     */
    public void replaceGatewaySn(GatewayDevice gateway, String sn, Callback<GatewayDevice> callback) {
        service(IFindService.class).replaceGatewaySn(gateway, sn, callback);
    }

    /**
     * From here to addHomegatewayWhiteList, each method goes through getSystemService, so each
     * call does its own repository lookup.
     */
    public void queryMigrationAddr(String homegatewayId, Callback<List<HwMigrateModel>> callback) {
        getSystemService().queryMigrationAddr(homegatewayId, callback);
    }

    public void feedback(String homeId, FeedbackInfo feedbackInfo, Callback<FeedbackResult> callback) {
        getSystemService().feedback(homeId, feedbackInfo, callback);
    }

    public void queryCollectStatus(String homeId, Callback<CollectLogStatusData> callback) {
        getSystemService().queryCollectStatus(homeId, callback);
    }

    public void queryGestureStrategy(Callback<GestureStatusData> callback) {
        getSystemService().queryGestureStrategy(callback);
    }

    /**
     * The password string is passed through as is; the verification result arrives as
     * GestureStatusData in the callback.
     */
    public void gestureVerifiedCredential(String password, Callback<GestureStatusData> callback) {
        getSystemService().gestureVerifiedCredential(password, callback);
    }

    public void setGestureStatus(GestureStatusData data, Callback<BaseResult> callback) {
        getSystemService().setGestureStatus(data, callback);
    }

    /**
     * The subnet is updated by SN alone; no device id or gateway object is needed.
     */
    public void updateSubnetBySn(String sn, Callback<UpdateSubnetResult> callback) {
        getSystemService().updateSubnetBySn(sn, callback);
    }

    public void addHomegatewayWhiteList(HomegatewayWhiteListInfo info, Callback<AddHomegatewayWhiteListResult> callback) {
        getSystemService().addHomegatewayWhiteList(info, callback);
    }

    /**
     * The cloud checks one key, the SN when there is one, else the MAC.
     */
    public void checkGatewayExistInWhiteListWithSnMac(String mac, String sn, Callback<Boolean> callback) {
        // Only one value reaches the system service: mac when StringUtils.isEmpty(sn) is true,
        // otherwise sn. For example, mac "m1" with sn "s1" checks "s1" and drops "m1".
        getSystemService().checkGatewayExistInWhiteListWithSnMac(StringUtils.isEmpty(sn) ? mac : sn, callback);
    }

    /**
     * The one method here that uses getAppService; the app list comes back through the callback.
     */
    public void queryAllAppList(Callback<List<AppInfo>> callback) {
        getAppService().queryAllAppList(callback);
    }

    /**
     * The seven access insight methods, down to saveTestReport, each look up IAccessInsightService
     * on every call.
     */
    public void getUserInfo(String bandAccount, Callback<AccessUserInfo> callback) {
        service(IAccessInsightService.class).getUserInfo(bandAccount, callback);
    }

    public void getDeviceData(GetDeviceDataParam param, Callback<List<DeviceData>> callback) {
        service(IAccessInsightService.class).getDeviceData(param, callback);
    }

    public void queryUserLabelListFromNorthBound(UserLabelQueryParam param, Callback<List<UserLabel>> callback) {
        service(IAccessInsightService.class).queryUserLabelListFromNorthBound(param, callback);
    }

    /**
     * Takes a list of report ids for one delete request; the outcome is reported through
     * DeleteTestReportResult.
     */
    public void deleteTestReport(List<String> reportIds, Callback<DeleteTestReportResult> callback) {
        service(IAccessInsightService.class).deleteTestReport(reportIds, callback);
    }

    public void getTestReportDetail(String reportId, Callback<TestReport> callback) {
        service(IAccessInsightService.class).getTestReportDetail(reportId, callback);
    }

    /**
     * Returns brief reports matching the filter; getTestReportDetail fetches the full TestReport
     * by a single id.
     */
    public void getTestReportList(GetTestReportFilter filter, Callback<List<BriefTestReport>> callback) {
        service(IAccessInsightService.class).getTestReportList(filter, callback);
    }

    /**
     * These access insight reports are separate from the Wi-Fi test reports at the end of the
     * class, which go to IWiFiTestReportService and are keyed by device id.
     */
    public void saveTestReport(TestReport testReport, Callback<BaseResult> callback) {
        service(IAccessInsightService.class).saveTestReport(testReport, callback);
    }

    /**
     * The three DPI quality methods forward to IDPIService; the single and all variants share the
     * same parameter and result types and differ only in the SDK method called.
     */
    public void getApOrSTANetQuality(String deviceId, TerminalNetParam param, Callback<List<TerminalNetEQ>> callback) {
        service(IDPIService.class).getApOrSTANetQuality(deviceId, param, callback);
    }

    public void getAllApOrSTANetQuality(String deviceId, TerminalNetParam param, Callback<List<TerminalNetEQ>> callback) {
        service(IDPIService.class).getAllApOrSTANetQuality(deviceId, param, callback);
    }

    /**
     * Gateway quality uses HomeNetworkParam and HomeNetworkEQ, unlike the TerminalNet types of the
     * two AP or STA methods above.
     */
    public void getGatewayNetQuality(String deviceId, HomeNetworkParam param, Callback<List<HomeNetworkEQ>> callback) {
        service(IDPIService.class).getGatewayNetQuality(deviceId, param, callback);
    }

    /**
     * The simulation methods down to deleteWiFiSimulationHistoryRecord call
     * getWifiSimulationService, so each does its own repository lookup.
     */
    public void queryHouseTypeMap(QueryHouseTypeMapParam param, Callback<List<WiFiSimulationHouseInfo>> callback) {
        getWifiSimulationService().queryHouseTypeMap(param, callback);
    }

    public void queryHouseModel(QueryHouseModelParam param, Callback<HouseData> callback) {
        getWifiSimulationService().queryHouseModel(param, callback);
    }

    public void queryWiFiSimulationHistoryRecord(QueryWiFiSimulationHistoryRecordParam param,
        Callback<List<SimulationTaskResult>> callback) {
        getWifiSimulationService().queryWiFiSimulationHistoryRecord(param, callback);
    }

    public void startWiFiSimulation(StartWiFiSimulationParam param, Callback<StartWiFiSimulationResult> callback) {
        getWifiSimulationService().startWiFiSimulation(param, callback);
    }

    /**
     * Differs from startWiFiSimulation only in taking StartWiFiSimulationParamV2; both report
     * through StartWiFiSimulationResult.
     */
    public void startWiFiSimulationV2(StartWiFiSimulationParamV2 param, Callback<StartWiFiSimulationResult> callback) {
        getWifiSimulationService().startWiFiSimulationV2(param, callback);
    }

    public void downloadWiFiSimulationResult(DownloadWiFiSimulationResultParam param, Callback<SimulationResult> callback) {
        getWifiSimulationService().downloadWiFiSimulationResult(param, callback);
    }

    public void saveWiFiSimulationTaskInfo(SimulationTaskInfo taskInfo,
        Callback<SaveWiFiSimulationTaskInfoResult> callback) {
        getWifiSimulationService().saveWiFiSimulationTaskInfo(taskInfo, callback);
    }

    /**
     * Deletes one history record by task id; queryWiFiSimulationHistoryRecord lists them.
     */
    public void deleteWiFiSimulationHistoryRecord(String taskId, Callback<DeleteWiFiSimulationHistoryRecordResult> callback) {
        getWifiSimulationService().deleteWiFiSimulationHistoryRecord(taskId, callback);
    }

    /**
     * The four segment speed methods use the final field, not the repository, so they go through
     * the same SegmentSpeedTestGateway object for the life of INSTANCE.
     */
    public void getSegmentSpeedTestConfigManagement(Callback<ConfigManagementInfo> callback) {
        segmentSpeedApi.getSegmentSpeedTestConfigManagement(callback);
    }

    /**
     * The gateway id and the whole parameter list are passed as given; stop and result queries
     * take the same gateway id.
     */
    public void startSegmentSpeedTest(String gatewayId, List<StartSegmentSpeedTestParam> params,
        Callback<StartSegmentSpeedTestResult> callback) {
        segmentSpeedApi.startSegmentSpeedTest(gatewayId, params, callback);
    }

    public void stopSegmentSpeedTest(String gatewayId, StopSegmentSpeedTestParam param,
        Callback<StopSegmentSpeedTestResult> callback) {
        segmentSpeedApi.stopSegmentSpeedTest(gatewayId, param, callback);
    }

    public void getSegmentSpeedTest(String gatewayId, GetSegmentSpeedResultParam param,
        Callback<List<GetSegmentSpeedResult>> callback) {
        segmentSpeedApi.getSegmentSpeedTest(gatewayId, param, callback);
    }

    /**
     * The status arrives as a plain Integer in the callback; setIPv6SwitchStatus sends an int, and
     * this class does not check its range.
     */
    public void queryIPv6SwitchStatus(String deviceId, Callback<Integer> callback) {
        ipv6SwitchApi.queryIPv6SwitchStatus(deviceId, callback);
    }

    public void setIPv6SwitchStatus(String deviceId, int status, Callback<BaseResult> callback) {
        ipv6SwitchApi.setIPv6SwitchStatus(deviceId, status, callback);
    }

    /**
     * The base controller methods from here to getApLanInfo each fetch IBaseControllerService
     * through base() on every call.
     */
    public void getSystemInfo(String deviceId, Callback<SystemInfo> callback) {
        base().getSystemInfo(deviceId, callback);
    }

    public void getGatewayName(String deviceId, Callback<String> callback) {
        base().getGatewayName(deviceId, callback);
    }

    /**
     * Forwards the ssid string as the new name, unchanged.
     */
    public void rename(String deviceId, String ssid, Callback<RenameResult> callback) {
        base().rename(deviceId, ssid, callback);
    }

    public void reboot(String deviceId, Callback<RebootResult> callback) {
        base().reboot(deviceId, callback);
    }

    public void getLedStatus(String deviceId, Callback<LedInfo> callback) {
        base().getLedStatus(deviceId, callback);
    }

    public void setLedStatus(String deviceId, LedInfo ledInfo, Callback<SetLedStatusResult> callback) {
        base().setLedStatus(deviceId, ledInfo, callback);
    }

    public void getUplinkInfo(String deviceId, Callback<UpLinkInfo> callback) {
        base().getUplinkInfo(deviceId, callback);
    }

    public void queryAllWanBasicInfo(String deviceId, Callback<List<WanBasicInfo>> callback) {
        base().queryAllWanBasicInfo(deviceId, callback);
    }

    public void getGatewayTraffic(String deviceId, Callback<GatewayTraffic> callback) {
        base().getGatewayTraffic(deviceId, callback);
    }

    /**
     * The internet WAN (no WAN name); isQuery reaches the gateway on the near way.
     */
    public void getInternetWanInfo(String deviceId, boolean isQuery, Callback<InternetWanInfo> callback) {
        // Fills the SDK's second argument with null and moves isQuery to third place;
        // setInternetWanInfo below takes no such argument and puts isQuery second.
        base().getInternetWanInfo(deviceId, null, isQuery, callback);
    }

    public void setInternetWanInfo(String deviceId, boolean isQuery, InternetWanInfo wanInfo,
        Callback<SetInternetWanInfoResult> callback) {
        // Argument order is kept as the SDK method expects: device id, isQuery, then the WAN info
        // to write.
        base().setInternetWanInfo(deviceId, isQuery, wanInfo, callback);
    }

    public void setWlanRadioInfo(String deviceId, SetWlanRadioInfoParam setWlanRadioInfoParam,
        Callback<SetWlanRadioInfoResult> callback) {
        base().setWlanRadioInfo(deviceId, setWlanRadioInfoParam, callback);
    }

    public void setGatewayAcsStart(String deviceId, SetGatewayAcsStartParam setGatewayAcsStartParam,
        Callback<SetGatewayAcsStartResult> callback) {
        base().setGatewayAcsStart(deviceId, setGatewayAcsStartParam, callback);
    }

    /**
     * The LAN port list selects which ports to report; it is passed as given.
     */
    public void getLanEdgeOntInfo(String deviceId, List<Integer> lanPortList, Callback<List<LanEdgeOntInfo>> callback) {
        base().getLanEdgeOntInfo(deviceId, lanPortList, callback);
    }

    public void getWlanHardwareSwitch(String deviceId, GetWlanHardwareSwitchParam param,
        Callback<List<WlanHardwareSwitchInfo>> callback) {
        base().getWlanHardwareSwitch(deviceId, param, callback);
    }

    public void getGatewayLanInfo(String deviceId, Callback<List<LanInfo>> callback) {
        base().getGatewayLanInfo(deviceId, callback);
    }

    public void getPortProperty(String deviceId, Callback<PortProperty> callback) {
        base().getPortProperty(deviceId, callback);
    }

    /**
     * Writes the whole PortProperty object back; getPortProperty reads it in the same shape.
     */
    public void setPortProperty(String deviceId, PortProperty portProperty, Callback<BaseResult> callback) {
        base().setPortProperty(deviceId, portProperty, callback);
    }

    public void getAllApStbPort(String deviceId, Callback<List<ApStbModel>> callback) {
        base().getAllApStbPort(deviceId, callback);
    }

    /**
     * Sends the full list of STB port models at once; getAllApStbPort returns the same type.
     */
    public void setApStbPort(String deviceId, List<ApStbModel> apStbModelList, Callback<BaseResult> callback) {
        base().setApStbPort(deviceId, apStbModelList, callback);
    }

    public void getApLanInfo(String deviceId, Callback<List<ApLanInfo>> callback) {
        base().getApLanInfo(deviceId, callback);
    }

    /**
     * LAN device methods from here to deleteOKCList go through lanDevices(), including several AP
     * calls such as getSpecifiedAPList, getAPSystemInfo and rebootAp.
     */
    public void queryLanDeviceListEx(String deviceId, Callback<List<LanDevice>> callback) {
        lanDevices().queryLanDeviceListEx(deviceId, callback);
    }

    /**
     * Traffic comes back as a map of LanDeviceTraffic, looked up for the MAC list passed in.
     */
    public void getDeviceTraffic(String deviceId, List<String> macList,
        Callback<Map<String, LanDeviceTraffic>> callback) {
        lanDevices().getDeviceTraffic(deviceId, macList, callback);
    }

    public void renameLanDevice(String deviceId, LanDevice lanDevice, Callback<RenameLanDeviceResult> callback) {
        lanDevices().renameLanDevice(deviceId, lanDevice, callback);
    }

    public void deleteLanDeviceFromBlackList(String deviceId, LanDevice lanDevice,
        Callback<DeleteLanDeviceFromBlackListResult> callback) {
        lanDevices().deleteLanDeviceFromBlackList(deviceId, lanDevice, callback);
    }

    /**
     * Removes the listed offline devices in one call; the result type is
     * SetAttachParentControlResult, as the SDK method declares.
     */
    public void removeOfflineDevList(String deviceId, List<LanDevice> devices,
        Callback<SetAttachParentControlResult> callback) {
        lanDevices().removeOfflineDevList(deviceId, devices, callback);
    }

    public void queryLanDeviceManufacturingInfoList(String deviceId, List<String> macList,
        Callback<List<DeviceTypeInfo>> callback) {
        lanDevices().queryLanDeviceManufacturingInfoList(deviceId, macList, callback);
    }

    /**
     * isReflush is passed on unchanged, so whether the AP list is refreshed is decided by the SDK
     * service, not here.
     */
    public void getSpecifiedAPList(String deviceId, boolean isReflush, List<String> apSnList,
        Callback<List<WirelessAccessPoint>> callback) {
        lanDevices().getSpecifiedAPList(deviceId, isReflush, apSnList, callback);
    }

    public void getAPSystemInfo(String deviceId, List<String> apSnList, Callback<List<APSystemInfo>> callback) {
        lanDevices().getAPSystemInfo(deviceId, apSnList, callback);
    }

    public void getApTrafficInfo(String deviceId, String apId, Callback<List<ApTrafficInfo>> callback) {
        lanDevices().getApTrafficInfo(deviceId, apId, callback);
    }

    /**
     * AP reboot is addressed by MAC and handled by the LAN device controller, not by
     * IApDeviceControllerService.
     */
    public void rebootAp(String deviceId, String apMac, Callback<RebootApResult> callback) {
        lanDevices().rebootAp(deviceId, apMac, callback);
    }

    public void getApWlanNeighborInfo(String deviceId, ApChannelInfo apChannelInfo,
        Callback<ApWlanNeighborInfo> callback) {
        lanDevices().getApWlanNeighborInfo(deviceId, apChannelInfo, callback);
    }

    public void getOKCList(String deviceId, Callback<List<OKCDevInfo>> callback) {
        lanDevices().getOKCList(deviceId, callback);
    }

    public void getOKCWhiteList(String deviceId, Callback<List<OKCWhiteInfo>> callback) {
        lanDevices().getOKCWhiteList(deviceId, callback);
    }

    public void addOKCWhiteList(String deviceId, List<OKCWhiteInfo> okcWhiteList,
        Callback<OKCWhiteListResult> callback) {
        lanDevices().addOKCWhiteList(deviceId, okcWhiteList, callback);
    }

    /**
     * Takes entries to delete as a String array, while addOKCWhiteList takes a list of
     * OKCWhiteInfo; both report through OKCWhiteListResult.
     */
    public void deleteOKCList(String deviceId, String[] delList, Callback<OKCWhiteListResult> callback) {
        lanDevices().deleteOKCList(deviceId, delList, callback);
    }

    /**
     * The five AP device methods down to queryAPFeatureList call
     * service(IApDeviceControllerService.class) inline on each call.
     */
    public void getApLedStatus(String deviceId, List<String> apMacList, Callback<List<ApLedInfo>> callback) {
        service(IApDeviceControllerService.class).getApLedStatus(deviceId, apMacList, callback);
    }

    public void setApLedStatus(String deviceId, ApLedInfo apLedInfo, Callback<BaseResult> callback) {
        service(IApDeviceControllerService.class).setApLedStatus(deviceId, apLedInfo, callback);
    }

    public void queryApChannel(String deviceId, QueryApChannelInfoParam param, Callback<List<ApChannelInfo>> callback) {
        service(IApDeviceControllerService.class).queryApChannel(deviceId, param, callback);
    }

    public void queryApUplinkInfo(String deviceId, List<String> apMacList, Callback<List<ApUplinkInfo>> callback) {
        service(IApDeviceControllerService.class).queryApUplinkInfo(deviceId, apMacList, callback);
    }

    /**
     * The feature list comes back as a raw fastjson JSONObject in the callback, not mapped to a
     * typed result.
     */
    public void queryAPFeatureList(String deviceId, String apMac, Callback<com.alibaba.fastjson.JSONObject> callback) {
        service(IApDeviceControllerService.class).queryAPFeatureList(deviceId, apMac, callback);
    }

    /**
     * Wi-Fi methods through setWifiHardwareSwitch go to IWiFiControllerService via wifi(); the int
     * type argument in several of them is forwarded unchecked.
     */
    public void getWiFiInfoAll(String deviceId, Callback<WiFiInfoAll> callback) {
        wifi().getWiFiInfoAll(deviceId, callback);
    }

    public void getWifiInfo(String deviceId, int type, Callback<WifiInfo> callback) {
        wifi().getWifiInfo(deviceId, type, callback);
    }

    public void setWifiInfo(String deviceId, int type, WifiInfo wifiInfo, Callback<SetWifiInfoResult> callback) {
        wifi().setWifiInfo(deviceId, type, wifiInfo, callback);
    }

    /**
     * Per-AP Wi-Fi settings arrive as a map from RadioType to RadioWifiInfo.
     */
    public void getApWifiInfo(String deviceId, String apId, Callback<Map<RadioType, RadioWifiInfo>> callback) {
        wifi().getApWifiInfo(deviceId, apId, callback);
    }

    public void getWifiTransmitPowerLevel(String deviceId, Callback<WifiTransmitPowerLevel> callback) {
        wifi().getWifiTransmitPowerLevel(deviceId, callback);
    }

    public void setWifiTransmitPowerLevel(String deviceId, WifiTransmitPowerLevel powerLevel,
        Callback<SetWifiTransmitPowerLevelResult> callback) {
        wifi().setWifiTransmitPowerLevel(deviceId, powerLevel, callback);
    }

    public void enableWifiWps(String deviceId, int type, Callback<EnableWifiWpsResult> callback) {
        wifi().enableWifiWps(deviceId, type, callback);
    }

    public void getWifiWpsStatus(String deviceId, int type, Callback<WifiWpsStateResult> callback) {
        wifi().getWifiWpsStatus(deviceId, type, callback);
    }

    /**
     * Here the radio is named by a String, unlike the int type used by getWifiInfo and the WPS
     * calls.
     */
    public void setWifiHardwareSwitch(String deviceId, String radioType, boolean enable,
        Callback<SetWiFiRadioSwtichResult> callback) {
        wifi().setWifiHardwareSwitch(deviceId, radioType, enable, callback);
    }

    /**
     * Same target as queryLanPONPhysicalInfo below: both names call wlan().queryLanPONPhysicalInfo
     * with identical arguments.
     */
    public void getLanPONPhysicalInfo(String deviceId, List<Integer> lanPortList,
        Callback<List<LanPONPhysicalInfo>> callback) {
        wlan().queryLanPONPhysicalInfo(deviceId, lanPortList, callback);
    }

    public void queryLanPONPhysicalInfo(String deviceId, List<Integer> lanPortList,
        Callback<List<LanPONPhysicalInfo>> callback) {
        wlan().queryLanPONPhysicalInfo(deviceId, lanPortList, callback);
    }

    /**
     * The WLAN methods through setSteeringSensitivity go to IWLanControllerService via wlan().
     */
    public void queryWlanRadioList(String deviceId, Callback<List<WlanRadioInfo>> callback) {
        wlan().queryWlanRadioList(deviceId, callback);
    }

    public void queryRadioOptimize(String deviceId, Callback<ScenarioConfig> callback) {
        wlan().queryRadioOptimize(deviceId, callback);
    }

    /**
     * Sets the scenario; queryRadioOptimizeResult reads back the optimization outcome and
     * queryRadioOptimize the current ScenarioConfig.
     */
    public void setRadioOptimize(String deviceId, ScenarioType scenarioType, Callback<SetRadioOptimizeResult> callback) {
        wlan().setRadioOptimize(deviceId, scenarioType, callback);
    }

    public void queryRadioOptimizeResult(String deviceId, Callback<RadioOptimizeResult> callback) {
        wlan().queryRadioOptimizeResult(deviceId, callback);
    }

    public void querySteeringSensitivity(String deviceId, Callback<SteeringSensitivity> callback) {
        wlan().querySteeringSensitivity(deviceId, callback);
    }

    public void setSteeringSensitivity(String deviceId, SteeringSensitivity steeringSensitivity,
        Callback<SetSteeringSensitivityResult> callback) {
        wlan().setSteeringSensitivity(deviceId, steeringSensitivity, callback);
    }

    /**
     * Memo names go through the maintenance system service, not through the controller services
     * used for rename.
     */
    public void getGatewayMemoName(String deviceId, Callback<String> callback) {
        getSystemService().getGatewayMemoName(deviceId, callback);
    }

    public void setGatewayMemoName(String deviceId, String memoName, Callback<SetGatewayMemoNameResult> callback) {
        getSystemService().setGatewayMemoName(deviceId, memoName, callback);
    }

    /**
     * Memos are requested for a MAC list and returned as a map of LanDeviceMemo.
     */
    public void getLanDeviceMemoName(String deviceId, List<String> macList,
        Callback<Map<String, LanDeviceMemo>> callback) {
        getSystemService().getLanDeviceMemoName(deviceId, macList, callback);
    }

    public void setLanDeviceMemoName(String deviceId, LanDeviceMemoName lanDeviceMemoName,
        Callback<SetLanDeviceMemoNameResult> callback) {
        getSystemService().setLanDeviceMemoName(deviceId, lanDeviceMemoName, callback);
    }

    /**
     * These four report methods look up IWiFiTestReportService on each call and address reports by
     * device id plus a parameter object.
     */
    public void deleteReport(String deviceId, WifiTestReportDeleteParam wifiTestReportDeleteParam,
        Callback<BaseResult> callback) {
        service(IWiFiTestReportService.class).deleteReport(deviceId, wifiTestReportDeleteParam, callback);
    }

    public void getReportDetail(String deviceId, WifiTestReportDetail wifiTestReportDetail,
        Callback<WifiTestReportDetailResult> callback) {
        service(IWiFiTestReportService.class).getReportDetail(deviceId, wifiTestReportDetail, callback);
    }

    public void getReportList(String deviceId, WifiTestReportListInfo wifiTestReportList,
        Callback<WifiTestReportListResult> callback) {
        service(IWiFiTestReportService.class).getReportList(deviceId, wifiTestReportList, callback);
    }

    /**
     * Saves one report for the device; getReportList and getReportDetail read them back.
     */
    public void saveReport(String deviceId, WifiTestReportInfo testReportInfo, Callback<BaseResult> callback) {
        service(IWiFiTestReportService.class).saveReport(deviceId, testReportInfo, callback);
    }
}
