/*
 * Builds the SDK's object graph from Dagger providers and hands objects out through the
 * SdkComponent methods and the ServiceContext view. The constructor runs initialize and then
 * initialize2, which create every provider field in dependency order. A factory's create call
 * copies the field values it is given, so a provider field must be assigned before any line that
 * passes it on. Providers wrapped in DoubleCheck yield one instance per component, while the
 * others, and the private create helpers, build a fresh object on each request. Services are
 * looked up by interface class through a map of 31 providers, and two DelegateFactory placeholders
 * close the dependency cycles that run through the maintenance SDK and the service repository.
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
import com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK;
import com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK_Factory;
import com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK_MembersInjector;
import com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDKHelper;
import com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDKHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.NceFanServiceSDKUtil;
import com.huawei.netopen.mobile.sdk.impl.NceFanServiceSDKUtil_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService;
import com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightUtil;
import com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightUtil_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.app.MaintenanceApplicationService;
import com.huawei.netopen.mobile.sdk.impl.service.app.MaintenanceApplicationService_Factory;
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
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.NativeNetworkService_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.NetworkCheckService_Factory;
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
import com.huawei.netopen.mobile.sdk.impl.service.wifisimulation.WiFiSimulationHelper_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.wifisimulation.WiFiSimulationServiceImpl;
import com.huawei.netopen.mobile.sdk.impl.service.wifisimulation.WiFiSimulationServiceImpl_Factory;
import com.huawei.netopen.mobile.sdk.impl.service.wifisimulation.WiFiSimulationServiceWrapper_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.devicefeature.XCDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.devicefeature.XCDeviceFeatureService_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.message.XCMessageService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.message.XCMessageService_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserExpansionDelegate;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserExpansionDelegate_Factory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper.UserGatewayHelper;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper.UserGatewayHelper_Factory;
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
import com.huawei.netopen.mobile.sdk.service.accessinsight.IAccessInsightService;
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
import com.huawei.netopen.mobile.sdk.service.diagnosis.INativeNetworkService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INetworkCheckService;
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
import com.huawei.netopen.mobile.sdk.service.system.IWiFiTestReportService;
import com.huawei.netopen.mobile.sdk.service.user.IMaintenanceUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ThirdAuthParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.IWiFiSimulationService;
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
 * Holds every provider as a field, so objects from scoped providers live as long as the component
 * does. Two components made by separate builder() or create() calls share no scoped instance.
 */
@DaggerGenerated
public final class SdkComponentImpl implements SdkComponent {
  /**
   * Wraps hwHttpUrlConnectionProvider as an HwHttpUrlConnectionFactory. ResponseHandlerUtil and
   * OkHttpQueue receive this factory rather than a connection, so they can make their own
   * HwHttpUrlConnection objects.
   */
  private Provider<HwHttpUrlConnectionFactory> hwHttpUrlConnectionFactoryProvider;
  private Provider<LoginWithAuthCodeThreadFactory> loginWithAuthCodeThreadFactoryProvider;
  private Provider<XCRestUtil> xcRestUtilProvider;
  private Provider<ResponseHandlerUtil> responseHandlerUtilProvider;
  private Provider<NceFanAppServiceSDKHelper> nceFanAppServiceSdkHelperProvider;
  private Provider<SystemWrapper> systemWrapperProvider;
  private Provider<EplusSigner> eplusSignerProvider;
  private Provider<ApManageWrapper> apManageWrapperProvider;
  private Provider<DeviceFeatureUtil> deviceFeatureUtilProvider;
  private Provider<EplusResponseHandler> eplusResponseHandlerProvider;
  private Provider<ApDeviceControllerService> apDeviceControllerServiceProvider;
  private Provider<MaintenanceSystemWrapper> maintenanceSystemWrapperProvider;
  private Provider<NCECommonResponseHandler> nceCommonResponseHandlerProvider;
  private Provider<LocalGatewayControllerService> localGatewayControllerServiceProvider;
  private Provider<MaintenanceSystemService> maintenanceSystemServiceProvider;
  private Provider<ConsumerResponseHandler> consumerResponseHandlerProvider;
  private Provider<ParentControlHelper> parentControlHelperProvider;
  private Provider<WiFiTestReportService> wiFiTestReportServiceProvider;
  private Provider<MaintenanceResponseHandler> maintenanceResponseHandlerProvider;
  private Provider<ParentControlWrapper> parentControlWrapperProvider;
  private Provider<UserExpansionDelegate> userExpansionDelegateProvider;
  /**
   * Set of the two request handlers built by SetFactory.builder(2, 0), meaning two single
   * providers and no collection providers. Neither handler factory is scoped, so each get of the
   * set holds newly built handlers.
   */
  private Provider<Set<RequestHandler>> setOfRequestHandlerProvider;
  private Provider<ControllerWrapper> controllerWrapperProvider;
  private Provider<MaintenanceUserService> maintenanceUserServiceProvider;
  private Provider<RequestHandlerRepository> requestHandlerRepositoryProvider;
  private Provider<ParentControlDelegate> parentControlDelegateProvider;
  private Provider<NasStorageService> nasStorageServiceProvider;
  private Provider<RequestContext> requestContextProvider;
  private Provider<ParentControlService> parentControlServiceProvider;
  private Provider<FindWrapper> findWrapperProvider;
  private Provider<OkHttpQueue> okHttpQueueProvider;
  private Provider<ApManageControllerDelegate> apManageControllerDelegateProvider;
  private Provider<FindService> findServiceProvider;
  private Provider<NceFanServiceSDKUtil> nceFanServiceSdkUtilProvider;
  private Provider<GuestWiFiControllerHelper> guestWiFiControllerHelperProvider;
  private Provider<DeviceMetaService> deviceMetaServiceProvider;
  private Provider<UserWrapper> userWrapperProvider;
  private Provider<GuestWiFiWrapper> guestWiFiWrapperProvider;
  private Provider<DPIService> dpiServiceProvider;
  private Provider<CommonWrapper> commonWrapperProvider;
  private Provider<GuestWiFiControllerDelegate> guestWiFiControllerDelegateProvider;
  private Provider<ConsumerAppService> consumerAppServiceProvider;
  private Provider<XCAdapter> xcAdapterProvider;
  /**
   * Starts in initialize as an unbound DelegateFactory and is bound in initialize2 to
   * ServiceRepository_Factory over serviceMapProvider. WiFiControllerHelper, DeviceFeatureUtil,
   * the speed-test helpers, AppJSBridge, UpgradeAppHelper and the SDK all take this placeholder.
   */
  private Provider<ServiceRepository> serviceRepositoryProvider;
  private Provider<GatewayControllerServiceImpl> gatewayControllerServiceImplProvider;
  private Provider<CmdWrapper> cmdWrapperProvider;
  private Provider<WiFiControllerHelper> wiFiControllerHelperProvider;
  private Provider<SpeedLimitWrapper> speedLimitWrapperProvider;
  private Provider<GatewayManageWrapper> gatewayManageWrapperProvider;
  private Provider<WiFiWrapper> wiFiWrapperProvider;
  private Provider<SpeedLimitControllerServiceImpl> speedLimitControllerServiceImplProvider;
  private Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider;
  private Provider<WiFiControllerDelegate> wiFiControllerDelegateProvider;
  /**
   * Kept as the concrete factory type because its only use is as input to
   * STAServerTestThreadFactory_Impl.create. Consumers receive staServerTestThreadFactoryProvider
   * instead.
   */
  private STAServerTestThread_Factory staServerTestThreadProvider;
  private Provider<GatewayManageControllerDelegate> gatewayManageControllerDelegateProvider;
  private Provider<WiFiExpansionWrapper> wiFiExpansionWrapperProvider;
  private Provider<STAServerTestThreadFactory> staServerTestThreadFactoryProvider;
  private Provider<InternetControllerHelper> internetControllerHelperProvider;
  private Provider<WiFiExpansionDelegate> wiFiExpansionDelegateProvider;
  private Provider<STAServerTestSpeedDelegate> staServerTestSpeedDelegateProvider;
  private Provider<InternetWrapper> internetWrapperProvider;
  private Provider<WpsWrapper> wpsWrapperProvider;
  private Provider<SegmentSpeedWrapper> segmentSpeedWrapperProvider;
  private Provider<InternetControllerDelegate> internetControllerDelegateProvider;
  private Provider<WpsControllerDelegate> wpsControllerDelegateProvider;
  private Provider<PhoneNetworkSpeedUtil> phoneNetworkSpeedUtilProvider;
  private Provider<WlanRadioHelper> wlanRadioHelperProvider;
  private Provider<WiFiControllerService> wiFiControllerServiceProvider;
  private Provider<PhoneNetWorkSpeedObserver> phoneNetWorkSpeedObserverProvider;
  private Provider<WlanRadioControllerDelegate> wlanRadioControllerDelegateProvider;
  private Provider<VlanWrapper> vlanWrapperProvider;
  private Provider<IPerfTestHelper> iPerfTestHelperProvider;
  private Provider<GatewayTrafficWrapper> gatewayTrafficWrapperProvider;
  private Provider<VlanControllerDelegate> vlanControllerDelegateProvider;
  private Provider<IPerfTestUtil> iPerfTestUtilProvider;
  private Provider<GatewayTrafficControllerDelegate> gatewayTrafficControllerDelegateProvider;
  private Provider<VlanControllerService> vlanControllerServiceProvider;
  private Provider<SegmentTestSpeedService> segmentTestSpeedServiceProvider;
  /**
   * Scoped provider of the one MobileSDKInitialCache per component. Unlike its neighbours the name
   * has no Provider suffix, but it is a Provider and is read with get().
   */
  private Provider<MobileSDKInitialCache> mobileSdkInitialCache;
  private Provider<IpPingHelper> ipPingHelperProvider;
  private Provider<OKCDeviceHelper> okcDeviceHelperProvider;
  private Provider<IPerfSpeedTestWrapper> iPerfSpeedTestWrapperProvider;
  private Provider<KeyStoreUtil> keyStoreUtilProvider;
  private Provider<IpPingWrapper> ipPingWrapperProvider;
  private Provider<OKCDeviceControllerDelegate> okcDeviceControllerDelegateProvider;
  private Provider<IPerfSpeedTestServiceImpl> iPerfSpeedTestServiceImplProvider;
  /**
   * One AES helper per component, built over the one KeyStoreUtil. BaseSharedPreferences and
   * LoginBeanUtil receive this same provider.
   */
  private Provider<AesEncryptionAndDecryptionUtil> aesUtilProvider;
  private Provider<IpPingDelegate> ipPingDelegateProvider;
  private Provider<LanDeviceControllerHelper> lanDeviceControllerHelperProvider;
  private Provider<AccessInsightService> accessInsightServiceProvider;
  /**
   * One BaseSharedPreferences per component, taken by nearly every binding. The per-call helpers
   * such as createLocalTokenManager and createUtil all wrap this one instance.
   */
  private Provider<BaseSharedPreferences> sharedPreferencesProvider;
  /**
   * Concrete factory kept only to build wifiUtilFactoryProvider. WifiUtil is never handed out
   * directly.
   */
  private WifiUtil_Factory wifiUtilProvider;
  private Provider<LanDeviceWrapper> lanDeviceWrapperProvider;
  private Provider<WiFiSimulationServiceImpl> wiFiSimulationServiceImplProvider;
  private Provider<RestUtil> restUtilProvider;
  private Provider<WifiUtilFactory> wifiUtilFactoryProvider;
  private Provider<LanDeviceControllerDelegate> lanDeviceControllerDelegateProvider;
  private Provider<MessageWrapper> messageWrapperProvider;
  private Provider<MaintenanceAppServiceSDK> maintenanceAppServiceSdkProvider;
  private Provider<TCPUtils> tcpUtilsProvider;
  private Provider<BlackListWrapper> blackListWrapperProvider;
  private Provider<XCMessageService> xcMessageServiceProvider;
  private Provider<HwHostnameVerifier> hostnameVerifierProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<BlackListControllerDelegate> blackListControllerDelegateProvider;
  private Provider<XCDeviceFeatureService> xcDeviceFeatureServiceProvider;
  private Provider<Util> utilProvider;
  private Provider<TCPQueue> tcpQueueProvider;
  private Provider<LanDeviceControllerService> lanDeviceControllerServiceProvider;
  private Provider<DeviceWrapper> deviceWrapperProvider;
  private Provider<NearHTTPSTrustManager> nearHTTPSTrustManagerProvider;
  /**
   * Two-entry map from route name to queue, with the keys LOCAL_TCP and REMOTE_HTTP. Both values
   * are scoped, so every map read from this provider holds the same TCPQueue and OkHttpQueue, and
   * a lookup with any other key yields null.
   */
  private Provider<Map<String, DeliveryQueue>> deliveryQueueMapProvider;
  private Provider<WLanControllerService> wLanControllerServiceProvider;
  private JsBridgeDelegateService_Factory jsBridgeDelegateServiceProvider;
  private Provider<LocalTokenManager> localTokenManagerProvider;
  private Provider<RequestQueue> requestQueueProvider;
  private Provider<AppManageControllerService> appManageControllerServiceProvider;
  private Provider<JsBridgeDelegateServiceFactory> jsBridgeDelegateServiceFactoryProvider;
  private Provider<BaseHTTPSTrustManager> baseTrustManagerProvider;
  private Provider<ControllerDelegateService> controllerDelegateServiceProvider;
  private Provider<AppWrapper> appWrapperProvider;
  private Provider<JsBridgeDelegate> jsBridgeDelegateProvider;
  private Provider<CommonSSLCertificateManager> commonSSLCertificateManagerProvider;
  private Provider<BaseUserDelegateService> baseUserDelegateServiceProvider;
  private Provider<HttpTransfer> httpTransferProvider;
  private Provider<RestClient> restClientProvider;
  private Provider<EplusSSLCertificateManager> eplusSSLCertificateManagerProvider;
  private JudgeLocalNetworkCallback_Factory judgeLocalNetworkCallbackProvider;
  private DownloadFileThread_Factory downloadFileThreadProvider;
  private AppJSBridge_Factory appJSBridgeProvider;
  private Provider<SSLCertificateManager> certificateManagerProvider;
  private Provider<JudgeLocalNetworkCallbackFactory> judgeLocalNetworkCallbackFactoryProvider;
  private Provider<DownloadFileThreadFactory> downloadFileThreadFactoryProvider;
  private Provider<AppJSBridgeFactory> appJSBridgeFactoryProvider;
  private CustomSslSocketFactory_Factory customSslSocketFactoryProvider;
  private LoginAssignedGatewayCallback_Factory loginAssignedGatewayCallbackProvider;
  private UploadFileThread_Factory uploadFileThreadProvider;
  private UpgradeAppHelper_Factory upgradeAppHelperProvider;
  private Provider<CustomSslSocketMetaFactory> customSslSocketMetaFactoryProvider;
  private Provider<LoginAssignedGatewayCallbackFactory> loginAssignedGatewayCallbackFactoryProvider;
  private Provider<UploadFileThreadFactory> uploadFileThreadFactoryProvider;
  private Provider<UpgradeAppHelperFactory> upgradeAppHelperFactoryProvider;
  private Provider<CommonUtil> commonUtilProvider;
  private Provider<LocalGatewayControllerDelegate> localGatewayControllerDelegateProvider;
  private DownloadFileValidator_Factory downloadFileValidatorProvider;
  private Provider<UpgradeAppUtil> upgradeAppUtilProvider;
  private Provider<PluginManagerHelper> pluginManagerHelperProvider;
  private Provider<GatewayExpansionHelper> gatewayExpansionHelperProvider;
  private Provider<DownloadFileValidatorFactory> downloadFileValidatorFactoryProvider;
  private PhonePluginUpdateHelper_Factory phonePluginUpdateHelperProvider;
  private Provider<ThreadUtils> threadUtilsProvider;
  private Provider<GatewayExpansionWrapper> gatewayExpansionWrapperProvider;
  private UploadFileValidator_Factory uploadFileValidatorProvider;
  private Provider<PhonePluginUpdateHelperFactory> phonePluginUpdateHelperFactoryProvider;
  private Provider<LoginBeanUtil> loginBeanUtilProvider;
  private Provider<GatewayExpansionControllerDelegate> gatewayExpansionControllerDelegateProvider;
  private Provider<UploadFileValidatorFactory> uploadFileValidatorFactoryProvider;
  private Provider<UpgradeAppDelegate> upgradeAppDelegateProvider;
  private Provider<UserSDKCache> userSdkCacheProvider;
  private Provider<HKCustomHelper> hkCustomHelperProvider;
  private Provider<FileUtil> fileUtilProvider;
  private Provider<SmarthomeEngineService> smarthomeEngineServiceProvider;
  private Provider<PluginManager> pluginManagerProvider;
  private Provider<HKCustomWrapper> hkCustomWrapperProvider;
  private Provider<ZipUtil> zipUtilProvider;
  /**
   * Class-keyed map of service providers consumed by ServiceRepository_Factory. It stores
   * providers, not services, so building it constructs no service.
   */
  private Provider<Map<Class<?>, Provider<Service>>> serviceMapProvider;
  private Provider<LoginWrapper> loginWrapperProvider;
  private Provider<HKCustomDelegate> hkCustomDelegateProvider;
  private Provider<MaintenanceApplicationService> maintenanceApplicationServiceProvider;
  private Provider<WebSocketClient> webSocketClientProvider;
  /**
   * Concrete factory whose only use is to build requestAdapterFactoryProvider.
   */
  private RequestAdapter_Factory requestAdapterProvider;
  private Provider<BaseControllerService> baseControllerServiceProvider;
  private Provider<MaintenanceCmdWrapper> maintenanceCmdWrapperProvider;
  private Provider<RequestAdapterFactory> requestAdapterFactoryProvider;
  private Provider<UserGatewayHelper> userGatewayHelperProvider;
  private Provider<MaintenanceControllerService> maintenanceControllerServiceProvider;
  private HwHttpUrlConnection_Factory hwHttpUrlConnectionProvider;
  private LoginWithAuthCodeThread_Factory loginWithAuthCodeThreadProvider;
  private Provider<DeviceBackupService> deviceBackupServiceProvider;

