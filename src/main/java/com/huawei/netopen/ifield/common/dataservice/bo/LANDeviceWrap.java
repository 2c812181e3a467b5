/*
 * Indexes a snapshot of LAN devices by mac and derives counts, lists and connection nodes from it,
 * once, in the constructor. classifyDevices walks every device: AP-like ones (APs, or router
 * devices when not in gateway mode) are counted and collected as visible devices, the rest are
 * counted and online ones kept. Each device is also placed under a node keyed by its AP mac, or by
 * the gateway id when it has none. Getters read these precomputed results, and several sort shared
 * lists in place. clear empties the mac index and nodes but not the counts or lists.
 */
package com.huawei.netopen.ifield.common.dataservice.bo;

import android.text.TextUtils;

import com.huawei.netopen.ifield.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceManager;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceUtils;

public class LANDeviceWrap {
    
    /**
     * Keyed by node mac: the gateway id for the ONT node, an AP's mac otherwise.
     */
    private final Map<String, ConnectDeviceNode> connectNodes = new HashMap<>();

    /**
     * A later device with the same mac replaces the earlier one, so duplicates in the input are
     * classified once.
     */
    private final Map<String, LanDevice> devicesByMac = new HashMap<>();

    // 组网设备（AP 及路由类设备）
    private final List<LanDevice> visibleDevices = new ArrayList<>();

    // 在线非AP 设备
    private final List<LanDevice> onlineDevices = new ArrayList<>();
    
    private static final String PON_INTERFACE_PREFIX = "PON";
    
    /**
     * These counters are only incremented during the constructor's single classifyDevices pass and
     * never reset.
     */
    private int apCount;

    private int onlineDeviceCount;

    private int onlineNonApCount;

    private int nonApCount;

    private boolean hasOnlineSpecialDevice;
    
    
    /**
     * A null or empty list still runs classifyDevices, giving zero counts, no nodes and an empty
     * visible list published to BaseApplication. The camera model is fixed before indexing, so
     * every later lookup sees the fixed device.
     */
    public LANDeviceWrap(List<LanDevice> devices) {
        if (devices != null && !devices.isEmpty()) {
            for (LanDevice device : devices) {
                DeviceTypeManager.getInstance().fixCameraModel(device);
                devicesByMac.put(device.getMac(), device);
            }
        }
        classifyDevices();
    }
    
    public void clear() {
        if (devicesByMac != null) {
            devicesByMac.clear();
        }

        connectNodes.clear();
    }

    public List<LanDevice> getVisibleDevices() {
        // Sorts in place the same list that classifyDevices handed to BaseApplication, so the
        // application's copy is reordered too.
        AppUtils.sortDevicesByOnlineStatus(visibleDevices);
        return visibleDevices;
    }

    private void classifyDevices() {
        hasOnlineSpecialDevice = false;
        for (LanDevice device : devicesByMac.values()) {
            // The AP-like test: an AP, or a router device while DeviceUtils.isGatewayModel is
            // false.
            if (device.isAp() || (!DeviceUtils.isGatewayModel() && AppUtils.isRouterDevice(device))) {
                apCount++;
                if (device.isOnline()) {
                    // An online AP-like device is registered in LanDeviceManager's shared
                    // display-name map under its mac, using its name or, when that is blank, its
                    // AP device type.
                    String deviceModel = StringUtils.isEmptyOrBlank(device.getName())
                            ? device.getApDeviceType()
                            : device.getName();
                    LanDeviceManager.getInstance().getDisplayNames().put(device.getMac(), deviceModel);
                    onlineDeviceCount++;
                }
                if (device.isOnline() && DeviceUtils.isNormalModel(device.getApDeviceType())) {
                    hasOnlineSpecialDevice = true;
                }
            } else {
                nonApCount++;
                if (device.isOnline() || (!DeviceUtils.isGatewayModel() && AppUtils.isRouterDevice(device))) {
                    onlineNonApCount++;
                    onlineDevices.add(device);
                }
            }

            // 收集组网设备
            if (device.isAp() || (!DeviceUtils.isGatewayModel() && AppUtils.isRouterDevice(device))) {
                visibleDevices.add(device);
            }
            // 把LAN设备分配到连接节点GatewayId和AP Mac
            String mac = device.getApMac();
            String type;
            // A null or blank AP mac, for example "  " with trimmed length 0, attaches the device
            // to the gateway's ONT node instead.
            if (mac != null && TextUtils.getTrimmedLength(mac) != 0) {
                type = "AP";
            } else {
                type = "ONT";
                mac = GatewayContext.getInstance().getGatewayId();
            }

            addToConnectNode(mac, type, device);
        }

        BaseApplication.getInstance().setLanDevices(visibleDevices);
    }

