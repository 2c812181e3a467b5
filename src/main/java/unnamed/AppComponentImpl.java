/*
 * Builds and wires the SDK's object graph with Dagger. The constructor runs initialize and then
 * initialize2, which give each bound type a provider. Shared objects such as
 * BaseSharedPreferences, RestUtil, the request queues and PluginManager are wrapped in DoubleCheck
 * so each is built once per component; the other providers build a new object on every get(). Two
 * dependency cycles, through NceFanAppServiceSDK and through ServiceRepository, are closed with
 * DelegateFactory placeholders that are filled at the end of initialize2. The public getters, the
 * inject methods and the inner subcomponent hand out objects from these providers. Services are
 * found through a 30-entry map from interface class to provider.
 */
package unnamed;

import com.huawei.netopen.common.util.AesEncryptionAndDecryptionUtil;
import com.huawei.netopen.common.util.AesEncryptionAndDecryptionUtil_Factory;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.BaseSharedPreferences_Factory;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.CommonUtil_Factory;
import com.huawei.netopen.common.util.DeviceFeatureUtil;
import com.huawei.netopen.common.util.DeviceFeatureUtil_Factory;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.FileUtil_Factory;
import com.huawei.netopen.common.util.KeyStoreUtil;
import com.huawei.netopen.common.util.KeyStoreUtil_Factory;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.LocalTokenManager_Factory;
import com.huawei.netopen.common.util.LoginBeanUtil;
import com.huawei.netopen.common.util.LoginBeanUtil_Factory;
import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.common.util.NetworkUtils_Factory;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.RestUtil_Factory;
import com.huawei.netopen.common.util.TCPUtils;
import com.huawei.netopen.common.util.TCPUtils_Factory;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.util.ThreadUtils_Factory;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.common.util.Util_Factory;
import com.huawei.netopen.common.util.WifiUtilFactory;
import com.huawei.netopen.common.util.WifiUtilFactory_Impl;
import com.huawei.netopen.common.util.WifiUtil_Factory;
import com.huawei.netopen.common.util.XCRestUtil;
import com.huawei.netopen.common.util.XCRestUtil_Factory;
import com.huawei.netopen.common.util.ZipUtil;
import com.huawei.netopen.common.util.ZipUtil_Factory;
import com.huawei.netopen.common.util.filetransfer.DownloadFileThreadFactory;
import com.huawei.netopen.common.util.filetransfer.DownloadFileThreadFactory_Impl;
import com.huawei.netopen.common.util.filetransfer.DownloadFileThread_Factory;
import com.huawei.netopen.common.util.filetransfer.HttpTransfer;
import com.huawei.netopen.common.util.filetransfer.HttpTransfer_Factory;
import com.huawei.netopen.common.util.filetransfer.UploadFileThreadFactory;
import com.huawei.netopen.common.util.filetransfer.UploadFileThreadFactory_Impl;
import com.huawei.netopen.common.util.filetransfer.UploadFileThread_Factory;
import com.huawei.netopen.common.util.rule.DownloadFileValidatorFactory;
import com.huawei.netopen.common.util.rule.DownloadFileValidatorFactory_Impl;
import com.huawei.netopen.common.util.rule.DownloadFileValidator_Factory;
import com.huawei.netopen.common.util.rule.UploadFileValidatorFactory;
import com.huawei.netopen.common.util.rule.UploadFileValidatorFactory_Impl;
import com.huawei.netopen.common.util.rule.UploadFileValidator_Factory;
import com.huawei.netopen.common.webviewbridge.AppJSBridge;
import com.huawei.netopen.common.webviewbridge.AppJSBridgeFactory;
import com.huawei.netopen.common.webviewbridge.AppJSBridgeFactory_Impl;
import com.huawei.netopen.common.webviewbridge.AppJSBridge_Factory;
import com.huawei.netopen.common.webviewbridge.AppJSBridge_MembersInjector;
import com.huawei.netopen.common.webviewbridge.BaseJSBridge_MembersInjector;
import com.huawei.netopen.common.webviewbridge.JsBridgeDelegate;
import com.huawei.netopen.common.webviewbridge.JsBridgeDelegateServiceFactory;
import com.huawei.netopen.common.webviewbridge.JsBridgeDelegateServiceFactory_Impl;
import com.huawei.netopen.common.webviewbridge.JsBridgeDelegateService_Factory;
import com.huawei.netopen.common.webviewbridge.JsBridgeDelegate_Factory;
import com.huawei.netopen.common.webviewbridge.MaintenanceJSBridge_MembersInjector;
import com.huawei.netopen.common.webviewbridge.helper.JsBridgeHelper;
import com.huawei.netopen.common.webviewbridge.helper.JsBridgeHelper_Factory;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache_Factory;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.UserSDKCache_Factory;
import com.huawei.netopen.mobile.sdk.impl.LoginWithAuthCodeThreadFactory;
import com.huawei.netopen.mobile.sdk.impl.LoginWithAuthCodeThreadFactory_Impl;
import com.huawei.netopen.mobile.sdk.impl.LoginWithAuthCodeThread_Factory;
import com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK;
import com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDKHelper;
import com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDKHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK_Factory;
import com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK_MembersInjector;
import com.huawei.netopen.mobile.sdk.impl.NceFanServiceSDKUtil;
import com.huawei.netopen.mobile.sdk.impl.NceFanServiceSDKUtil_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService;
import com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightUtil;
import com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightUtil_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.app.MaintenanceApplicationService;
import com.huawei.netopen.mobile.sdk.impl.service.app.MaintenanceApplicationService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.app.helper.ApplicationServiceHelper;
import com.huawei.netopen.mobile.sdk.impl.service.app.helper.ApplicationServiceHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.app.helper.DownloadAppCallbackFactory;
import com.huawei.netopen.mobile.sdk.impl.service.app.helper.DownloadAppCallbackFactory_Impl;
import com.huawei.netopen.mobile.sdk.impl.service.app.helper.DownloadAppCallback_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.app.helper.UnInstallAppTask_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.app.helper.UninstallAppTaskFactory;
import com.huawei.netopen.mobile.sdk.impl.service.app.helper.UninstallAppTaskFactory_Impl;
import com.huawei.netopen.mobile.sdk.impl.service.consumerapp.ConsumerAppService;
import com.huawei.netopen.mobile.sdk.impl.service.consumerapp.ConsumerAppService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ApDeviceControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ApDeviceControllerService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ApManageControllerDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ApManageControllerDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.AppManageControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.AppManageControllerService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BlackListControllerDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BlackListControllerDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerDelegateService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerDelegateService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.GatewayControllerServiceImpl;
import com.huawei.netopen.mobile.sdk.impl.service.controller.GatewayControllerServiceImpl_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.GatewayExpansionControllerDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.GatewayExpansionControllerDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.GatewayManageControllerDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.GatewayManageControllerDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.GatewayTrafficControllerDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.GatewayTrafficControllerDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.GuestWiFiControllerDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.GuestWiFiControllerDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.HKCustomDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.HKCustomDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.InternetControllerDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.InternetControllerDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.IpPingDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.IpPingDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.LanDeviceControllerDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.LanDeviceControllerDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.LanDeviceControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.LanDeviceControllerService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.LocalGatewayControllerDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.LocalGatewayControllerDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.LocalGatewayControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.LocalGatewayControllerService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.MaintenanceControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.MaintenanceControllerService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.OKCDeviceControllerDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.OKCDeviceControllerDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ParentControlDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ParentControlDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ParentControlService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ParentControlService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.SpeedLimitControllerServiceImpl;
import com.huawei.netopen.mobile.sdk.impl.service.controller.SpeedLimitControllerServiceImpl_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.VlanControllerDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.VlanControllerDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.VlanControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.VlanControllerService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.WLanControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.WLanControllerService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.WiFiControllerDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.WiFiControllerDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.WiFiControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.WiFiControllerService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.WiFiExpansionDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.WiFiExpansionDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.WlanRadioControllerDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.WlanRadioControllerDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.WpsControllerDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.controller.WpsControllerDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.ApDeviceControllerServiceHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.ApManageHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.GatewayExpansionHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.GatewayExpansionHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.GatewayManageHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.GuestWiFiControllerHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.GuestWiFiControllerHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.HKCustomHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.HKCustomHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.InternetControllerHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.InternetControllerHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.IpPingHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.IpPingHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.JudgeLocalNetworkCallbackFactory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.JudgeLocalNetworkCallbackFactory_Impl;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.JudgeLocalNetworkCallback_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.LanDeviceControllerHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.LanDeviceControllerHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.LoginAssignedGatewayCallbackFactory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.LoginAssignedGatewayCallbackFactory_Impl;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.LoginAssignedGatewayCallback_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.MinifttoCacheRequestHeaderBuilderHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.MinifttoCacheRequestHeaderBuilderHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.OKCDeviceHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.OKCDeviceHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.ParentControlHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.ParentControlHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.WiFiControllerHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.WiFiControllerHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.WlanRadioHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.WlanRadioHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.ApManageWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.ApManageWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.BlackListWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.BlackListWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GatewayExpansionWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GatewayExpansionWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GatewayManageWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GatewayManageWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GatewayTrafficWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GatewayTrafficWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GuestWiFiWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GuestWiFiWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.HKCustomWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.HKCustomWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.InternetWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.InternetWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.IpPingWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.IpPingWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.LanDeviceWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.LanDeviceWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.MaintenanceCmdWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.MaintenanceCmdWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.ParentControlWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.ParentControlWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.VlanWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.VlanWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.WiFiExpansionWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.WiFiExpansionWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.WiFiWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.WiFiWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.WpsWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.WpsWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.dpi.DPIService;
import com.huawei.netopen.mobile.sdk.impl.service.dpi.DPIService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.gateway.FindService;
import com.huawei.netopen.mobile.sdk.impl.service.gateway.FindService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.message.helper.MessageHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.nas.NasStorageService;
import com.huawei.netopen.mobile.sdk.impl.service.nas.NasStorageService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfSpeedTestServiceImpl;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfSpeedTestServiceImpl_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfTestHelper;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfTestHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfTestUtil;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfTestUtil_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.segment.PhoneNetWorkSpeedObserver;
import com.huawei.netopen.mobile.sdk.impl.service.segment.PhoneNetWorkSpeedObserver_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.segment.PhoneNetworkSpeedUtil;
import com.huawei.netopen.mobile.sdk.impl.service.segment.PhoneNetworkSpeedUtil_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.segment.STAServerTestSpeedDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.segment.STAServerTestSpeedDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.segment.STAServerTestThreadFactory;
import com.huawei.netopen.mobile.sdk.impl.service.segment.STAServerTestThreadFactory_Impl;
import com.huawei.netopen.mobile.sdk.impl.service.segment.STAServerTestThread_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.segment.SegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.impl.service.segment.SegmentTestSpeedService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceMetaService;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceMetaService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.SmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.SmarthomeEngineService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.UpgradeAppDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.UpgradeAppDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.UpgradeAppUtil;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.UpgradeAppUtil_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper.PhonePluginUpdateHelperFactory;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper.PhonePluginUpdateHelperFactory_Impl;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper.PhonePluginUpdateHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper.UpgradeAppHelperFactory;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper.UpgradeAppHelperFactory_Impl;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper.UpgradeAppHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.system.DeviceBackupService;
import com.huawei.netopen.mobile.sdk.impl.service.system.DeviceBackupService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.system.MaintenanceSystemService;
import com.huawei.netopen.mobile.sdk.impl.service.system.MaintenanceSystemService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.system.WiFiTestReportService;
import com.huawei.netopen.mobile.sdk.impl.service.system.WiFiTestReportService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.system.wrapper.MaintenanceSystemWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.system.wrapper.MaintenanceSystemWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.system.wrapper.WiFiTestReportServiceWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.user.BaseUserDelegateService;
import com.huawei.netopen.mobile.sdk.impl.service.user.BaseUserDelegateService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.user.MaintenanceUserService;
import com.huawei.netopen.mobile.sdk.impl.service.user.MaintenanceUserService_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.app.XCApplicationService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.app.XCApplicationService_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.devicefeature.XCDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.devicefeature.XCDeviceFeatureService_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.message.XCMessageService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.message.XCMessageService_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.system.XCSystemService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.system.XCSystemService_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserAccountDelegate;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserAccountDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserExpansionDelegate;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserExpansionDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserFamilyManageDelegate;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserFamilyManageDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserGatewayDelegate;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserGatewayDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserVerifyCodeService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserVerifyCodeService_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.XCUserService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.XCUserService_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper.UserFamilyManageHelper;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper.UserFamilyManageHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper.UserGatewayHelper;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper.UserGatewayHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper.UserServiceHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.wrapper.UserFamilyManageWrapper;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.wrapper.UserFamilyManageWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.wrapper.UserGatewayWrapper_Factory;
import com.huawei.netopen.mobile.sdk.network.BaseHTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.BaseHTTPSTrustManager_Factory;
import com.huawei.netopen.mobile.sdk.network.CommonSSLCertificateManager;
import com.huawei.netopen.mobile.sdk.network.CommonSSLCertificateManager_Factory;
import com.huawei.netopen.mobile.sdk.network.CustomSslSocketFactory_Factory;
import com.huawei.netopen.mobile.sdk.network.CustomSslSocketMetaFactory;
import com.huawei.netopen.mobile.sdk.network.CustomSslSocketMetaFactory_Impl;
import com.huawei.netopen.mobile.sdk.network.DeliveryQueue;
import com.huawei.netopen.mobile.sdk.network.EplusSSLCertificateManager;
import com.huawei.netopen.mobile.sdk.network.EplusSSLCertificateManager_Factory;
import com.huawei.netopen.mobile.sdk.network.HwHostnameVerifier;
import com.huawei.netopen.mobile.sdk.network.HwHostnameVerifier_Factory;
import com.huawei.netopen.mobile.sdk.network.NearHTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.NearHTTPSTrustManager_Factory;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue_Factory;
import com.huawei.netopen.mobile.sdk.network.QueueItemDeliverHelper_Factory;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.RequestQueue_Factory;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager_Factory;
import com.huawei.netopen.mobile.sdk.network.TCPQueue;
import com.huawei.netopen.mobile.sdk.network.TCPQueue_Factory;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnectionFactory;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnectionFactory_Impl;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnection_Factory;
import com.huawei.netopen.mobile.sdk.network.http.RequestAdapterFactory;
import com.huawei.netopen.mobile.sdk.network.http.RequestAdapterFactory_Impl;
import com.huawei.netopen.mobile.sdk.network.http.RequestAdapter_Factory;
import com.huawei.netopen.mobile.sdk.network.plugin.EPlusRequestHandler;
import com.huawei.netopen.mobile.sdk.network.plugin.EPlusRequestHandler_Factory;
import com.huawei.netopen.mobile.sdk.network.plugin.GeneralRequestHandler;
import com.huawei.netopen.mobile.sdk.network.plugin.GeneralRequestHandler_Factory;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestContext;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestContext_Factory;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestHandler;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestHandlerRepository;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestHandlerRepository_Factory;
import com.huawei.netopen.mobile.sdk.network.response.ConsumerResponseHandler;
import com.huawei.netopen.mobile.sdk.network.response.ConsumerResponseHandler_Factory;
import com.huawei.netopen.mobile.sdk.network.response.EplusResponseHandler;
import com.huawei.netopen.mobile.sdk.network.response.EplusResponseHandler_Factory;
import com.huawei.netopen.mobile.sdk.network.response.MaintenanceResponseHandler;
import com.huawei.netopen.mobile.sdk.network.response.MaintenanceResponseHandler_Factory;
import com.huawei.netopen.mobile.sdk.network.response.NCECommonResponseHandler;
import com.huawei.netopen.mobile.sdk.network.response.NCECommonResponseHandler_Factory;
import com.huawei.netopen.mobile.sdk.network.response.ResponseHandlerUtil;
import com.huawei.netopen.mobile.sdk.network.response.ResponseHandlerUtil_Factory;
import com.huawei.netopen.mobile.sdk.network.security.EplusSigner;
import com.huawei.netopen.mobile.sdk.network.security.EplusSigner_Factory;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.plugin.PluginManagerHelper;
import com.huawei.netopen.mobile.sdk.plugin.PluginManagerHelper_Factory;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager_Factory;
import com.huawei.netopen.mobile.sdk.rest.RestClient;
import com.huawei.netopen.mobile.sdk.rest.RestClient_Factory;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService_MembersInjector;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository_Factory;
import com.huawei.netopen.mobile.sdk.service.app.IApplicationService;
import com.huawei.netopen.mobile.sdk.service.app.IMaintenanceApplicationService;
import com.huawei.netopen.mobile.sdk.service.consumerapp.IConsumerAppService;
import com.huawei.netopen.mobile.sdk.service.controller.IApDeviceControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IAppManageControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IGatewayControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.ILanDeviceControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.ILocalGatewayControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IMaintenanceControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IParentControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.ISpeedLimitControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IVlanControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IWLanControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IWiFiControllerService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult_MembersInjector;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadSetting_MembersInjector;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetSetting_MembersInjector;
import com.huawei.netopen.mobile.sdk.service.dpi.IDPIService;
import com.huawei.netopen.mobile.sdk.service.gateway.IFindService;
import com.huawei.netopen.mobile.sdk.service.message.IMessageService;
import com.huawei.netopen.mobile.sdk.service.message.WebSocketClient;
import com.huawei.netopen.mobile.sdk.service.message.WebSocketClient_Factory;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService_MembersInjector;
import com.huawei.netopen.mobile.sdk.service.nas.INasStorageService;
import com.huawei.netopen.mobile.sdk.service.segment.IPerfSpeedTestService;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.system.IDeviceBackupService;
import com.huawei.netopen.mobile.sdk.service.system.IMaintenanceSystemService;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.IWiFiTestReportService;
import com.huawei.netopen.mobile.sdk.service.user.IMaintenanceUserService;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ThirdAuthParam;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper_Factory;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper_Factory;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper_Factory;
import com.huawei.netopen.mobile.sdk.wrapper.ControllerWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.ControllerWrapper_Factory;
import com.huawei.netopen.mobile.sdk.wrapper.DeviceWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.DeviceWrapper_Factory;
import com.huawei.netopen.mobile.sdk.wrapper.DpiWrapper_Factory;
import com.huawei.netopen.mobile.sdk.wrapper.FindWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.FindWrapper_Factory;
import com.huawei.netopen.mobile.sdk.wrapper.IPerfSpeedTestWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.IPerfSpeedTestWrapper_Factory;
import com.huawei.netopen.mobile.sdk.wrapper.LoginWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.LoginWrapper_Factory;
import com.huawei.netopen.mobile.sdk.wrapper.MessageWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.MessageWrapper_Factory;
import com.huawei.netopen.mobile.sdk.wrapper.SegmentSpeedWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.SegmentSpeedWrapper_Factory;
import com.huawei.netopen.mobile.sdk.wrapper.SpeedLimitWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.SpeedLimitWrapper_Factory;
import com.huawei.netopen.mobile.sdk.wrapper.SystemWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.SystemWrapper_Factory;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.SetBuilder;
import dagger.internal.SetFactory;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Implements SdkComponents by keeping one provider field per bound type. Only initialize and
 * initialize2 assign these fields, and both run inside the constructor, so every getter and inject
 * method reads a graph that is already wired. A new component means a new, independent set of
 * singletons: nothing is static except the builder entry points.
 */
