/*
 * Gathers optical readings for a gateway and its access-point or router LAN devices through
 * several asynchronous SDK queries, and merges them into one DeviceStatus summary. load starts two
 * chains in parallel. One fetches the gateway name, system info, uplink optical module and PON
 * port data. The other fetches LAN devices, then memo names and edge ONT readings for each device.
 * Each callback sets a 0/1 completion flag, and the per-device lists are built only once both the
 * memo and ONT flags are done. When the system info, uplink, PON and device data flags are all
 * done, device counts are derived and the listener receives a new loader that wraps the shared
 * summary.
 */
package com.huawei.netopen.ifield.business.homepage.view.opticalmodule;

import android.text.TextUtils;

import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.ifield.business.homepage.view.OpticalModuleHelper;
import com.huawei.netopen.ifield.common.entity.ClientProfile;
import com.huawei.netopen.ifield.common.entity.ConnectionPair;
import com.huawei.netopen.ifield.common.entity.DeviceStatus;
import com.huawei.netopen.ifield.common.entity.Endpoint;
import com.huawei.netopen.ifield.common.entity.ServiceDetail;
import com.huawei.netopen.ifield.common.entity.ServiceGroup;
import com.huawei.netopen.ifield.common.entity.ServiceSettings;
import com.huawei.netopen.ifield.common.entity.ClientTrafficStats;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.MacAddressFormatter;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PonInformation;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.ServiceManager;
import unnamed.PreferenceUtils;

/**
 * Loads the optical module data of the gateway and its LAN devices and reports it once all requests are done.
 */
public class OpticalModuleInfoLoader
{
    private static final String TAG = "s";

    private static final String PON_INTERFACE_PREFIX = "PON";

    private static final String UP_LINK_TYPE_5 = "5";

    private static final String UP_LINK_TYPE_6 = "6";

    private static final String UP_LINK_TYPE_7 = "7";

    private static final String UP_LINK_TYPE_4 = "4";

    /**
     * Uplink codes from SystemInfo.getUpLink for which the uplink optical module is queried; any
     * other code completes the uplink step with no optical settings.
     */
    private static final List<String> UP_LINK_TYPES = Arrays.asList(UP_LINK_TYPE_4, UP_LINK_TYPE_5, UP_LINK_TYPE_6, UP_LINK_TYPE_7);

    /**
     * Devices whose rx and tx items show no abnormal value; filled by buildDeviceList and handed
     * to the summary as its device list.
     */
    private final List<ClientProfile> normalDevices = new ArrayList<>();

    /**
     * Devices with at least one abnormal optical item; handed to the summary as its blocked-device
     * list, whose size becomes the total count.
     */
    private final List<ClientProfile> abnormalDevices = new ArrayList<>();

    /**
     * Shared result for the whole load. Its offline field is raised by one for each gateway
     * optical source applied, and its active flag turns true once any gateway item is abnormal;
     * updateDeviceCounts reads both.
     */
    private final DeviceStatus summary = new DeviceStatus();

    /**
     * Gateway details: name and id from the memo or product class, uplink optical settings, and
     * per-port PON entries. Attached to the summary just before the listener is notified.
     */
    private final ServiceGroup deviceInfo = new ServiceGroup();

    private final ServiceSettings ponOpticalData = new ServiceSettings();

    /**
     * Identifier passed to every query: the local token when logged in, otherwise the string
     * stored under preference key mac.
     */
    private final String deviceId = AppUtils.isLoggedIn() ? BaseApplication.getInstance().getLocalToken() : PreferenceUtils.getString("mac");

    /**
     * Port numbers parsed from the devices' connect interfaces and sent with the edge ONT query,
     * so collectPonPortIndexes must run before loadEdgeOntInfo.
     */
    private List<Integer> ponPortIndexes;

    /**
     * Set only on the wrapper instance created in notifyIfReady; it stays null on the loader whose
     * load was called.
     */
    private DeviceStatus result;

    /**
     * Memo names by MAC, kept so the ONT callback can build the lists if it arrives after the memo
     * callback.
     */
    private Map<String, LanDeviceMemo> deviceMemos;

    /**
     * ONT readings by MAC, kept for the memo callback when it arrives after the ONT callback.
     */
    private Map<String, LanEdgeOntInfo> edgeOntInfos;

    private static final int STATE_IDLE = 0;

    private static final int STATE_DONE = 1;