    /**
     * Works in two steps. First, any device except an AP attached directly to the gateway goes
     * under the node for mac, and a missing node is created. Its name and online flag come from
     * the device with that mac, or from the gateway's SystemInfo when no such device exists.
     * Second, every AP gets its own node, created empty if absent, so an AP with no clients still
     * appears.
     */
    private void addToConnectNode(String mac, String type, LanDevice device) {
        // 直连网关的AP不挂到网关节点下
        if (!"ONT".equals(type) || !device.isAp()) {
            if (connectNodes.containsKey(mac)) {
                // An AP's own node may already exist from the second step, so its clients join
                // that node rather than replacing it.
                connectNodes.get(mac).getDevices().add(device);
            } else {
                LanDevice deviceInfo = devicesByMac.get(mac);
                SystemInfo systemInfo = GatewayContext.getInstance().getSystemInfo();
                String connStatus = systemInfo != null ? systemInfo.getPlatConnStatus() : null;
                // Without a matching device, the node counts as online only when the platform
                // connection status is "Connected", and a null SystemInfo makes it offline.
                boolean isOnline = (deviceInfo != null ? deviceInfo.isOnline() : "Connected".equals(connStatus));
                String name = (deviceInfo != null ? deviceInfo.getName() : (systemInfo != null ? systemInfo.getDevName()
                        : ""));
                ConnectDeviceNode node = new ConnectDeviceNode();
                node.setMac(mac);
                node.setType(type);
                node.setName(name);
                node.setOnline(isOnline);
                node.getDevices().add(device);
                connectNodes.put(mac, node);
            }
        }
        if (device.isAp()) {
            if (!connectNodes.containsKey(device.getMac())) {
                ConnectDeviceNode node = new ConnectDeviceNode();
                node.setMac(device.getMac());
                node.setType("AP");
                node.setName(device.getName());
                node.setOnline(device.isOnline());
                connectNodes.put(device.getMac(), node);
            }
        }
    }

    public List<ConnectDeviceNode> getSortedConnectNodes() {
        // 网关节点排在最前，其余按在线状态和名称排序
        List<ConnectDeviceNode> list = new ArrayList<>();
        list.addAll(connectNodes.values());
        // The gateway node sorts first, then online before offline nodes. Online names run
        // ascending and offline names descending, e.g. online B, A become A, B while offline A, B
        // become B, A.
        Collections.sort(list, (n1, n2) -> {
            if (n1.getMac().equalsIgnoreCase(GatewayContext.getInstance().getGatewayId())) {
                return -1;
            }

            if (n2.getMac().equalsIgnoreCase(GatewayContext.getInstance().getGatewayId())) {
                return 1;
            }

            boolean isN1Online = n1.isOnline();
            boolean isN2Online = n2.isOnline();
            if (isN1Online != isN2Online) {
                return isN1Online ? -1 : 1;
            }
            int nameCompare = n1.getName().compareTo(n2.getName());

            if (isN1Online) {
                return nameCompare;
            } else { // 离线时倒序
                return -nameCompare;
            }
        });

        return list;
    }

    /**
     * A known node returns its live device list sorted in place; an unknown id returns a new empty
     * list.
     */
    public List<LanDevice> getDevicesByNode(String nodeId) {
        ConnectDeviceNode node = connectNodes.get(nodeId);
        if (node != null) {
            List<LanDevice> list = node.getDevices();
            AppUtils.sortDevicesByOnlineStatus(list);
            return list;
        }

        return new ArrayList<>(0);
    }

