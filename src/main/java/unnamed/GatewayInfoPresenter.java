/*
 * Loads a gateway's details from several asynchronous service calls, merges them into one Ont and
 * hands it to the view. It also sends the view's IPv6, LED and Wi-Fi radio switch changes to the
 * gateway. init must run first, because every request uses the context, view and device MAC it
 * stores. loadGatewayInfo starts five counted queries. Each callback, on success or failure, bumps
 * completedCount and calls publishIfReady, which builds and shows the Ont only once all five have
 * answered. When the gateway refuses a change or the call fails, the setters flip the view's
 * switch back and show a failure toast.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.Ont;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关信息Presenter
 */
public class GatewayInfoPresenter implements FrequencyContract.FrequencyPresenter {
  private static final String TAG = "vl";
  
  /**
   * Number of counted callbacks per loadGatewayInfo round: system info, LED, uplink, memo name and
   * name. The IPv6 query is not counted, so adding or removing a counted query means changing this
   * value.
   */
  private static final int REQUIRED_CALLBACKS = 5;
  
  private Context context;
  
  private FrequencyContract.FrequencyView view;
  
  /**
   * LED value applied to the Ont. It stays OFF unless a LED query returns a non-null LedInfo.
   */
  private String ledStatusValue = LedStatus.OFF.getValue();
  
  /**
   * Raw fields collected for Ont.parseOnt. It is recreated at the start of each loadGatewayInfo
   * round.
   */
  private JSONObject infoJson;
  
  private String deviceMac;
  
  private String memoName;
  
  private List<WanInfo> wanInfos;
  
  private String gatewayName;
  
  /**
   * Callbacks received in the current round. publishIfReady resets it to 0 after publishing.
   */
  private int completedCount;
  
  /**
   * 获取网关名称
   */
  private void loadGatewayNames() {
    // 获取网关名称
    ServiceManager.getGatewayService().getGatewayMemoName(deviceMac, new Callback<String>() {
      
      @Override
      public void handle(final String memoName) {
        completedCount += 1;
        GatewayInfoPresenter.this.memoName = memoName;
        // The field value, not the JSON key, is what publishIfReady sets on the Ont, so it
        // overrides the devName that fillSystemInfo also writes under memoName.
        infoJson.put("memoName", memoName);
        publishIfReady();
      }
      
      @Override
      public void exception(final ActionException e) {
        // A failure still counts toward the round so the Ont can be published. memoName then keeps
        // its earlier value.
        completedCount += 1;
        publishIfReady();
        Logger.warn(TAG, "getGatewayMemoName,%s", e.toString());
      }
    });
    
    ServiceManager.getGatewayService().getGatewayName(deviceMac, new Callback<String>() {
      
      @Override
      public void handle(final String name) {
        completedCount += 1;
        infoJson.put("name", name);
        gatewayName = name;
        publishIfReady();
      }
      
      @Override
      public void exception(final ActionException e) {
        completedCount += 1;
        publishIfReady();
        Logger.warn(TAG, "queryGatewayName,%s", e.toString());
      }
    });
  }
  
  @Override
  public void changeIPv6Status(final boolean isChecked) {
    // isChecked is sent as 1 or 0. context must be a UIActivity, because both paths cast it to
    // dismiss the loading indicator.
    ServiceManager.getGatewayService().setIPv6SwitchStatus(deviceMac, isChecked ? 1 : 0, new Callback<BaseResult>() {
      @Override
      public void handle(final BaseResult res) {
        // Only failure changes the view: the switch is flipped back to its prior state and a toast
        // is shown. On success the view is left untouched.
        if (!res.isSuccess()) {
          view.setIPv6Checked(!isChecked);
          ToastUtils.showToast(context, context.getString(R.string.setting_fail));
        }
        ((UIActivity) context).dismissLoading();
        
      }
      
      @Override
      public void exception(final ActionException e) {
        view.setIPv6Checked(!isChecked);
        Logger.warn(TAG, "changeIPv6Status, %s", e.toString());
        ToastUtils.showToast(context, context.getString(R.string.setting_fail));
        ((UIActivity) context).dismissLoading();
      }
    });
  }
  
  @Override
  public void loadGatewayInfo() {
    // A fresh object per round keeps an earlier load's values out. All counted callbacks below
    // write into it.
    infoJson = new JSONObject();
    ServiceManager.getControllerService().getSystemInfo(deviceMac, new Callback<SystemInfo>() {
      @Override
      public void handle(final SystemInfo systemInfo) {
        completedCount += 1;
        DeviceUtils.saveRecentOnt(deviceMac, systemInfo.getProductClass());
        
        fillSystemInfo(systemInfo);
        publishIfReady();
      }
      
      @Override
      public void exception(final ActionException e) {
        completedCount += 1;
        
        // Error code "020" sets the status to noInternet. Other errors leave status unset.
        if (e.getErrorCode().equals("020")) {
          infoJson.put("status", "noInternet");
        }
        publishIfReady();
        Logger.warn(TAG, "getSystemInfo failed, errorCode=%s, errorMessage:%s", e.getErrorCode(), e.getErrorMessage());
      }
    });
    // 获取led
    loadLedStatus();
    // 获取ipv6开关状态
    loadIPv6Status();
    // 获取外网信息
    loadUplinkInfo();
    // 获取网关名称
    loadGatewayNames();
  }
  