    /**
     * Each flag from here on moves from STATE_IDLE to STATE_DONE once its query finishes, whether
     * with data, empty data or an error; the code compares them against the literal 1.
     */
    private int systemInfoLoaded = STATE_IDLE;

    private int uplinkLoaded = STATE_IDLE;

    private int ponLoaded = STATE_IDLE;

    private int memoLoaded = STATE_IDLE;

    private int ontInfoLoaded = STATE_IDLE;

    /**
     * Set when the device lists are built or when there is nothing to build; one of the four flags
     * that gate the counts and the notification.
     */
    private int dataReady = STATE_IDLE;

    private OnDataLoadedListener listener;

    /**
     * APs and, off gateway models, router devices from the last device query, in the order set by
     * filterAndSortDevices.
     */
    private List<LanDevice> lanDevices;

    /**
     * Turns the uplink optical module into five items (tx power with range, rx power, voltage,
     * current, temperature) and marks the settings abnormal if any item is. A null input clears
     * the gateway settings and leaves the summary untouched.
     */
    private void applyPonInformation(PonInformation ponInfo)
    {
        if (ponInfo != null)
        {
            ponOpticalData.setPrimary(OpticalModuleHelper.createTxPowerItemWithRange(ponInfo.getTxPower(), ponInfo.getTxPowerMin(), ponInfo.getTxPowerMax()));
            ponOpticalData.setSecondary(OpticalModuleHelper.createRxPowerItem(ponInfo.getRxPower(), ponInfo.getRxPowerMin(), ponInfo.getRxPowerMax()));
            ponOpticalData.setTertiary(OpticalModuleHelper.createVoltageItem(ponInfo.getVottage()));
            ponOpticalData.setFallback(OpticalModuleHelper.createCurrentItem(ponInfo.getCurrent()));
            ponOpticalData.setEmergency(OpticalModuleHelper.createTemperatureItem(ponInfo.getTemperature()));

            List<Endpoint> endpointList = new ArrayList<>();
            endpointList.add(ponOpticalData.getPrimary());
            endpointList.add(ponOpticalData.getSecondary());
            endpointList.add(ponOpticalData.getTertiary());
            endpointList.add(ponOpticalData.getFallback());
            endpointList.add(ponOpticalData.getEmergency());
            ponOpticalData.setAutoStart(OpticalModuleHelper.hasAbnormalItem(endpointList));
            deviceInfo.setSettings(ponOpticalData);

            // Active only ever turns true here, so an abnormal PON port found earlier is not
            // overridden by a normal uplink.
            if (ponOpticalData.isAutoStart())
            {
                summary.setActive(ponOpticalData.isAutoStart());
            }
            // Counts this source as applied, so updateDeviceCounts includes the gateway itself as
            // one more device.
            summary.setOffline(summary.getOffline() + 1);
        }
        else
        {
            deviceInfo.setSettings(null);
        }
    }

    /**
     * Builds one entry per PON port with port state, laser state, tx power, voltage, current and
     * temperature items. A port with any abnormal item is enabled and marks the summary active.
     * The applied-source count rises once for the whole list, not once per port, and a null or
     * empty list clears the services.
     */
    private void applyPonPhysicalInfos(List<LanPONPhysicalInfo> ponInfos)
    {
        if (ponInfos != null && !ponInfos.isEmpty())
        {
            List<ServiceDetail> serviceList = new ArrayList<>();

            for (LanPONPhysicalInfo ponInfo : ponInfos)
            {
                ServiceDetail serviceDetail = new ServiceDetail();
                serviceDetail.setDescription(ponInfo.getPortIndex());
                serviceDetail.setUpstream(OpticalModuleHelper.createPortItem(ponInfo.getPortState().name()));
                serviceDetail.setDownstream(OpticalModuleHelper.createLaserItem(ponInfo.getLaserState()));
                serviceDetail.setBackup(OpticalModuleHelper.createTxPowerItem(ponInfo.getTxPower(), ponInfo.getTxPowerMin(), ponInfo.getTxPowerMax()));
                serviceDetail.setMonitor(OpticalModuleHelper.createVoltageItem(ponInfo.getVottage()));
                serviceDetail.setControl(OpticalModuleHelper.createCurrentItem(ponInfo.getCurrent()));
                serviceDetail.setManagement(OpticalModuleHelper.createTemperatureItem(ponInfo.getTemperature()));
                serviceList.add(serviceDetail);

                List<Endpoint> endpointList = new ArrayList<>();
                endpointList.add(serviceDetail.getUpstream());
                endpointList.add(serviceDetail.getDownstream());
                endpointList.add(serviceDetail.getBackup());
                endpointList.add(serviceDetail.getMonitor());
                endpointList.add(serviceDetail.getControl());
                endpointList.add(serviceDetail.getManagement());
                if (OpticalModuleHelper.hasAbnormalItem(endpointList))
                {
                    serviceDetail.setEnabled(true);
                    summary.setActive(true);
                }
            }
            deviceInfo.setServices(serviceList);
            summary.setOffline(summary.getOffline() + 1);
        }
        else
        {
            deviceInfo.setServices(null);
        }
    }