  /**
   * Private, so instances come only from SdkComponentBuilder.build. The two steps must run in this
   * order because initialize2 passes on fields that only initialize assigns, such as
   * cmdWrapperProvider, xcAdapterProvider and serviceRepositoryProvider.
   */
  private SdkComponentImpl() {
    initialize();
    // Ends by binding both DelegateFactory placeholders. A get on either before that would throw,
    // and neither initialize step calls get on any provider.
    initialize2();
  }

  /**
   * Builds a new AccessInsightService on each call from the scoped XCAdapter and preferences plus
   * a fresh AccessInsightUtil. Only injectAppJSBridgeMembers calls it, so every injected bridge
   * gets its own service, separate from any built by accessInsightServiceProvider.
   */
  private AccessInsightService createAccessInsightService() {
    return new AccessInsightService(
        xcAdapterProvider.get(), sharedPreferencesProvider.get(), new AccessInsightUtil());
  }

  /**
   * Makes a new trust manager on each call, each with its own LocalTokenManager and Util over the
   * shared preferences and cache. The SDK goes in as the placeholder provider, so no SDK is
   * created here. ServiceContextImpl.baseHTTPSTrustManager is the only caller.
   */
  private BaseHTTPSTrustManager createBaseHTTPSTrustManager() {
    return new BaseHTTPSTrustManager(
        mobileSdkInitialCache.get(),
        createLocalTokenManager(),
        (Provider) maintenanceAppServiceSdkProvider,
        createUtil());
  }

  /**
   * Returns a builder with no settings; build is its only step.
   */
  public static SdkComponentBuilder builder() {
    return new SdkComponentBuilder();
  }

  /**
   * Creates a CommonUtil per call, and its hostname verifier also comes fresh from
   * hwHostnameVerifier. The preferences, certificate manager and RestUtil it gets are the
   * component's scoped ones. Used by thirdAuthParam and by SDK member injection.
   */
  private CommonUtil createCommonUtil() {
    return new CommonUtil(
        sharedPreferencesProvider.get(),
        hwHostnameVerifier(),
        certificateManagerProvider.get(),
        customSslSocketMetaFactoryProvider.get(),
        restUtilProvider.get());
  }

  /**
   * Builds a ControllerDelegateService through its no-argument newInstance and then sets its five
   * base members via injectControllerDelegateService. Each call gives a new object, distinct from
   * those that controllerDelegateServiceProvider supplies to the controller services.
   */
  private ControllerDelegateService createControllerDelegateService() {
    return injectControllerDelegateService(ControllerDelegateService_Factory.newInstance());
  }

  /**
   * Shorthand for builder().build(). Each call makes a separate component with its own scoped
   * instances, so objects from two calls never share, for example, a BaseSharedPreferences.
   */
  public static SdkComponent create() {
    return new SdkComponentBuilder().build();
  }

