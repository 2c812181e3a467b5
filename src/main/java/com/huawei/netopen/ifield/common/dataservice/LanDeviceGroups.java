package com.huawei.netopen.ifield.common.dataservice;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.VersionCompareUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.PreferenceUtils;

/**
 * 局域网设备分组。
 * <p>将设备按关联的 AP 进行分组，维护两层视图：
 * 顶层设备用于列表展示，客户端设备按所属 AP 分组便于遍历。</p>
 */
public class LanDeviceGroups {

    /** PON 接口名称前缀，用于识别通过 PON 连接的设备 */
    private static final String PON_INTERFACE_PREFIX = "PON";

    /**
     * 按 AP MAC 地址索引的设备分组。
     * <p>key 为 AP 的 MAC 地址，value 为该 AP 下所有设备的分组信息。</p>
     */
    private final Map<String, LanDeviceInfo> groupsByApMac;

    /** 按 MAC 地址索引的所有设备映射 */
    private final Map<String, LanDevice> devicesByMac;

    /**
     * 顶层设备列表：AP 设备，以及非网关机型下被识别为路由器的设备。
     */
    private final List<LanDevice> topLevelDevices;

    /**
     * 在线客户端设备列表。
     * <p>包含所有在线的非顶层设备。</p>
     */
    private final List<LanDevice> clientDevices;

    /** 在线 AP 设备数量 */
    private int onlineApCount;

    /** 在线客户端设备数量 */
    private int onlineClientCount;

    /**
     * 使用设备列表构建设备分组。
     * <p>按 AP MAC 对设备进行分组，并为每个分组记录 AP 的在线状态和设备类型。</p>
     *
     * @param lanDeviceList 局域网设备列表
     */
    public LanDeviceGroups(List<LanDevice> lanDeviceList) {
        groupsByApMac = new HashMap<>();
        devicesByMac = new HashMap<>();
        topLevelDevices = new ArrayList<>();
        clientDevices = new ArrayList<>();

        for (LanDevice lanDevice : lanDeviceList) {
            // A MAC seen twice keeps only the later device.
            DeviceTypeManager.getInstance().fixCameraModel(lanDevice);
            devicesByMac.put(lanDevice.getMac(), lanDevice);
        }

        // Runs only after devicesByMac is complete, so addToGroup can find an AP by MAC whatever
        // order the devices come in.
        classifyDevices();
    }

    /**
     * 将设备添加到对应 AP 的分组中。
     * <p>处理逻辑：</p>
     * <ul>
     *   <li>直连 ONT 的 AP 设备不加入 ONT 分组</li>
     *   <li>若 AP 分组不存在，创建新分组并记录 AP 在线状态</li>
     *   <li>若设备本身是 AP 且尚无分组，为其创建分组</li>
     * </ul>
     *
     * @param deviceApMac 设备关联的 AP MAC 地址
     * @param apType      AP 类型（"AP" 表示 AP 设备，"ONT" 表示 ONT 直连）
     * @param lanDevice   待添加的局域网设备
     */
    private void addToGroup(String deviceApMac, String apType, LanDevice lanDevice) {

        // 直连 ONT 的 AP 设备不放入 ONT 分组
        if (!("ONT".equals(apType) && lanDevice.isAp())) {
            // The group may already exist because a client of this AP was processed first. In that
            // case the device is just appended.
            if (groupsByApMac.containsKey(deviceApMac)) {
                if (groupsByApMac.get(deviceApMac) != null && groupsByApMac.get(deviceApMac).getLanDevices() != null) {
                    groupsByApMac.get(deviceApMac).getLanDevices().add(lanDevice);
                }
            } else {
                LanDevice ap = devicesByMac.get(deviceApMac);
                String macOrIp = null;
                SystemInfo info = GatewayContext.getInstance().getSystemInfo();
                if (info != null) {
                    macOrIp = info.getWanIPAddr();
                }
                boolean isApOnline = false;
                if (ap != null) {
                    isApOnline = ap.isOnline();
                } else {
                    // When the AP is not in the list, as with the gateway itself, the group counts
                    // as online if the system info has a non-empty WAN IP.
                    isApOnline = macOrIp != null && !macOrIp.isEmpty();
                }

                String apName = "";
                String apDeviceType = "";
                boolean isAp = false;
                if (ap != null) {
                    apName = ap.getName();
                    apDeviceType = ap.getApDeviceType();
                    isAp = ap.isAp();
                } else if (info != null) {
                    // With no matching device, the group name comes from the system info, or stays
                    // "" if there is none.
                    apName = info.getDevName();
                }
                LanDeviceInfo groupInfo = new LanDeviceInfo();
                groupInfo.setMacAddress(deviceApMac);
                groupInfo.setDeviceType(apType);
                groupInfo.setName(apName);
                groupInfo.setOnline(isApOnline);
                groupInfo.setApDeviceType(apDeviceType);
                groupInfo.setAp(isAp);

                groupInfo.getLanDevices().add(lanDevice);
                groupsByApMac.put(deviceApMac, groupInfo);
            }
        }
        // Gives every AP its own group even without clients, unless a client already created it.
        // Groups made here carry no apDeviceType or AP flag.
        if (lanDevice.isAp() && !groupsByApMac.containsKey(lanDevice.getMac())) {
            LanDeviceInfo deviceInfo = new LanDeviceInfo();
            deviceInfo.setMacAddress(lanDevice.getMac());
            deviceInfo.setDeviceType("AP");
            deviceInfo.setName(lanDevice.getName());
            deviceInfo.setOnline(lanDevice.isOnline());
            groupsByApMac.put(lanDevice.getMac(), deviceInfo);
        }
    }