@DaggerGenerated
public final class AppComponentImpl implements SdkComponents {
    /**
     * A field declared as Provider<X> may hold a DoubleCheck singleton or a plain factory that
     * builds a new object on each get(). Only the assignment in initialize or initialize2 decides
     * which. Check that line before assuming that two callers share an instance.
     */
    private Provider<EplusSigner> eplusSignerProvider;
    private Provider<ApManageWrapper> apManageWrapperProvider;
    private Provider<XCRestUtil> xCRestUtilProvider;
    /**
     * This field has the concrete factory type rather than Provider because
     * STAServerTestThreadFactory_Impl.create takes that type. The assisted factory built from it
     * in initialize2 is its only reader in this class.
     */
    private STAServerTestThread_Factory sTAServerTestThreadProvider;
    private Provider<EplusResponseHandler> eplusResponseHandlerProvider;
    private Provider<ApDeviceControllerService> apDeviceControllerServiceProvider;
    private Provider<SystemWrapper> systemWrapperProvider;
    private Provider<STAServerTestThreadFactory> sTAServerTestThreadFactoryProvider;
    private Provider<NCECommonResponseHandler> nCECommonResponseHandlerProvider;
    private Provider<LocalGatewayControllerService> localGatewayControllerServiceProvider;
    private Provider<DeviceFeatureUtil> deviceFeatureUtilProvider;
    private Provider<STAServerTestSpeedDelegate> sTAServerTestSpeedDelegateProvider;
    private Provider<ConsumerResponseHandler> consumerResponseHandlerProvider;
    private Provider<ParentControlHelper> parentControlHelperProvider;
    private Provider<MaintenanceSystemWrapper> maintenanceSystemWrapperProvider;
    private Provider<SegmentSpeedWrapper> segmentSpeedWrapperProvider;
    private Provider<MaintenanceResponseHandler> maintenanceResponseHandlerProvider;
    private Provider<ParentControlWrapper> parentControlWrapperProvider;
    private Provider<MaintenanceSystemService> maintenanceSystemServiceProvider;
    private Provider<IPerfTestUtil> iPerfTestUtilProvider;
    /**
     * This provider yields a Set<RequestHandler> holding one GeneralRequestHandler and one
     * EPlusRequestHandler. Neither handler factory is scoped, so every get() builds a new set with
     * new handler objects.
     */
    private Provider<Set<RequestHandler>> setOfRequestHandlerProvider;
    private Provider<ControllerWrapper> controllerWrapperProvider;
    private Provider<WiFiTestReportService> wiFiTestReportServiceProvider;
    private Provider<SegmentTestSpeedService> segmentTestSpeedServiceProvider;
    /**
     * This provider is unscoped: each get() builds a new RequestHandlerRepository over a freshly
     * assembled handler set. OkHttpQueue and TCPQueue are both given this provider.
     */
    private Provider<RequestHandlerRepository> requestHandlerRepositoryProvider;
    private Provider<ParentControlDelegate> parentControlDelegateProvider;
    private Provider<UserExpansionDelegate> userExpansionDelegateProvider;
    private Provider<IPerfSpeedTestWrapper> iPerfSpeedTestWrapperProvider;
    private Provider<RequestContext> requestContextProvider;
    private Provider<ParentControlService> parentControlServiceProvider;
    private Provider<MaintenanceUserService> maintenanceUserServiceProvider;
    private Provider<IPerfSpeedTestServiceImpl> iPerfSpeedTestServiceImplProvider;
    private Provider<OkHttpQueue> okHttpQueueProvider;
    private Provider<ApManageControllerDelegate> apManageControllerDelegateProvider;
    private Provider<NasStorageService> nasStorageServiceProvider;
    /**
     * This provider yields a map from service interface class to the provider for that service.
     * The values are providers, not services, so no service object is built until someone asks for
     * it. It backs the ServiceRepository set behind serviceRepositoryProvider.
     */
    private Provider<Map<Class<?>, Provider<Service>>> mapOfClassOfAndProviderOfServiceProvider;
    private Provider<UserWrapper> userWrapperProvider;
    private Provider<GuestWiFiControllerHelper> guestWiFiControllerHelperProvider;
    private Provider<DeviceWrapper> deviceWrapperProvider;
    private Provider<WebSocketClient> webSocketClientProvider;
    private Provider<CommonWrapper> commonWrapperProvider;
    private Provider<GuestWiFiWrapper> guestWiFiWrapperProvider;
    /**
     * This field keeps the concrete JsBridgeDelegateService factory because
     * JsBridgeDelegateServiceFactory_Impl.create needs that type. The assisted factory it feeds
     * goes into the singleton JsBridgeDelegate.
     */
    private JsBridgeDelegateService_Factory jsBridgeDelegateServiceProvider;
    private Provider<XCAdapter> xcAdapterProvider;
    private Provider<GuestWiFiControllerDelegate> guestWiFiControllerDelegateProvider;
    private Provider<JsBridgeDelegateServiceFactory> jsBridgeDelegateServiceFactoryProvider;
    private Provider<CmdWrapper> cmdWrapperProvider;
    /**
     * This field holds a DelegateFactory placeholder until initialize2 sets its delegate.
     * Providers created earlier hold this same object, so after the delegate is set they reach the
     * real ServiceRepository factory without being rebuilt.
     */
    private Provider<ServiceRepository> serviceRepositoryProvider;
    private Provider<JsBridgeDelegate> jsBridgeDelegateProvider;
    private Provider<GatewayManageWrapper> gatewayManageWrapperProvider;
    private Provider<WiFiControllerHelper> wiFiControllerHelperProvider;
    private Provider<RestClient> restClientProvider;
    private Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider;
    private Provider<WiFiWrapper> wiFiWrapperProvider;
    private Provider<PhoneNetworkSpeedUtil> phoneNetworkSpeedUtilProvider;
    private Provider<GatewayManageControllerDelegate> gatewayManageControllerDelegateProvider;
    private Provider<WiFiControllerDelegate> wiFiControllerDelegateProvider;
    private Provider<PhoneNetWorkSpeedObserver> phoneNetWorkSpeedObserverProvider;
    private Provider<InternetControllerHelper> internetControllerHelperProvider;
    private Provider<WiFiExpansionWrapper> wiFiExpansionWrapperProvider;
    private Provider<IPerfTestHelper> iPerfTestHelperProvider;
    private Provider<InternetWrapper> internetWrapperProvider;
    private Provider<WiFiExpansionDelegate> wiFiExpansionDelegateProvider;
    private Provider<AccessInsightService> accessInsightServiceProvider;
    private Provider<InternetControllerDelegate> internetControllerDelegateProvider;
    private Provider<WpsWrapper> wpsWrapperProvider;
    /**
     * This field keeps the concrete AppJSBridge factory so AppJSBridgeFactory_Impl can wrap it.
     * Callers receive bridges only through the AppJSBridgeFactory that getAppJSBridge returns.
     */
    private AppJSBridge_Factory appJSBridgeProvider;
    private Provider<WlanRadioHelper> wlanRadioHelperProvider;
    private Provider<WpsControllerDelegate> wpsControllerDelegateProvider;
    private Provider<AppJSBridgeFactory> appJSBridgeFactoryProvider;
    private Provider<WlanRadioControllerDelegate> wlanRadioControllerDelegateProvider;
    private Provider<WiFiControllerService> wiFiControllerServiceProvider;
    private UpgradeAppHelper_Factory upgradeAppHelperProvider;
    private Provider<GatewayTrafficWrapper> gatewayTrafficWrapperProvider;
    private Provider<VlanWrapper> vlanWrapperProvider;
    private Provider<UpgradeAppHelperFactory> upgradeAppHelperFactoryProvider;
    private Provider<GatewayTrafficControllerDelegate> gatewayTrafficControllerDelegateProvider;
    private Provider<VlanControllerDelegate> vlanControllerDelegateProvider;
    private Provider<UpgradeAppUtil> upgradeAppUtilProvider;
    private Provider<IpPingHelper> ipPingHelperProvider;
    private Provider<VlanControllerService> vlanControllerServiceProvider;
    private PhonePluginUpdateHelper_Factory phonePluginUpdateHelperProvider;
    private Provider<IpPingWrapper> ipPingWrapperProvider;
    private Provider<OKCDeviceHelper> oKCDeviceHelperProvider;
    private Provider<PhonePluginUpdateHelperFactory> phonePluginUpdateHelperFactoryProvider;
    private Provider<IpPingDelegate> ipPingDelegateProvider;
    private Provider<OKCDeviceControllerDelegate> oKCDeviceControllerDelegateProvider;
    private Provider<UpgradeAppDelegate> upgradeAppDelegateProvider;
    private Provider<KeyStoreUtil> keyStoreUtilProvider;
    /**
     * This field keeps the concrete WifiUtil factory for WifiUtilFactory_Impl. NetworkUtils,
     * LanDeviceWrapper and the JS bridge injection all use the wrapped factory.
     */
    private WifiUtil_Factory wifiUtilProvider;
    private Provider<LanDeviceControllerHelper> lanDeviceControllerHelperProvider;
    private Provider<SmarthomeEngineService> smarthomeEngineServiceProvider;
    private Provider<AesEncryptionAndDecryptionUtil> aesEncryptionAndDecryptionUtilProvider;
    private Provider<WifiUtilFactory> wifiUtilFactoryProvider;
    private Provider<LanDeviceWrapper> lanDeviceWrapperProvider;
    private Provider<UserFamilyManageWrapper> userFamilyManageWrapperProvider;
    private Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;
    private Provider<TCPUtils> tCPUtilsProvider;
    private Provider<LanDeviceControllerDelegate> lanDeviceControllerDelegateProvider;
    private Provider<UserFamilyManageHelper> userFamilyManageHelperProvider;
    private Provider<BaseSharedPreferences> baseSharedPreferencesProvider;
    private Provider<NetworkUtils> networkUtilsProvider;
    private Provider<BlackListWrapper> blackListWrapperProvider;
    private Provider<UserFamilyManageDelegate> userFamilyManageDelegateProvider;
    /**
     * This field holds the DelegateFactory placeholder for the SDK. Its delegate is a DoubleCheck
     * provider set at the end of initialize2, so every holder of this field resolves to one
     * NceFanAppServiceSDK per component.
     */
    private Provider<NceFanAppServiceSDK> nceFanAppServiceSDKProvider;
    private Provider<TCPQueue> tCPQueueProvider;
    private Provider<BlackListControllerDelegate> blackListControllerDelegateProvider;
    private Provider<UserAccountDelegate> userAccountDelegateProvider;
    private Provider<Util> utilProvider;
    /**
     * This provider yields the delivery-queue map keyed by transport name. Both values are
     * DoubleCheck singletons, so each map built from it holds the same two queue objects.
     */
    private Provider<Map<String, DeliveryQueue>> mapOfStringAndDeliveryQueueProvider;
    private Provider<LanDeviceControllerService> lanDeviceControllerServiceProvider;
    private Provider<UserGatewayDelegate> userGatewayDelegateProvider;
    private Provider<NearHTTPSTrustManager> nearHTTPSTrustManagerProvider;
    /**
     * RequestQueue is the single request entry point shared by the delegate services, the xc
     * services and the speed-test services. Because it is DoubleCheck, all of them put requests
     * into one RequestQueue built over the two-entry delivery map.
     */
    private Provider<RequestQueue> requestQueueProvider;
    private Provider<WLanControllerService> wLanControllerServiceProvider;
    private Provider<UserVerifyCodeService> userVerifyCodeServiceProvider;
    private Provider<LocalTokenManager> localTokenManagerProvider;
    private Provider<ControllerDelegateService> controllerDelegateServiceProvider;
    private Provider<AppManageControllerService> appManageControllerServiceProvider;
    private Provider<XCUserService> xCUserServiceProvider;
    private Provider<BaseHTTPSTrustManager> baseHTTPSTrustManagerProvider;
    private Provider<BaseUserDelegateService> baseUserDelegateServiceProvider;
    private Provider<PluginManagerHelper> pluginManagerHelperProvider;
    private Provider<XCSystemService> xCSystemServiceProvider;
    private Provider<RestUtil> restUtilProvider;
    /**
     * This field keeps the concrete callback factory because the assisted
     * JudgeLocalNetworkCallbackFactory_Impl needs it. LocalGatewayControllerDelegate receives only
     * the wrapped factory.
     */
    private JudgeLocalNetworkCallback_Factory judgeLocalNetworkCallbackProvider;
    private Provider<PluginManager> pluginManagerProvider;
    private DownloadAppCallback_Factory downloadAppCallbackProvider;
    private Provider<CommonSSLCertificateManager> commonSSLCertificateManagerProvider;
    private Provider<JudgeLocalNetworkCallbackFactory> judgeLocalNetworkCallbackFactoryProvider;
    private Provider<AppWrapper> appWrapperProvider;
    private Provider<DownloadAppCallbackFactory> downloadAppCallbackFactoryProvider;
    private Provider<EplusSSLCertificateManager> eplusSSLCertificateManagerProvider;
    private LoginAssignedGatewayCallback_Factory loginAssignedGatewayCallbackProvider;
    private Provider<HttpTransfer> httpTransferProvider;
    private UnInstallAppTask_Factory unInstallAppTaskProvider;
    private Provider<SSLCertificateManager> sSLCertificateManagerProvider;
    private Provider<LoginAssignedGatewayCallbackFactory> loginAssignedGatewayCallbackFactoryProvider;
    private DownloadFileThread_Factory downloadFileThreadProvider;
    private Provider<UninstallAppTaskFactory> uninstallAppTaskFactoryProvider;
    private Provider<ThreadUtils> threadUtilsProvider;
    private Provider<LocalGatewayControllerDelegate> localGatewayControllerDelegateProvider;
    private Provider<DownloadFileThreadFactory> downloadFileThreadFactoryProvider;
    private Provider<ApplicationServiceHelper> applicationServiceHelperProvider;
    private Provider<LoginBeanUtil> loginBeanUtilProvider;
    private Provider<GatewayExpansionHelper> gatewayExpansionHelperProvider;
    private UploadFileThread_Factory uploadFileThreadProvider;
    private Provider<XCApplicationService> xCApplicationServiceProvider;
    private Provider<UserSDKCache> userSDKCacheProvider;
    private Provider<GatewayExpansionWrapper> gatewayExpansionWrapperProvider;
    private Provider<UploadFileThreadFactory> uploadFileThreadFactoryProvider;
    private Provider<MessageWrapper> messageWrapperProvider;
    private Provider<HwHostnameVerifier> hwHostnameVerifierProvider;
    private Provider<GatewayExpansionControllerDelegate> gatewayExpansionControllerDelegateProvider;
    private DownloadFileValidator_Factory downloadFileValidatorProvider;
    private Provider<XCMessageService> xCMessageServiceProvider;
    /**
     * This field keeps the concrete factory that CustomSslSocketMetaFactory_Impl wraps. CommonUtil
     * and HttpTransfer are given the meta factory, not this field.
     */
    private CustomSslSocketFactory_Factory customSslSocketFactoryProvider;
    private Provider<HKCustomHelper> hKCustomHelperProvider;
    private Provider<DownloadFileValidatorFactory> downloadFileValidatorFactoryProvider;
    private Provider<XCDeviceFeatureService> xCDeviceFeatureServiceProvider;
    private Provider<CustomSslSocketMetaFactory> customSslSocketMetaFactoryProvider;
    private Provider<HKCustomWrapper> hKCustomWrapperProvider;
    private UploadFileValidator_Factory uploadFileValidatorProvider;
    private Provider<FindWrapper> findWrapperProvider;
    private Provider<CommonUtil> commonUtilProvider;
    private Provider<HKCustomDelegate> hKCustomDelegateProvider;
    private Provider<UploadFileValidatorFactory> uploadFileValidatorFactoryProvider;
    private Provider<FindService> findServiceProvider;
    private Provider<NceFanServiceSDKUtil> nceFanServiceSDKUtilProvider;
    private Provider<BaseControllerService> baseControllerServiceProvider;
    private Provider<FileUtil> fileUtilProvider;
    private Provider<DeviceMetaService> deviceMetaServiceProvider;
    /**
     * RequestAdapter objects are created through RequestAdapterFactory_Impl, which wraps this
     * factory. OkHttpQueue is the only consumer of that wrapped factory here.
     */
    private RequestAdapter_Factory requestAdapterProvider;
    private Provider<UserGatewayHelper> userGatewayHelperProvider;
    private Provider<ZipUtil> zipUtilProvider;
    private Provider<DPIService> dPIServiceProvider;
    private Provider<RequestAdapterFactory> requestAdapterFactoryProvider;
    private Provider<LoginWrapper> loginWrapperProvider;
    private Provider<MaintenanceApplicationService> maintenanceApplicationServiceProvider;
    private Provider<ConsumerAppService> consumerAppServiceProvider;
    /**
     * HwHttpUrlConnection objects are created through the assisted HwHttpUrlConnectionFactory
     * built from this field. ResponseHandlerUtil and OkHttpQueue both take that factory.
     */
    private HwHttpUrlConnection_Factory hwHttpUrlConnectionProvider;
    private LoginWithAuthCodeThread_Factory loginWithAuthCodeThreadProvider;
    private Provider<MaintenanceCmdWrapper> maintenanceCmdWrapperProvider;
    private Provider<GatewayControllerServiceImpl> gatewayControllerServiceImplProvider;
    private Provider<HwHttpUrlConnectionFactory> hwHttpUrlConnectionFactoryProvider;
    private Provider<LoginWithAuthCodeThreadFactory> loginWithAuthCodeThreadFactoryProvider;
    private Provider<MaintenanceControllerService> maintenanceControllerServiceProvider;
    private Provider<SpeedLimitWrapper> speedLimitWrapperProvider;
    private Provider<ResponseHandlerUtil> responseHandlerUtilProvider;
    private Provider<NceFanAppServiceSDKHelper> nceFanAppServiceSDKHelperProvider;
    private Provider<DeviceBackupService> deviceBackupServiceProvider;
    private Provider<SpeedLimitControllerServiceImpl> speedLimitControllerServiceImplProvider;

