/*
 * Keeps the smart-home device list as a JSON array string in shared preferences and provides
 * read-modify-write helpers for it. addDevice, deleteDevice and updateDevice each load the list
 * with getSmartDeviceListFromCache, change it in memory, then write it back through
 * setSmartDeviceCache. That method serializes seven fields per device and stores the same string
 * under two keys, while reads use only FAMILY_SMART_DEVICE_LIST. getDevClassBySn joins a cached
 * device's manufacturer and product name with the product catalog from PluginManager to find which
 * device class declares a given alarm or action type.
 */
package com.huawei.netopen.common.cache;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.plugin.model.Action;
import com.huawei.netopen.mobile.sdk.plugin.model.Alarm;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.IftttInfo;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Product;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SmartHomeDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SmartHomeCacheManager {
    public static final String FAMILY_SMART_DEVICE_LIST = "familySmartDeviceList";
    
    /**
     * Gets the same value as FAMILY_SMART_DEVICE_LIST on every save and clear; nothing in this
     * class reads it back.
     */
    public static final String UNCLEAR_SMART_DEVICE_LIST = "no_clear_smartDeviceList";
    
    private static final String CLASS_NAME = SmartHomeCacheManager.class.getName();
    
    public static final String HOME_PAGE_CACHE = "smartHomeCache";
    
    /**
     * Returns the class name when type is a key of the trigger alarms, the actions or the class's
     * own alarms, checked in that order; otherwise it returns an empty string. Actions and class
     * alarms are checked only if the trigger alarm map is non-null and non-empty, so a class
     * without trigger alarms yields an empty string even when its actions contain type.
     */
    private static String findDeviceName(String type, DeviceClass deviceClass) {
        if (deviceClass == null) {
            return "";
        }
        
        IftttInfo iftttInfo = deviceClass.getIftttInfo();
        if (iftttInfo == null || iftttInfo.getTriggers() == null) {
            return "";
        }
        
        Map<String, Alarm> alarms = iftttInfo.getTriggers().getAlarms();
        if (alarms == null || alarms.isEmpty()) {
            return "";
        }
        
        if (alarms.get(type) != null) {
            return deviceClass.getName();
        }
        
        Map<String, Action> actions = deviceClass.getActions();
        if (actions != null && actions.get(type) != null) {
            return deviceClass.getName();
        }
        
        Map<String, Alarm> alarms2 = deviceClass.getAlarms();
        if (alarms2 != null && alarms2.get(type) != null) {
            return deviceClass.getName();
        }
        
        return "";
    }
    
    private static void saveDeviceListCache(String value) {
        // Both keys get the same string, so after each save or clear they hold identical content.
        BaseSharedPreferences.setString(FAMILY_SMART_DEVICE_LIST, value);
        BaseSharedPreferences.setString(UNCLEAR_SMART_DEVICE_LIST, value);
    }
    
    /**
     * 添加
     * @param device 添加的设备
     */
    public static void addDevice(SmartHomeDevice device) {
        List<SmartHomeDevice> smartDeviceList = getSmartDeviceListFromCache();
        if (!smartDeviceList.isEmpty()) {
            for (SmartHomeDevice myDevice : smartDeviceList) {
                // A device with a null SN on either side is never matched, so the new device is
                // simply appended.
                if (myDevice.getSn() == null || device.getSn() == null) {
                    continue;
                }
                // Example: cache [A sn1, B sn2] plus a new sn1 device gives [B sn2, new sn1], so
                // the replaced device moves to the end. The break is needed because continuing the
                // for-each over a list just modified would throw ConcurrentModificationException.
                if (myDevice.getSn().equals(device.getSn())) {
                    smartDeviceList.remove(myDevice);
                    break;
                }
            }
        }
        smartDeviceList.add(device);
        setSmartDeviceCache(smartDeviceList);
    }
    
    /**
     * 清除智能家居的缓存
     */
    public static void clearSmartDeviceCache() {
        // Stores an empty string rather than an empty JSON array; getSmartDeviceListFromCache
        // reads that back as an empty list.
        saveDeviceListCache("");
    }
    
    /**
     * 删除缓存里的设备
     * @param sn 用于删除的设备sn号
     */
    public static void deleteDevice(String sn) {
        if (sn == null) {
            return;
        }
        List<SmartHomeDevice> smartDeviceList = getSmartDeviceListFromCache();
        // The SN match is exact and case-sensitive, only the first match is removed, and the list
        // is rewritten even if nothing matched.
        for (SmartHomeDevice device : smartDeviceList) {
            if (sn.equals(device.getSn())) {
                smartDeviceList.remove(device);
                break;
            }
        }
        setSmartDeviceCache(smartDeviceList);
    }
    
    /**
     * 根据SN和设备类型获取设备类型名称
     * @param type 设备类型
     * @param sn sn
     */
    public static String getDevClassBySn(String type, String sn) {
        SmartHomeDevice device = getSmartHomeDevice(sn);
        if (device == null) {
            return "";
        }
        
        String manufacturer = device.getManufacturer();
        String productName = device.getProductName();
        if (StringUtils.isEmpty(manufacturer) || StringUtils.isEmpty(productName)) {
            return "";
        }
        
        Product product = PluginManager.getInstance().getSmartHomeProductByManu(manufacturer, productName);
        if (product == null) {
            return "";
        }
        // The default class is tried first, then each entry of the class map in iteration order,
        // and the first non-empty name wins; if none matches, the empty result of the last attempt
        // is returned.
        String deviceName = findDeviceName(type, product.getDefaultClass());
        if (!StringUtils.isEmpty(deviceName)) {
            return deviceName;
        }
        
        Map<String, DeviceClass> deviceClasses = product.getDeviceClasses();
        for (Map.Entry<String, DeviceClass> entry : deviceClasses.entrySet()) {
            deviceName = findDeviceName(type, entry.getValue());
            if (!StringUtils.isEmpty(deviceName)) {
                return deviceName;
            }
        }
        
        return deviceName;
    }
    
    /**
     * 根据SN从缓存里获取设备的JSON
     * @param sn 设备SN号
     */
    public static JSONObject getDeviceJsonFromCatche(String sn) {
        // Returns the first stored entry whose sn equals the argument exactly, and that entry
        // holds only the seven fields that setSmartDeviceCache writes.
        String jsonStr = BaseSharedPreferences.getString(FAMILY_SMART_DEVICE_LIST);
        try {
            // Expects each entry's SN as a top-level "sn" field. Any JSON error is logged and
            // null is returned.
            if (!jsonStr.isEmpty()) {
                JSONArray jsonArr = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject itObj = jsonArr.getJSONObject(i);
                    String entrySn = JsonUtil.getParameter(itObj, "sn");
                    if (sn.equals(entrySn)) {
                        return itObj;
                    }
                }
            }
        }
        catch (JSONException e) {
            Logger.error("", "", e);
        }
        return null;
    }
    
    /**
     * 智能家居获取缓存里的设备列表
     */
    public static List<SmartHomeDevice> getSmartDeviceListFromCache() {
        List<SmartHomeDevice> list = new ArrayList<SmartHomeDevice>();
        String jsonStr = BaseSharedPreferences.getString(FAMILY_SMART_DEVICE_LIST);
        if (StringUtils.isEmpty(jsonStr)) {
            return list;
        }
        
        JSONArray jsonArr;
        try {
            // A JSONException, for example from an entry with no isOnline value, stops parsing at
            // that entry; devices parsed before it are returned and later ones are dropped.
            jsonArr = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject itObj = jsonArr.getJSONObject(i);
                SmartHomeDevice device = new SmartHomeDevice();
                device.setSn(JsonUtil.getParameter(itObj, "sn"));
                device.setBrand(JsonUtil.getParameter(itObj, "brand"));
                device.setManufacturer(JsonUtil.getParameter(itObj, "manufacturer"));
                device.setProductName(JsonUtil.getParameter(itObj, "productName"));
                device.setName(JsonUtil.getParameter(itObj, "name"));
                device.setRoomName(JsonUtil.getParameter(itObj, "roomName"));
                device.setOnline(itObj.getBoolean("isOnline"));
                list.add(device);
            }
        }
        catch (JSONException e) {
            Logger.error(CLASS_NAME, "", e);
        }
        
        return list;
    }
    
    /**
     * 根据智能家居设备的sn，获取智能家居设备信息
     * @param sn 智能家居设备sn
     * @return 智能家居设备信息
     */
    public static SmartHomeDevice getSmartHomeDevice(String sn) {
        SmartHomeDevice smartDevice = null;
        List<SmartHomeDevice> deviceList = SmartHomeCacheManager.getSmartDeviceListFromCache();
        for (SmartHomeDevice device : deviceList) {
            // Unlike deleteDevice and updateDevice, this match ignores case; it returns the first
            // match, or null if there is none.
            if (sn.equalsIgnoreCase(device.getSn())) {
                smartDevice = device;
                break;
            }
        }
        return smartDevice;
    }
    
    /**
     * 缓存智能家居的列表
     * @param deviceList 设备列表
     */
    public static void setSmartDeviceCache(List<SmartHomeDevice> deviceList) {
        JSONArray array = new JSONArray();
        // A null list returns before anything is written, so the stored cache stays unchanged; an
        // empty list stores "[]".
        if (deviceList == null) {
            return;
        }
        for (SmartHomeDevice device : deviceList) {
            
            JSONObject itObj = new JSONObject();
            try {
                itObj.put("sn", device.getSn());
                itObj.put("manufacturer", device.getManufacturer());
                itObj.put("brand", device.getBrand());
                itObj.put("name", device.getName());
                itObj.put("productName", device.getProductName());
                itObj.put("roomName", device.getRoomName());
                itObj.put("isOnline", device.isOnline());
            }
            catch (JSONException e) {
                // A device whose put fails is still appended, holding only the fields put before
                // the failure.
                Logger.error(CLASS_NAME, "", e);
            }
            
            array.put(itObj);
        }
        saveDeviceListCache(array.toString());
    }
    
    /**
     * 更新智能家居缓存里的设备
     * @param sn 用于删除的设备sn号
     * @param newDevice 新设备信息，会缓存的新设备信息
     */
    public static void updateDevice(String sn, SmartHomeDevice newDevice) {
        List<SmartHomeDevice> smartDeviceList = getSmartDeviceListFromCache();
        // sn selects the entry to replace and need not equal newDevice's SN; with a null or
        // unmatched sn the new device is only appended, so two entries with the same SN can
        // result.
        if (sn != null) {
            for (SmartHomeDevice device : smartDeviceList) {
                if (sn.equals(device.getSn())) {
                    smartDeviceList.remove(device);
                    break;
                }
            }
        }
        smartDeviceList.add(newDevice);
        setSmartDeviceCache(smartDeviceList);
    }
    
    private SmartHomeCacheManager() {
        
    }
}
