/*
 * Keeps a process-wide map from device MAC to manufacturing type info, fetched through
 * ServiceManager, and turns that info or a LAN device's own fields into a drawable id for its
 * icon. loadDeviceTypes answers from the map when it already holds every requested MAC. Otherwise
 * it queries the gateway stored under the "mac" preference, merges the answer into the map and
 * then reports it. Icon lookup checks the device's AP type first, then the cached info. The brand
 * picks a rule table in BrandIconTable, the device type picks an icon within it, and the default
 * table is the fallback.
 */
package com.huawei.netopen.ifield.common.dataservice;

import android.text.TextUtils;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

public final class DeviceTypeManager {
  /**
   * Digit codes that getCameraIconRes reads from a single model character; CONCH_CODE is instead
   * compared with the two-character substring that starts at the same index.
   */
  private static final int TYPE_GUN_CODE = 1;
  private static final int TYPE_BARREL_CODE = 2;
  private static final int TYPE_HALF_CODE = 3;
  private static final int CONCH_CODE = 30;
  private static final int TYPE_GLOBULAR_CODE = 6;
  private static final String TAG = "m";
  private static final NoOpCallback NO_OP_CALLBACK = new NoOpCallback();
  /**
   * A model must reach MIN_MODEL_LENGTH so that both charAt(MODEL_CODE_INDEX) and the
   * two-character substring(MODEL_CODE_INDEX, MIN_MODEL_LENGTH) stay in range.
   */
  private static final int MODEL_CODE_INDEX = 15;
  private static final int MIN_MODEL_LENGTH = 17;
  /**
   * Keyed by DeviceTypeInfo.getMac(); in this class entries are only added or replaced, by
   * successful queries.
   */
  private final Map<String, DeviceTypeInfo> deviceTypes;

  private final BrandIconTable brandTable;

  private DeviceTypeManager() {
    deviceTypes = new HashMap<>();
    brandTable = new BrandIconTable();
  }

  public static DeviceTypeManager getInstance() {
    return DeviceTypeInstanceHolder.INSTANCE;
  }

  /**
   * Lets the caller's callback be null and never hands it a null list, because a null result
   * becomes an empty list. When AppUtils.isLoggedIn() is true, no request is sent and the callback
   * gets an ActionException at once.
   */
  private void queryDeviceTypes(List<String> macList, Callback<List<DeviceTypeInfo>> callback) {
    if (AppUtils.isLoggedIn()) {
      if (callback != null) {
        callback.exception(new ActionException("LocalLogin not support device type info."));
      }

      return;
    }

    // The gateway MAC is read from the preference stored under "mac", not passed in.
    String gatewayMac = PreferenceUtils.getString("mac");
    ServiceManager.getInstance()
        .queryLanDeviceManufacturingInfoList(
            gatewayMac,
            macList,
            new Callback<List<DeviceTypeInfo>>() {
              @Override
              public void handle(List<DeviceTypeInfo> out) {
                if (callback != null) {
                  callback.handle(out == null ? Collections.emptyList() : out);
                }
              }

              @Override
              public void exception(ActionException e) {
                if (callback != null) {
                  callback.exception(e);
                }

                Logger.warn(TAG, "Fail to get deviceTypeInfo.%s", e.getErrorMessage());
              }
            });
  }