  @Override
  public void setWifiHardwareSwitch(final String name, final boolean isChecked) {
    ServiceManager.getControllerService().setWifiHardwareSwitch(deviceMac, name, isChecked, new Callback<SetWiFiRadioSwtichResult>() {
      @Override
      public void handle(final SetWiFiRadioSwtichResult res) {
        // Unlike the IPv6 and LED setters, this one sets the switch in both outcomes: to isChecked
        // on success and back to !isChecked otherwise. It does not dismiss a loading indicator.
        if (res.isSuccess()) {
          view.setWifiSwitchChecked(name, isChecked);
          ToastUtils.showToastResId(context, R.string.setting_succeed);
        } else {
          view.setWifiSwitchChecked(name, !isChecked);
          ToastUtils.showToastResId(context, R.string.setting_fail);
        }
      }
      
      @Override
      public void exception(final ActionException e) {
        view.setWifiSwitchChecked(name, !isChecked);
        Logger.warn(TAG, "setWifiHardwareSwitch,%s", e.toString());
        ToastUtils.showToastResId(context, R.string.setting_fail);
      }
    });
  }
  
  /**
   * 查询IPv6开关状态
   */
  private void loadIPv6Status() {
    ServiceManager.getGatewayService().queryIPv6SwitchStatus(deviceMac, new Callback<Integer>() {
      @Override
      public void handle(final Integer res) {
        // Any successful reply marks IPv6 as supported. The switch is on only when the value is 1,
        // so 0 or any other value shows it off. This query is not counted toward
        // REQUIRED_CALLBACKS.
        view.setIPv6Supported(true);
        view.setIPv6Checked(res.equals(1));
      }
      
      @Override
      public void exception(final ActionException e) {
        // A failed query is shown as IPv6 being unsupported.
        view.setIPv6Supported(false);
        Logger.warn(TAG, "getIPv6Status, %s", e.toString());
      }
    });
  }
  
  @Override
  public void setLedStatus(final boolean isChecked) {
    LedInfo ledInfo = new LedInfo();
    ledInfo.setLedStatus(isChecked ? LedStatus.ON : LedStatus.OFF);
    ServiceManager.getControllerService().setLedStatus(deviceMac, ledInfo, new Callback<SetLedStatusResult>() {
      @Override
      public void handle(final SetLedStatusResult res) {
        // On success only a toast is shown, and the switch keeps the value the user chose.
        if (res.isSuccess()) {
          ToastUtils.showToastResId(context, R.string.setting_succeed);
          Logger.info(TAG, "setLedStatus success");
          
        } else {
          view.setLedChecked(!isChecked);
          ToastUtils.showToastResId(context, R.string.setting_fail);
          Logger.info(TAG, "setLedStatus failed in handle");
        }
        ((UIActivity) context).dismissLoading();
      }
      
      @Override
      public void exception(final ActionException e) {
        view.setLedChecked(!isChecked);
        ToastUtils.showToastResId(context, R.string.setting_fail);
        Logger.warn(TAG, "setLedStatus failed, errorCode=%s, errorMessage:%s", e.getErrorCode(), e.getErrorMessage());
        ((UIActivity) context).dismissLoading();
      }
    });
  }
  
  @Override
  public void init(final Context context, final FrequencyContract.FrequencyView view) {
    this.context = context;
    this.view = view;
    
    // The current token serves as the device MAC for every request this presenter makes.
    deviceMac = BaseApplication.getInstance().getCurrentToken();
  }
  
  /**
   * 获取当前设备led状态
   */
  private void loadLedStatus() {
    ServiceManager.getControllerService().getLedStatus(deviceMac, new Callback<LedInfo>() {
      @Override
      public void handle(final LedInfo ledInfo) {
        completedCount += 1;
        // A null LedInfo leaves both the JSON and ledStatusValue unchanged. A null status inside
        // it counts as OFF.
        if (ledInfo != null) {
          LedStatus status;
          if (ledInfo.getLedStatus() == null) {
            status = LedStatus.OFF;
          }
          else {
            status = ledInfo.getLedStatus();
          }
          // Written under the key "Led", while fillSystemInfo writes "led". The Ont's LED is set
          // from ledStatusValue in publishIfReady either way.
          infoJson.put("Led", status);
          ledStatusValue = status.getValue();
        }
        publishIfReady();
      }
      
      @Override
      public void exception(final ActionException e) {
        completedCount += 1;
        publishIfReady();
        Logger.warn(TAG, "setLedStatus failed, errorCode=%s, errorMessage=%s", e.getErrorCode(), e.getErrorMessage());
      }
    });
  }
  