  // The SDK and the service repository are delegate factories: they are bound at the end of
  // initialize2 so that providers built before them can already refer to them.
  @SuppressWarnings("unchecked")
  private void initialize() {
    // Comes first because it needs nothing and nearly every later line passes it on.
    this.mobileSdkInitialCache = DoubleCheck.provider(MobileSDKInitialCache_Factory.create());
    this.keyStoreUtilProvider = DoubleCheck.provider(KeyStoreUtil_Factory.create());
    // Needs keyStoreUtilProvider assigned on the line above. create copies the field's current
    // value, so swapping the two lines would hand the factory null.
    this.aesUtilProvider =
        DoubleCheck.provider(AesEncryptionAndDecryptionUtil_Factory.create(keyStoreUtilProvider));
    // Depends on the AES helper and the cache, so it follows both. Being scoped, it gives every
    // wrapper, helper and service below one preferences object to read and write through.
    this.sharedPreferencesProvider =
        DoubleCheck.provider(
            BaseSharedPreferences_Factory.create(aesUtilProvider, mobileSdkInitialCache));
    // RestUtil is scoped as well, so the SDK, the queues and most services receive this single
    // instance.
    this.restUtilProvider =
        DoubleCheck.provider(
            RestUtil_Factory.create(sharedPreferencesProvider, mobileSdkInitialCache));
    // Each consumer below keeps a reference to this same placeholder object. That is why binding
    // its delegate at the end of initialize2 reaches all of them at once.
    this.maintenanceAppServiceSdkProvider = new DelegateFactory<>();
    // Unscoped, so every get builds a new HwHostnameVerifier. CommonUtil, HttpTransfer and
    // WebSocketClient receive this provider, while hwHostnameVerifier() builds verifiers directly
    // from the same three inputs.
    this.hostnameVerifierProvider =
        HwHostnameVerifier_Factory.create(
            mobileSdkInitialCache,
            restUtilProvider,
            (Provider) maintenanceAppServiceSdkProvider);
    // Unscoped Util provider. The trust-manager factories below take it, so each trust manager
    // they build gets its own Util.
    this.utilProvider =
        Util_Factory.create(sharedPreferencesProvider, mobileSdkInitialCache);
    // Unscoped. Both certificate managers and NceFanServiceSDKUtil take this provider, so any gets
    // they make yield separate trust managers.
    this.nearHTTPSTrustManagerProvider =
        NearHTTPSTrustManager_Factory.create(
            mobileSdkInitialCache,
            (Provider) maintenanceAppServiceSdkProvider,
            utilProvider);
    // Unscoped, so consumers each get their own LocalTokenManager, all built over the one
    // preferences object.
    this.localTokenManagerProvider =
        LocalTokenManager_Factory.create(sharedPreferencesProvider);
    // Same inputs as createBaseHTTPSTrustManager. This provider serves the certificate managers
    // and NceFanServiceSDKUtil and builds a new BaseHTTPSTrustManager per get.
    this.baseTrustManagerProvider =
        BaseHTTPSTrustManager_Factory.create(
            mobileSdkInitialCache,
            localTokenManagerProvider,
            (Provider) maintenanceAppServiceSdkProvider,
            utilProvider);
    // Scoped. Takes the near and base trust-manager providers plus RestUtil and the cache.
    this.commonSSLCertificateManagerProvider =
        DoubleCheck.provider(
            CommonSSLCertificateManager_Factory.create(
                nearHTTPSTrustManagerProvider,
                baseTrustManagerProvider,
                restUtilProvider,
                mobileSdkInitialCache));
    // Built from exactly the same four providers as the common manager above, but as a separate
    // scoped instance.
    this.eplusSSLCertificateManagerProvider =
        DoubleCheck.provider(
            EplusSSLCertificateManager_Factory.create(
                nearHTTPSTrustManagerProvider,
                baseTrustManagerProvider,
                restUtilProvider,
                mobileSdkInitialCache));
    // The one SSLCertificateManager of the component, combining the common and Eplus managers.
    // TCPUtils, CommonUtil, HttpTransfer, NceFanServiceSDKUtil, WebSocketClient and the SDK all
    // take it.
    this.certificateManagerProvider =
        DoubleCheck.provider(
            SSLCertificateManager_Factory.create(
                commonSSLCertificateManagerProvider,
                eplusSSLCertificateManagerProvider,
                mobileSdkInitialCache));
    // No-argument socket factory whose only use is the meta factory on the next line.
    this.customSslSocketFactoryProvider = CustomSslSocketFactory_Factory.create();
    // Assisted-factory wrapper, so consumers receive a CustomSslSocketMetaFactory that makes
    // socket factories on demand rather than one shared socket factory.
    this.customSslSocketMetaFactoryProvider =
        CustomSslSocketMetaFactory_Impl.create(customSslSocketFactoryProvider);
    // Unscoped CommonUtil provider. HwHttpUrlConnection, NceFanServiceSDKUtil and the SDK factory
    // take it, so each gets its own CommonUtil built over the shared certificate manager and
    // preferences.
    this.commonUtilProvider =
        CommonUtil_Factory.create(
            sharedPreferencesProvider,
            hostnameVerifierProvider,
            certificateManagerProvider,
            customSslSocketMetaFactoryProvider,
            restUtilProvider);
    // Unscoped helper whose only consumer in this component is PluginManager.
    this.pluginManagerHelperProvider =
        PluginManagerHelper_Factory.create(sharedPreferencesProvider, mobileSdkInitialCache);
    // One ThreadUtils per component. The login, queue, Wi-Fi, file, speed-test and bridge bindings
    // all take it.
    this.threadUtilsProvider = DoubleCheck.provider(ThreadUtils_Factory.create());
    // Scoped, and one of the consumers of the SDK placeholder. Building LoginBeanUtil before the
    // placeholder is bound would fail, and no line during initialization does so.
    this.loginBeanUtilProvider =
        DoubleCheck.provider(
            LoginBeanUtil_Factory.create(
                threadUtilsProvider,
                sharedPreferencesProvider,
                aesUtilProvider,
                mobileSdkInitialCache,
                (Provider) maintenanceAppServiceSdkProvider));
    // UserSDKCache is scoped and built over the scoped LoginBeanUtil. userSdkCache() returns this
    // same object.
    this.userSdkCacheProvider =
        DoubleCheck.provider(UserSDKCache_Factory.create(loginBeanUtilProvider));
    // One PluginManager per component, which pluginManager() returns. The app, upgrade,
    // device-meta and smart-home bindings share it.
    this.pluginManagerProvider =
        DoubleCheck.provider(
            PluginManager_Factory.create(
                sharedPreferencesProvider,
                mobileSdkInitialCache,
                localTokenManagerProvider,
                pluginManagerHelperProvider,
                userSdkCacheProvider));
    // Unscoped. The SDK receives it through DoubleCheck.lazy, which keeps whichever instance its
    // first get builds.
    this.loginWrapperProvider =
        LoginWrapper_Factory.create(sharedPreferencesProvider, userSdkCacheProvider, restUtilProvider);
    // QueueItemDeliverHelper_Factory.create() is called inline and not kept in a field. The
    // TCPQueue line calls it again rather than sharing a field.
    this.requestAdapterProvider =
        RequestAdapter_Factory.create(
            restUtilProvider, QueueItemDeliverHelper_Factory.create(), mobileSdkInitialCache);
    // Wrapped as RequestAdapterFactory, so OkHttpQueue can make request adapters itself rather
    // than receive a single one.
    this.requestAdapterFactoryProvider =
        RequestAdapterFactory_Impl.create(requestAdapterProvider);
    // Concrete factory kept only as input to HwHttpUrlConnectionFactory_Impl on the next lines.
    // Each connection it builds draws on the unscoped CommonUtil and LocalTokenManager providers.
    this.hwHttpUrlConnectionProvider =
        HwHttpUrlConnection_Factory.create(
            commonUtilProvider, sharedPreferencesProvider, localTokenManagerProvider);
    this.hwHttpUrlConnectionFactoryProvider =
        HwHttpUrlConnectionFactory_Impl.create(hwHttpUrlConnectionProvider);
    // Scoped, so the Eplus and NCE response handlers, which are unscoped, all share one
    // ResponseHandlerUtil.
    this.responseHandlerUtilProvider =
        DoubleCheck.provider(
            ResponseHandlerUtil_Factory.create(hwHttpUrlConnectionFactoryProvider, restUtilProvider));
    // Scoped signer. Its only consumer here is EplusResponseHandler.
    this.eplusSignerProvider =
        DoubleCheck.provider(EplusSigner_Factory.create(mobileSdkInitialCache));
    // Unscoped, and another consumer of the SDK placeholder. OkHttpQueue takes this provider
    // together with the consumer and maintenance handlers.
    this.eplusResponseHandlerProvider =
        EplusResponseHandler_Factory.create(
            responseHandlerUtilProvider,
            restUtilProvider,
            eplusSignerProvider,
            (Provider) maintenanceAppServiceSdkProvider,
            mobileSdkInitialCache);
    // Common input of the consumer and maintenance handlers. It is unscoped, so each of them gets
    // its own NCECommonResponseHandler.
    this.nceCommonResponseHandlerProvider =
        NCECommonResponseHandler_Factory.create(
            sharedPreferencesProvider,
            localTokenManagerProvider,
            restUtilProvider,
            responseHandlerUtilProvider);
    this.consumerResponseHandlerProvider =
        ConsumerResponseHandler_Factory.create(nceCommonResponseHandlerProvider);
    this.maintenanceResponseHandlerProvider =
        MaintenanceResponseHandler_Factory.create(
            nceCommonResponseHandlerProvider,
            (Provider) maintenanceAppServiceSdkProvider,
            sharedPreferencesProvider);
    // The 2 and 0 are the counts of single providers and of collection providers added. A new
    // handler needs its own addProvider and a raised first count, and createSetOfRequestHandler
    // would need the same handler to keep the two sets alike.
    this.setOfRequestHandlerProvider =
        SetFactory.<RequestHandler>builder(2, 0)
            .addProvider(GeneralRequestHandler_Factory.create())
            .addProvider(EPlusRequestHandler_Factory.create())
            .build();
    // Unscoped. OkHttpQueue and TCPQueue receive this same provider but not necessarily the same
    // repository object, and createRequestHandlerRepository builds yet another.
    this.requestHandlerRepositoryProvider =
        RequestHandlerRepository_Factory.create(setOfRequestHandlerProvider);
    // Unscoped RequestContext over preferences and cache, taken by both queues.
    this.requestContextProvider =
        RequestContext_Factory.create(sharedPreferencesProvider, mobileSdkInitialCache);
    // One OkHttpQueue per component, built from ten providers. It sits under REMOTE_HTTP in the
    // delivery map and also goes directly to XCAdapter, RestClient, XCMessageService, the SDK
    // helper and the SDK.
    this.okHttpQueueProvider =
        DoubleCheck.provider(
            OkHttpQueue_Factory.create(
                threadUtilsProvider,
                requestAdapterFactoryProvider,
                restUtilProvider,
                hwHttpUrlConnectionFactoryProvider,
                mobileSdkInitialCache,
                eplusResponseHandlerProvider,
                consumerResponseHandlerProvider,
                maintenanceResponseHandlerProvider,
                requestHandlerRepositoryProvider,
                requestContextProvider));
    // Unscoped. NceFanAppServiceSDKHelper, UserExpansionDelegate and the SDK each receive this
    // provider, so each can hold a different NceFanServiceSDKUtil.
    this.nceFanServiceSdkUtilProvider =
        NceFanServiceSDKUtil_Factory.create(
            sharedPreferencesProvider,
            certificateManagerProvider,
            userSdkCacheProvider,
            mobileSdkInitialCache,
            commonUtilProvider,
            baseTrustManagerProvider,
            nearHTTPSTrustManagerProvider);
    // Unscoped user wrapper. The user-gateway helper, UserExpansionDelegate,
    // MaintenanceUserService and UpgradeAppHelper take this provider.
    this.userWrapperProvider =
        UserWrapper_Factory.create(
            sharedPreferencesProvider, mobileSdkInitialCache, userSdkCacheProvider, restUtilProvider);
    // Preferences-only wrapper. XCAdapter, ApManageControllerDelegate, the maintenance application
    // and system services and XCDeviceFeatureService take it.
    this.commonWrapperProvider = CommonWrapper_Factory.create(sharedPreferencesProvider);
    // Scoped adapter over CommonWrapper, OkHttpQueue and RestUtil. Many maintenance, backup, find,
    // simulation, upgrade and user bindings share this one adapter.
    this.xcAdapterProvider =
        DoubleCheck.provider(
            XCAdapter_Factory.create(commonWrapperProvider, okHttpQueueProvider, restUtilProvider));
    // Unscoped command wrapper over preferences and token manager. It is passed to nearly every
    // controller wrapper, helper and service below, and each of them gets its own CmdWrapper.
    this.cmdWrapperProvider =
        CmdWrapper_Factory.create(sharedPreferencesProvider, localTokenManagerProvider);
    this.gatewayManageWrapperProvider = GatewayManageWrapper_Factory.create(cmdWrapperProvider);
    this.minifttoCacheRequestHeaderBuilderHelperProvider =
        MinifttoCacheRequestHeaderBuilderHelper_Factory.create(sharedPreferencesProvider);
    // Combines a GatewayManageHelper from an inline factory with the manage wrapper and the cache
    // header helper. Both BaseControllerService and LocalGatewayControllerService take this
    // delegate.
    this.gatewayManageControllerDelegateProvider =
        GatewayManageControllerDelegate_Factory.create(
            GatewayManageHelper_Factory.create(),
            gatewayManageWrapperProvider,
            minifttoCacheRequestHeaderBuilderHelperProvider);
    this.internetControllerHelperProvider =
        InternetControllerHelper_Factory.create(sharedPreferencesProvider);
    this.internetWrapperProvider =
        InternetWrapper_Factory.create(cmdWrapperProvider, localTokenManagerProvider);
    // Five inputs: its own helper and wrapper, plus the cache, token manager and preferences.
    this.internetControllerDelegateProvider =
        InternetControllerDelegate_Factory.create(
            internetControllerHelperProvider,
            internetWrapperProvider,
            mobileSdkInitialCache,
            localTokenManagerProvider,
            sharedPreferencesProvider);
    this.wlanRadioHelperProvider = WlanRadioHelper_Factory.create(cmdWrapperProvider);
    // The radio delegate reaches the command wrapper only through WlanRadioHelper.
    this.wlanRadioControllerDelegateProvider =
        WlanRadioControllerDelegate_Factory.create(wlanRadioHelperProvider);
    this.gatewayTrafficWrapperProvider = GatewayTrafficWrapper_Factory.create(cmdWrapperProvider);
    this.gatewayTrafficControllerDelegateProvider =
        GatewayTrafficControllerDelegate_Factory.create(gatewayTrafficWrapperProvider);
    this.ipPingHelperProvider = IpPingHelper_Factory.create(cmdWrapperProvider);
    this.ipPingWrapperProvider = IpPingWrapper_Factory.create(cmdWrapperProvider);
    // The helper and the wrapper each take cmdWrapperProvider separately, so each builds its own
    // CmdWrapper under this one delegate.
    this.ipPingDelegateProvider =
        IpPingDelegate_Factory.create(ipPingHelperProvider, ipPingWrapperProvider);
    this.wifiUtilProvider = WifiUtil_Factory.create();
    // WifiUtil comes only through WifiUtilFactory. NetworkUtils, LanDeviceWrapper and the JS
    // bridge take the factory and make WifiUtil objects themselves.
    this.wifiUtilFactoryProvider = WifiUtilFactory_Impl.create(wifiUtilProvider);
    // Scoped over the certificate manager. Both networkUtilsProvider and createNetworkUtils reach
    // this single TCPUtils.
    this.tcpUtilsProvider =
        DoubleCheck.provider(TCPUtils_Factory.create(certificateManagerProvider));
    // Unscoped. TCPQueue and LocalGatewayControllerDelegate take it, while
    // ServiceContextImpl.networkUtils builds a separate instance with createNetworkUtils.
    this.networkUtilsProvider =
        NetworkUtils_Factory.create(
            sharedPreferencesProvider, wifiUtilFactoryProvider, tcpUtilsProvider);
    // One TCPQueue per component, registered under LOCAL_TCP. It shares the handler-repository and
    // request-context providers with OkHttpQueue.
    this.tcpQueueProvider =
        DoubleCheck.provider(
            TCPQueue_Factory.create(
                networkUtilsProvider,
                mobileSdkInitialCache,
                restUtilProvider,
                QueueItemDeliverHelper_Factory.create(),
                requestHandlerRepositoryProvider,
                requestContextProvider));
    // The (Provider) casts let the concrete queue providers stand as DeliveryQueue providers. The
    // 2 is the expected entry count, matching the two puts.
    this.deliveryQueueMapProvider =
        MapFactory.<String, DeliveryQueue>builder(2)
            .put("LOCAL_TCP", (Provider) tcpQueueProvider)
            .put("REMOTE_HTTP", (Provider) okHttpQueueProvider)
            .build();
    // Scoped, so there is one RequestQueue per component over this map. The controller, user, NAS,
    // DPI, consumer, gateway, speed-test, message, feature, bridge and upgrade bindings all take
    // it.
    this.requestQueueProvider =
        DoubleCheck.provider(RequestQueue_Factory.create(deliveryQueueMapProvider));
    // Unscoped, and given the five inputs that every request-based service here receives:
    // preferences, token manager, RestUtil, RequestQueue and cache. Almost every controller
    // service takes this provider.
    this.controllerDelegateServiceProvider =
        ControllerDelegateService_Factory.create(
            sharedPreferencesProvider,
            localTokenManagerProvider,
            restUtilProvider,
            requestQueueProvider,
            mobileSdkInitialCache);
    // Same five inputs as ControllerDelegateService. LocalGatewayControllerDelegate,
    // UserExpansionDelegate and MaintenanceUserService take it.
    this.baseUserDelegateServiceProvider =
        BaseUserDelegateService_Factory.create(
            sharedPreferencesProvider,
            localTokenManagerProvider,
            restUtilProvider,
            requestQueueProvider,
            mobileSdkInitialCache);
    this.judgeLocalNetworkCallbackProvider =
        JudgeLocalNetworkCallback_Factory.create(cmdWrapperProvider, localTokenManagerProvider);
    // Both callbacks are reached only through assisted factories, so
    // LocalGatewayControllerDelegate can make a callback whenever it needs one. These providers
    // supply the fixed inputs.
    this.judgeLocalNetworkCallbackFactoryProvider =
        JudgeLocalNetworkCallbackFactory_Impl.create(judgeLocalNetworkCallbackProvider);
    this.loginAssignedGatewayCallbackProvider =
        LoginAssignedGatewayCallback_Factory.create(
            sharedPreferencesProvider, localTokenManagerProvider);
    this.loginAssignedGatewayCallbackFactoryProvider =
        LoginAssignedGatewayCallbackFactory_Impl.create(loginAssignedGatewayCallbackProvider);
    // Seven inputs, including the two callback factories and the user delegate service.
    // BaseControllerService and LocalGatewayControllerService both take it.
    this.localGatewayControllerDelegateProvider =
        LocalGatewayControllerDelegate_Factory.create(
            mobileSdkInitialCache,
            networkUtilsProvider,
            localTokenManagerProvider,
            sharedPreferencesProvider,
            baseUserDelegateServiceProvider,
            judgeLocalNetworkCallbackFactoryProvider,
            loginAssignedGatewayCallbackFactoryProvider);
    // GatewayExpansionHelper also goes straight to WLanControllerService, not only through the
    // expansion delegate.
    this.gatewayExpansionHelperProvider = GatewayExpansionHelper_Factory.create(cmdWrapperProvider);
    this.gatewayExpansionWrapperProvider =
        GatewayExpansionWrapper_Factory.create(cmdWrapperProvider);
    this.gatewayExpansionControllerDelegateProvider =
        GatewayExpansionControllerDelegate_Factory.create(
            gatewayExpansionHelperProvider, gatewayExpansionWrapperProvider);
    this.hkCustomHelperProvider = HKCustomHelper_Factory.create(cmdWrapperProvider);
    this.hkCustomWrapperProvider = HKCustomWrapper_Factory.create(cmdWrapperProvider);
    // HKCustomDelegate takes cmdWrapperProvider itself as well as through its helper and its
    // wrapper.
    this.hkCustomDelegateProvider =
        HKCustomDelegate_Factory.create(
            hkCustomHelperProvider, hkCustomWrapperProvider, cmdWrapperProvider);
    // Ten inputs: nine delegate providers plus the command wrapper. It becomes the
    // IBaseControllerService map entry and an input of UserGatewayHelper.
    this.baseControllerServiceProvider =
        BaseControllerService_Factory.create(
            gatewayManageControllerDelegateProvider,
            internetControllerDelegateProvider,
            wlanRadioControllerDelegateProvider,
            gatewayTrafficControllerDelegateProvider,
            ipPingDelegateProvider,
            controllerDelegateServiceProvider,
            localGatewayControllerDelegateProvider,
            gatewayExpansionControllerDelegateProvider,
            hkCustomDelegateProvider,
            cmdWrapperProvider);
    // UserGatewayWrapper_Factory.create() is passed inline. Because this helper takes
    // BaseControllerService, the user path depends on the whole set of controller delegates above.
    this.userGatewayHelperProvider =
        UserGatewayHelper_Factory.create(
            UserGatewayWrapper_Factory.create(),
            userSdkCacheProvider,
            sharedPreferencesProvider,
            userWrapperProvider,
            restUtilProvider,
            xcAdapterProvider,
            baseControllerServiceProvider);
    this.loginWithAuthCodeThreadProvider =
        LoginWithAuthCodeThread_Factory.create(
            sharedPreferencesProvider,
            loginWrapperProvider,
            userSdkCacheProvider,
            mobileSdkInitialCache);
    // Login threads are built through an assisted factory over preferences, login wrapper, user
    // cache and cache. The SDK helper below takes the factory.
    this.loginWithAuthCodeThreadFactoryProvider =
        LoginWithAuthCodeThreadFactory_Impl.create(loginWithAuthCodeThreadProvider);
    // Twelve arguments, with restUtilProvider given twice so that both parameters receive the same
    // scoped RestUtil. The helper also takes the SDK placeholder, and the SDK factory in
    // initialize2 takes this helper, which is a cycle the placeholder makes possible.
    this.nceFanAppServiceSdkHelperProvider =
        NceFanAppServiceSDKHelper_Factory.create(
            nceFanServiceSdkUtilProvider,
            userSdkCacheProvider,
            restUtilProvider,
            sharedPreferencesProvider,
            loginBeanUtilProvider,
            localTokenManagerProvider,
            mobileSdkInitialCache,
            okHttpQueueProvider,
            userGatewayHelperProvider,
            restUtilProvider,
            loginWithAuthCodeThreadFactoryProvider,
            (Provider) maintenanceAppServiceSdkProvider);
    // ApManageWrapper goes to both ApDeviceControllerService and ApManageControllerDelegate
    // through the same provider.
    this.apManageWrapperProvider = ApManageWrapper_Factory.create(cmdWrapperProvider);
    this.apDeviceControllerServiceProvider =
        ApDeviceControllerService_Factory.create(
            ApDeviceControllerServiceHelper_Factory.create(),
            controllerDelegateServiceProvider,
            apManageWrapperProvider,
            minifttoCacheRequestHeaderBuilderHelperProvider);
    // Reuses the gateway manage delegate that BaseControllerService also takes, alongside the
    // local gateway delegate, token manager, preferences, controller delegate service and command
    // wrapper.
    this.localGatewayControllerServiceProvider =
        LocalGatewayControllerService_Factory.create(
            localGatewayControllerDelegateProvider,
            localTokenManagerProvider,
            sharedPreferencesProvider,
            gatewayManageControllerDelegateProvider,
            controllerDelegateServiceProvider,
            cmdWrapperProvider);
    this.parentControlHelperProvider = ParentControlHelper_Factory.create(cmdWrapperProvider);
    this.parentControlWrapperProvider = ParentControlWrapper_Factory.create(cmdWrapperProvider);
    // ControllerWrapper is used only by the parent-control delegate.
    this.controllerWrapperProvider =
        ControllerWrapper_Factory.create(sharedPreferencesProvider, cmdWrapperProvider);
    this.parentControlDelegateProvider =
        ParentControlDelegate_Factory.create(
            parentControlHelperProvider, parentControlWrapperProvider, controllerWrapperProvider);
    // Parent-control service over its delegate plus the shared controller delegate service and
    // command wrapper.
    this.parentControlServiceProvider =
        ParentControlService_Factory.create(
            parentControlDelegateProvider, controllerDelegateServiceProvider, cmdWrapperProvider);
    // ApManageHelper comes from an inline factory. WiFiControllerService and
    // LanDeviceControllerService both take this delegate.
    this.apManageControllerDelegateProvider =
        ApManageControllerDelegate_Factory.create(
            ApManageHelper_Factory.create(), apManageWrapperProvider, commonWrapperProvider);
    this.guestWiFiControllerHelperProvider =
        GuestWiFiControllerHelper_Factory.create(cmdWrapperProvider);
    this.guestWiFiWrapperProvider = GuestWiFiWrapper_Factory.create(cmdWrapperProvider);
    this.guestWiFiControllerDelegateProvider =
        GuestWiFiControllerDelegate_Factory.create(
            guestWiFiControllerHelperProvider, guestWiFiWrapperProvider);
    // Created here because WiFiControllerHelper on the next line is its first consumer, and the
    // placeholder must exist before any create call that takes it.
    this.serviceRepositoryProvider = new DelegateFactory<>();
    // Taking the repository placeholder closes a loop: the repository's map holds
    // WiFiControllerService, whose delegate depends on this helper.
    this.wiFiControllerHelperProvider =
        WiFiControllerHelper_Factory.create(
            cmdWrapperProvider, localTokenManagerProvider, serviceRepositoryProvider);
    this.wiFiWrapperProvider = WiFiWrapper_Factory.create(cmdWrapperProvider);
    // Wi-Fi delegate with five inputs, including the scoped ThreadUtils and the cache header
    // helper.
    this.wiFiControllerDelegateProvider =
        WiFiControllerDelegate_Factory.create(
            wiFiControllerHelperProvider,
            wiFiWrapperProvider,
            localTokenManagerProvider,
            threadUtilsProvider,
            minifttoCacheRequestHeaderBuilderHelperProvider);
    this.wiFiExpansionWrapperProvider = WiFiExpansionWrapper_Factory.create(cmdWrapperProvider);
    // The expansion and WPS delegates each wrap a single wrapper over cmdWrapperProvider. Both go
    // into WiFiControllerService at the start of initialize2.
    this.wiFiExpansionDelegateProvider =
        WiFiExpansionDelegate_Factory.create(wiFiExpansionWrapperProvider);
    this.wpsWrapperProvider = WpsWrapper_Factory.create(cmdWrapperProvider);
    this.wpsControllerDelegateProvider = WpsControllerDelegate_Factory.create(wpsWrapperProvider);
  }