    /**
     * Routes a built profile by its abnormal flag: false goes to the normal list, true to the
     * abnormal list.
     */
    private void addDevice(boolean isAbnormal, ClientProfile profile)
    {
        if (!isAbnormal)
        {
            normalDevices.add(profile);
        }
        else
        {
            abnormalDevices.add(profile);
        }
    }

    /**
     * Builds a profile for each LAN device from memo names and ONT readings. Both the memo and the
     * ONT callbacks call it, and it returns at once until both flags are done, so only the later
     * of the two actually builds. On an empty device list the previous lists are kept and just
     * republished.
     */
    private void buildDeviceList(List<LanDevice> dev, Map<String, LanDeviceMemo> nameList, Map<String, LanEdgeOntInfo> infoList)
    {
        if (memoLoaded != 1 || ontInfoLoaded != 1)
        {
            return;
        }
        if (!dev.isEmpty())
        {
            // Cleared so a rebuild after refresh does not duplicate profiles.
            normalDevices.clear();
            abnormalDevices.clear();
            for (int i = 0; i < dev.size(); i++)
            {
                LanDevice lanDevice = dev.get(i);
                ClientProfile profile = new ClientProfile();
                String clientName;
                if (nameList == null)
                {
                    clientName = !TextUtils.isEmpty(lanDevice.getName()) ? lanDevice.getName() : lanDevice.getApDeviceType();
                }
                else
                {
                    LanDeviceMemo memo = nameList.get(lanDevice.getMac());
                    // Name fallback order is a non-empty memo name, then the device's own name,
                    // then its AP device type. For example, a memo with an empty name and a device
                    // named Hall gives Hall.
                    clientName = memo != null && !TextUtils.isEmpty(memo.getName())
                            ? memo.getName()
                            : !TextUtils.isEmpty(lanDevice.getName()) ? lanDevice.getName() : lanDevice.getApDeviceType();
                }
                profile.setName(clientName);
                profile.setAddress(MacAddressFormatter.insertColons(lanDevice.getMac()));
                profile.setPhone(lanDevice.getApDeviceType());
                LanEdgeOntInfo ontInfo = null;
                if (infoList != null)
                {
                    ontInfo = infoList.get(lanDevice.getMac());
                }
                // A device missing from the ONT map gets a blank reading with a placeholder rx
                // power of --, so it still gets a profile.
                if (ontInfo == null)
                {
                    ontInfo = new LanEdgeOntInfo();
                    ontInfo.setMiniOltRxPower("--");
                }
                ConnectionPair pair = createOpticalStatus(ontInfo);
                List<Endpoint> endpointList = new ArrayList<>();
                endpointList.add(pair.getDownlink());
                endpointList.add(pair.getUplink());
                // The connected flag holds whether the downlink rx or the uplink tx item is
                // abnormal, and that same flag picks the list in addDevice.
                pair.setConnected(OpticalModuleHelper.hasAbnormalItem(endpointList));
                profile.setConnection(pair);
                profile.setTraffic(createOntSummary(ontInfo));
                addDevice(pair.isConnected(), profile);
            }
        }

        summary.setDevices(normalDevices);
        summary.setBlockedDevices(abnormalDevices);
        dataReady = 1;
    }

    /**
     * Indexes ONT readings by MAC. A later entry with the same MAC replaces an earlier one, and
     * null or empty input gives an empty map.
     */
    private Map<String, LanEdgeOntInfo> toOntInfoMap(List<LanEdgeOntInfo> edgeOntInfos)
    {
        Map<String, LanEdgeOntInfo> result = new HashMap<>();
        if (edgeOntInfos != null && !edgeOntInfos.isEmpty())
        {
            for (LanEdgeOntInfo info : edgeOntInfos)
            {
                result.put(info.getMac(), info);
            }
        }
        return result;
    }