  /**
   * 查询上行链路信息
   */
  private void loadUplinkInfo() {
    ServiceManager.getControllerService().getUplinkInfo(deviceMac, new Callback<UpLinkInfo>() {
      @Override
      public void handle(final UpLinkInfo upLinkInfo) {
        
        // May be null; publishIfReady substitutes an empty list.
        wanInfos = upLinkInfo.getwANStatusList();
        completedCount += 1;
        publishIfReady();
      }
      
      @Override
      public void exception(final ActionException e) {
        completedCount += 1;
        publishIfReady();
        Logger.warn(TAG, "getGatewayTraffic failed, errorCode=%s, errorMessage=%s", e.getErrorCode(), e.getErrorMessage());
      }
    });
  }
  
  /***
   * 所有查询回调完成后刷新网关信息
   */
  private void publishIfReady() {
    if (completedCount < REQUIRED_CALLBACKS) {
      return;
    }
    completedCount = 0;
    // The Ont is parsed from the JSON first. Then name, memo name, WAN list and LED are set from
    // the fields, so these override whatever the JSON held, including null when a name query
    // failed.
    Ont ont = Ont.parseOnt(context, infoJson.toString());
    
    if (null == wanInfos) {
      wanInfos = new ArrayList<>();
    }
    ont.setName(gatewayName);
    ont.setMemoName(memoName);
    // At most eight WAN entries are passed on. With 10 entries, subList(0, 8) keeps indices 0 to
    // 7; with 8 or fewer, the list is used as is.
    ont.setWanList(wanInfos.size() > 8 ? wanInfos.subList(0, 8) : wanInfos);
    ont.setLed(ledStatusValue);
    
    view.showOntInfo(ont);
  }
  
  /**
   * 填充网关系统信息
   *
   * @param systemInfo 网关系统信息
   */
  private void fillSystemInfo(final SystemInfo systemInfo) {
    String devName = systemInfo.getDevName();
    String productClass = systemInfo.getProductClass();
    String lanIPAddr = systemInfo.getLanIPAddr();
    String softVersion = systemInfo.getSwVersion();
    String lastOfflineReason = systemInfo.getLastOfflineReason();
    String lastResetReason = systemInfo.getLastResetReason();
    String lastResetTerminal = systemInfo.getLastResetTerminal();
    int cpuPercent = systemInfo.getCpuPercent();
    int memPercent = systemInfo.getMemPercent();
    long sysDuration = systemInfo.getSysDuration();
    // Status is set to normal here; the getSystemInfo failure path sets noInternet instead. The
    // traffic, speed and stats keys are written as 0.
    infoJson.put("status", "normal");
    infoJson.put("statTimeStamp", 0L);
    infoJson.put("upTotalFlow", 0);
    infoJson.put("downTotalFlow", 0);
    infoJson.put("ip", lanIPAddr);
    infoJson.put("cpu", cpuPercent);
    infoJson.put("onlineTime", sysDuration);
    infoJson.put("led", LedStatus.OFF);
    infoJson.put("mac", deviceMac);
    // name and memoName both start as devName. The name queries may overwrite these keys, and
    // publishIfReady sets the Ont's names from the fields in any case.
    infoJson.put("name", devName);
    infoJson.put("memoName", devName);
    infoJson.put("type", productClass);
    infoJson.put("version", softVersion);
    infoJson.put("apOnlineNum", "2");
    infoJson.put("devOnlineNum", "6");
    infoJson.put("downSpeed", 0);
    infoJson.put("usStats", 0);
    infoJson.put("upSpeed", 0);
    infoJson.put("dsStats", 0);
    infoJson.put("ram", memPercent);
    infoJson.put("offlineReason", lastOfflineReason);
    infoJson.put("resetReason", lastResetReason);
    infoJson.put("resetSource", lastResetTerminal);
    infoJson.put("wifiBand", systemInfo.getWiFiBands());
  }
  
  @Override
  public void loadTraffic() {
    // Not part of the counted round: success goes straight to the view, and failure is only
    // logged.
    ServiceManager.getControllerService().getGatewayTraffic(deviceMac, new Callback<GatewayTraffic>() {
      @Override
      public void handle(final GatewayTraffic entity) {
        view.showGatewayTraffic(entity);
      }
      
      @Override
      public void exception(final ActionException e) {
        Logger.warn(TAG, "getGatewayTraffic failed, errorCode=%s, errorMessage=%s", e.getErrorCode(), e.getErrorMessage());
      }
    });
  }
  
  @Override
  public void loadWlanHardwareSwitch() {
    GetWlanHardwareSwitchParam param = new GetWlanHardwareSwitchParam();
    param.setRadioType(RadioType.ALL);
    ServiceManager.getControllerService().getWlanHardwareSwitch(deviceMac, param, new Callback<List<WlanHardwareSwitchInfo>>() {
      @Override
      public void handle(final List<WlanHardwareSwitchInfo> wiFiSwitchInfos) {
        view.showWlanHardwareSwitch(wiFiSwitchInfos);
      }
      
      @Override
      public void exception(final ActionException e) {
        Logger.warn(TAG, "getWiFiInfoAll,%s", e.toString());
        // On failure the view receives null, so showWlanHardwareSwitch must accept a null list.
        view.showWlanHardwareSwitch(null);
      }
    });
  }
  
}