    /**
     * 构造函数
     */
    private AppComponentImpl() {
        // initialize has to run before initialize2. initialize2's first statement reads
        // vlanWrapperProvider, and most of its lines read cmdWrapperProvider,
        // baseSharedPreferencesProvider and other fields that only initialize assigns. Swapping
        // the two calls would hand null fields to the factories.
        initialize();
        // initialize2 ends by setting the delegates of both DelegateFactory placeholders. After
        // the constructor returns, a get() that reaches nceFanAppServiceSDKProvider or
        // serviceRepositoryProvider therefore finds a delegate instead of throwing
        // IllegalStateException.
        initialize2();
    }

    /**
     * Builds a new AccessInsightService on each call with a new AccessInsightUtil. The XCAdapter
     * and BaseSharedPreferences it gets are the component's shared singletons. It mirrors
     * accessInsightServiceProvider and is used to fill the JS bridge's field.
     */
    private AccessInsightService accessInsightService() {
        return new AccessInsightService(xcAdapterProvider.get(), baseSharedPreferencesProvider.get(),
            new AccessInsightUtil());
    }

    /**
     * Each call builds a new trust manager with its own LocalTokenManager and Util. The SDK is
     * passed as the placeholder provider, not as a resolved instance, so building the trust
     * manager does not itself build the SDK.
     */
    private BaseHTTPSTrustManager baseHTTPSTrustManager() {
        return new BaseHTTPSTrustManager(mobileSDKInitialCacheProvider.get(), localTokenManager(),
            (Provider) nceFanAppServiceSDKProvider, util());
    }

    /**
     * 获取 builder
     */
    public static Builder builder() {
        // Builder's constructor is private, so this method and create are the only ways outside
        // code gets a component.
        return new Builder();
    }

    /**
     * Builds a new CommonUtil on each call. Its hostname verifier comes from getHostnameVerifier,
     * so every CommonUtil gets its own verifier. The preferences, SSL certificate manager and
     * RestUtil it receives are shared DoubleCheck instances.
     */
    private CommonUtil commonUtil() {
        return new CommonUtil(baseSharedPreferencesProvider.get(), getHostnameVerifier(),
            sSLCertificateManagerProvider.get(), customSslSocketMetaFactoryProvider.get(), restUtilProvider.get());
    }

    /**
     * newInstance calls the no-argument constructor. The five BaseDelegateService dependencies are
     * set only afterwards, by injectControllerDelegateService, and the service is returned only
     * once they are in place.
     */
    private ControllerDelegateService controllerDelegateService() {
        return injectControllerDelegateService(ControllerDelegateService_Factory.newInstance());
    }

    /**
     * 创建
     */
    public static SdkComponents create() {
        // A shortcut for builder().build(). The component it returns is already wired, because the
        // constructor runs both initialize steps.
        return new Builder().build();
    }