  /**
   * A null callback is replaced by NO_OP_CALLBACK so that later branches can call it unchecked. A
   * null MAC list is reported through onError with null cache and missing lists, so onError
   * implementations see nulls on this path.
   */
  public void loadDeviceTypes(List<String> macs, DeviceTypeCallback callback) {
    if (null == callback) {
      callback = NO_OP_CALLBACK;
    }
    if (macs == null) {
      Logger.debug(TAG, "Unexpected null macList.");
      callback.onError(new ActionException("macList is null"), null, null);
      return;
    }
    List<String> macList = new ArrayList<>(deviceTypes.keySet());
    // The cache counts as valid only when it already holds every requested MAC. For example, with
    // cache {A,B,C}, a request for [A,C] is answered from the cache, while a request for [A,D]
    // goes to the gateway. An empty cache never counts as valid, even for an empty request.
    boolean cacheValid =
        !macList.isEmpty() && macList.size() >= macs.size() && macList.containsAll(macs);

    // The snapshot is taken before the query so that onError can return what was cached at call
    // time. On a cache hit, every cached entry is passed, not only the requested ones.
    List<DeviceTypeInfo> infoList = new ArrayList<>(deviceTypes.values());
    if (cacheValid) {
      callback.onSuccess(infoList);
      return;
    }
    DeviceTypeCallback finalCallback = callback;
    queryDeviceTypes(
        macs,
        new Callback<List<DeviceTypeInfo>>() {
          @Override
          public void handle(List<DeviceTypeInfo> out) {
            // out is never null here because queryDeviceTypes replaces null with an empty list.
            // Each result overwrites any entry with the same MAC, and onSuccess receives only this
            // response, not the whole cache.
            for (DeviceTypeInfo info : out) {
              deviceTypes.put(info.getMac(), info);
            }
            finalCallback.onSuccess(out);
          }

          @Override
          public void exception(ActionException e) {
            finalCallback.onError(
                e,
                infoList,
                macs.stream().filter(s -> !macList.contains(s)).collect(Collectors.toList()));
          }
        });
  }

  // The camera shape is encoded in the model string starting at MODEL_CODE_INDEX.
  public int getCameraIconRes(LanDevice device) {
    String model = device.getModel();
    // Null, empty or shorter models fall through to the generic camera icon. A non-digit at
    // MODEL_CODE_INDEX parses to -1 and takes the default branch, which returns the same icon.
    if (!TextUtils.isEmpty(model) && model.length() >= MIN_MODEL_LENGTH) {
      int type = AppUtils.parseIntOrMinusOne(String.valueOf(model.charAt(MODEL_CODE_INDEX)));
      switch (type) {
        case TYPE_BARREL_CODE:
          return R.drawable.ic_camera_barrel;
        case TYPE_HALF_CODE:
          // Example: if characters 15 and 16 read "30", the conch icon is used. A '3' followed by
          // any other character parses to something other than 30 and gives the half-globular
          // icon.
          if (AppUtils.parseIntOrMinusOne(model.substring(MODEL_CODE_INDEX, MIN_MODEL_LENGTH))
              == CONCH_CODE) {
            return R.drawable.ic_camera_conch;
          }
          return R.drawable.ic_camera_half_globular;
        case TYPE_GUN_CODE:
          return R.drawable.ic_camera_gun;
        case TYPE_GLOBULAR_CODE:
          return R.drawable.ic_camera_globular;
        default:
          return R.drawable.ic_camera;
      }
    }
    return R.drawable.ic_camera;
  }

  /**
   * Cache-only lookup: returns null on a miss and never starts a query.
   */
  public DeviceTypeInfo getDeviceTypeInfo(String mac) {
    return getDeviceTypeInfoOrFetch(mac, false);
  }

  /**
   * On a miss with fetch set to true, a single-MAC query is started with a no-op callback and null
   * is still returned. The info reaches the map, and later calls, only once that query succeeds.
   * The query is sent because the cache check in loadDeviceTypes fails for an absent MAC; the
   * login check still applies.
   */
  public DeviceTypeInfo getDeviceTypeInfoOrFetch(String mac, boolean fetch) {
    DeviceTypeInfo info = deviceTypes.get(mac);
    if (info != null) {
      return info;
    }
    if (fetch) {
      loadDeviceTypes(Collections.singletonList(mac), null);
    }
    return null;
  }

  public int getDeviceIconRes(DeviceTypeInfo info, boolean online) {
    // defaultIcon is used only when info is null; otherwise the brand table's answer is returned.
    return brandTable.getIconRes(info, R.drawable.ic_unknown_sta);
  }

  /**
   * The AP type reported on the device takes priority over cached type info, so routers and
   * cameras get icons even when no info is cached. A cache miss gives the unknown-station icon
   * without fetching.
   */
  public int getLanDeviceIconRes(LanDevice device) {
    if (device == null) {
      return R.drawable.ic_unknown_sta;
    }
    if ("Router".equals(device.getApDeviceType())) {
      return R.drawable.ic_third_router;
    }
    if ("Camera".equals(device.getApDeviceType())) {
      return getCameraIconRes(device);
    }
    DeviceTypeInfo info = getDeviceTypeInfo(device.getMac());
    if (info == null) {
      return R.drawable.ic_unknown_sta;
    }
    return getDeviceIconRes(info, device.isOnline());
  }