  @SuppressWarnings("unchecked")
  private void initialize2() {
    // Eight inputs, all assigned in initialize. The constructor's call order guarantees they are
    // set by the time this line runs.
    this.wiFiControllerServiceProvider =
        WiFiControllerService_Factory.create(
            apManageControllerDelegateProvider,
            gatewayExpansionControllerDelegateProvider,
            hkCustomDelegateProvider,
            guestWiFiControllerDelegateProvider,
            wiFiControllerDelegateProvider,
            wiFiExpansionDelegateProvider,
            wpsControllerDelegateProvider,
            controllerDelegateServiceProvider);
    this.vlanWrapperProvider = VlanWrapper_Factory.create(cmdWrapperProvider);
    // The cache header helper again. This provider feeds the gateway manage, AP device, Wi-Fi,
    // VLAN, LAN device and gateway controller bindings.
    this.vlanControllerDelegateProvider =
        VlanControllerDelegate_Factory.create(
            vlanWrapperProvider, minifttoCacheRequestHeaderBuilderHelperProvider);
    // The VLAN service is unscoped, so each get builds a new service with a new delegate.
    this.vlanControllerServiceProvider =
        VlanControllerService_Factory.create(
            vlanControllerDelegateProvider, controllerDelegateServiceProvider);
    this.okcDeviceHelperProvider = OKCDeviceHelper_Factory.create(cmdWrapperProvider);
    this.okcDeviceControllerDelegateProvider =
        OKCDeviceControllerDelegate_Factory.create(okcDeviceHelperProvider);
    this.lanDeviceControllerHelperProvider =
        LanDeviceControllerHelper_Factory.create(cmdWrapperProvider, sharedPreferencesProvider);
    // LanDeviceWrapper takes the WifiUtilFactory and the cache in addition to the command wrapper.
    this.lanDeviceWrapperProvider =
        LanDeviceWrapper_Factory.create(
            cmdWrapperProvider, wifiUtilFactoryProvider, mobileSdkInitialCache);
    this.lanDeviceControllerDelegateProvider =
        LanDeviceControllerDelegate_Factory.create(
            lanDeviceControllerHelperProvider,
            lanDeviceWrapperProvider,
            sharedPreferencesProvider,
            minifttoCacheRequestHeaderBuilderHelperProvider);
    this.blackListWrapperProvider = BlackListWrapper_Factory.create(cmdWrapperProvider);
    this.blackListControllerDelegateProvider =
        BlackListControllerDelegate_Factory.create(blackListWrapperProvider);
    // Seven inputs. It shares the expansion and AP manage delegates with WiFiControllerService by
    // provider, not by instance, since neither delegate is scoped.
    this.lanDeviceControllerServiceProvider =
        LanDeviceControllerService_Factory.create(
            okcDeviceControllerDelegateProvider,
            lanDeviceControllerDelegateProvider,
            blackListControllerDelegateProvider,
            controllerDelegateServiceProvider,
            gatewayExpansionControllerDelegateProvider,
            apManageControllerDelegateProvider,
            cmdWrapperProvider);
    // Takes GatewayExpansionHelper directly rather than the expansion delegate.
    this.wLanControllerServiceProvider =
        WLanControllerService_Factory.create(
            controllerDelegateServiceProvider, cmdWrapperProvider, gatewayExpansionHelperProvider);
    this.appManageControllerServiceProvider =
        AppManageControllerService_Factory.create(
            cmdWrapperProvider, controllerDelegateServiceProvider);
    // AppWrapper over preferences, RestUtil, user cache and PluginManager. The maintenance
    // application and upgrade bindings take it.
    this.appWrapperProvider =
        AppWrapper_Factory.create(
            sharedPreferencesProvider, restUtilProvider, userSdkCacheProvider, pluginManagerProvider);
    // Same verifier, certificate manager, socket meta factory and RestUtil inputs as CommonUtil,
    // with the cache in place of preferences. Both transfer thread types use it.
    this.httpTransferProvider =
        HttpTransfer_Factory.create(
            hostnameVerifierProvider,
            mobileSdkInitialCache,
            certificateManagerProvider,
            customSslSocketMetaFactoryProvider,
            restUtilProvider);
    // Download threads take preferences and the cache as well as HttpTransfer, while upload
    // threads take only HttpTransfer. Each is reached through its assisted factory.
    this.downloadFileThreadProvider =
        DownloadFileThread_Factory.create(
            httpTransferProvider, sharedPreferencesProvider, mobileSdkInitialCache);
    this.downloadFileThreadFactoryProvider =
        DownloadFileThreadFactory_Impl.create(downloadFileThreadProvider);
    this.uploadFileThreadProvider = UploadFileThread_Factory.create(httpTransferProvider);
    this.uploadFileThreadFactoryProvider =
        UploadFileThreadFactory_Impl.create(uploadFileThreadProvider);
    // The validators need no inputs and are handed to FileUtil only as assisted factories.
    this.downloadFileValidatorProvider = DownloadFileValidator_Factory.create();
    this.downloadFileValidatorFactoryProvider =
        DownloadFileValidatorFactory_Impl.create(downloadFileValidatorProvider);
    this.uploadFileValidatorProvider = UploadFileValidator_Factory.create();
    this.uploadFileValidatorFactoryProvider =
        UploadFileValidatorFactory_Impl.create(uploadFileValidatorProvider);
    // Unscoped FileUtil over both thread factories, both validator factories and ThreadUtils.
    // ZipUtil, the maintenance services and the upgrade code take it.
    this.fileUtilProvider =
        FileUtil_Factory.create(
            downloadFileThreadFactoryProvider,
            uploadFileThreadFactoryProvider,
            threadUtilsProvider,
            downloadFileValidatorFactoryProvider,
            uploadFileValidatorFactoryProvider);
    this.zipUtilProvider = ZipUtil_Factory.create(fileUtilProvider);
    // Eight inputs. This is the IMaintenanceApplicationService map entry.
    this.maintenanceApplicationServiceProvider =
        MaintenanceApplicationService_Factory.create(
            commonWrapperProvider,
            sharedPreferencesProvider,
            xcAdapterProvider,
            pluginManagerProvider,
            appWrapperProvider,
            fileUtilProvider,
            zipUtilProvider,
            threadUtilsProvider);
    // MaintenanceCmdWrapper wraps the command wrapper, and the controller service takes both.
    this.maintenanceCmdWrapperProvider = MaintenanceCmdWrapper_Factory.create(cmdWrapperProvider);
    this.maintenanceControllerServiceProvider =
        MaintenanceControllerService_Factory.create(
            controllerDelegateServiceProvider,
            maintenanceCmdWrapperProvider,
            cmdWrapperProvider);
    // The backup service needs only the XC adapter.
    this.deviceBackupServiceProvider = DeviceBackupService_Factory.create(xcAdapterProvider);
    // XCRestUtil is unscoped and built from the cache alone.
    this.xcRestUtilProvider = XCRestUtil_Factory.create(mobileSdkInitialCache);
    this.systemWrapperProvider =
        SystemWrapper_Factory.create(sharedPreferencesProvider, restUtilProvider);
    // Scoped over the repository placeholder. deviceFeatureUtil() returns this instance, and
    // MaintenanceSystemService takes it.
    this.deviceFeatureUtilProvider =
        DoubleCheck.provider(DeviceFeatureUtil_Factory.create(serviceRepositoryProvider));
    this.maintenanceSystemWrapperProvider =
        MaintenanceSystemWrapper_Factory.create(sharedPreferencesProvider);
    // Ten inputs, the largest set among the system services.
    this.maintenanceSystemServiceProvider =
        MaintenanceSystemService_Factory.create(
            sharedPreferencesProvider,
            xcAdapterProvider,
            commonWrapperProvider,
            xcRestUtilProvider,
            restUtilProvider,
            fileUtilProvider,
            systemWrapperProvider,
            mobileSdkInitialCache,
            deviceFeatureUtilProvider,
            maintenanceSystemWrapperProvider);
    // The report wrapper comes from an inline factory.
    this.wiFiTestReportServiceProvider =
        WiFiTestReportService_Factory.create(
            WiFiTestReportServiceWrapper_Factory.create(), xcAdapterProvider);
    // Eight inputs that tie the user path to the login, gateway and NceFan utilities.
    // MaintenanceUserService takes it.
    this.userExpansionDelegateProvider =
        UserExpansionDelegate_Factory.create(
            userSdkCacheProvider,
            xcAdapterProvider,
            userWrapperProvider,
            localTokenManagerProvider,
            baseUserDelegateServiceProvider,
            loginBeanUtilProvider,
            userGatewayHelperProvider,
            nceFanServiceSdkUtilProvider);
    this.maintenanceUserServiceProvider =
        MaintenanceUserService_Factory.create(
            baseUserDelegateServiceProvider,
            sharedPreferencesProvider,
            xcAdapterProvider,
            userWrapperProvider,
            userExpansionDelegateProvider);
    // The NAS service takes the command wrapper plus the five request-service inputs.
    this.nasStorageServiceProvider =
        NasStorageService_Factory.create(
            cmdWrapperProvider,
            sharedPreferencesProvider,
            localTokenManagerProvider,
            restUtilProvider,
            requestQueueProvider,
            mobileSdkInitialCache);
    this.findWrapperProvider = FindWrapper_Factory.create(sharedPreferencesProvider);
    // Find service over its wrapper, preferences and the XC adapter.
    this.findServiceProvider =
        FindService_Factory.create(
            findWrapperProvider, sharedPreferencesProvider, xcAdapterProvider);
    // Device metadata needs only PluginManager and the cache.
    this.deviceMetaServiceProvider =
        DeviceMetaService_Factory.create(pluginManagerProvider, mobileSdkInitialCache);
    // DpiWrapper comes inline, and the rest are the five request-service inputs.
    this.dpiServiceProvider =
        DPIService_Factory.create(
            DpiWrapper_Factory.create(),
            sharedPreferencesProvider,
            localTokenManagerProvider,
            restUtilProvider,
            requestQueueProvider,
            mobileSdkInitialCache);
    this.consumerAppServiceProvider =
        ConsumerAppService_Factory.create(
            xcAdapterProvider,
            sharedPreferencesProvider,
            localTokenManagerProvider,
            restUtilProvider,
            requestQueueProvider,
            mobileSdkInitialCache);
    // Eight inputs, including the expansion wrapper and the cache header helper. This is
    // registered as IGatewayControllerService.
    this.gatewayControllerServiceImplProvider =
        GatewayControllerServiceImpl_Factory.create(
            cmdWrapperProvider,
            gatewayExpansionWrapperProvider,
            minifttoCacheRequestHeaderBuilderHelperProvider,
            sharedPreferencesProvider,
            localTokenManagerProvider,
            restUtilProvider,
            requestQueueProvider,
            mobileSdkInitialCache);
    this.speedLimitWrapperProvider = SpeedLimitWrapper_Factory.create(cmdWrapperProvider);
    // Speed-limit service with its own wrapper, the command wrapper and the five request-service
    // inputs.
    this.speedLimitControllerServiceImplProvider =
        SpeedLimitControllerServiceImpl_Factory.create(
            speedLimitWrapperProvider,
            cmdWrapperProvider,
            sharedPreferencesProvider,
            localTokenManagerProvider,
            restUtilProvider,
            requestQueueProvider,
            mobileSdkInitialCache);
    this.staServerTestThreadProvider = STAServerTestThread_Factory.create();
    // STA server test threads come through an assisted factory with no fixed inputs.
    this.staServerTestThreadFactoryProvider =
        STAServerTestThreadFactory_Impl.create(staServerTestThreadProvider);
    // Scoped, and another consumer of the repository placeholder. SegmentSpeedWrapper and
    // SegmentTestSpeedService both get this same delegate.
    this.staServerTestSpeedDelegateProvider =
        DoubleCheck.provider(
            STAServerTestSpeedDelegate_Factory.create(
                threadUtilsProvider, serviceRepositoryProvider, staServerTestThreadFactoryProvider));
    this.segmentSpeedWrapperProvider =
        SegmentSpeedWrapper_Factory.create(
            sharedPreferencesProvider, staServerTestSpeedDelegateProvider);
    // The speed util and the observer below are both scoped, so AppJSBridge, IPerfTestHelper and
    // SegmentTestSpeedService see one observer.
    this.phoneNetworkSpeedUtilProvider =
        DoubleCheck.provider(PhoneNetworkSpeedUtil_Factory.create());
    this.phoneNetWorkSpeedObserverProvider =
        DoubleCheck.provider(
            PhoneNetWorkSpeedObserver_Factory.create(phoneNetworkSpeedUtilProvider));
    // Scoped IPerfTestHelper over ThreadUtils, the repository placeholder and the observer. The
    // bridge receives it lazily and the segment service directly.
    this.iPerfTestHelperProvider =
        DoubleCheck.provider(
            IPerfTestHelper_Factory.create(
                threadUtilsProvider, serviceRepositoryProvider, phoneNetWorkSpeedObserverProvider));
    // IPerfTestUtil is unscoped, built over the scoped helper.
    this.iPerfTestUtilProvider = IPerfTestUtil_Factory.create(iPerfTestHelperProvider);
    // Scoped, and the only map entry wrapped in DoubleCheck here, so every get through the map
    // returns the same segment service. mobileSdkInitialCache is passed twice, and both parameters
    // get the one cache.
    this.segmentTestSpeedServiceProvider =
        DoubleCheck.provider(
            SegmentTestSpeedService_Factory.create(
                segmentSpeedWrapperProvider,
                phoneNetWorkSpeedObserverProvider,
                staServerTestSpeedDelegateProvider,
                iPerfTestHelperProvider,
                iPerfTestUtilProvider,
                mobileSdkInitialCache,
                sharedPreferencesProvider,
                localTokenManagerProvider,
                restUtilProvider,
                requestQueueProvider,
                mobileSdkInitialCache));
    // IPerfSpeedTestWrapper wraps the command wrapper, and the service adds the five
    // request-service inputs.
    this.iPerfSpeedTestWrapperProvider = IPerfSpeedTestWrapper_Factory.create(cmdWrapperProvider);
    this.iPerfSpeedTestServiceImplProvider =
        IPerfSpeedTestServiceImpl_Factory.create(
            iPerfSpeedTestWrapperProvider,
            sharedPreferencesProvider,
            localTokenManagerProvider,
            restUtilProvider,
            requestQueueProvider,
            mobileSdkInitialCache);
    // Same three kinds of input as createAccessInsightService, but the util comes from
    // AccessInsightUtil_Factory. This provider serves the map and AppJSBridge_Factory.
    this.accessInsightServiceProvider =
        AccessInsightService_Factory.create(
            xcAdapterProvider,
            sharedPreferencesProvider,
            AccessInsightUtil_Factory.create());
    // The helper and wrapper come from inline factories; only the XC adapter is shared.
    this.wiFiSimulationServiceImplProvider =
        WiFiSimulationServiceImpl_Factory.create(
            WiFiSimulationHelper_Factory.create(),
            xcAdapterProvider,
            WiFiSimulationServiceWrapper_Factory.create());
    // MessageWrapper over preferences and the user cache.
    this.messageWrapperProvider =
        MessageWrapper_Factory.create(sharedPreferencesProvider, userSdkCacheProvider);
    // Eleven arguments, with restUtilProvider passed twice so that both receive the scoped
    // RestUtil. The service reaches OkHttpQueue directly as well as through RequestQueue's
    // REMOTE_HTTP entry.
    this.xcMessageServiceProvider =
        XCMessageService_Factory.create(
            okHttpQueueProvider,
            restUtilProvider,
            sharedPreferencesProvider,
            localTokenManagerProvider,
            restUtilProvider,
            requestQueueProvider,
            mobileSdkInitialCache,
            xcRestUtilProvider,
            userSdkCacheProvider,
            messageWrapperProvider,
            MessageHelper_Factory.create());
    // The five request-service inputs plus the common and command wrappers.
    this.xcDeviceFeatureServiceProvider =
        XCDeviceFeatureService_Factory.create(
            sharedPreferencesProvider,
            localTokenManagerProvider,
            restUtilProvider,
            requestQueueProvider,
            mobileSdkInitialCache,
            commonWrapperProvider,
            cmdWrapperProvider);
    // DeviceWrapper is the first input of JsBridgeDelegate.
    this.deviceWrapperProvider =
        DeviceWrapper_Factory.create(sharedPreferencesProvider, userSdkCacheProvider);
    // Kept as the concrete factory because its only use is the JsBridgeDelegateServiceFactory on
    // the next lines.
    this.jsBridgeDelegateServiceProvider =
        JsBridgeDelegateService_Factory.create(
            sharedPreferencesProvider,
            localTokenManagerProvider,
            restUtilProvider,
            requestQueueProvider,
            mobileSdkInitialCache);
    this.jsBridgeDelegateServiceFactoryProvider =
        JsBridgeDelegateServiceFactory_Impl.create(jsBridgeDelegateServiceProvider);
    // Scoped. jsBridgeDelegate(), AppJSBridge_Factory and injectAppJSBridgeMembers all reach this
    // one JsBridgeDelegate.
    this.jsBridgeDelegateProvider =
        DoubleCheck.provider(
            JsBridgeDelegate_Factory.create(
                deviceWrapperProvider, jsBridgeDelegateServiceFactoryProvider, mobileSdkInitialCache));
    // Unscoped, so restClientProvider gives a new RestClient per get, built over the shared
    // RestUtil and OkHttpQueue like createRestClient.
    this.restClientProvider = RestClient_Factory.create(restUtilProvider, okHttpQueueProvider);
    // Sixteen arguments. jsBridgeDelegateProvider appears three times, and the RestClient,
    // observer, IPerf helper and ThreadUtils providers appear twice each, so each group of
    // parameters draws from one provider.
    this.appJSBridgeProvider =
        AppJSBridge_Factory.create(
            jsBridgeDelegateProvider,
            restClientProvider,
            phoneNetWorkSpeedObserverProvider,
            iPerfTestHelperProvider,
            threadUtilsProvider,
            accessInsightServiceProvider,
            serviceRepositoryProvider,
            JsBridgeHelper_Factory.create(),
            jsBridgeDelegateProvider,
            wifiUtilFactoryProvider,
            jsBridgeDelegateProvider,
            restClientProvider,
            phoneNetWorkSpeedObserverProvider,
            iPerfTestHelperProvider,
            threadUtilsProvider,
            controllerDelegateServiceProvider);
    // Wraps the bridge factory as AppJSBridgeFactory. SmarthomeEngineService and
    // appJSBridgeFactory() use it.
    this.appJSBridgeFactoryProvider = AppJSBridgeFactory_Impl.create(appJSBridgeProvider);
    // Eight inputs, including the repository placeholder.
    this.upgradeAppHelperProvider =
        UpgradeAppHelper_Factory.create(
            sharedPreferencesProvider,
            pluginManagerProvider,
            fileUtilProvider,
            requestQueueProvider,
            userWrapperProvider,
            appWrapperProvider,
            restUtilProvider,
            serviceRepositoryProvider);
    this.upgradeAppHelperFactoryProvider =
        UpgradeAppHelperFactory_Impl.create(upgradeAppHelperProvider);
    // UpgradeAppUtil feeds both PhonePluginUpdateHelper and UpgradeAppDelegate.
    this.upgradeAppUtilProvider =
        UpgradeAppUtil_Factory.create(
            fileUtilProvider, zipUtilProvider, pluginManagerProvider, sharedPreferencesProvider);
    this.phonePluginUpdateHelperProvider =
        PhonePluginUpdateHelper_Factory.create(
            sharedPreferencesProvider, pluginManagerProvider, upgradeAppUtilProvider);
    this.phonePluginUpdateHelperFactoryProvider =
        PhonePluginUpdateHelperFactory_Impl.create(phonePluginUpdateHelperProvider);
    // Scoped delegate over both helper factories, with ten inputs in all. SmarthomeEngineService
    // takes it.
    this.upgradeAppDelegateProvider =
        DoubleCheck.provider(
            UpgradeAppDelegate_Factory.create(
                upgradeAppHelperFactoryProvider,
                phonePluginUpdateHelperFactoryProvider,
                xcAdapterProvider,
                userSdkCacheProvider,
                pluginManagerProvider,
                sharedPreferencesProvider,
                fileUtilProvider,
                zipUtilProvider,
                restUtilProvider,
                upgradeAppUtilProvider));
    // SmarthomeEngineService needs appJSBridgeFactoryProvider (1285) and
    // upgradeAppDelegateProvider (1306), so it must follow both. It is one of the 31 map entries
    // at 1327.
    this.smarthomeEngineServiceProvider =
        SmarthomeEngineService_Factory.create(
            sharedPreferencesProvider,
            userSdkCacheProvider,
            appJSBridgeFactoryProvider,
            mobileSdkInitialCache,
            pluginManagerProvider,
            upgradeAppDelegateProvider);
    // This map holds exactly 31 entries, matching the 31 passed in. createServiceMap at 1485 lists
    // the same 31 keys over the same provider fields. Both lists have to change together. A
    // service added only here reaches users of serviceRepositoryProvider, such as
    // DeviceFeatureUtil and the speed-test helpers. It does not reach callers of
    // serviceRepository(), and the reverse also holds. The count argument must follow the number
    // of entries.
    this.serviceMapProvider =
        MapProviderFactory.<Class<?>, Service>builder(31)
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
            .put(IFindService.class, (Provider) findServiceProvider)
            .put(IDeviceMetaService.class, (Provider) deviceMetaServiceProvider)
            .put(IDPIService.class, (Provider) dpiServiceProvider)
            .put(IConsumerAppService.class, (Provider) consumerAppServiceProvider)
            .put(IGatewayControllerService.class, (Provider) gatewayControllerServiceImplProvider)
            .put(ISpeedLimitControllerService.class, (Provider) speedLimitControllerServiceImplProvider)
            .put(ISegmentTestSpeedService.class, (Provider) segmentTestSpeedServiceProvider)
            .put(IPerfSpeedTestService.class, (Provider) iPerfSpeedTestServiceImplProvider)
            .put(IAccessInsightService.class, (Provider) accessInsightServiceProvider)
            .put(IWiFiSimulationService.class, (Provider) wiFiSimulationServiceImplProvider)
            .put(IMessageService.class, (Provider) xcMessageServiceProvider)
            .put(IDeviceFeatureService.class, (Provider) xcDeviceFeatureServiceProvider)
            .put(ISmarthomeEngineService.class, (Provider) smarthomeEngineServiceProvider)
            .put(INetworkCheckService.class, (Provider) NetworkCheckService_Factory.create())
            .put(INativeNetworkService.class, (Provider) NativeNetworkService_Factory.create())
            .build();
    // ServiceRepository_Factory is unscoped, so every get through this placeholder builds a new
    // ServiceRepository over the one map provider. A DelegateFactory accepts setDelegate only
    // once.
    DelegateFactory.setDelegate(serviceRepositoryProvider, ServiceRepository_Factory.create(serviceMapProvider));
    // From here on there is one SDK per component. certificateManagerProvider is passed twice, and
    // both parameters get the scoped manager. Among its inputs are the SDK helper, which itself
    // takes the SDK placeholder, and the repository placeholder.
    DelegateFactory.setDelegate(
        maintenanceAppServiceSdkProvider,
        DoubleCheck.provider(
            MaintenanceAppServiceSDK_Factory.create(
                mobileSdkInitialCache,
                sharedPreferencesProvider,
                commonUtilProvider,
                certificateManagerProvider,
                pluginManagerProvider,
                keyStoreUtilProvider,
                loginWrapperProvider,
                restUtilProvider,
                certificateManagerProvider,
                okHttpQueueProvider,
                nceFanAppServiceSdkHelperProvider,
                serviceRepositoryProvider,
                nceFanServiceSdkUtilProvider)));
    // Scoped WebSocketClient over preferences, the certificate manager and the unscoped verifier
    // provider. injectWebsocketServiceMembers hands this instance to every WebsocketService.
    this.webSocketClientProvider =
        DoubleCheck.provider(
            WebSocketClient_Factory.create(
                sharedPreferencesProvider, certificateManagerProvider, hostnameVerifierProvider));
  }