    /**
     * 对所有设备进行分类：统计在线设备数量、构建顶层设备和客户端设备列表。
     * <p>遍历所有设备，区分顶层设备与客户端设备，在线设备分别计数，
     * 顶层设备（AP 或非网关机型下的路由器设备）加入 {@link #topLevelDevices}，
     * 在线客户端设备加入 {@link #clientDevices}。分类完成后更新 {@link BaseApplication} 中的局域网设备缓存。</p>
     */
    private void classifyDevices() {
        for (LanDevice device : devicesByMac.values()) {

            if (device.isOnline()) {
                // Online top-level devices count as APs and get a display name, falling back to
                // the device type when the name is blank. All other online devices count as
                // clients.
                if (device.isAp() || (!DeviceUtils.isGatewayModel() && AppUtils.isRouterDevice(device))) {
                    String deviceName = device.getName();
                    if (StringUtils.isEmptyOrBlank(deviceName)) {
                        deviceName = device.getApDeviceType();
                    }
                    LanDeviceManager.getInstance().getDisplayNames().put(device.getMac(), deviceName);
                    onlineApCount++;
                } else {
                    onlineClientCount++;
                    clientDevices.add(device);
                }
            }

            // Top-level status does not depend on being online, so offline APs are still listed.
            if (device.isAp() || (!DeviceUtils.isGatewayModel() && AppUtils.isRouterDevice(device))) {
                topLevelDevices.add(device);
            }

            String deviceApMac = device.getApMac();
            String apType = "AP";
            // A device with no AP MAC is grouped under the gateway ID with type "ONT".
            if (StringUtils.isEmptyOrBlank(deviceApMac)) {
                deviceApMac = GatewayContext.getInstance().getGatewayId();
                apType = "ONT";
            }
            addToGroup(deviceApMac, apType, device);
        }
        // Shares this list by reference, and getTopLevelDevices later sorts it in place.
        BaseApplication.getInstance().setLanDevices(topLevelDevices);
    }

    /**
     * 保存当前分组中所有设备信息到偏好设置持久化存储。
     * <p>将每台设备的 MAC 地址和显示名称存入 JSON 格式的偏好设置中。</p>
     */
    public void saveDeviceInfo() {
        try {
            String deviceInfoStr = PreferenceUtils.getString("message_device_info");
            JSONObject deviceInfo = null;
            // Merges into the stored JSON. Entries for devices no longer present are kept, and
            // present ones are overwritten.
            if (TextUtils.isEmpty(deviceInfoStr)) {
                deviceInfo = new JSONObject();
            } else {
                deviceInfo = FastJsonAdapter.parseObject(deviceInfoStr);
            }
            for (LanDevice lanDeviceInfo : devicesByMac.values()) {
                deviceInfo.put(lanDeviceInfo.getMac(), (TextUtils.isEmpty(lanDeviceInfo.getName())
                        ? lanDeviceInfo.getApDeviceType() : lanDeviceInfo.getName()));
            }

            PreferenceUtils.putString("message_device_info", deviceInfo.toString());
        } catch (JSONException e) {
            Logger.error("LanDeviceWrap", "getDeviceInfo JSONException ", e);
        }

    }

    /**
     * 获取顶层设备列表。
     * <p>返回前对列表进行排序。</p>
     *
     * @return 顶层设备列表。
     */
    public List<LanDevice> getTopLevelDevices() {
        List<LanDevice> deviceList = topLevelDevices;
        if (deviceList != null) {
            // Sorts the shared list in place, so every holder of it sees the new order.
            VersionCompareUtils.sortDeviceList(deviceList);
        }
        return topLevelDevices;
    }

    /**
     * 获取所有顶层设备的 MAC 地址列表。
     *
     * @return 顶层设备 MAC 地址列表。
     */
    public List<String> getTopLevelMacs() {
        List<String> macList = new ArrayList<>();
        for (LanDevice l : topLevelDevices) {
            macList.add(l.getMac());
        }
        return macList;
    }