    /**
     * Copies four ONT counters into traffic stats: mini OLT delimiter as rx count, mini OLT BIP as
     * tx count, BIP as error count and mini OLT HEC as drop count. The stats are marked active
     * when any counter is nonzero, and a null input is first replaced with a placeholder reading.
     */
    private ClientTrafficStats createOntSummary(LanEdgeOntInfo ontInfo)
    {
        ClientTrafficStats summary = new ClientTrafficStats();
        if (ontInfo == null)
        {
            ontInfo = new LanEdgeOntInfo();
            ontInfo.setMiniOltRxPower("--");
            ontInfo.setRxPowerMin("--");
            ontInfo.setTxPowerMax("--");
        }

        summary.setRxCount(ontInfo.getMiniOltDelimiter());
        summary.setTxCount(ontInfo.getMiniOltBip());
        summary.setErrorCount(ontInfo.getBip());
        summary.setDropCount(ontInfo.getMiniOltHec());
        summary.setActive(hasAlarmCounts(ontInfo));
        return summary;
    }

    /**
     * Pairs the ONT rx power as the downlink item and the ranged tx power as the uplink item,
     * using a placeholder reading when the input is null.
     */
    private ConnectionPair createOpticalStatus(LanEdgeOntInfo ontInfo)
    {
        ConnectionPair value = new ConnectionPair();

        if (ontInfo == null)
        {
            ontInfo = new LanEdgeOntInfo();
            ontInfo.setMiniOltRxPower("--");
            ontInfo.setRxPowerMin("--");
            ontInfo.setTxPowerMax("--");
        }

        value.setDownlink(OpticalModuleHelper.createRxPowerItem(ontInfo.getRxPower(), ontInfo.getRxPowerMin(), ontInfo.getRxPowerMax()));
        value.setUplink(OpticalModuleHelper.createTxPowerItemWithRange(ontInfo.getTxPower(), ontInfo.getTxPowerMin(), ontInfo.getTxPowerMax()));
        return value;
    }

    /**
     * Queries the uplink optical module. Readings are applied only when hasOpticalValues accepts
     * them, otherwise the gateway settings are cleared; both outcomes and errors mark the uplink
     * step done and then try to finish.
     */
    private void loadUplinkInfo()
    {
        ServiceManager.getControllerService().getUplinkInfo(deviceId, new Callback<UpLinkInfo>()
        {
            @Override
            public void handle(UpLinkInfo data)
            {
                if (data != null && hasOpticalValues(data.getOpticalModule()))
                {
                    applyPonInformation(data.getOpticalModule());
                }
                else
                {
                    deviceInfo.setSettings(null);
                }

                uplinkLoaded = 1;
                updateDeviceCounts();
                notifyIfReady();
            }

            @Override
            public void exception(ActionException e)
            {
                uplinkLoaded = 1;
                Logger.error(TAG, "Failed to getUplinkInfo %s", e);
                updateDeviceCounts();
                notifyIfReady();
            }
        });
    }

    /**
     * True when any of BIP, mini OLT delimiter, mini OLT BIP or mini OLT HEC is nonzero. For
     * example, all zero except HEC 3 gives true.
     */
    private boolean hasAlarmCounts(LanEdgeOntInfo info)
    {
        return info.getBip() != 0 || info.getMiniOltDelimiter() != 0 || info.getMiniOltBip() != 0 || info.getMiniOltHec() != 0;
    }

    /**
     * Returns false for null, otherwise the negation of CommonUtil.isParamsEmpty over current,
     * temperature, rx power, voltage and tx power.
     */
    private boolean hasOpticalValues(PonInformation info)
    {
        if (info == null)
        {
            return false;
        }
        else
        {
            List<Object> attrValues = new ArrayList<>();
            attrValues.add(info.getCurrent());
            attrValues.add(info.getTemperature());
            attrValues.add(info.getRxPower());
            attrValues.add(info.getVottage());
            attrValues.add(info.getTxPower());
            return !CommonUtil.isParamsEmpty(attrValues);
        }
    }

