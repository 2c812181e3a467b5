/*
 * Parses a packed string of attached-device records into DeviceInfo objects. Records are separated
 * by '/' and the fields within a record by ':'. Up to 17 fields are read in a fixed order, from
 * name and MAC through vendor, model and OS to a custom name. A record with fewer fields keeps
 * everything read before the missing one and is still added to the list.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.webviewbridge.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class QueryDeviceInfoUtil {
    private static final String LOG_TAG = QueryDeviceInfoUtil.class.getName();

    private QueryDeviceInfoUtil() {
    }

    /**
     * 处理设备信息
     *
     * @return 全量接入设备列表
     */
    public static List<DeviceInfo> dealAttachDevInfo(String attachDevInfo) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        if (StringUtils.isEmpty(attachDevInfo)) {
            return deviceInfos;
        }
        // Empty records from leading or doubled slashes are skipped below. An input of only
        // slashes, such as "/", splits to an empty array and returns the empty list.
        String[] devInfos = attachDevInfo.split("/");

        int len = devInfos.length;
        if (len == 0) {
            return deviceInfos;
        }
        for (int i = 0; i < len; i++) {
            if (!devInfos[i].isEmpty()) {
                String[] devInfItems = devInfos[i].split(":");
                DeviceInfo devInfo = new DeviceInfo();
                String devName = "", customName = "";
                // position of the item being read, logged when the record is shorter than expected
                int index = 1;
                // Each index is set just before the read it labels, so a short record logs the
                // first missing position. For "tv:ab12:x", items 0 to 2 are read, index becomes 4,
                // item 3 throws, and "index =4" is logged.
                try {
                    devName = devInfItems[0];
                    index = 2;

                    devInfo.setMac(devInfItems[1].toUpperCase(Locale.getDefault()));
                    index = 3;

                    devInfo.setIp(CommonUtil.checkAndParseFullIpv6WithoutZero(devInfItems[2]));

                    index = 4;
                    devInfo.setConnectInterface(devInfItems[3]);
                    index = 5;
                    devInfo.setSpeedupState(devInfItems[4]);
                    index = 6;
                    devInfo.setPowerLevel(devInfItems[5]);

                    index = 7;
                    devInfo.setOnlineTime(devInfItems[6]);

                    index = 8;
                    devInfo.setOnline(devInfItems[7]);
                    index = 9;
                    devInfo.setApMac(devInfItems[8]);
                    index = 10;
                    devInfo.setNetworkSpeed(devInfItems[9]);
                    index = 11;
                    devInfo.setOui(devInfItems[10]);
                    index = 12;
                    devInfo.setVendor(devInfItems[11]);
                    index = 13;
                    devInfo.setModel(devInfItems[12]);
                    index = 14;
                    devInfo.setPrimaryHardwareType(devInfItems[13]);
                    index = 15;
                    devInfo.setOSName(devInfItems[14]);
                    index = 16;
                    devInfo.setOSProprietary(devInfItems[15]);
                    index = 17;
                    customName = devInfItems[16];

                } catch (ArrayIndexOutOfBoundsException e) {
                    Logger.error(LOG_TAG, "ArrayIndexOutOfBoundsException i=" + i + ",index =" + index);
                }
                // The name is chosen in this order: a custom name that is neither empty nor the
                // text "null", then the record's first field, then the MAC formatted by
                // StringSDKUtils.formatMac. If all three are empty, no name is set.
                if (StringUtils.isEmpty(customName) || "null".equals(customName)) {
                    if (!devName.isEmpty()) {
                        devInfo.setName(devName);
                    } else if (!devInfo.getMac().isEmpty()) {
                        devInfo.setName(StringSDKUtils.formatMac(devInfo.getMac()));
                    }
                } else {
                    devInfo.setName(customName);
                }
                deviceInfos.add(devInfo);
            }
        }
        return deviceInfos;
    }
}