  /**
   * A null or empty list reports success with a new empty list at once and sends no query.
   */
  void loadLanDeviceTypes(List<LanDevice> lanDevices, DeviceTypeCallback callback) {
    if (lanDevices == null || lanDevices.isEmpty()) {
      if (callback != null) {
        callback.onSuccess(new ArrayList<>());
      }
      return;
    }
    loadDeviceTypes(
        lanDevices.stream().map(LanDevice::getMac).collect(Collectors.toList()), callback);
  }

  /**
   * Devices whose model carries the camera prefix get AP type "Camera", which sends
   * getLanDeviceIconRes to getCameraIconRes. An existing name is kept, and a fixed default name is
   * set only when the name is empty.
   */
  public void fixCameraModel(LanDevice device) {
    if (device == null) {
      return;
    }
    if (!TextUtils.isEmpty(device.getModel())
        && device.getModel().startsWith("HUAWEI-CAMERA-")) {
      device.setName(TextUtils.isEmpty(device.getName()) ? "HUAWEI Camera" : device.getName());
      device.setApDeviceType("Camera");
    }
  }

  /**
   * onError receives the cache snapshot and the requested MACs missing from it, so a caller can
   * still show partial data. Both lists are null when the MAC list itself was null.
   */
  public interface DeviceTypeCallback {
    void onSuccess(List<DeviceTypeInfo> list);

    void onError(ActionException e, List<DeviceTypeInfo> cacheList, List<String> missing);
  }

  /**
   * Maps a lowercase brand key to its DeviceTypeMapper; keys are lowercase so that they match the
   * lowercased brand in findBrandRule.
   */
  private static class BrandIconTable {
    Map<String, DeviceTypeMapper> brandRules;
    DeviceTypeMapper defaultRule;

    BrandIconTable() {
      brandRules = new HashMap<>();
      // The default rule is built first, so it is set before any brand rule is registered or
      // looked up.
      initDefaultRule();

      DeviceTypeMapper huaweiRule =
          new DeviceTypeMapper(
              R.drawable.ic_hw_pc,
              R.drawable.ic_hw_pad,
              R.drawable.ic_hw_phone,
              R.drawable.ic_ott_tv_box,
              R.drawable.ic_hw_tv);
      // The router icon is set before buildTypeMap, the same setter-then-build order that
      // initDefaultRule keeps.
      huaweiRule.setRouterType(R.drawable.sta_ap);
      huaweiRule.buildTypeMap();

      DeviceTypeMapper xiaomiRule =
          new DeviceTypeMapper(
              R.drawable.ic_mi_pc,
              R.drawable.ic_mi_pad,
              R.drawable.ic_mi_phone,
              R.drawable.ic_mi_tv);
      xiaomiRule.buildTypeMap();

      brandRules.put("huawei", huaweiRule);
      brandRules.put("xiaomi", xiaomiRule);
      brandRules.put(
          "vivo",
          new DeviceTypeMapper(0, R.drawable.ic_vivo_pad, R.drawable.ic_vivo_phone, 0)
              .buildTypeMap());

      brandRules.put(
          "apple",
          new DeviceTypeMapper(
                  R.drawable.ic_apple_pc,
                  R.drawable.ic_apple_pad,
                  R.drawable.ic_apple_phone,
                  R.drawable.ic_apple_tv)
              .buildTypeMap());
      brandRules.put(
          "oppo",
          new DeviceTypeMapper(0, R.drawable.ic_oppo_pad, R.drawable.ic_dev_phone_oppo, 0)
              .buildTypeMap());

      brandRules.put(
          "samsung",
          new DeviceTypeMapper(
                  R.drawable.ic_samsung_pc,
                  R.drawable.ic_samsung_pad,
                  R.drawable.ic_samsung_phone,
                  R.drawable.ic_samsung_tv)
              .buildTypeMap());

      brandRules.put(
          "lenovo",
          new DeviceTypeMapper(R.drawable.ic_lenovo_pc, 0).buildTypeMap());
      brandRules.put(
          "hp", new DeviceTypeMapper(R.drawable.ic_hp_pc, 0).buildTypeMap());
      brandRules.put(
          "dell", new DeviceTypeMapper(R.drawable.ic_dell_pc, 0).buildTypeMap());
      brandRules.put(
          "acer", new DeviceTypeMapper(R.drawable.ic_acer_pc, 0).buildTypeMap());

      brandRules.put(
          "lge", new DeviceTypeMapper(0, R.drawable.ic_lge_tv).buildTypeMap());
      brandRules.put(
          "tcl", new DeviceTypeMapper(0, R.drawable.ic_tcl_tv).buildTypeMap());
      brandRules.put(
          "hisense",
          new DeviceTypeMapper(0, R.drawable.ic_hisense_tv).buildTypeMap());
      brandRules.put(
          "sony",
          new DeviceTypeMapper(0, R.drawable.ic_sony_tv).buildTypeMap());
      brandRules.put(
          "haier",
          new DeviceTypeMapper(0, R.drawable.ic_haier_tv).buildTypeMap());
      brandRules.put(
          "honor",
          new DeviceTypeMapper(
                  R.drawable.ic_honor_pc,
                  R.drawable.ic_honor_pad,
                  R.drawable.ic_honor_phone,
                  R.drawable.ic_honor_tv)
              .buildTypeMap());
    }