    /**
     * Each create call captures the current value of every field it is given. A provider therefore
     * has to be assigned before any line that passes it on: moving a line above its dependencies
     * would store null inside a factory. The two DelegateFactory placeholders cover the cases
     * where no such order exists, because the objects depend on each other in a cycle.
     */
    private void initialize() {
        // DoubleCheck.provider memoizes. The first get() builds the KeyStoreUtil and stores it,
        // and every later get() on this component returns that same object. Construction is
        // guarded so that concurrent first calls still produce a single instance.
        this.keyStoreUtilProvider = DoubleCheck.provider(KeyStoreUtil_Factory.create());
        // Wrapping the AES util in DoubleCheck means the KeyStoreUtil is resolved once, when the
        // AES util is first built. Both then stay single shared instances for
        // BaseSharedPreferences and LoginBeanUtil.
        this.aesEncryptionAndDecryptionUtilProvider = DoubleCheck.provider(
            AesEncryptionAndDecryptionUtil_Factory.create(keyStoreUtilProvider));
        this.mobileSDKInitialCacheProvider = DoubleCheck.provider(MobileSDKInitialCache_Factory.create());
        // Many of the factories below take this provider. Because it is DoubleCheck, they all work
        // on the one preferences object, which wraps the single AES util and the single
        // MobileSDKInitialCache.
        this.baseSharedPreferencesProvider = DoubleCheck.provider(BaseSharedPreferences_Factory
            .create(aesEncryptionAndDecryptionUtilProvider, mobileSDKInitialCacheProvider));
        // An empty placeholder for the SDK. The trust managers, LoginBeanUtil, the hostname
        // verifier, two response handlers and NceFanAppServiceSDKHelper can take a provider of the
        // SDK now, even though the SDK factory itself needs the helper and other providers created
        // further down. A get() before initialize2 sets the delegate throws IllegalStateException.
        this.nceFanAppServiceSDKProvider = new DelegateFactory<>();
        // Unscoped: each get() builds a new Util over the shared preferences and the shared
        // initial cache. Both trust managers and the SDK take this provider.
        this.utilProvider = Util_Factory.create(baseSharedPreferencesProvider, mobileSDKInitialCacheProvider);
        // The raw Provider cast lets the placeholder, declared for NceFanAppServiceSDK, be passed
        // where the factory's parameter declares a different provider type. Java generics are
        // invariant, so the typed field would not compile there. Every later use of this
        // placeholder repeats the cast for the same reason.
        this.nearHTTPSTrustManagerProvider = NearHTTPSTrustManager_Factory.create(mobileSDKInitialCacheProvider,
            (Provider) nceFanAppServiceSDKProvider, utilProvider);
        // Unscoped: every get() builds a new LocalTokenManager. All of them wrap the same
        // BaseSharedPreferences singleton, and localTokenManager() follows the same pattern.
        this.localTokenManagerProvider = LocalTokenManager_Factory.create(baseSharedPreferencesProvider);
        // The base trust manager takes the same SDK placeholder and Util provider as the near
        // trust manager, plus a LocalTokenManager provider. It is unscoped, so each certificate
        // manager that resolves it gets its own instance.
        this.baseHTTPSTrustManagerProvider = BaseHTTPSTrustManager_Factory.create(mobileSDKInitialCacheProvider,
            localTokenManagerProvider, (Provider) nceFanAppServiceSDKProvider, utilProvider);
        // RestUtil is a DoubleCheck singleton. It is passed to most factories in the graph, and
        // getRestUtil, the settings injectors and the delegate services all receive the same
        // object.
        this.restUtilProvider = DoubleCheck.provider(
            RestUtil_Factory.create(baseSharedPreferencesProvider, mobileSDKInitialCacheProvider));
        // The common certificate manager and the Eplus certificate manager below are each built at
        // most once. They take the same two unscoped trust-manager providers and the same
        // singleton RestUtil and initial cache.
        this.commonSSLCertificateManagerProvider = DoubleCheck.provider(CommonSSLCertificateManager_Factory.create(
            nearHTTPSTrustManagerProvider, baseHTTPSTrustManagerProvider, restUtilProvider,
            mobileSDKInitialCacheProvider));
        this.eplusSSLCertificateManagerProvider = DoubleCheck.provider(EplusSSLCertificateManager_Factory.create(
            nearHTTPSTrustManagerProvider, baseHTTPSTrustManagerProvider, restUtilProvider,
            mobileSDKInitialCacheProvider));
        // SSLCertificateManager is a singleton built from both the common and the Eplus managers.
        // TCPUtils, CommonUtil, HttpTransfer, NceFanServiceSDKUtil, WebSocketClient and the SDK
        // all receive this one provider.
        this.sSLCertificateManagerProvider = DoubleCheck.provider(SSLCertificateManager_Factory.create(
            commonSSLCertificateManagerProvider, eplusSSLCertificateManagerProvider, mobileSDKInitialCacheProvider));
        // ThreadUtils is a singleton shared by LoginBeanUtil, OkHttpQueue, FileUtil, the JS
        // bridge, the speed-test helpers and the subcomponent's threadUtils().
        this.threadUtilsProvider = DoubleCheck.provider(ThreadUtils_Factory.create());
        // LoginBeanUtil is a singleton that already takes the SDK placeholder. This is one reason
        // the placeholder has to exist before the SDK can be built.
        this.loginBeanUtilProvider = DoubleCheck.provider(LoginBeanUtil_Factory.create(threadUtilsProvider,
            baseSharedPreferencesProvider, aesEncryptionAndDecryptionUtilProvider, mobileSDKInitialCacheProvider,
            (Provider) nceFanAppServiceSDKProvider));
        // UserSDKCache is a singleton built from the singleton LoginBeanUtil. getUserSDKCache and
        // the many user, app and login factories share this one cache.
        this.userSDKCacheProvider = DoubleCheck.provider(UserSDKCache_Factory.create(loginBeanUtilProvider));
        // Unscoped verifier provider that also takes the SDK placeholder. getHostnameVerifier
        // builds the same type directly, so each caller of either gets its own verifier.
        this.hwHostnameVerifierProvider = HwHostnameVerifier_Factory.create(mobileSDKInitialCacheProvider,
            restUtilProvider, (Provider) nceFanAppServiceSDKProvider);
        this.customSslSocketFactoryProvider = CustomSslSocketFactory_Factory.create();
        // CustomSslSocketMetaFactory_Impl wraps the plain socket factory, so callers create socket
        // factories through the CustomSslSocketMetaFactory interface and never see the concrete
        // factory.
        this.customSslSocketMetaFactoryProvider = CustomSslSocketMetaFactory_Impl.create(customSslSocketFactoryProvider);
        // This unscoped provider feeds NceFanServiceSDKUtil and HwHttpUrlConnection. The private
        // commonUtil() builds the same type for getThirdAuthParam without going through this
        // field.
        this.commonUtilProvider = CommonUtil_Factory.create(baseSharedPreferencesProvider, hwHostnameVerifierProvider,
            sSLCertificateManagerProvider, customSslSocketMetaFactoryProvider, restUtilProvider);
        // NceFanServiceSDKUtil is unscoped and takes seven providers, including both trust
        // managers. NceFanAppServiceSDKHelper, UserExpansionDelegate and UserAccountDelegate each
        // resolve their own copy, and the SDK gets one through a Lazy.
        this.nceFanServiceSDKUtilProvider = NceFanServiceSDKUtil_Factory.create(baseSharedPreferencesProvider,
            sSLCertificateManagerProvider, userSDKCacheProvider, mobileSDKInitialCacheProvider,
            commonUtilProvider, baseHTTPSTrustManagerProvider, nearHTTPSTrustManagerProvider);
        // QueueItemDeliverHelper_Factory.create() is passed inline rather than kept in a field.
        // TCPQueue makes its own call to the same factory method further down.
        this.requestAdapterProvider = RequestAdapter_Factory.create(restUtilProvider,
            QueueItemDeliverHelper_Factory.create(), mobileSDKInitialCacheProvider);
        this.requestAdapterFactoryProvider = RequestAdapterFactory_Impl.create(requestAdapterProvider);
        this.hwHttpUrlConnectionProvider = HwHttpUrlConnection_Factory.create(commonUtilProvider,
            baseSharedPreferencesProvider, localTokenManagerProvider);
        this.hwHttpUrlConnectionFactoryProvider = HwHttpUrlConnectionFactory_Impl.create(hwHttpUrlConnectionProvider);
        // ResponseHandlerUtil is a singleton built from the HwHttpUrlConnection assisted factory
        // and RestUtil. The Eplus and NCE common response handlers both use it.
        this.responseHandlerUtilProvider = DoubleCheck.provider(
            ResponseHandlerUtil_Factory.create(hwHttpUrlConnectionFactoryProvider, restUtilProvider));
        this.eplusSignerProvider = DoubleCheck.provider(EplusSigner_Factory.create(mobileSDKInitialCacheProvider));
        // The Eplus response handler is unscoped and takes the SDK placeholder. It is one of the
        // three response handlers passed to OkHttpQueue.
        this.eplusResponseHandlerProvider = EplusResponseHandler_Factory.create(responseHandlerUtilProvider,
            restUtilProvider, eplusSignerProvider, (Provider) nceFanAppServiceSDKProvider, mobileSDKInitialCacheProvider);
        this.nCECommonResponseHandlerProvider = NCECommonResponseHandler_Factory.create(baseSharedPreferencesProvider,
            localTokenManagerProvider, restUtilProvider, responseHandlerUtilProvider);
        // The consumer handler is built on top of the NCE common handler provider. Each handler
        // created this way resolves its own NCE common handler, because neither provider is
        // scoped.
        this.consumerResponseHandlerProvider = ConsumerResponseHandler_Factory.create(nCECommonResponseHandlerProvider);
        this.maintenanceResponseHandlerProvider = MaintenanceResponseHandler_Factory
            .create(nCECommonResponseHandlerProvider, (Provider) nceFanAppServiceSDKProvider, baseSharedPreferencesProvider);
        // SetFactory.builder(2, 0) declares two single-element contributions and zero collection
        // contributions. The resulting provider assembles a set from GeneralRequestHandler and
        // EPlusRequestHandler, so this set always holds exactly one handler of each type.
        this.setOfRequestHandlerProvider = SetFactory.<RequestHandler>builder(2, 0)
            .addProvider(GeneralRequestHandler_Factory.create())
            .addProvider(EPlusRequestHandler_Factory.create())
            .build();
        this.requestHandlerRepositoryProvider = RequestHandlerRepository_Factory.create(setOfRequestHandlerProvider);
        // RequestContext is unscoped. OkHttpQueue and TCPQueue each resolve their own context from
        // the shared preferences and initial cache.
        this.requestContextProvider = RequestContext_Factory.create(baseSharedPreferencesProvider,
            mobileSDKInitialCacheProvider);
        // OkHttpQueue is built at most once per component from ten providers. The "REMOTE_HTTP"
        // map entry, XCAdapter, RestClient, NceFanAppServiceSDKHelper and XCMessageService all use
        // this same queue.
        this.okHttpQueueProvider = DoubleCheck.provider(OkHttpQueue_Factory.create(threadUtilsProvider,
            requestAdapterFactoryProvider, restUtilProvider, hwHttpUrlConnectionFactoryProvider,
            mobileSDKInitialCacheProvider, eplusResponseHandlerProvider, consumerResponseHandlerProvider,
            maintenanceResponseHandlerProvider, requestHandlerRepositoryProvider, requestContextProvider));
        // UserWrapper is unscoped and reused as a dependency by the user gateway, family, account
        // and expansion code and by UpgradeAppHelper.
        this.userWrapperProvider = UserWrapper_Factory.create(baseSharedPreferencesProvider,
            mobileSDKInitialCacheProvider, userSDKCacheProvider, restUtilProvider);
        this.commonWrapperProvider = CommonWrapper_Factory.create(baseSharedPreferencesProvider);
        // XCAdapter is a singleton over CommonWrapper, OkHttpQueue and RestUtil. Most of the xc
        // and maintenance services send their calls through this one adapter.
        this.xcAdapterProvider = DoubleCheck.provider(XCAdapter_Factory.create(commonWrapperProvider,
            okHttpQueueProvider, restUtilProvider));
        // CmdWrapper is unscoped and wraps the preferences and a LocalTokenManager. Almost every
        // controller wrapper and helper below gets its own CmdWrapper from this provider.
        this.cmdWrapperProvider = CmdWrapper_Factory.create(baseSharedPreferencesProvider, localTokenManagerProvider);
        this.gatewayManageWrapperProvider = GatewayManageWrapper_Factory.create(cmdWrapperProvider);
        this.minifttoCacheRequestHeaderBuilderHelperProvider = MinifttoCacheRequestHeaderBuilderHelper_Factory
            .create(baseSharedPreferencesProvider);
        // GatewayManageHelper_Factory.create() is passed inline. The helper is used only by this
        // delegate, so no field is kept for it.
        this.gatewayManageControllerDelegateProvider = GatewayManageControllerDelegate_Factory
            .create(GatewayManageHelper_Factory.create(), gatewayManageWrapperProvider,
                minifttoCacheRequestHeaderBuilderHelperProvider);
        this.internetControllerHelperProvider = InternetControllerHelper_Factory.create(baseSharedPreferencesProvider);
        this.internetWrapperProvider = InternetWrapper_Factory.create(cmdWrapperProvider, localTokenManagerProvider);
        // The internet delegate combines its helper and wrapper with the initial cache, a
        // LocalTokenManager and the preferences. It is one of the inputs to BaseControllerService.
        this.internetControllerDelegateProvider = InternetControllerDelegate_Factory.create(
            internetControllerHelperProvider, internetWrapperProvider, mobileSDKInitialCacheProvider,
            localTokenManagerProvider, baseSharedPreferencesProvider);
        this.wlanRadioHelperProvider = WlanRadioHelper_Factory.create(cmdWrapperProvider);
        this.wlanRadioControllerDelegateProvider = WlanRadioControllerDelegate_Factory.create(wlanRadioHelperProvider);
        this.gatewayTrafficWrapperProvider = GatewayTrafficWrapper_Factory.create(cmdWrapperProvider);
        this.gatewayTrafficControllerDelegateProvider = GatewayTrafficControllerDelegate_Factory
            .create(gatewayTrafficWrapperProvider);
        this.ipPingHelperProvider = IpPingHelper_Factory.create(cmdWrapperProvider);
        this.ipPingWrapperProvider = IpPingWrapper_Factory.create(cmdWrapperProvider);
        // The ping delegate gets a helper and a wrapper that each wrap their own CmdWrapper,
        // because cmdWrapperProvider is unscoped.
        this.ipPingDelegateProvider = IpPingDelegate_Factory.create(ipPingHelperProvider, ipPingWrapperProvider);
        this.wifiUtilProvider = WifiUtil_Factory.create();
        // WifiUtilFactory_Impl wraps the plain WifiUtil factory, so WifiUtil objects are created
        // on demand through the WifiUtilFactory interface.
        this.wifiUtilFactoryProvider = WifiUtilFactory_Impl.create(wifiUtilProvider);
        // TCPUtils is a singleton built on the shared SSLCertificateManager. Every NetworkUtils
        // instance, whether from networkUtilsProvider or from networkUtils(), holds this same
        // TCPUtils.
        this.tCPUtilsProvider = DoubleCheck.provider(TCPUtils_Factory.create(sSLCertificateManagerProvider));
        this.networkUtilsProvider = NetworkUtils_Factory.create(baseSharedPreferencesProvider, wifiUtilFactoryProvider,
            tCPUtilsProvider);
        // TCPQueue is a singleton that uses NetworkUtils, the handler repository and a request
        // context. It serves as the "LOCAL_TCP" delivery queue.
        this.tCPQueueProvider = DoubleCheck.provider(TCPQueue_Factory.create(networkUtilsProvider,
            mobileSDKInitialCacheProvider, restUtilProvider, QueueItemDeliverHelper_Factory.create(),
            requestHandlerRepositoryProvider, requestContextProvider));
        // MapFactory.builder(2) makes a provider of a Map<String, DeliveryQueue> with two entries,
        // and each get() resolves both queue providers. A lookup of "LOCAL_TCP" yields the
        // TCPQueue, a lookup of "REMOTE_HTTP" yields the OkHttpQueue, and any other key is absent.
        // The raw casts widen each queue's provider to the DeliveryQueue value type.
        this.mapOfStringAndDeliveryQueueProvider = MapFactory.<String, DeliveryQueue>builder(2)
            .put("LOCAL_TCP", (Provider) tCPQueueProvider)
            .put("REMOTE_HTTP", (Provider) okHttpQueueProvider)
            .build();
        // RequestQueue is a singleton, so the delivery map is resolved once, when the queue is
        // first built. ControllerDelegateService, BaseUserDelegateService, NasStorageService and
        // the xc and speed-test services below all share this one RequestQueue.
        this.requestQueueProvider = DoubleCheck.provider(
            RequestQueue_Factory.create(mapOfStringAndDeliveryQueueProvider));
        // Unscoped: the controller services take this provider and each get their own
        // ControllerDelegateService. All of those instances share the singleton RequestQueue,
        // RestUtil and preferences.
        this.controllerDelegateServiceProvider = ControllerDelegateService_Factory.create(baseSharedPreferencesProvider,
            localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider);
        // BaseUserDelegateService has the same five dependencies as ControllerDelegateService.
        // LocalGatewayControllerDelegate, the maintenance user service and the xc user delegates
        // all take it.
        this.baseUserDelegateServiceProvider = BaseUserDelegateService_Factory.create(baseSharedPreferencesProvider,
            localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider);
        this.judgeLocalNetworkCallbackProvider = JudgeLocalNetworkCallback_Factory.create(cmdWrapperProvider,
            localTokenManagerProvider);
        // Callbacks are created through assisted factories built from the plain factories kept in
        // fields. LocalGatewayControllerDelegate receives both of these factories.
        this.judgeLocalNetworkCallbackFactoryProvider = JudgeLocalNetworkCallbackFactory_Impl
            .create(judgeLocalNetworkCallbackProvider);
        this.loginAssignedGatewayCallbackProvider = LoginAssignedGatewayCallback_Factory
            .create(baseSharedPreferencesProvider, localTokenManagerProvider);
        this.loginAssignedGatewayCallbackFactoryProvider = LoginAssignedGatewayCallbackFactory_Impl
            .create(loginAssignedGatewayCallbackProvider);
        // The local gateway delegate is unscoped and takes seven providers, including both
        // callback factories. BaseControllerService, LocalGatewayControllerService and
        // UserAccountDelegate each resolve their own instance.
        this.localGatewayControllerDelegateProvider = LocalGatewayControllerDelegate_Factory
            .create(mobileSDKInitialCacheProvider, networkUtilsProvider, localTokenManagerProvider,
                baseSharedPreferencesProvider, baseUserDelegateServiceProvider,
                judgeLocalNetworkCallbackFactoryProvider, loginAssignedGatewayCallbackFactoryProvider);
        this.gatewayExpansionHelperProvider = GatewayExpansionHelper_Factory.create(cmdWrapperProvider);
        this.gatewayExpansionWrapperProvider = GatewayExpansionWrapper_Factory.create(cmdWrapperProvider);
        this.gatewayExpansionControllerDelegateProvider = GatewayExpansionControllerDelegate_Factory
            .create(gatewayExpansionHelperProvider, gatewayExpansionWrapperProvider);
        // The custom helper and wrapper both wrap CmdWrapper, and the delegate also takes
        // CmdWrapper directly. Each HKCustomDelegate therefore ends up with three separate
        // CmdWrapper objects.
        this.hKCustomHelperProvider = HKCustomHelper_Factory.create(cmdWrapperProvider);
        this.hKCustomWrapperProvider = HKCustomWrapper_Factory.create(cmdWrapperProvider);
        this.hKCustomDelegateProvider = HKCustomDelegate_Factory.create(hKCustomHelperProvider,
            hKCustomWrapperProvider, cmdWrapperProvider);
        // BaseControllerService combines nine providers plus CmdWrapper. UserGatewayHelper,
        // UserFamilyManageDelegate, UserAccountDelegate and UserGatewayDelegate take it, so it has
        // to be assigned before any of them, as it is here.
        this.baseControllerServiceProvider = BaseControllerService_Factory.create(
            gatewayManageControllerDelegateProvider, internetControllerDelegateProvider,
            wlanRadioControllerDelegateProvider, gatewayTrafficControllerDelegateProvider, ipPingDelegateProvider,
            controllerDelegateServiceProvider, localGatewayControllerDelegateProvider,
            gatewayExpansionControllerDelegateProvider, hKCustomDelegateProvider, cmdWrapperProvider);
        // UserGatewayHelper already needs BaseControllerService and XCAdapter. That is why it is
        // created after the controller wiring and not together with the other user objects in
        // initialize2.
        this.userGatewayHelperProvider = UserGatewayHelper_Factory.create(UserGatewayWrapper_Factory.create(),
            userSDKCacheProvider, baseSharedPreferencesProvider, userWrapperProvider, restUtilProvider,
            xcAdapterProvider, baseControllerServiceProvider);
        this.loginWrapperProvider = LoginWrapper_Factory.create(baseSharedPreferencesProvider, userSDKCacheProvider,
            restUtilProvider);
        // The login thread is created through the assisted LoginWithAuthCodeThreadFactory. The
        // only consumer in this class is NceFanAppServiceSDKHelper.
        this.loginWithAuthCodeThreadProvider = LoginWithAuthCodeThread_Factory.create(baseSharedPreferencesProvider,
            loginWrapperProvider, userSDKCacheProvider, mobileSDKInitialCacheProvider);
        this.loginWithAuthCodeThreadFactoryProvider = LoginWithAuthCodeThreadFactory_Impl
            .create(loginWithAuthCodeThreadProvider);
        // The SDK helper takes the SDK placeholder, and the SDK factory set in initialize2 takes
        // this helper provider. This is the cycle that the placeholder created at the start of
        // initialize resolves.
        this.nceFanAppServiceSDKHelperProvider = NceFanAppServiceSDKHelper_Factory.create(nceFanServiceSDKUtilProvider,
            userSDKCacheProvider, restUtilProvider, baseSharedPreferencesProvider, loginBeanUtilProvider,
            localTokenManagerProvider, mobileSDKInitialCacheProvider, okHttpQueueProvider, userGatewayHelperProvider,
            restUtilProvider, loginWithAuthCodeThreadFactoryProvider, (Provider) nceFanAppServiceSDKProvider);
        this.apManageWrapperProvider = ApManageWrapper_Factory.create(cmdWrapperProvider);
        // ApDeviceControllerServiceHelper_Factory.create() is passed inline. This service is
        // registered in the service map under IApDeviceControllerService.
        this.apDeviceControllerServiceProvider = ApDeviceControllerService_Factory.create(
            ApDeviceControllerServiceHelper_Factory.create(), controllerDelegateServiceProvider,
            apManageWrapperProvider, minifttoCacheRequestHeaderBuilderHelperProvider);
        this.localGatewayControllerServiceProvider = LocalGatewayControllerService_Factory.create(
            localGatewayControllerDelegateProvider, localTokenManagerProvider, baseSharedPreferencesProvider,
            gatewayManageControllerDelegateProvider, controllerDelegateServiceProvider, cmdWrapperProvider);
        this.parentControlHelperProvider = ParentControlHelper_Factory.create(cmdWrapperProvider);
        this.parentControlWrapperProvider = ParentControlWrapper_Factory.create(cmdWrapperProvider);
        this.controllerWrapperProvider = ControllerWrapper_Factory.create(baseSharedPreferencesProvider,
            cmdWrapperProvider);
        this.parentControlDelegateProvider = ParentControlDelegate_Factory.create(parentControlHelperProvider,
            parentControlWrapperProvider, controllerWrapperProvider);
        this.parentControlServiceProvider = ParentControlService_Factory.create(parentControlDelegateProvider,
            controllerDelegateServiceProvider, cmdWrapperProvider);
        this.apManageControllerDelegateProvider = ApManageControllerDelegate_Factory.create(
            ApManageHelper_Factory.create(), apManageWrapperProvider, commonWrapperProvider);
        this.guestWiFiControllerHelperProvider = GuestWiFiControllerHelper_Factory.create(cmdWrapperProvider);
        this.guestWiFiWrapperProvider = GuestWiFiWrapper_Factory.create(cmdWrapperProvider);
        this.guestWiFiControllerDelegateProvider = GuestWiFiControllerDelegate_Factory
            .create(guestWiFiControllerHelperProvider, guestWiFiWrapperProvider);
        // A second placeholder. WiFiControllerHelper, DeviceFeatureUtil, IPerfTestHelper,
        // AppJSBridge, UpgradeAppHelper and STAServerTestSpeedDelegate need a ServiceRepository
        // provider, yet the repository's map contains services built from some of them. For
        // example, WiFiControllerService depends on WiFiControllerHelper. The real factory is set
        // once the map exists.
        this.serviceRepositoryProvider = new DelegateFactory<>();
        // WiFiControllerHelper is the first factory to take the ServiceRepository placeholder. It
        // may call get() on it only after the constructor has set the delegate.
        this.wiFiControllerHelperProvider = WiFiControllerHelper_Factory.create(cmdWrapperProvider,
            localTokenManagerProvider, serviceRepositoryProvider);
        this.wiFiWrapperProvider = WiFiWrapper_Factory.create(cmdWrapperProvider);
        this.wiFiControllerDelegateProvider = WiFiControllerDelegate_Factory.create(wiFiControllerHelperProvider,
            wiFiWrapperProvider, localTokenManagerProvider, threadUtilsProvider,
            minifttoCacheRequestHeaderBuilderHelperProvider);
        this.wiFiExpansionWrapperProvider = WiFiExpansionWrapper_Factory.create(cmdWrapperProvider);
        this.wiFiExpansionDelegateProvider = WiFiExpansionDelegate_Factory.create(wiFiExpansionWrapperProvider);
        this.wpsWrapperProvider = WpsWrapper_Factory.create(cmdWrapperProvider);
        this.wpsControllerDelegateProvider = WpsControllerDelegate_Factory.create(wpsWrapperProvider);
        // WiFiControllerService combines seven delegate providers and ControllerDelegateService.
        // Because all of them are unscoped, each service instance has its own delegates.
        this.wiFiControllerServiceProvider = WiFiControllerService_Factory.create(apManageControllerDelegateProvider,
            gatewayExpansionControllerDelegateProvider, hKCustomDelegateProvider, guestWiFiControllerDelegateProvider,
            wiFiControllerDelegateProvider, wiFiExpansionDelegateProvider, wpsControllerDelegateProvider,
            controllerDelegateServiceProvider);
        // This is the last assignment in initialize. initialize2 starts by reading it, which fixes
        // the order of the two calls in the constructor.
        this.vlanWrapperProvider = VlanWrapper_Factory.create(cmdWrapperProvider);
    }