    /**
     * Reports only when all four gating flags are done and a listener is set. It may run from more
     * than one callback. The listener receives a new loader whose result is this summary, so
     * callers read getResult on that argument and not on this loader.
     */
    private void notifyIfReady()
    {
        if (isLoadComplete() && listener != null)
        {
            summary.setInfo(deviceInfo);
            OpticalModuleInfoLoader resultWrapper = new OpticalModuleInfoLoader();
            resultWrapper.setResult(summary);
            listener.onDataLoaded(resultWrapper);
        }
    }

    private boolean isLoadComplete()
    {
        // Same four flags that gate updateDeviceCounts; the memo and ONT steps count only through
        // dataReady.
        return systemInfoLoaded == 1 && uplinkLoaded == 1 && ponLoaded == 1 && dataReady == 1;
    }

    /**
     * Fetches memo names for the given MACs. Success and failure both mark the memo step done and
     * try to build, falling back to device names when the map is null, empty or unavailable.
     */
    private void loadMemoNames(List<String> macs)
    {
        ServiceManager.getService().getLanDeviceMemoName(deviceId, macs, new Callback<Map<String, LanDeviceMemo>>()
        {
            @Override
            public void handle(Map<String, LanDeviceMemo> data)
            {
                memoLoaded = 1;
                // Stored even when empty so a later ONT callback can reuse it.
                deviceMemos = data;

                if (data == null || data.isEmpty())
                {
                    buildDeviceList(lanDevices, null, edgeOntInfos);
                }
                else
                {
                    buildDeviceList(lanDevices, data, edgeOntInfos);
                }

                updateDeviceCounts();
                notifyIfReady();
            }

            @Override
            public void exception(ActionException e)
            {
                Logger.error(TAG, "Failed to getApMomoName %s", e);
                memoLoaded = 1;
                buildDeviceList(lanDevices, null, edgeOntInfos);
                updateDeviceCounts();
                notifyIfReady();
            }
        });
    }

    /**
     * Queries all LAN devices, keeps APs and routers, collects their PON ports, resolves names and
     * then requests ONT readings. An empty or failed response marks the memo, ONT and device data
     * steps done without building any lists.
     */
    private void loadLanDevices()
    {
        ServiceManager.getControllerService().queryLanDeviceListEx(deviceId, new Callback<List<LanDevice>>()
        {
            @Override
            public void handle(List<LanDevice> data)
            {
                if (data != null && !data.isEmpty())
                {
                    filterAndSortDevices(data);
                    collectPonPortIndexes(lanDevices);
                    // Logged-in sessions skip the memo query. The build here returns early unless
                    // ONT data is already in, in which case the ONT callback has already done the
                    // build.
                    if (AppUtils.isLoggedIn())
                    {
                        memoLoaded = 1;
                        buildDeviceList(lanDevices, null, edgeOntInfos);
                        updateDeviceCounts();
                        notifyIfReady();
                    }
                    else
                    {
                        List<String> macAddresses = new ArrayList<>();
                        for (LanDevice device : lanDevices)
                        {
                            macAddresses.add(device.getMac());
                        }
                        // If the filtered device list is empty, the memo step is done at once, so
                        // the ONT callback can build without waiting.
                        if (!macAddresses.isEmpty())
                        {
                            loadMemoNames(macAddresses);
                        }
                        else
                        {
                            memoLoaded = 1;
                        }
                    }
                    // Runs after collectPonPortIndexes, so the port list is already filled for the
                    // request.
                    loadEdgeOntInfo();
                }
                else
                {
                    memoLoaded = 1;
                    ontInfoLoaded = 1;
                    dataReady = 1;
                    notifyIfReady();
                }
            }

            @Override
            public void exception(ActionException e)
            {
                memoLoaded = 1;
                ontInfoLoaded = 1;
                dataReady = 1;
                Logger.error(TAG, "Failed to getApOpticalData %s", e);
                notifyIfReady();
            }
        });
    }