    /**
     * 获取指定 AP 分组下的所有设备列表。
     * <p>若分组不存在则返回空列表。</p>
     *
     * @param deviceMac 目标 AP 设备的 MAC 地址
     * @return 该 AP 分组下的设备列表。
     */
    public List<LanDevice> getGroupDevices(String deviceMac) {
        LanDeviceInfo info = groupsByApMac.get(deviceMac);
        List<LanDevice> deviceList = info != null ? info.getLanDevices() : new ArrayList<LanDevice>(0);
        // A group's list is sorted in place. The empty list is a fresh copy and is not stored.
        VersionCompareUtils.sortDeviceList(deviceList);
        return deviceList;
    }

    /**
     * 通过设备 IP 地址查找对应的 MAC 地址。
     * <p>遍历所有设备映射，返回 IP 匹配的设备 MAC。未找到时返回空字符串。</p>
     *
     * @param ip 设备的 IP 地址
     * @return 指定 IP 对应的 MAC 地址。
     */
    public String getMacByIp(String ip) {
        for (LanDevice lanDevice : devicesByMac.values()) {
            // A null IP matches no device. When nothing matches, "" is returned rather than null.
            if (lanDevice.getIp() != null && lanDevice.getIp().equals(ip)) {
                return lanDevice.getMac();
            }
        }
        return "";
    }

    /**
     * 根据 MAC 地址获取设备信息。
     *
     * @param macAddress 设备的 MAC 地址
     * @return 与输入MAC地址对应的设备信息。
     */
    public LanDevice getDevice(String macAddress) {
        return devicesByMac.get(macAddress);
    }

    /**
     * 获取所有设备的 MAC 到设备对象映射。
     *
     * @return MAC 地址到设备对象的映射。
     */
    public Map<String, LanDevice> getDeviceMap() {
        return devicesByMac;
    }

    /**
     * 根据 MAC 地址获取设备名称。
     *
     * @param macAddress 设备的 MAC 地址
     * @return 设备名称。
     */
    public String getDeviceName(String macAddress) {
        LanDevice device = devicesByMac.get(macAddress);
        return device != null ? device.getName() : "";
    }

    /**
     * 获取当前在线的 AP 设备数量。
     *
     * @return 当前在线AP数量。
     */
    public int getOnlineApCount() {
        return onlineApCount;
    }

    /**
     * 获取在线客户端设备列表。
     *
     * @return 在线客户机。
     */
    public List<LanDevice> getOnlineClients() {
        return clientDevices;
    }

    /**
     * 获取当前在线的客户端设备数量。
     *
     * @return 在线客户机数量。
     */
    public int getOnlineClientCount() {
        return onlineClientCount;
    }

    /**
     * 获取属于当前网关直连分组的设备列表。
     * <p>当前网关 ID 对应的分组中存放的是未关联 AP 的设备。</p>
     *
     * @return 当前网关相连的 LAN 设备列表。
     */
    public List<LanDevice> getCurrentGroupDevices() {
        LanDeviceInfo info = groupsByApMac.get(GatewayContext.getInstance().getGatewayId());
        List<LanDevice> deviceList = info != null ? info.getLanDevices() : new ArrayList<LanDevice>(0);
        VersionCompareUtils.sortDeviceList(deviceList);
        return deviceList;
    }

    /**
     * 获取所有 PON 口的设备索引列表。
     * <p>遍历顶层设备，从接口名称中提取 PON 口号（如 "PON1" -> 1），
     * 返回去重后的列表。</p>
     *
     * @return PON口号索引列表。
     */
    public List<Integer> getPonIndices() {
        List<Integer> ponIndexList = new ArrayList<>();
        for (LanDevice device : topLevelDevices) {
            String connectInterface = device.getConnectInterface();
            if (connectInterface != null && connectInterface.contains(PON_INTERFACE_PREFIX)) {
                // Worked example: "PON12" gives "12", which becomes 12. Each index appears once,
                // in first-seen order.
                int index = AppUtils.parseIntOrDefault(connectInterface.substring(
                        connectInterface.indexOf(PON_INTERFACE_PREFIX) + PON_INTERFACE_PREFIX.length()), 0);
                if (!ponIndexList.contains(index)) {
                    ponIndexList.add(index);
                }
            }
        }
        return ponIndexList;
    }

    /**
     * 获取所有可见设备列表（排除可管理设备）。
     * <p>返回前对列表进行排序。</p>
     *
     * @return 可见设备列表。
     */
    public List<LanDevice> getVisibleDevices() {
        List<LanDevice> deviceList = new ArrayList<>();
        for (LanDevice device : devicesByMac.values()) {
            // The list is rebuilt on every call, so sorting it does not change devicesByMac.
            if (!(AppUtils.isManageableDevice(device))) {
                deviceList.add(device);
            }
        }
        VersionCompareUtils.sortDeviceList(deviceList);
        return deviceList;
    }
}