    /**
     * Continues the wiring with fields set by initialize. It then builds the 30-entry service map
     * and fills both DelegateFactory placeholders, so it has to be the final setup step.
     */
    private void initialize2() {
        // The VLAN delegate and service follow the same delegate-then-service pattern as the other
        // controller services, on top of the VlanWrapper from initialize.
        this.vlanControllerDelegateProvider = VlanControllerDelegate_Factory.create(vlanWrapperProvider,
            minifttoCacheRequestHeaderBuilderHelperProvider);
        this.vlanControllerServiceProvider = VlanControllerService_Factory.create(vlanControllerDelegateProvider,
            controllerDelegateServiceProvider);
        this.oKCDeviceHelperProvider = OKCDeviceHelper_Factory.create(cmdWrapperProvider);
        this.oKCDeviceControllerDelegateProvider = OKCDeviceControllerDelegate_Factory.create(oKCDeviceHelperProvider);
        this.lanDeviceControllerHelperProvider = LanDeviceControllerHelper_Factory.create(cmdWrapperProvider,
            baseSharedPreferencesProvider);
        // LanDeviceWrapper takes the WifiUtilFactory and the initial cache as well as CmdWrapper,
        // unlike the other wrappers here, which take only CmdWrapper.
        this.lanDeviceWrapperProvider = LanDeviceWrapper_Factory.create(cmdWrapperProvider, wifiUtilFactoryProvider,
            mobileSDKInitialCacheProvider);
        this.lanDeviceControllerDelegateProvider = LanDeviceControllerDelegate_Factory.create(
            lanDeviceControllerHelperProvider, lanDeviceWrapperProvider, baseSharedPreferencesProvider,
            minifttoCacheRequestHeaderBuilderHelperProvider);
        this.blackListWrapperProvider = BlackListWrapper_Factory.create(cmdWrapperProvider);
        this.blackListControllerDelegateProvider = BlackListControllerDelegate_Factory.create(blackListWrapperProvider);
        // The LAN device service combines three LAN-specific delegates with the gateway-expansion
        // and AP-manage delegates from initialize, plus ControllerDelegateService and CmdWrapper.
        this.lanDeviceControllerServiceProvider = LanDeviceControllerService_Factory.create(
            oKCDeviceControllerDelegateProvider, lanDeviceControllerDelegateProvider,
            blackListControllerDelegateProvider, controllerDelegateServiceProvider,
            gatewayExpansionControllerDelegateProvider, apManageControllerDelegateProvider, cmdWrapperProvider);
        // WLanControllerService takes the gateway-expansion helper directly, not its delegate.
        this.wLanControllerServiceProvider = WLanControllerService_Factory.create(controllerDelegateServiceProvider,
            cmdWrapperProvider, gatewayExpansionHelperProvider);
        this.appManageControllerServiceProvider = AppManageControllerService_Factory
            .create(cmdWrapperProvider, controllerDelegateServiceProvider);
        this.pluginManagerHelperProvider = PluginManagerHelper_Factory.create(baseSharedPreferencesProvider,
            mobileSDKInitialCacheProvider);
        // PluginManager is a singleton returned by getPluginManager. AppWrapper, the application
        // services, the upgrade code, DeviceMetaService and SmarthomeEngineService all share it.
        this.pluginManagerProvider = DoubleCheck.provider(PluginManager_Factory.create(baseSharedPreferencesProvider,
            mobileSDKInitialCacheProvider, localTokenManagerProvider, pluginManagerHelperProvider,
            userSDKCacheProvider));
        this.appWrapperProvider = AppWrapper_Factory.create(baseSharedPreferencesProvider, restUtilProvider,
            userSDKCacheProvider, pluginManagerProvider);
        // HttpTransfer is unscoped and uses the hostname verifier, the shared SSL manager and the
        // socket meta factory. Both the download threads and the upload threads are built on it.
        this.httpTransferProvider = HttpTransfer_Factory.create(hwHostnameVerifierProvider,
            mobileSDKInitialCacheProvider, sSLCertificateManagerProvider, customSslSocketMetaFactoryProvider,
            restUtilProvider);
        this.downloadFileThreadProvider = DownloadFileThread_Factory.create(httpTransferProvider,
            baseSharedPreferencesProvider, mobileSDKInitialCacheProvider);
        // Download and upload threads, and the two validators below, are each created through
        // assisted factories. FileUtil receives all four factories together with ThreadUtils.
        this.downloadFileThreadFactoryProvider = DownloadFileThreadFactory_Impl.create(downloadFileThreadProvider);
        this.uploadFileThreadProvider = UploadFileThread_Factory.create(httpTransferProvider);
        this.uploadFileThreadFactoryProvider = UploadFileThreadFactory_Impl.create(uploadFileThreadProvider);
        this.downloadFileValidatorProvider = DownloadFileValidator_Factory.create();
        this.downloadFileValidatorFactoryProvider = DownloadFileValidatorFactory_Impl
            .create(downloadFileValidatorProvider);
        this.uploadFileValidatorProvider = UploadFileValidator_Factory.create();
        this.uploadFileValidatorFactoryProvider = UploadFileValidatorFactory_Impl.create(uploadFileValidatorProvider);
        // FileUtil is unscoped. ZipUtil, the application, system and upgrade services and both
        // app-task factories each resolve their own FileUtil.
        this.fileUtilProvider = FileUtil_Factory.create(downloadFileThreadFactoryProvider,
            uploadFileThreadFactoryProvider, threadUtilsProvider, downloadFileValidatorFactoryProvider,
            uploadFileValidatorFactoryProvider);
        // ZipUtil wraps its own FileUtil, obtained from the unscoped fileUtilProvider.
        this.zipUtilProvider = ZipUtil_Factory.create(fileUtilProvider);
        // The maintenance application service takes eight providers: the shared XCAdapter,
        // PluginManager and ThreadUtils, plus its own AppWrapper, FileUtil and ZipUtil.
        this.maintenanceApplicationServiceProvider = MaintenanceApplicationService_Factory.create(commonWrapperProvider,
            baseSharedPreferencesProvider, xcAdapterProvider, pluginManagerProvider, appWrapperProvider,
            fileUtilProvider, zipUtilProvider, threadUtilsProvider);
        this.maintenanceCmdWrapperProvider = MaintenanceCmdWrapper_Factory.create(cmdWrapperProvider);
        this.maintenanceControllerServiceProvider = MaintenanceControllerService_Factory.create(
            controllerDelegateServiceProvider, maintenanceCmdWrapperProvider, cmdWrapperProvider);
        this.deviceBackupServiceProvider = DeviceBackupService_Factory.create(xcAdapterProvider);
        this.xCRestUtilProvider = XCRestUtil_Factory.create(mobileSDKInitialCacheProvider);
        this.systemWrapperProvider = SystemWrapper_Factory.create(baseSharedPreferencesProvider, restUtilProvider);
        // DeviceFeatureUtil is a singleton built on the ServiceRepository placeholder.
        // getDeviceFeatureUtil can build it safely only after the constructor returns, once the
        // placeholder has its delegate.
        this.deviceFeatureUtilProvider = DoubleCheck.provider(
            DeviceFeatureUtil_Factory.create(serviceRepositoryProvider));
        this.maintenanceSystemWrapperProvider = MaintenanceSystemWrapper_Factory.create(baseSharedPreferencesProvider);
        // The maintenance system service takes ten providers, among them the singleton
        // DeviceFeatureUtil. Through that utility it depends indirectly on the ServiceRepository
        // placeholder.
        this.maintenanceSystemServiceProvider = MaintenanceSystemService_Factory.create(baseSharedPreferencesProvider,
            xcAdapterProvider, commonWrapperProvider, xCRestUtilProvider, restUtilProvider, fileUtilProvider,
            systemWrapperProvider, mobileSDKInitialCacheProvider, deviceFeatureUtilProvider,
            maintenanceSystemWrapperProvider);
        // WiFiTestReportServiceWrapper_Factory.create() is passed inline, and XCAdapter is the
        // service's only other dependency.
        this.wiFiTestReportServiceProvider = WiFiTestReportService_Factory.create(
            WiFiTestReportServiceWrapper_Factory.create(), xcAdapterProvider);
        // UserExpansionDelegate takes eight providers. MaintenanceUserService and XCUserService
        // both take this unscoped provider.
        this.userExpansionDelegateProvider = UserExpansionDelegate_Factory.create(userSDKCacheProvider,
            xcAdapterProvider, userWrapperProvider, localTokenManagerProvider, baseUserDelegateServiceProvider,
            loginBeanUtilProvider, userGatewayHelperProvider, nceFanServiceSDKUtilProvider);
        this.maintenanceUserServiceProvider = MaintenanceUserService_Factory.create(baseUserDelegateServiceProvider,
            baseSharedPreferencesProvider, xcAdapterProvider, userWrapperProvider, userExpansionDelegateProvider);
        this.nasStorageServiceProvider = NasStorageService_Factory.create(cmdWrapperProvider,
            baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider,
            mobileSDKInitialCacheProvider);
        this.deviceWrapperProvider = DeviceWrapper_Factory.create(baseSharedPreferencesProvider, userSDKCacheProvider);
        // JsBridgeDelegateService has the same five dependencies as the other delegate services.
        // It is reached only through its assisted factory.
        this.jsBridgeDelegateServiceProvider = JsBridgeDelegateService_Factory.create(baseSharedPreferencesProvider,
            localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider);
        this.jsBridgeDelegateServiceFactoryProvider = JsBridgeDelegateServiceFactory_Impl
            .create(jsBridgeDelegateServiceProvider);
        // JsBridgeDelegate is a singleton. injectAppJSBridge sets the same delegate object into
        // two fields of each bridge.
        this.jsBridgeDelegateProvider = DoubleCheck.provider(JsBridgeDelegate_Factory.create(deviceWrapperProvider,
            jsBridgeDelegateServiceFactoryProvider, mobileSDKInitialCacheProvider));
        // RestClient is unscoped, so each get() builds a new client over the shared RestUtil and
        // OkHttpQueue. The subcomponent exposes both this provider and a direct restClient()
        // method.
        this.restClientProvider = RestClient_Factory.create(restUtilProvider, okHttpQueueProvider);
        this.phoneNetworkSpeedUtilProvider = DoubleCheck.provider(PhoneNetworkSpeedUtil_Factory.create());
        // The speed util and the speed observer are both singletons, so the JS bridge and
        // SegmentTestSpeedService observe the same PhoneNetWorkSpeedObserver.
        this.phoneNetWorkSpeedObserverProvider = DoubleCheck.provider(
            PhoneNetWorkSpeedObserver_Factory.create(phoneNetworkSpeedUtilProvider));
        // IPerfTestHelper is a singleton that depends on the ServiceRepository placeholder. It is
        // shared by the JS bridge, IPerfTestUtil and SegmentTestSpeedService.
        this.iPerfTestHelperProvider = DoubleCheck.provider(IPerfTestHelper_Factory.create(threadUtilsProvider,
            serviceRepositoryProvider, phoneNetWorkSpeedObserverProvider));
        this.accessInsightServiceProvider = AccessInsightService_Factory.create(xcAdapterProvider,
            baseSharedPreferencesProvider, AccessInsightUtil_Factory.create());
        // AppJSBridge_Factory takes sixteen providers. The last eleven line up one-for-one, and in
        // order, with the member injections in injectAppJSBridge, from AccessInsightService
        // through ControllerDelegateService. That is why jsBridgeDelegateProvider,
        // restClientProvider and several others appear more than once.
        this.appJSBridgeProvider = AppJSBridge_Factory.create(jsBridgeDelegateProvider, restClientProvider,
            phoneNetWorkSpeedObserverProvider, iPerfTestHelperProvider, threadUtilsProvider,
            accessInsightServiceProvider, serviceRepositoryProvider, JsBridgeHelper_Factory.create(),
            jsBridgeDelegateProvider, wifiUtilFactoryProvider, jsBridgeDelegateProvider, restClientProvider,
            phoneNetWorkSpeedObserverProvider, iPerfTestHelperProvider, threadUtilsProvider,
            controllerDelegateServiceProvider);
        // getAppJSBridge returns this assisted factory, so bridges are created by callers through
        // AppJSBridgeFactory and are never cached here.
        this.appJSBridgeFactoryProvider = AppJSBridgeFactory_Impl.create(appJSBridgeProvider);
        // UpgradeAppHelper takes eight providers, including the ServiceRepository placeholder. It
        // is created only through its assisted factory.
        this.upgradeAppHelperProvider = UpgradeAppHelper_Factory.create(baseSharedPreferencesProvider,
            pluginManagerProvider, fileUtilProvider, requestQueueProvider, userWrapperProvider, appWrapperProvider,
            restUtilProvider, serviceRepositoryProvider);
        this.upgradeAppHelperFactoryProvider = UpgradeAppHelperFactory_Impl.create(upgradeAppHelperProvider);
        this.upgradeAppUtilProvider = UpgradeAppUtil_Factory.create(fileUtilProvider, zipUtilProvider,
            pluginManagerProvider, baseSharedPreferencesProvider);
        // PhonePluginUpdateHelper is likewise created through an assisted factory. Both helper
        // factories are handed to the singleton UpgradeAppDelegate.
        this.phonePluginUpdateHelperProvider = PhonePluginUpdateHelper_Factory.create(baseSharedPreferencesProvider,
            pluginManagerProvider, upgradeAppUtilProvider);
        this.phonePluginUpdateHelperFactoryProvider = PhonePluginUpdateHelperFactory_Impl
            .create(phonePluginUpdateHelperProvider);
        // UpgradeAppDelegate is a singleton that takes ten providers. Because it is DoubleCheck,
        // its two helper factories and its other dependencies are resolved at most once, when the
        // delegate is first built.
        this.upgradeAppDelegateProvider = DoubleCheck.provider(UpgradeAppDelegate_Factory.create(
            upgradeAppHelperFactoryProvider, phonePluginUpdateHelperFactoryProvider, xcAdapterProvider,
            userSDKCacheProvider, pluginManagerProvider, baseSharedPreferencesProvider, fileUtilProvider,
            zipUtilProvider, restUtilProvider, upgradeAppUtilProvider));
        // SmarthomeEngineService is given the AppJSBridge factory and the singleton
        // UpgradeAppDelegate. It is registered under ISmarthomeEngineService.
        this.smarthomeEngineServiceProvider = SmarthomeEngineService_Factory.create(baseSharedPreferencesProvider,
            userSDKCacheProvider, appJSBridgeFactoryProvider, mobileSDKInitialCacheProvider, pluginManagerProvider,
            upgradeAppDelegateProvider);
        this.userFamilyManageWrapperProvider = UserFamilyManageWrapper_Factory.create(userWrapperProvider,
            userSDKCacheProvider);
        this.userFamilyManageHelperProvider = UserFamilyManageHelper_Factory.create(xcAdapterProvider,
            userWrapperProvider, restUtilProvider, baseSharedPreferencesProvider, userFamilyManageWrapperProvider);
        // The family-manage delegate combines its helper and wrapper with UserSDKCache, XCAdapter
        // and BaseControllerService.
        this.userFamilyManageDelegateProvider = UserFamilyManageDelegate_Factory.create(userFamilyManageHelperProvider,
            userFamilyManageWrapperProvider, userSDKCacheProvider, xcAdapterProvider, baseControllerServiceProvider);
        // UserAccountDelegate takes thirteen providers, among them NceFanAppServiceSDKHelper and
        // the local gateway delegate. Resolving it therefore also resolves the SDK placeholder,
        // through the helper's dependencies.
        this.userAccountDelegateProvider = UserAccountDelegate_Factory.create(UserServiceHelper_Factory.create(),
            userWrapperProvider, loginBeanUtilProvider, xcAdapterProvider, baseSharedPreferencesProvider,
            userSDKCacheProvider, restUtilProvider, commonWrapperProvider, nceFanServiceSDKUtilProvider,
            nceFanAppServiceSDKHelperProvider, localGatewayControllerDelegateProvider, baseControllerServiceProvider,
            localTokenManagerProvider);
        this.userGatewayDelegateProvider = UserGatewayDelegate_Factory.create(userGatewayHelperProvider,
            xcAdapterProvider, userFamilyManageWrapperProvider, baseControllerServiceProvider, userSDKCacheProvider,
            userWrapperProvider, restUtilProvider);
        this.userVerifyCodeServiceProvider = UserVerifyCodeService_Factory.create(xcAdapterProvider,
            userWrapperProvider);
        // XCUserService combines five user delegates and the verify-code service. It serves
        // IUserService in the service map.
        this.xCUserServiceProvider = XCUserService_Factory.create(userFamilyManageDelegateProvider,
            userExpansionDelegateProvider, baseUserDelegateServiceProvider, userAccountDelegateProvider,
            userGatewayDelegateProvider, userVerifyCodeServiceProvider, xcAdapterProvider);
        // XCSystemService takes twelve providers and serves ISystemService.
        this.xCSystemServiceProvider = XCSystemService_Factory.create(xcAdapterProvider, commonWrapperProvider,
            mobileSDKInitialCacheProvider, baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider,
            requestQueueProvider, mobileSDKInitialCacheProvider, userSDKCacheProvider, fileUtilProvider,
            loginBeanUtilProvider, systemWrapperProvider);
        this.downloadAppCallbackProvider = DownloadAppCallback_Factory.create(fileUtilProvider, zipUtilProvider,
            appWrapperProvider, pluginManagerProvider, baseSharedPreferencesProvider);
        // The download callbacks and the uninstall tasks are each created through assisted
        // factories, and both factories go into XCApplicationService.
        this.downloadAppCallbackFactoryProvider = DownloadAppCallbackFactory_Impl.create(downloadAppCallbackProvider);
        this.unInstallAppTaskProvider = UnInstallAppTask_Factory.create(fileUtilProvider, pluginManagerProvider,
            appWrapperProvider);
        this.uninstallAppTaskFactoryProvider = UninstallAppTaskFactory_Impl.create(unInstallAppTaskProvider);
        this.applicationServiceHelperProvider = ApplicationServiceHelper_Factory.create(baseSharedPreferencesProvider,
            pluginManagerProvider);
        // XCApplicationService takes sixteen providers and serves IApplicationService in the map.
        this.xCApplicationServiceProvider = XCApplicationService_Factory.create(xcAdapterProvider,
            baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider,
            mobileSDKInitialCacheProvider, fileUtilProvider, threadUtilsProvider, downloadAppCallbackFactoryProvider,
            uninstallAppTaskFactoryProvider, userSDKCacheProvider, loginBeanUtilProvider, appWrapperProvider,
            pluginManagerProvider, applicationServiceHelperProvider, baseSharedPreferencesProvider);
        this.messageWrapperProvider = MessageWrapper_Factory.create(baseSharedPreferencesProvider,
            userSDKCacheProvider);
        // XCMessageService takes OkHttpQueue directly as well as RequestQueue.
        // MessageHelper_Factory.create() is passed inline.
        this.xCMessageServiceProvider = XCMessageService_Factory.create(okHttpQueueProvider, restUtilProvider,
            baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider,
            mobileSDKInitialCacheProvider, xCRestUtilProvider, userSDKCacheProvider, messageWrapperProvider,
            MessageHelper_Factory.create());
        this.xCDeviceFeatureServiceProvider = XCDeviceFeatureService_Factory.create(baseSharedPreferencesProvider,
            localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider,
            commonWrapperProvider, cmdWrapperProvider);
        this.findWrapperProvider = FindWrapper_Factory.create(baseSharedPreferencesProvider);
        this.findServiceProvider = FindService_Factory.create(findWrapperProvider, baseSharedPreferencesProvider,
            xcAdapterProvider);
        this.deviceMetaServiceProvider = DeviceMetaService_Factory.create(pluginManagerProvider,
            mobileSDKInitialCacheProvider);
        // DpiWrapper_Factory.create() is passed inline, and the remaining five providers are the
        // standard delegate-service set.
        this.dPIServiceProvider = DPIService_Factory.create(DpiWrapper_Factory.create(), baseSharedPreferencesProvider,
            localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider);
        this.consumerAppServiceProvider = ConsumerAppService_Factory.create(xcAdapterProvider,
            baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider,
            mobileSDKInitialCacheProvider);
        // GatewayControllerServiceImpl serves IGatewayControllerService and is built from the
        // gateway-expansion wrapper plus the standard delegate-service providers.
        this.gatewayControllerServiceImplProvider = GatewayControllerServiceImpl_Factory.create(cmdWrapperProvider,
            gatewayExpansionWrapperProvider, minifttoCacheRequestHeaderBuilderHelperProvider,
            baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider,
            mobileSDKInitialCacheProvider);
        this.speedLimitWrapperProvider = SpeedLimitWrapper_Factory.create(cmdWrapperProvider);
        this.speedLimitControllerServiceImplProvider = SpeedLimitControllerServiceImpl_Factory.create(
            speedLimitWrapperProvider, cmdWrapperProvider, baseSharedPreferencesProvider, localTokenManagerProvider,
            restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider);
        this.sTAServerTestThreadProvider = STAServerTestThread_Factory.create();
        this.sTAServerTestThreadFactoryProvider = STAServerTestThreadFactory_Impl.create(sTAServerTestThreadProvider);
        // STAServerTestSpeedDelegate is a singleton over ThreadUtils, the ServiceRepository
        // placeholder and the assisted STA thread factory. SegmentSpeedWrapper and
        // SegmentTestSpeedService share it.
        this.sTAServerTestSpeedDelegateProvider = DoubleCheck.provider(STAServerTestSpeedDelegate_Factory.create(
            threadUtilsProvider, serviceRepositoryProvider, sTAServerTestThreadFactoryProvider));
        this.segmentSpeedWrapperProvider = SegmentSpeedWrapper_Factory.create(baseSharedPreferencesProvider,
            sTAServerTestSpeedDelegateProvider);
        this.iPerfTestUtilProvider = IPerfTestUtil_Factory.create(iPerfTestHelperProvider);
        // SegmentTestSpeedService is the only one of the thirty services in the map that is
        // wrapped in DoubleCheck. Every other entry builds a new service object each time its
        // provider is asked.
        this.segmentTestSpeedServiceProvider = DoubleCheck.provider(SegmentTestSpeedService_Factory.create(
            segmentSpeedWrapperProvider, phoneNetWorkSpeedObserverProvider, sTAServerTestSpeedDelegateProvider,
            iPerfTestHelperProvider, iPerfTestUtilProvider, mobileSDKInitialCacheProvider,
            baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider,
            mobileSDKInitialCacheProvider));
        this.iPerfSpeedTestWrapperProvider = IPerfSpeedTestWrapper_Factory.create(cmdWrapperProvider);
        this.iPerfSpeedTestServiceImplProvider = IPerfSpeedTestServiceImpl_Factory.create(
            iPerfSpeedTestWrapperProvider, baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider,
            requestQueueProvider, mobileSDKInitialCacheProvider);
        // MapProviderFactory keeps the providers themselves as map values, so building the map
        // builds no service. The argument 30 matches the thirty entries below. For example, a
        // lookup of IWiFiControllerService.class yields wiFiControllerServiceProvider, and only a
        // get() on that provider builds a WiFiControllerService. The raw casts widen each concrete
        // provider to Provider<Service>.
        this.mapOfClassOfAndProviderOfServiceProvider = MapProviderFactory.<Class<?>, Service>builder(30)
            .put(IApDeviceControllerService.class, (Provider) apDeviceControllerServiceProvider)
            .put(IBaseControllerService.class, (Provider) baseControllerServiceProvider)
            .put(ILocalGatewayControllerService.class, (Provider) localGatewayControllerServiceProvider)
            .put(IParentControllerService.class, (Provider) parentControlServiceProvider)
            .put(IWiFiControllerService.class, (Provider) wiFiControllerServiceProvider)
            .put(IVlanControllerService.class, (Provider) vlanControllerServiceProvider)
            .put(ILanDeviceControllerService.class, (Provider) lanDeviceControllerServiceProvider)
            .put(IWLanControllerService.class, (Provider) wLanControllerServiceProvider)
            .put(IAppManageControllerService.class, (Provider) appManageControllerServiceProvider)
            .put(IMaintenanceApplicationService.class, (Provider) maintenanceApplicationServiceProvider)
            .put(IMaintenanceControllerService.class, (Provider) maintenanceControllerServiceProvider)
            .put(IDeviceBackupService.class, (Provider) deviceBackupServiceProvider)
            .put(IMaintenanceSystemService.class, (Provider) maintenanceSystemServiceProvider)
            .put(IWiFiTestReportService.class, (Provider) wiFiTestReportServiceProvider)
            .put(IMaintenanceUserService.class, (Provider) maintenanceUserServiceProvider)
            .put(INasStorageService.class, (Provider) nasStorageServiceProvider)
            .put(ISmarthomeEngineService.class, (Provider) smarthomeEngineServiceProvider)
            .put(IUserService.class, (Provider) xCUserServiceProvider)
            .put(ISystemService.class, (Provider) xCSystemServiceProvider)
            .put(IApplicationService.class, (Provider) xCApplicationServiceProvider)
            .put(IMessageService.class, (Provider) xCMessageServiceProvider)
            .put(IDeviceFeatureService.class, (Provider) xCDeviceFeatureServiceProvider)
            .put(IFindService.class, (Provider) findServiceProvider)
            .put(IDeviceMetaService.class, (Provider) deviceMetaServiceProvider)
            .put(IDPIService.class, (Provider) dPIServiceProvider)
            .put(IConsumerAppService.class, (Provider) consumerAppServiceProvider)
            .put(IGatewayControllerService.class, (Provider) gatewayControllerServiceImplProvider)
            .put(ISpeedLimitControllerService.class, (Provider) speedLimitControllerServiceImplProvider)
            .put(ISegmentTestSpeedService.class, (Provider) segmentTestSpeedServiceProvider)
            .put(IPerfSpeedTestService.class, (Provider) iPerfSpeedTestServiceImplProvider)
            .build();
        // Fills the ServiceRepository placeholder. From now on, each get() on
        // serviceRepositoryProvider builds a new ServiceRepository over this provider map, because
        // ServiceRepository_Factory is not wrapped in DoubleCheck. A placeholder's delegate can be
        // set only once.
        DelegateFactory.setDelegate(serviceRepositoryProvider,
            ServiceRepository_Factory.create(mapOfClassOfAndProviderOfServiceProvider));
        // Fills the SDK placeholder with a DoubleCheck provider. The trust managers, response
        // handlers, LoginBeanUtil and the helper created earlier all reach the same
        // NceFanAppServiceSDK through it. The SDK factory is also given serviceRepositoryProvider,
        // which already has its delegate at this point.
        DelegateFactory.setDelegate(nceFanAppServiceSDKProvider, DoubleCheck.provider(NceFanAppServiceSDK_Factory
            .create(nceFanAppServiceSDKHelperProvider, baseSharedPreferencesProvider, nceFanServiceSDKUtilProvider,
                sSLCertificateManagerProvider, localTokenManagerProvider, keyStoreUtilProvider, utilProvider,
                loginWrapperProvider, mobileSDKInitialCacheProvider, serviceRepositoryProvider)));
        // WebSocketClient is a singleton, so injectWebsocketService gives every WebsocketService
        // the same client.
        this.webSocketClientProvider = DoubleCheck.provider(WebSocketClient_Factory.create(
            baseSharedPreferencesProvider, sSLCertificateManagerProvider, hwHostnameVerifierProvider));
    }