    /**
     * An empty brand goes straight to the default rule. Otherwise the brand is lowercased with
     * Locale.ENGLISH so the result does not depend on the device locale, and the first key found
     * anywhere inside it wins, so a longer reported name still matches. HashMap iteration order is
     * not fixed, so when a brand contains two keys, which one wins is not defined.
     */
    private DeviceTypeMapper findBrandRule(String brand) {
      if (TextUtils.isEmpty(brand)) {
        return defaultRule;
      }
      String brandNameLower = brand.toLowerCase(Locale.ENGLISH);
      for (Map.Entry<String, DeviceTypeMapper> entry : brandRules.entrySet()) {
        if (brandNameLower.contains(entry.getKey())) {
          return entry.getValue();
        }
      }
      return defaultRule;
    }

    private void initDefaultRule() {
      defaultRule =
          new DeviceTypeMapper(
              R.drawable.ic_default_pc,
              R.drawable.ic_default_pad,
              R.drawable.ic_default_phone,
              R.drawable.ic_ott_tv_box,
              R.drawable.ic_default_tv);
      defaultRule.setRouterType(R.drawable.ic_third_router);
      defaultRule.setCameraType(R.drawable.ic_camera);
      defaultRule.setGamesType(R.drawable.ic_game_device);
      defaultRule.setSmartDeviceType(R.drawable.ic_general_smart_device);
      defaultRule.setWatchType(R.drawable.ic_watch);
      defaultRule.setSmartSpeakerType(R.drawable.ic_smart_speaker);
      defaultRule.setStbType(R.drawable.ic_stb);
      defaultRule.setDefaultType(R.drawable.ic_unknown_sta);
      defaultRule.buildTypeMap();
    }

    int getIconRes(DeviceTypeInfo info, int defaultIcon) {
      if (info == null) {
        return defaultIcon;
      }
      DeviceTypeMapper rule = findBrandRule(info.getBrand());
      int icon = rule.resolveType(info.getDeviceType());
      // A 0 from the brand rule sends the same device type to the default rule, whose answer is
      // returned as is.
      if (icon == 0) {
        icon = defaultRule.resolveType(info.getDeviceType());
      }
      return icon;
    }
  }

  /**
   * Stands in for a null callback so that callers can invoke it unchecked; both methods ignore
   * their arguments.
   */
  public static class NoOpCallback implements DeviceTypeCallback {
    @Override
    public void onSuccess(List<DeviceTypeInfo> list) {}

    @Override
    public void onError(ActionException e, List<DeviceTypeInfo> cacheList, List<String> missing) {}
  }

  /**
   * The instance is built once, when getInstance first causes this holder class to be initialized.
   */
  private static class DeviceTypeInstanceHolder {
    public static final DeviceTypeManager INSTANCE = new DeviceTypeManager();
  }
}