  /**
   * Fills the members AppJSBridge inherits from MaintenanceJSBridge and BaseJSBridge as well as
   * its own. Scoped objects are shared, while the AccessInsightService, ServiceRepository,
   * JsBridgeHelper and ControllerDelegateService are new on each call.
   */
  private AppJSBridge injectAppJSBridgeMembers(AppJSBridge bridge) {
    MaintenanceJSBridge_MembersInjector.injectAccessInsightService(bridge, createAccessInsightService());
    // serviceRepository() builds a fresh repository rather than reading serviceRepositoryProvider.
    MaintenanceJSBridge_MembersInjector.injectServiceRepository(bridge, serviceRepository());
    MaintenanceJSBridge_MembersInjector.injectJsBridgeHelper(bridge, new JsBridgeHelper());
    BaseJSBridge_MembersInjector.injectJsBridgeDelegate(bridge, jsBridgeDelegateProvider.get());
    BaseJSBridge_MembersInjector.injectWifiUtilFactory(bridge, wifiUtilFactoryProvider.get());
    // The same scoped JsBridgeDelegate as on the BaseJSBridge line, set again through
    // AppJSBridge's own member.
    AppJSBridge_MembersInjector.injectBridgeDelegate(bridge, jsBridgeDelegateProvider.get());
    // The provider itself is injected rather than a RestClient, so each get the bridge makes
    // builds a new client.
    AppJSBridge_MembersInjector.injectRestClientProvider(bridge, restClientProvider);
    AppJSBridge_MembersInjector.injectPhoneNetWorkSpeedObserver(
        bridge, phoneNetWorkSpeedObserverProvider.get());
    // DoubleCheck.lazy defers the first get until the bridge asks for the helper. Because the
    // helper is scoped, that get returns the component's one IPerfTestHelper.
    AppJSBridge_MembersInjector.injectIPerfTestHelperLazy(
        bridge, DoubleCheck.lazy(iPerfTestHelperProvider));
    AppJSBridge_MembersInjector.injectThreadUtils(bridge, threadUtilsProvider.get());
    // Built with newInstance plus member injection, not taken from
    // controllerDelegateServiceProvider.
    AppJSBridge_MembersInjector.injectControllerDelegateService(
        bridge, createControllerDelegateService());
    return bridge;
  }

