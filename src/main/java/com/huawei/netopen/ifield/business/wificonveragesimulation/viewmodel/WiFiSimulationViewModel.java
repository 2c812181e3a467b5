/*
 * Drives a WiFi simulation screen. The fetch methods hand a SingleLiveEvent holder to the
 * repository for house data, the device list or a stored result. startSimulation picks its request
 * by the stored preference supportUploadHouseModel. Without that preference it calls the
 * repository's startSimulation with a fixed grid size of 4. With it, this class builds a
 * StartWiFiSimulationParamV2 and sends it through SimulationManager. Both paths report into the
 * same simulationResult holder, so fetchSimulationResult and startSimulation deliver to the same
 * observers.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.huawei.netopen.ifield.business.wificonveragesimulation.base.SimulationManager;
import com.huawei.netopen.ifield.business.wificonveragesimulation.base.SingleLiveEvent;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.OntDeviceItem;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.housedata.Marker;
import com.huawei.netopen.ifield.common.base.viewmodel.BaseMvvmViewModel;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.GridSize;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationDeviceInfo;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParamV2;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import unnamed.PreferenceUtils;
import unnamed.NumberUtil;
import unnamed.WifiSimulationRepository;

public class WiFiSimulationViewModel extends BaseMvvmViewModel<WifiSimulationRepository> {

    /**
     * Grid size passed to the repository's startSimulation, used only on the path that does not
     * upload the house model.
     */
    private static final int DEFAULT_GRID_SIZE = 4;

    private final MutableLiveData<HouseData> houseData = new SingleLiveEvent<>();

    private final MutableLiveData<SimulationResult> simulationResult = new SingleLiveEvent<>();

    private final MutableLiveData<List<OntDeviceItem>> deviceList = new SingleLiveEvent<>();

    @Override
    public WifiSimulationRepository createModel() {
        return new WifiSimulationRepository();
    }

    public MutableLiveData<HouseData> getHouseData() {
        return houseData;
    }

    public MutableLiveData<List<OntDeviceItem>> getDeviceList() {
        return deviceList;
    }

    public void fetchSimulationResult(String houseId) {
        model.querySimulationResult(houseId, simulationResult);
    }

    public MutableLiveData<SimulationResult> getSimulationResult() {
        return simulationResult;
    }

    public void fetchDeviceList() {
        model.loadDeviceItems(deviceList);
    }

    public void fetchHouseData(String houseId, boolean isSafetySimulation) {
        model.loadHouseData(houseId, houseData, isSafetySimulation);
    }

    public void startSimulation(@NonNull HouseData houseData, String houseId, @NonNull List<Marker> markers,
                                String houseArea, boolean isSafetySimulation) {
        // A missing preference reads as false, so the repository request is used unless the flag
        // was stored as true.
        if (!PreferenceUtils.getBoolean("supportUploadHouseModel", false)) {
            // Uploading the house model is not supported: use the original request
            model.startSimulation(houseData, houseId, markers, DEFAULT_GRID_SIZE, simulationResult);
        } else {
            StartWiFiSimulationParamV2 param = new StartWiFiSimulationParamV2();
            // A safety simulation sends the house data and area in the request; otherwise only the
            // house id identifies the house.
            if (isSafetySimulation) {
                param.setHouseData(houseData);
                // The area text is parsed as a float, scaled by 100 and truncated to int: "25.5"
                // becomes 2550.
                param.setHouseArea((int) (NumberUtil.parseFloatSafe(houseArea) * 100));
            } else {
                param.setHouseUid(houseId);
            }
            // This path uses the GridSize constant, not DEFAULT_GRID_SIZE.
            param.setGridSize(GridSize.GRID_SIZE_ZERO_FOUR);
            List<SimulationDeviceInfo> deviceInfoList = new ArrayList<>();
            // With an empty marker list, setDeviceInfoList is never called on the param.
            if (!markers.isEmpty()) {
                for (int i = 0; i < markers.size(); i++) {
                    Marker marker = markers.get(i);
                    // Null entries are skipped, so the device list can be shorter than markers.
                    if (marker == null) {
                        continue;
                    }
                    Point point = marker.getPoint();
                    // Marker coordinates are divided by 1000 as floats, so point (2500, 1200)
                    // becomes (2.5, 1.2). The router's drawable name is the first argument, and
                    // the last argument is always 1.
                    SimulationDeviceInfo deviceInfo = new SimulationDeviceInfo(marker.getRouterInfo().getDrawableName(),
                            ((float) point.getPointX()) / 1000, ((float) point.getPointY()) / 1000, 1);
                    deviceInfoList.add(deviceInfo);
                }
                param.setDeviceInfoList(deviceInfoList);
            }
            // The callback wraps simulationResult, so this path reaches the same observers as the
            // repository path.
            SimulationManager.getInstance().startSimulationV2(param,
                    new WifiSimulationRepository.SimulationCallback(simulationResult));
        }
    }
}