    /**
     * Requests ONT readings for the collected PON ports. With data it builds the lists using
     * stored memo names if any; an error marks device data done without building.
     */
    private void loadEdgeOntInfo()
    {
        ServiceManager.getControllerService().getLanEdgeOntInfo(deviceId, ponPortIndexes, new Callback<List<LanEdgeOntInfo>>()
        {
            @Override
            public void handle(List<LanEdgeOntInfo> data)
            {
                ontInfoLoaded = 1;
                if (data != null && !data.isEmpty())
                {
                    edgeOntInfos = toOntInfoMap(data);

                    if (deviceMemos == null || deviceMemos.isEmpty())
                    {
                        buildDeviceList(lanDevices, null, edgeOntInfos);
                    }
                    else
                    {
                        buildDeviceList(lanDevices, deviceMemos, edgeOntInfos);
                    }
                }
                else
                {
                    // Empty ONT data marks the device data ready directly. The lists are built
                    // here with any stored memo names, with every device falling back to
                    // placeholder ONT data.
                    dataReady = 1;
                    buildDeviceList(lanDevices, deviceMemos, edgeOntInfos);
                }

                updateDeviceCounts();
                notifyIfReady();
            }

            @Override
            public void exception(ActionException e)
            {
                ontInfoLoaded = 1;
                dataReady = 1;
                updateDeviceCounts();
                Logger.error(TAG, "Failed to getLanEdgeOntInfo %s", e);
                notifyIfReady();
            }
        });
    }

    /**
     * Keeps APs, plus router devices when the app is not on a gateway model. Online devices sort
     * first, with the most recent last-online time first; offline devices follow, with the oldest
     * last-offline time first.
     */
    private void filterAndSortDevices(List<LanDevice> originalDevices)
    {
        lanDevices = new ArrayList<>();

        for (LanDevice device : originalDevices)
        {
            if (device.isAp() || (!DeviceUtils.isGatewayModel() && AppUtils.isRouterDevice(device)))
            {
                lanDevices.add(device);
            }
        }

        // Worked example: for two online devices with last-online times 100 and 200,
        // Long.compare(200, 100) is positive, so the device at 200 sorts first. A mixed pair
        // returns -1 when the first device is the online one.
        Collections.sort(lanDevices, (first, second) ->
        {
            long timeFirst, timeSecond;
            if (first.isOnline() && second.isOnline())
            {
                timeFirst = second.getLastOnlineTime();
                timeSecond = first.getLastOnlineTime();
            }
            else if (!first.isOnline() && !second.isOnline())
            {
                timeFirst = first.getLastOfflineTime();
                timeSecond = second.getLastOfflineTime();
            }
            else
            {
                return first.isOnline() ? -1 : 1;
            }

            return Long.compare(timeFirst, timeSecond);
        });
    }

    /**
     * Starts the gateway chain. When not logged in, the memo name is fetched first and
     * loadSystemInfo is told whether one exists. The PON physical query runs in parallel
     * regardless of login.
     */
    private void loadGatewayInfo()
    {
        if (AppUtils.isLoggedIn())
        {
            loadSystemInfo(false);
        }
        else
        {
            ServiceManager.getMaintenanceService().getGatewayMemoName(deviceId, new Callback<String>()
            {
                @Override
                public void handle(String data)
                {
                    if (!TextUtils.isEmpty(data))
                    {
                        systemInfoLoaded = 1;
                        deviceInfo.setGroupName(data);
                    }
                    // A non-empty memo name keeps the product class from overwriting the group
                    // name in loadSystemInfo.
                    loadSystemInfo(!TextUtils.isEmpty(data));
                }

                @Override
                public void exception(ActionException e)
                {
                    Logger.error(TAG, "Failed to getGatewayName %s", e);
                    loadSystemInfo(false);
                }
            });
        }

        // Passes null as the port list for this query.
        ServiceManager.getControllerService().getLanPONPhysicalInfo(deviceId, null, new Callback<List<LanPONPhysicalInfo>>()
        {
            @Override
            public void handle(List<LanPONPhysicalInfo> data)
            {
                if (data != null && !data.isEmpty())
                {
                    applyPonPhysicalInfos(data);
                }
                else
                {
                    deviceInfo.setServices(null);
                }
                ponLoaded = 1;
                updateDeviceCounts();
                notifyIfReady();

            }

            @Override
            public void exception(ActionException e)
            {
                ponLoaded = 1;
                deviceInfo.setServices(null);
                Logger.error(TAG, "Failed to getLanPONPhysicalInfo %s", e);
                updateDeviceCounts();
                notifyIfReady();
            }
        });
    }