  /**
   * The only member set is the shared preferences.
   */
  private ComprehensiveEvaluationResult injectComprehensiveEvaluationResultMembers(
      ComprehensiveEvaluationResult result) {
    ComprehensiveEvaluationResult_MembersInjector.injectBaseSharedPreferences(
        result, sharedPreferencesProvider.get());
    return result;
  }

  /**
   * Sets the five BaseDelegateService members. The token manager is new per call, and the other
   * four are the scoped instances.
   */
  private ControllerDelegateService injectControllerDelegateService(ControllerDelegateService service) {
    BaseDelegateService_MembersInjector.injectBaseSharedPreferences(
        service, sharedPreferencesProvider.get());
    BaseDelegateService_MembersInjector.injectLocalTokenManager(service, createLocalTokenManager());
    BaseDelegateService_MembersInjector.injectRestUtil(service, restUtilProvider.get());
    BaseDelegateService_MembersInjector.injectRequestQueue(service, requestQueueProvider.get());
    BaseDelegateService_MembersInjector.injectMobileSDKInitialCache(
        service, mobileSdkInitialCache.get());
    return service;
  }

  /**
   * Sets only RestUtil, which is the scoped instance.
   */
  private HttpDownloadSetting injectHttpDownloadSettingMembers(HttpDownloadSetting setting) {
    HttpDownloadSetting_MembersInjector.injectRestUtil(setting, restUtilProvider.get());
    return setting;
  }

