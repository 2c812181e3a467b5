/*
 * Caches, per gateway MAC, the LAN device list read through ServiceManager, with each device's
 * model and type filled in from DeviceTypeManager. A refresh runs LanDeviceRequest.doInvoke, which
 * fetches the list and then asks for type info. It merges that info into the devices and hands
 * them both to the pending invocation and to LanDeviceManager. It then marks the same MAC dirty in
 * SystemInfoManager. Local additions and deletions edit the cached groups directly and then start
 * a refetch so that the cache follows the gateway.
 */
package com.huawei.netopen.ifield.common.dataservice;

import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.SecureTextUtils;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

public final class LanDeviceCache
    extends MacDataCache<LanDeviceGroups, LanDeviceCache.LanDeviceRequest> {
  /**
   * TTL passed to each LanDeviceRequest; 60000 ms is one minute.
   */
  private static final long CACHE_TTL_MS = 60000L;

  private static final String TAG = "n";

  /**
   * Notified with each device given to addDevice, together with the caller's MAC list, whether or
   * not groups are cached.
   */
  private final WeakListenerRegistry<LanDevice, List<String>> deviceListeners;

  private final DeviceTypeManager deviceTypeManager;

  private LanDeviceCache() {
    deviceListeners = new WeakListenerRegistry<>();
    deviceTypeManager = DeviceTypeManager.getInstance();
  }

  public static LanDeviceCache getInstance() {
    return LanDeviceInstanceHolder.INSTANCE;
  }

  /**
   * Drops the device by MAC from the cached groups and stores a rebuilt groups object, with cache
   * listeners notified. When nothing is cached, only the dirty mark and refetch run. mac becomes
   * the ChangeRecord list and is null when called from deleteDevices.
   */
  private void removeDeviceLocally(LanDevice device, List<String> mac) {
    if (device == null) {
      return;
    }
    LanDeviceGroups groups = getCached();
    if (groups != null) {
      Map<String, LanDevice> deviceMap = groups.getDeviceMap();
      deviceMap.remove(device.getMac());
      storeAndNotify(mac, new LanDeviceGroups(new ArrayList<>(deviceMap.values())), true);
    }
    markCurrentDirty("lan device deleted");
    fetchCurrent(null);
  }

  /**
   * Edits the given devices in place and returns the same list, or a new empty list for null.
   * deviceTypes must be non-null; the DeviceTypeCallback paths used by loadDevices pass non-null
   * lists here. Devices are indexed by MAC, so with duplicate MACs only the last one receives type
   * info.
   */
  private List<LanDevice> mergeDeviceTypes(
      List<LanDevice> lanDevices, List<DeviceTypeInfo> deviceTypes) {
    if (lanDevices == null) {
      lanDevices = new ArrayList<>();
    }
    Map<String, LanDevice> deviceMap = new HashMap<>();
    for (LanDevice device : lanDevices) {
      deviceMap.put(device.getMac(), device);
    }
    for (DeviceTypeInfo info : deviceTypes) {
      if (info == null) {
        continue;
      }
      LanDevice device = deviceMap.get(info.getMac());
      if (device == null) {
        continue;
      }
      // Camera models reported by the device itself are kept.
      if (!StringUtils.isEmptyOrBlank(device.getModel())
          && device.getModel().startsWith("HUAWEI-CAMERA-")) {
        continue;
      }
      // The model always comes from the type info. The AP type is replaced only when
      // AppUtils.isManageableDevice is false; otherwise the device keeps its existing type.
      device.setModel(info.getModel());
      if (!AppUtils.isManageableDevice(device)) {
        // 制造商原始类型
        device.setApDeviceType(info.getDeviceType());
      }
    }

    return lanDevices;
  }

  static String getTag() {
    return TAG;
  }

  /**
   * LanDeviceManager receives the new groups before the invocation's callbacks run. Null entries
   * are skipped only for logging and stay in the groups.
   */
  private void deliverDevices(
      SdkCaller<LanDeviceGroups>.Invocation invocation, List<LanDevice> devices) {
    LanDeviceGroups result = new LanDeviceGroups(devices);
    LanDeviceManager.getInstance().setDeviceGroups(result);
    invocation.handle(result);
    for (LanDevice device : devices) {
      if (device == null) {
        continue;
      }
      Logger.info(
          TAG,
          "isAp: %s, isOnline:%s, type: %s, device:%s, isBlackList:%s, blackCause:%s.",
          device.isAp(),
          device.isOnline(),
          device.getApDeviceType(),
          SecureTextUtils.maskMiddle(device.getName()),
          device.isBlackList(),
          device.getBlackCause());
    }
  }

  public LanDeviceGroups getCurrentDevices() {
    return getCached();
  }

  /**
   * Inserts or replaces the device by MAC in the cached groups and stores them without notifying
   * cache listeners. When nothing is cached, the device is not stored; it is only reported to
   * device listeners, and a refetch is started.
   */
  public void addDevice(LanDevice device, List<String> macs) {
    if (device == null) {
      return;
    }
    LanDeviceGroups groups = getCached();
    if (groups != null) {
      Map<String, LanDevice> deviceMap = groups.getDeviceMap();
      deviceMap.put(device.getMac(), device);
      storeAndNotify(macs, new LanDeviceGroups(new ArrayList<>(deviceMap.values())), false);
    }
    deviceListeners.notifyListeners(device, macs);

    fetchCurrent(null);
  }

  public void deleteDevice(
      LanDevice device,
      com.huawei.netopen.mobile.sdk.Callback<SetAttachParentControlResult> callback) {
    deleteDevices(Collections.singletonList(device), callback);
  }

  /**
   * callback must be non-null, because it is called unchecked in both paths and before any local
   * change. Devices are removed locally only when the result reports success. For example,
   * deleting 2 devices successfully runs removeDeviceLocally twice, each starting a refetch, plus
   * the fetchCurrent below, for three fetch calls.
   */
  public void deleteDevices(
      List<LanDevice> devices,
      com.huawei.netopen.mobile.sdk.Callback<SetAttachParentControlResult> callback) {
    markCurrentDirty("deleting lan device");
    String gatewayMac = PreferenceUtils.getString("mac");
    ServiceManager.getInstance()
        .removeOfflineDevList(
            gatewayMac,
            devices,
            new com.huawei.netopen.mobile.sdk.Callback<SetAttachParentControlResult>() {
              @Override
              public void handle(SetAttachParentControlResult result) {

                callback.handle(result);
                if (result != null && result.isSuccess()) {
                  for (LanDevice device : devices) {
                    removeDeviceLocally(device, null);
                  }
                }
                fetchCurrent(null);
              }

              @Override
              public void exception(ActionException e) {
                callback.exception(e);
                fetchCurrent(null);
              }
            });
  }

  public void removeDeviceListener(
      WeakListenerRegistry.Listener<LanDevice, List<String>> listener) {
    deviceListeners.removeListener(listener);
  }

  public void addDeviceListener(WeakListenerRegistry.Listener<LanDevice, List<String>> listener) {
    deviceListeners.addListener(listener);
  }

  @Override
  protected LanDeviceRequest createEntry(String mac) {
    return new LanDeviceRequest(mac);
  }

  /**
   * One per gateway MAC; the inherited mac is the gateway whose device list this request loads.
   */
  protected class LanDeviceRequest extends MacDataCache<LanDeviceGroups, LanDeviceRequest>.MacRequest {
    public LanDeviceRequest(String mac) {
      super(LanDeviceCache.getTag(), mac, CACHE_TTL_MS);
    }

    /**
     * If the type lookup fails, the devices are still delivered, merged with whatever type info
     * was cached, so the list appears without full type info. Both paths mark the same MAC dirty
     * in SystemInfoManager after delivery.
     */
    private void loadDevices(
        List<LanDevice> devices, SdkCaller<LanDeviceGroups>.Invocation invocation) {
      deviceTypeManager.loadLanDeviceTypes(
          devices,
          new DeviceTypeManager.DeviceTypeCallback() {
            @Override
            public void onSuccess(List<DeviceTypeInfo> list) {
              deliverDevices(invocation, mergeDeviceTypes(devices, list));
              SystemInfoManager.getInstance().markMacDirty(mac, "lan devices loaded");
            }

            @Override
            public void onError(
                ActionException e, List<DeviceTypeInfo> cacheList, List<String> missing) {
              deliverDevices(invocation, mergeDeviceTypes(devices, cacheList));
              Logger.warn(
                  LanDeviceCache.getTag(), "Fail to get device type info, %s", e.getErrorMessage());
              SystemInfoManager.getInstance().markMacDirty(mac, "lan devices loaded");
            }
          });
    }

    @Override
    protected void doInvoke(SdkCaller<LanDeviceGroups>.Invocation invocation) {
      ServiceManager.getInstance()
          .queryLanDeviceListEx(
              mac,
              new com.huawei.netopen.mobile.sdk.Callback<List<LanDevice>>() {
                @Override
                public void handle(List<LanDevice> out) {
                  loadDevices(out, invocation);
                }

                @Override
                public void exception(ActionException e) {
                  invocation.exception(e);
                  Logger.warn(
                      LanDeviceCache.getTag(),
                      "Fail to get lan device list, %s",
                      e.getErrorMessage());
                }
              });
    }
  }

  /**
   * The instance is built once, when getInstance first causes this holder class to be initialized.
   */
  private static class LanDeviceInstanceHolder {
    public static final LanDeviceCache INSTANCE = new LanDeviceCache();
  }
}