    /**
     * Rebuilds the port list from devices whose connect interface contains PON. The text after the
     * first PON must be digits only, otherwise Integer.parseInt throws NumberFormatException.
     */
    private void collectPonPortIndexes(List<LanDevice> devices)
    {
        ponPortIndexes = new ArrayList<>();
        for (LanDevice device : devices)
        {
            String connectInterface = device.getConnectInterface();
            if (connectInterface != null && connectInterface.contains(PON_INTERFACE_PREFIX))
            {
                // Takes the text after the prefix as the port number, for example "PON2" gives 2.
                ponPortIndexes.add(Integer.parseInt(connectInterface.substring(
                        connectInterface.indexOf(PON_INTERFACE_PREFIX) + PON_INTERFACE_PREFIX.length())));
            }
        }
    }

    /**
     * Fetches system info, saves the recent ONT product class, sets the group name and id, and
     * decides whether the uplink query is needed. A gateway name already set from the memo is kept
     * when isGatewayNameAvailable is true.
     */
    private void loadSystemInfo(boolean isGatewayNameAvailable)
    {
        ServiceManager.getControllerService().getSystemInfo(deviceId, new Callback<SystemInfo>()
        {
            @Override
            public void handle(SystemInfo data)
            {
                if (data != null)
                {
                    // Only a non-null response starts the uplink query. An empty response
                    // completes the system info and uplink steps without data.
                    systemInfoLoaded = 1;

                    DeviceUtils.saveRecentOnt(deviceId, data.getProductClass());

                    if (!TextUtils.isEmpty(data.getProductClass()))
                    {
                        if (!isGatewayNameAvailable)
                        {
                            deviceInfo.setGroupName(data.getProductClass());
                        }
                        deviceInfo.setGroupId(data.getProductClass());
                    }

                    // Only uplink codes listed in UP_LINK_TYPES start the second query;
                    // uplinkLoaded then waits for loadUplinkInfo to finish.
                    if (UP_LINK_TYPES.contains(data.getUpLink()))
                    {
                        loadUplinkInfo();
                    }
                    else
                    {
                        uplinkLoaded = 1;
                        deviceInfo.setSettings(null);
                    }
                    updateDeviceCounts();
                    notifyIfReady();
                }
                else
                {
                    systemInfoLoaded = 1;
                    uplinkLoaded = 1;
                    updateDeviceCounts();
                    notifyIfReady();
                }
            }

            @Override
            public void exception(ActionException e)
            {
                systemInfoLoaded = 1;
                uplinkLoaded = 1;
                Logger.error(TAG, "Failed to getSystemInfo %s", e);
                notifyIfReady();
            }
        });
    }

    private void setResult(DeviceStatus value)
    {
        this.result = value;
    }

    /**
     * Derives the counts once the four gating flags are done. With no gateway source applied,
     * online is the normal list size and total is the abnormal list size. Otherwise the gateway
     * counts as one more normal or abnormal device, chosen by the active flag. For example, 3
     * normal, 1 abnormal and an abnormal gateway give online 3 and total 2.
     */
    private void updateDeviceCounts()
    {
        if (systemInfoLoaded != 1 || uplinkLoaded != 1 || ponLoaded != 1 || dataReady != 1)
        {
            return;
        }
        if (summary.getOffline() == 0)
        {
            summary.setOnline(summary.getDevices().size());
            summary.setTotal(summary.getBlockedDevices().size());
        }
        else
        {
            summary.setOnline(summary.isActive() ? summary.getDevices().size() : summary.getDevices().size() + 1);
            summary.setTotal(summary.isActive() ? summary.getBlockedDevices().size() + 1 : summary.getBlockedDevices().size());
        }
    }

    /**
     * Holds the summary only on the loader passed to onDataLoaded; it is null on the loader that
     * load was called on.
     */
    public DeviceStatus getResult()
    {
        return result != null ? result : null;
    }

    /**
     * Sets the listener and starts the gateway and device chains in parallel. The listener is
     * called from whichever callback finds all gating flags done, and never if the listener is
     * null.
     */
    public void load(OnDataLoadedListener dataListener)
    {
        this.listener = dataListener;
        loadGatewayInfo();
        loadLanDevices();
    }

    /**
     * Reissues both query chains on this instance and reports to the listener given to load;
     * completion flags that are already set stay set.
     */
    public void refresh()
    {
        loadGatewayInfo();
        loadLanDevices();
    }

    /**
     * Callback that receives the loader whose getResult holds the merged summary.
     */
    public interface OnDataLoadedListener
    {
        void onDataLoaded(OpticalModuleInfoLoader loader);
    }
}