  /**
   * Sets only RestUtil, the same scoped instance as for HttpDownloadSetting.
   */
  private HttpGetSetting injectHttpGetSettingMembers(HttpGetSetting setting) {
    HttpGetSetting_MembersInjector.injectRestUtil(setting, restUtilProvider.get());
    return setting;
  }

  /**
   * Each dependency is resolved or wrapped at the moment of the call. CommonUtil and
   * ServiceRepository are new objects, so the injected SDK gets a repository separate from the one
   * bound at 1359. The login wrapper, RestUtil, certificate manager, OkHttp queue, helper and
   * NceFan util are passed through DoubleCheck.lazy rather than resolved with get() here.
   * Within this class the method runs only via injectMaintenanceAppServiceSdk.
   */
  private MaintenanceAppServiceSDK injectMaintenanceAppServiceSdkMembers(MaintenanceAppServiceSDK sdk) {
    MaintenanceAppServiceSDK_MembersInjector.injectMobileSDKInitialCache(
        sdk, mobileSdkInitialCache.get());
    MaintenanceAppServiceSDK_MembersInjector.injectBaseSharedPreferences(
        sdk, sharedPreferencesProvider.get());
    MaintenanceAppServiceSDK_MembersInjector.injectCommonUtil(sdk, createCommonUtil());
    MaintenanceAppServiceSDK_MembersInjector.injectCertificateManager(
        sdk, certificateManagerProvider.get());
    MaintenanceAppServiceSDK_MembersInjector.injectPluginManager(sdk, pluginManagerProvider.get());
    MaintenanceAppServiceSDK_MembersInjector.injectKeyStoreUtil(sdk, keyStoreUtilProvider.get());
    MaintenanceAppServiceSDK_MembersInjector.injectLoginWrapper(
        sdk, DoubleCheck.lazy(loginWrapperProvider));
    MaintenanceAppServiceSDK_MembersInjector.injectRestUtil(
        sdk, DoubleCheck.lazy(restUtilProvider));
    MaintenanceAppServiceSDK_MembersInjector.injectSslCertificateManager(
        sdk, DoubleCheck.lazy(certificateManagerProvider));
    MaintenanceAppServiceSDK_MembersInjector.injectOkHttpQueue(
        sdk, DoubleCheck.lazy(okHttpQueueProvider));
    // The helper's own factory takes the SDK placeholder. Passing a lazy keeps the helper from
    // being built while the SDK is being injected.
    MaintenanceAppServiceSDK_MembersInjector.injectHelper(
        sdk, DoubleCheck.lazy(nceFanAppServiceSdkHelperProvider));
    MaintenanceAppServiceSDK_MembersInjector.injectServiceRepository(sdk, serviceRepository());
    MaintenanceAppServiceSDK_MembersInjector.injectNceFanSDKImplUtil(
        sdk, DoubleCheck.lazy(nceFanServiceSdkUtilProvider));
    return sdk;
  }