    /**
     * Fills the fields of an AppJSBridge that was created elsewhere, resolving each dependency at
     * call time. Each call gets a new ServiceRepository, JsBridgeHelper, AccessInsightService and
     * ControllerDelegateService. The JS bridge delegate, WifiUtilFactory, ThreadUtils and the
     * speed observer come from shared providers.
     */
    private AppJSBridge injectAppJSBridge(AppJSBridge bridge) {
        MaintenanceJSBridge_MembersInjector.injectAccessInsightService(bridge, accessInsightService());
        MaintenanceJSBridge_MembersInjector.injectServiceRepository(bridge, getServiceRepository());
        MaintenanceJSBridge_MembersInjector.injectJsBridgeHelper(bridge, new JsBridgeHelper());
        // The same singleton JsBridgeDelegate is injected here and again into the AppJSBridge
        // bridge-delegate field below, so both fields refer to one object.
        BaseJSBridge_MembersInjector.injectJsBridgeDelegate(bridge, jsBridgeDelegateProvider.get());
        BaseJSBridge_MembersInjector.injectWifiUtilFactory(bridge, wifiUtilFactoryProvider.get());
        AppJSBridge_MembersInjector.injectBridgeDelegate(bridge, jsBridgeDelegateProvider.get());
        // Passing the provider rather than a client means the bridge gets a new RestClient each
        // time it calls get() on it.
        AppJSBridge_MembersInjector.injectRestClientProvider(bridge, restClientProvider);
        AppJSBridge_MembersInjector.injectPhoneNetWorkSpeedObserver(bridge, phoneNetWorkSpeedObserverProvider.get());
        // iPerfTestHelperProvider is already a DoubleCheck singleton. The Lazy therefore only
        // postpones building the helper until first use and then returns that shared helper.
        AppJSBridge_MembersInjector.injectIPerfTestHelperLazy(bridge, DoubleCheck.lazy(iPerfTestHelperProvider));
        AppJSBridge_MembersInjector.injectThreadUtils(bridge, threadUtilsProvider.get());
        // A new ControllerDelegateService is built for each bridge. The service's five fields are
        // set before the service is stored in the bridge.
        AppJSBridge_MembersInjector.injectControllerDelegateService(bridge, controllerDelegateService());
        return bridge;
    }