    /**
     * Returns the mac of the first device whose IP matches, in HashMap iteration order, or "" when
     * none does.
     */
    public String getMacByIp(String ip) {
        LanDevice device = null;
        for (LanDevice landevice : devicesByMac.values()) {
            if (landevice.getIp() != null && landevice.getIp().equals(ip)) {
                device = landevice;
                return device.getMac();
            }
        }
        return "";
    }

    /**
     * Case-sensitive comparison of macs; null when no device matches.
     */
    public LanDevice getDeviceByMac(String mac) {
        LanDevice device = null;
        for (LanDevice landevice : devicesByMac.values()) {
            if (landevice.getMac().equals(mac)) {
                device = landevice;
                return device;
            }
        }
        return device;
    }

    public int getApCount() {
        return apCount;
    }

    public int getOnlineCount() {
        return onlineDeviceCount;
    }

    public int getOnlineNonApCount() {
        return onlineNonApCount;
    }

    public int getNonApCount() {
        return nonApCount;
    }

    /**
     * 返回名称
     */
    public String getNameByMac(String mac) {
        // A null result means either an unknown mac or a device with no name.
        LanDevice lanDevices = devicesByMac.get(mac);
        if (lanDevices != null) {
            return lanDevices.getName();
        }
        return null;
    }

    /**
     * Builds a new list each call, leaving out APs and router types as judged by
     * AppUtils.isRouterType.
     */
    public List<LanDevice> getNonApDevices() {
        List<LanDevice> list = new ArrayList<>();
        for (LanDevice dev : devicesByMac.values()) {
            if (!dev.isAp() && !AppUtils.isRouterType(dev.isAp(), dev.getApDeviceType())) {
                list.add(dev);
            }
        }
        AppUtils.sortDevicesByOnlineStatus(list);
        return list;
    }

    /**
     * A new list of every device not on the blacklist, APs included, sorted by online status.
     */
    public List<LanDevice> getNonBlackListDevices() {
        List<LanDevice> list = new ArrayList<>();
        for (LanDevice dev : devicesByMac.values()) {
            if (!dev.isBlackList()) {
                list.add(dev);
            }
        }
        AppUtils.sortDevicesByOnlineStatus(list);

        return list;
    }

    public List<LanDevice> getOnlineDevices() {
        // The live list filled during classification, in HashMap iteration order and unsorted.
        return onlineDevices;
    }

    public boolean hasOnlineSpecialDevice() {
        return hasOnlineSpecialDevice;
    }

    /**
     * 获取网关的设备连接列表
     */
    public List<LanDevice> getGatewayDevices() {
        // The ONT node is keyed by the gateway id read during classification; if GatewayContext
        // now holds another id, the lookup misses and an empty list is returned.
        ConnectDeviceNode node = connectNodes.get(GatewayContext.getInstance().getGatewayId());
        if (node != null) {
            List<LanDevice> gatewayDevices = node.getDevices();
            AppUtils.sortDevicesByOnlineStatus(gatewayDevices);
            return gatewayDevices;
        }
        return new ArrayList<>(0);
    }

    /**
     * Reads the text after the first three characters of each visible device's connect interface
     * as a PON id, e.g. "PON2" gives 2, using AppUtils.parseIntOrDefault with default 0. Ids are
     * kept once each, in first-seen order.
     */
    public List<Integer> getPonIds() {
        List<Integer> ponIds = new ArrayList<>();
        
        for (LanDevice device : visibleDevices) {
            if (device.getConnectInterface().contains(PON_INTERFACE_PREFIX)) {
                String ponIdStr = device.getConnectInterface().substring(PON_INTERFACE_PREFIX.length());
                int ponId = AppUtils.parseIntOrDefault(ponIdStr, 0);
                if (!ponIds.contains(ponId)) {
                    ponIds.add(ponId);
                }
            }
        }

        return ponIds;
    }
}