  /**
   * Every injected WebsocketService gets the one scoped WebSocketClient.
   */
  private WebsocketService injectWebsocketServiceMembers(WebsocketService service) {
    WebsocketService_MembersInjector.injectWebSocketClient(service, webSocketClientProvider.get());
    return service;
  }

  /**
   * New per call. Used by createBaseHTTPSTrustManager, ControllerDelegateService injection and
   * ServiceContextImpl.
   */
  private LocalTokenManager createLocalTokenManager() {
    return new LocalTokenManager(sharedPreferencesProvider.get());
  }

  /**
   * New NetworkUtils per call over the scoped preferences, WifiUtilFactory and TCPUtils.
   */
  private NetworkUtils createNetworkUtils() {
    return new NetworkUtils(
        sharedPreferencesProvider.get(), wifiUtilFactoryProvider.get(), tcpUtilsProvider.get());
  }

  /**
   * Plain-object twin of setOfRequestHandlerProvider. The 2 is the expected size, and each call
   * constructs both handlers anew.
   */
  private Set<RequestHandler> createSetOfRequestHandler() {
    return SetBuilder.<RequestHandler>newSetBuilder(2)
        .add(new GeneralRequestHandler())
        .add(new EPlusRequestHandler())
        .build();
  }

  /**
   * New repository over a new handler set on each call. Its caller,
   * ServiceContextImpl.requestHandlerRepository, therefore never receives the repository objects
   * the queues hold.
   */
  private RequestHandlerRepository createRequestHandlerRepository() {
    return new RequestHandlerRepository(createSetOfRequestHandler());
  }

  /**
   * New RestClient per call, over the scoped RestUtil and OkHttpQueue.
   */
  private RestClient createRestClient() {
    return new RestClient(restUtilProvider.get(), okHttpQueueProvider.get());
  }

  /**
   * The values are providers, so building this map constructs no service. A service is created
   * only when something calls get on an entry.
   */
  private Map<Class<?>, Provider<Service>> createServiceMap() {
    // This is a second copy of the map built at 1327, remade on every call from the same provider
    // fields. The services it reaches are therefore the same ones the bound repository reaches.
    // Only the map and the repository object around it are new. Keep the keys, the providers and
    // the count of 31 identical to 1327.
    return MapBuilder.<Class<?>, Provider<Service>>newMapBuilder(31)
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
        .put(IFindService.class, (Provider) findServiceProvider)
        .put(IDeviceMetaService.class, (Provider) deviceMetaServiceProvider)
        .put(IDPIService.class, (Provider) dpiServiceProvider)
        .put(IConsumerAppService.class, (Provider) consumerAppServiceProvider)
        .put(IGatewayControllerService.class, (Provider) gatewayControllerServiceImplProvider)
        .put(ISpeedLimitControllerService.class, (Provider) speedLimitControllerServiceImplProvider)
        .put(ISegmentTestSpeedService.class, (Provider) segmentTestSpeedServiceProvider)
        .put(IPerfSpeedTestService.class, (Provider) iPerfSpeedTestServiceImplProvider)
        .put(IAccessInsightService.class, (Provider) accessInsightServiceProvider)
        .put(IWiFiSimulationService.class, (Provider) wiFiSimulationServiceImplProvider)
        .put(IMessageService.class, (Provider) xcMessageServiceProvider)
        .put(IDeviceFeatureService.class, (Provider) xcDeviceFeatureServiceProvider)
        .put(ISmarthomeEngineService.class, (Provider) smarthomeEngineServiceProvider)
        .put(INetworkCheckService.class, (Provider) NetworkCheckService_Factory.create())
        .put(INativeNetworkService.class, (Provider) NativeNetworkService_Factory.create())
        .build();
  }

  /**
   * New Util per call, used only by createBaseHTTPSTrustManager.
   */
  private Util createUtil() {
    return new Util(sharedPreferencesProvider.get(), mobileSdkInitialCache.get());
  }

  /**
   * Leaves the repository as passed; nothing is set on it.
   */
  @Override
  public void injectServiceRepository(ServiceRepository serviceRepository) {}

  /**
   * New repository per call, over a new copy of the service map. Two calls give two repositories
   * that reach the same provider fields, so a get for ISegmentTestSpeedService returns the one
   * scoped service through either, while a get for IVlanControllerService builds a new one.
   */
  @Override
  public ServiceRepository serviceRepository() {
    return new ServiceRepository(createServiceMap());
  }

  @Override
  public PluginManager pluginManager() {
    return pluginManagerProvider.get();
  }

  /**
   * New ThirdAuthParam per call, with a fresh CommonUtil and the scoped RestUtil.
   */
  @Override
  public ThirdAuthParam thirdAuthParam() {
    return new ThirdAuthParam(createCommonUtil(), restUtilProvider.get());
  }

  /**
   * Returns the scoped cache, the same one LoginBeanUtil-based bindings share.
   */
  @Override
  public UserSDKCache userSdkCache() {
    return userSdkCacheProvider.get();
  }

  /**
   * Returns the one AppJSBridgeFactory wrapper; each bridge it makes comes from
   * appJSBridgeProvider.
   */
  @Override
  public AppJSBridgeFactory appJSBridgeFactory() {
    return appJSBridgeFactoryProvider.get();
  }

  @Override
  public JsBridgeDelegate jsBridgeDelegate() {
    return jsBridgeDelegateProvider.get();
  }

  /**
   * New verifier on each call. The SDK goes in as the placeholder provider, so calling this does
   * not create the SDK.
   */
  @Override
  public HwHostnameVerifier hwHostnameVerifier() {
    return new HwHostnameVerifier(
        mobileSdkInitialCache.get(), restUtilProvider.get(), (Provider) maintenanceAppServiceSdkProvider);
  }

  /**
   * New view on each call. ServiceContextImpl has no fields, so every instance returns objects
   * from this same component.
   */
  @Override
  public ServiceContext serviceContext() {
    return new ServiceContextImpl();
  }

  @Override
  public void injectHttpDownloadSetting(HttpDownloadSetting setting) {
    injectHttpDownloadSettingMembers(setting);
  }

  /**
   * Leaves the trust manager as passed.
   */
  @Override
  public void injectBaseHTTPSTrustManager(BaseHTTPSTrustManager manager) {}

  /**
   * Returns the scoped DeviceFeatureUtil, whose repository comes from the placeholder bound in
   * initialize2.
   */
  @Override
  public DeviceFeatureUtil deviceFeatureUtil() {
    return deviceFeatureUtilProvider.get();
  }

  @Override
  public void injectHttpGetSetting(HttpGetSetting setting) {
    injectHttpGetSettingMembers(setting);
  }

  @Override
  public void injectWebsocketService(WebsocketService service) {
    injectWebsocketServiceMembers(service);
  }

  /**
   * Fills an AppJSBridge the caller built. Each call adds new per-call members, as
   * injectAppJSBridgeMembers shows.
   */
  @Override
  public void injectAppJSBridge(AppJSBridge appJSBridge) {
    injectAppJSBridgeMembers(appJSBridge);
  }

  @Override
  public RestUtil restUtil() {
    return restUtilProvider.get();
  }

  @Override
  public void injectComprehensiveEvaluationResult(ComprehensiveEvaluationResult result) {
    injectComprehensiveEvaluationResultMembers(result);
  }

  /**
   * The first call runs the SDK factory bound in initialize2, and later calls return that same
   * MaintenanceAppServiceSDK as an NceFanAppSDK.
   */
  @Override
  public NceFanAppSDK nceFanAppSdk() {
    return maintenanceAppServiceSdkProvider.get();
  }

  /**
   * Injects an SDK the caller built. That object is separate from the one nceFanAppSdk returns,
   * which comes through MaintenanceAppServiceSDK_Factory.
   */
  @Override
  public void injectMaintenanceAppServiceSdk(MaintenanceAppServiceSDK sdk) {
    injectMaintenanceAppServiceSdkMembers(sdk);
  }

  /**
   * Narrower view onto this component. The scoped getters return shared instances: ThreadUtils,
   * cache, RequestQueue, preferences and the AES helper. serviceRepository, baseHTTPSTrustManager,
   * networkUtils, requestHandlerRepository, localTokenManager and restClient build new objects on
   * each call.
   */
  private final class ServiceContextImpl implements ServiceContext {
    @Override
    public void injectServiceRepository(ServiceRepository repository) {}

    /**
     * Delegates to the outer serviceRepository(), so each call yields a new repository.
     */
    @Override
    public ServiceRepository serviceRepository() {
      return SdkComponentImpl.this.serviceRepository();
    }

    @Override
    public BaseHTTPSTrustManager baseHTTPSTrustManager() {
      return SdkComponentImpl.this.createBaseHTTPSTrustManager();
    }

    @Override
    public ThreadUtils threadUtils() {
      return SdkComponentImpl.this.threadUtilsProvider.get();
    }

    @Override
    public NetworkUtils networkUtils() {
      return SdkComponentImpl.this.createNetworkUtils();
    }

    @Override
    public MobileSDKInitialCache mobileSDKInitialCache() {
      return SdkComponentImpl.this.mobileSdkInitialCache.get();
    }

    /**
     * Returns the provider field itself, so the caller decides when new RestClient objects are
     * built.
     */
    @Override
    public Provider<RestClient> restClientProvider() {
      return SdkComponentImpl.this.restClientProvider;
    }

    @Override
    public RequestQueue requestQueue() {
      return SdkComponentImpl.this.requestQueueProvider.get();
    }

    @Override
    public RequestHandlerRepository requestHandlerRepository() {
      return SdkComponentImpl.this.createRequestHandlerRepository();
    }

    @Override
    public LocalTokenManager localTokenManager() {
      return SdkComponentImpl.this.createLocalTokenManager();
    }

    @Override
    public RestClient restClient() {
      return SdkComponentImpl.this.createRestClient();
    }

    @Override
    public BaseSharedPreferences sharedPreferences() {
      return SdkComponentImpl.this.sharedPreferencesProvider.get();
    }

    @Override
    public AesEncryptionAndDecryptionUtil aesEncryptionAndDecryptionUtil() {
      return SdkComponentImpl.this.aesUtilProvider.get();
    }
  }

  /**
   * Has no setters, since no binding here needs outside input.
   */
  public static final class SdkComponentBuilder {
    private SdkComponentBuilder() {}

    /**
     * Each build runs the full two-step initialization and returns a fresh, independent component.
     */
    public SdkComponent build() {
      return new SdkComponentImpl();
    }
  }
}