    /**
     * Sets only the preferences field, using the singleton BaseSharedPreferences, and returns the
     * same result object.
     */
    private ComprehensiveEvaluationResult injectComprehensiveEvaluationResult(ComprehensiveEvaluationResult result) {
        ComprehensiveEvaluationResult_MembersInjector.injectBaseSharedPreferences(result,
            baseSharedPreferencesProvider.get());
        return result;
    }

    /**
     * Sets the five fields that ControllerDelegateService inherits from BaseDelegateService. The
     * LocalTokenManager is new for each service, while the preferences, RestUtil, RequestQueue and
     * initial cache are the component's singletons.
     */
    private ControllerDelegateService injectControllerDelegateService(ControllerDelegateService service) {
        BaseDelegateService_MembersInjector.injectBaseSharedPreferences(service, baseSharedPreferencesProvider.get());
        BaseDelegateService_MembersInjector.injectLocalTokenManager(service, localTokenManager());
        BaseDelegateService_MembersInjector.injectRestUtil(service, restUtilProvider.get());
        BaseDelegateService_MembersInjector.injectRequestQueue(service, requestQueueProvider.get());
        BaseDelegateService_MembersInjector.injectMobileSDKInitialCache(service, mobileSDKInitialCacheProvider.get());
        return service;
    }

    /**
     * The download settings object gets the singleton RestUtil and is returned unchanged
     * otherwise.
     */
    private HttpDownloadSetting injectHttpDownloadSetting(HttpDownloadSetting setting) {
        HttpDownloadSetting_MembersInjector.injectRestUtil(setting, restUtilProvider.get());
        return setting;
    }

    /**
     * The get settings object gets the same singleton RestUtil as the download settings.
     */
    private HttpGetSetting injectHttpGetSetting(HttpGetSetting setting) {
        HttpGetSetting_MembersInjector.injectRestUtil(setting, restUtilProvider.get());
        return setting;
    }

    /**
     * Fills the SDK's fields, mostly through Lazy wrappers. Only the initial cache and a new
     * ServiceRepository are resolved during this call.
     */
    private NceFanAppServiceSDK injectNceFanAppServiceSDK(NceFanAppServiceSDK sdk) {
        // DoubleCheck.lazy defers each dependency until the SDK first calls get() on it and
        // returns that same object afterwards. Even for unscoped providers such as the helper,
        // Util and LoginWrapper, each Lazy therefore yields one instance.
        NceFanAppServiceSDK_MembersInjector.injectHelper(sdk, DoubleCheck.lazy(nceFanAppServiceSDKHelperProvider));
        NceFanAppServiceSDK_MembersInjector.injectBaseSharedPreferences(sdk, baseSharedPreferencesProvider.get());
        NceFanAppServiceSDK_MembersInjector.injectNceFanSDKImplUtil(sdk,
            DoubleCheck.lazy(nceFanServiceSDKUtilProvider));
        NceFanAppServiceSDK_MembersInjector.injectSslCertificateManager(sdk,
            DoubleCheck.lazy(sSLCertificateManagerProvider));
        NceFanAppServiceSDK_MembersInjector.injectLocalTokenManager(sdk, DoubleCheck.lazy(localTokenManagerProvider));
        NceFanAppServiceSDK_MembersInjector.injectKeyStoreUtil(sdk, DoubleCheck.lazy(keyStoreUtilProvider));
        NceFanAppServiceSDK_MembersInjector.injectUtil(sdk, DoubleCheck.lazy(utilProvider));
        NceFanAppServiceSDK_MembersInjector.injectLoginWrapper(sdk, DoubleCheck.lazy(loginWrapperProvider));
        NceFanAppServiceSDK_MembersInjector.injectMobileSDKInitialCache(sdk, mobileSDKInitialCacheProvider.get());
        // getServiceRepository builds a new repository for this SDK, separate from the one the SDK
        // factory set in initialize2 receives through serviceRepositoryProvider.
        NceFanAppServiceSDK_MembersInjector.injectServiceRepository(sdk, getServiceRepository());
        return sdk;
    }

    /**
     * Injects the singleton WebSocketClient, so WebsocketService objects injected by the same
     * component share one client.
     */
    private WebsocketService injectWebsocketService(WebsocketService service) {
        WebsocketService_MembersInjector.injectWebSocketClient(service, webSocketClientProvider.get());
        return service;
    }

    /**
     * A new LocalTokenManager on every call. All of them wrap the single BaseSharedPreferences, so
     * whatever they read or write through the preferences goes to the same object.
     */
    private LocalTokenManager localTokenManager() {
        return new LocalTokenManager(baseSharedPreferencesProvider.get());
    }

    /**
     * Builds a new NetworkUtils on each call. The WifiUtilFactory and TCPUtils it receives are
     * shared, and TCPUtils is a DoubleCheck singleton.
     */
    private NetworkUtils networkUtils() {
        return new NetworkUtils(baseSharedPreferencesProvider.get(), wifiUtilFactoryProvider.get(),
            tCPUtilsProvider.get());
    }

    /**
     * SetBuilder with expected size 2 assembles a new set on each call, built directly from one
     * new GeneralRequestHandler and one new EPlusRequestHandler. Its contents match what
     * setOfRequestHandlerProvider yields.
     */
    private Set<RequestHandler> setOfRequestHandler() {
        return SetBuilder.<RequestHandler>newSetBuilder(2)
            .add(new GeneralRequestHandler())
            .add(new EPlusRequestHandler())
            .build();
    }

    /**
     * Builds a new RequestHandlerRepository over a new handler set on each call. It is used only
     * by the subcomponent.
     */
    private RequestHandlerRepository requestHandlerRepository() {
        return new RequestHandlerRepository(setOfRequestHandler());
    }

    /**
     * A new RestClient on each call, over the singleton RestUtil and the singleton OkHttpQueue.
     */
    private RestClient restClient() {
        return new RestClient(restUtilProvider.get(), okHttpQueueProvider.get());
    }

    /**
     * Holds the same thirty keys, in the same order, as mapOfClassOfAndProviderOfServiceProvider,
     * but builds a plain map on each call. The values are still the shared provider fields, so
     * repositories from separate calls end up using the same service providers.
     */
    private Map<Class<?>, Provider<Service>> mapOfClassOfAndProviderOfService() {
        return MapBuilder.<Class<?>, Provider<Service>>newMapBuilder(30)
            .put(IApDeviceControllerService.class, (Provider) apDeviceControllerServiceProvider)
            .put(IBaseControllerService.class, (Provider) baseControllerServiceProvider)
            .put(ILocalGatewayControllerService.class, (Provider) localGatewayControllerServiceProvider)
            .put(IParentControllerService.class, (Provider) parentControlServiceProvider)
            .put(IWiFiControllerService.class, (Provider) wiFiControllerServiceProvider)
            .put(IVlanControllerService.class, (Provider) vlanControllerServiceProvider)
            .put(ILanDeviceControllerService.class, (Provider) lanDeviceControllerServiceProvider)
            .put(IWLanControllerService.class, (Provider) wLanControllerServiceProvider)
            .put(IAppManageControllerService.class, (Provider) appManageControllerServiceProvider)
            .put(IMaintenanceApplicationService.class, (Provider) maintenanceApplicationServiceProvider)
            .put(IMaintenanceControllerService.class, (Provider) maintenanceControllerServiceProvider)
            .put(IDeviceBackupService.class, (Provider) deviceBackupServiceProvider)
            .put(IMaintenanceSystemService.class, (Provider) maintenanceSystemServiceProvider)
            .put(IWiFiTestReportService.class, (Provider) wiFiTestReportServiceProvider)
            .put(IMaintenanceUserService.class, (Provider) maintenanceUserServiceProvider)
            .put(INasStorageService.class, (Provider) nasStorageServiceProvider)
            .put(ISmarthomeEngineService.class, (Provider) smarthomeEngineServiceProvider)
            .put(IUserService.class, (Provider) xCUserServiceProvider)
            .put(ISystemService.class, (Provider) xCSystemServiceProvider)
            .put(IApplicationService.class, (Provider) xCApplicationServiceProvider)
            .put(IMessageService.class, (Provider) xCMessageServiceProvider)
            .put(IDeviceFeatureService.class, (Provider) xCDeviceFeatureServiceProvider)
            .put(IFindService.class, (Provider) findServiceProvider)
            .put(IDeviceMetaService.class, (Provider) deviceMetaServiceProvider)
            .put(IDPIService.class, (Provider) dPIServiceProvider)
            .put(IConsumerAppService.class, (Provider) consumerAppServiceProvider)
            .put(IGatewayControllerService.class, (Provider) gatewayControllerServiceImplProvider)
            .put(ISpeedLimitControllerService.class, (Provider) speedLimitControllerServiceImplProvider)
            .put(ISegmentTestSpeedService.class, (Provider) segmentTestSpeedServiceProvider)
            .put(IPerfSpeedTestService.class, (Provider) iPerfSpeedTestServiceImplProvider)
            .build();
    }

    /**
     * Builds a new Util on each call from the singleton preferences and initial cache. It is used
     * only by baseHTTPSTrustManager.
     */
    private Util util() {
        return new Util(baseSharedPreferencesProvider.get(), mobileSDKInitialCacheProvider.get());
    }

    @Override
    public void inject(ServiceRepository repository) {
    }

    /**
     * Returns a new ServiceRepository on every call instead of a shared one, so any state a
     * repository keeps belongs to that call's caller. The service providers behind it are shared.
     * injectAppJSBridge, injectNceFanAppServiceSDK and the subcomponent's serviceRepository all go
     * through here.
     */
    @Override
    public ServiceRepository getServiceRepository() {
        return new ServiceRepository(mapOfClassOfAndProviderOfService());
    }

    /**
     * Returns the singleton PluginManager. Repeated calls on the same component return the same
     * manager.
     */
    @Override
    public PluginManager getPluginManager() {
        return pluginManagerProvider.get();
    }

    @Override
    public ThirdAuthParam getThirdAuthParam() {
        // Each ThirdAuthParam gets a new CommonUtil, with its own hostname verifier, and the
        // singleton RestUtil.
        return new ThirdAuthParam(commonUtil(), restUtilProvider.get());
    }

    @Override
    public UserSDKCache getUserSDKCache() {
        // Returns the singleton UserSDKCache, which is shared with the login, user and app
        // factories.
        return userSDKCacheProvider.get();
    }

    @Override
    public AppJSBridgeFactory getAppJSBridge() {
        // Returns the assisted factory, not a bridge. Callers create bridges through it, and
        // nothing here caches them.
        return appJSBridgeFactoryProvider.get();
    }

    @Override
    public HwHostnameVerifier getHostnameVerifier() {
        // Builds a new verifier on each call. Like hwHostnameVerifierProvider, it receives the SDK
        // placeholder as a raw provider rather than a resolved SDK.
        return new HwHostnameVerifier(mobileSDKInitialCacheProvider.get(), restUtilProvider.get(),
            (Provider) nceFanAppServiceSDKProvider);
    }

    @Override
    public SdkSubComponent getConfigProvider() {
        // Returns a new inner subcomponent on each call. It has no state of its own and reads
        // every value from this component.
        return new SubComponentImpl();
    }

    @Override
    public void inject(HttpDownloadSetting setting) {
        // Delegates to injectHttpDownloadSetting, which sets the singleton RestUtil on the given
        // object.
        injectHttpDownloadSetting(setting);
    }

    @Override
    public void setTrustManager(BaseHTTPSTrustManager baseHTTPSTrustManager) {
    }

    @Override
    public DeviceFeatureUtil getDeviceFeatureUtil() {
        // Returns the DeviceFeatureUtil singleton. The first call builds it and resolves the
        // ServiceRepository placeholder, which the constructor has already filled.
        return deviceFeatureUtilProvider.get();
    }

    @Override
    public void inject(HttpGetSetting setting) {
        // Delegates to injectHttpGetSetting, which sets the singleton RestUtil on the given
        // object.
        injectHttpGetSetting(setting);
    }

    @Override
    public void inject(WebsocketService service) {
        // Delegates to injectWebsocketService, which sets the singleton WebSocketClient on the
        // given service.
        injectWebsocketService(service);
    }

    @Override
    public void inject(AppJSBridge bridge) {
        // Delegates to injectAppJSBridge, which fills the given bridge's eleven member fields.
        injectAppJSBridge(bridge);
    }

    @Override
    public RestUtil getRestUtil() {
        // Returns the singleton RestUtil that the rest of the graph also uses.
        return restUtilProvider.get();
    }

    @Override
    public void inject(ComprehensiveEvaluationResult result) {
        // Delegates to injectComprehensiveEvaluationResult, which sets the singleton preferences
        // on the given result.
        injectComprehensiveEvaluationResult(result);
    }

    @Override
    public void inject(NceFanAppServiceSDK sdk) {
        // Delegates to injectNceFanAppServiceSDK for an SDK object that the caller supplies. That
        // object is distinct from the one getNceFanAppSdk returns.
        injectNceFanAppServiceSDK(sdk);
    }

    @Override
    public NceFanAppSDK getNceFanAppSdk() {
        // Resolves the SDK placeholder. After construction it yields the single DoubleCheck-held
        // NceFanAppServiceSDK, exposed as NceFanAppSDK.
        return nceFanAppServiceSDKProvider.get();
    }

    /**
     * An inner class with no fields: every method forwards to the enclosing component. Its results
     * follow that component's scoping: threadUtils() always returns the same ThreadUtils, while
     * localTokenManager() and restClient() return new objects on each call.
     */
    private final class SubComponentImpl implements SdkSubComponent {
        @Override
        public void injectServiceRepository(ServiceRepository repository) {
        }

        @Override
        public ServiceRepository serviceRepository() {
            // Forwards to getServiceRepository, so each call returns a new repository backed by
            // the shared service providers.
            return AppComponentImpl.this.getServiceRepository();
        }

        @Override
        public BaseHTTPSTrustManager baseHttpsTrustManager() {
            // Each call builds a new base trust manager through the outer component's private
            // method.
            return AppComponentImpl.this.baseHTTPSTrustManager();
        }

        @Override
        public ThreadUtils threadUtils() {
            // Returns the component's single ThreadUtils.
            return AppComponentImpl.this.threadUtilsProvider.get();
        }

        @Override
        public NetworkUtils networkUtils() {
            // Each call builds a new NetworkUtils that shares the singleton TCPUtils.
            return AppComponentImpl.this.networkUtils();
        }

        @Override
        public MobileSDKInitialCache mobileSDKInitialCache() {
            // Returns the single MobileSDKInitialCache that every other object in the graph also
            // receives.
            return AppComponentImpl.this.mobileSDKInitialCacheProvider.get();
        }

        @Override
        public Provider<RestClient> restClientProvider() {
            // Returns the provider itself, so the caller decides when to build each new
            // RestClient.
            return AppComponentImpl.this.restClientProvider;
        }

        @Override
        public RequestQueue requestQueue() {
            // Returns the singleton RequestQueue, which holds the LOCAL_TCP and REMOTE_HTTP
            // delivery queues.
            return AppComponentImpl.this.requestQueueProvider.get();
        }

        @Override
        public RequestHandlerRepository requestHandlerRepository() {
            // Each call builds a new repository with new handler objects.
            return AppComponentImpl.this.requestHandlerRepository();
        }

        @Override
        public LocalTokenManager localTokenManager() {
            // Each call returns a new LocalTokenManager over the shared preferences.
            return AppComponentImpl.this.localTokenManager();
        }

        @Override
        public RestClient restClient() {
            // Each call builds a new RestClient on the singleton RestUtil and OkHttpQueue.
            return AppComponentImpl.this.restClient();
        }

        @Override
        public BaseSharedPreferences baseSharedPreferences() {
            // Returns the singleton BaseSharedPreferences.
            return AppComponentImpl.this.baseSharedPreferencesProvider.get();
        }

        @Override
        public AesEncryptionAndDecryptionUtil aesEncryptionUtil() {
            // Returns the singleton AES util, built on the singleton KeyStoreUtil.
            return AppComponentImpl.this.aesEncryptionAndDecryptionUtilProvider.get();
        }
    }

    /**
     * The builder takes no settings. build() only constructs a component, so two builds give two
     * independent graphs with separate singletons and separate placeholders.
     */
    public static final class Builder {
        /**
         * A private constructor: builders are obtained only from builder() and create().
         */
        private Builder() {
        }

        public SdkComponents build() {
            // Every wiring step runs in this constructor call, so the component returned here is
            // ready to use.
            return new AppComponentImpl();
        }
    }
}
