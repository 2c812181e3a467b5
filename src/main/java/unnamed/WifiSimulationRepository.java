/*
 * Issues Wi-Fi coverage simulation requests and house-model queries, and delivers each outcome
 * into a MutableLiveData supplied by the caller, with null signalling failure. startSimulation
 * converts the house bounds and marker positions into a start request, and querySimulationResult
 * fetches a task's result; both report through SimulationCallback. loadDeviceItems runs
 * synchronously and picks the device list to place.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.huawei.netopen.ifield.business.wificonveragesimulation.base.SimulationManager;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.OntDeviceItem;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.housedata.Marker;
import com.huawei.netopen.ifield.common.base.BasePresenter;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.AreaInfo;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseType;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseModelParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationDeviceInfo;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParam;

import java.util.ArrayList;
import java.util.List;

public class WifiSimulationRepository extends BasePresenter {
    private static final String TAG = "tn";

    public void querySimulationResult(String taskId, MutableLiveData<SimulationResult> result) {
        SimulationManager.getInstance().downloadResult(taskId, new SimulationCallback(result));
    }

    /**
     * isUpload selects an uploaded house model over a preset one. Results are posted, so the
     * callback may run on any thread; on failure null is posted and the error logged.
     */
    public void loadHouseData(String houseId, MutableLiveData<HouseData> result, boolean isUpload) {
        QueryHouseModelParam param = new QueryHouseModelParam();
        param.setHouseId(houseId);
        param.setHouseType(isUpload ? HouseType.UPLOAD : HouseType.PRESET);

        ServiceManager.getWifiSimulationService().queryHouseModel(param, new Callback<HouseData>() {
            @Override
            public void handle(HouseData object) {
                result.postValue(object);
            }

            @Override
            public void exception(ActionException caught) {
                result.postValue(null);
                Logger.error(TAG, "queryHouseModel failed", caught);
            }
        });
    }

    /**
     * Uses setValue, so it must be called on the main thread. When no devices are placed, the
     * default home devices from SelectSimulationDeviceRepository are offered instead.
     */
    public void loadDeviceItems(MutableLiveData<List<OntDeviceItem>> result) {

        List<OntDeviceItem> placed = OntDeviceRepository.getOntDeviceItems();
        result.setValue(placed.isEmpty() ? SelectSimulationDeviceRepository.homeDevices() : placed);
    }

    public void startSimulation(HouseData data, String houseUid, List<Marker> items, int precision, MutableLiveData<SimulationResult> result) {
        StartWiFiSimulationParam startWiFiSimulationParam = new StartWiFiSimulationParam();
        startWiFiSimulationParam.setHouseUid(houseUid);

        // The area is the house bounds divided by 1000 and widened by 0.2 on every side. Example:
        // a max point x of 8000 gives xMax 8.2, and a min point x of 0 gives xMin -0.2.
        AreaInfo area = new AreaInfo();
        area.setXMax(data.getMaxPoint().getPointX() / 1000.0f + 0.2f);
        area.setYMax(data.getMaxPoint().getPointY() / 1000.0f + 0.2f);

        area.setXMin(data.getMinPoint().getPointX() / 1000.0f - 0.2f);
        area.setYMin(data.getMinPoint().getPointY() / 1000.0f - 0.2f);
        startWiFiSimulationParam.setAreaInfo(area);

        // With no markers, the device list is never set on the request rather than set to an empty
        // list; null markers are skipped.
        if (!items.isEmpty()) {
            List<SimulationDeviceInfo> devices = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                Marker item = items.get(i);
                if (item == null) {
                    continue;
                }
                Point marker = item.getPoint();

                // Marker coordinates are divided by 1000, the same scale as the area, and the
                // router info's drawable name is the first constructor argument.
                SimulationDeviceInfo simulationDeviceInfo = new SimulationDeviceInfo(
                        item.getRouterInfo().getDrawableName(), marker.getPointX() / 1000.0f, marker.getPointY() / 1000.0f, 1.0f);
                devices.add(simulationDeviceInfo);
            }
            startWiFiSimulationParam.setDeviceInfoList(devices);
        }
        startWiFiSimulationParam.setGridSize(precision);
        SimulationManager.getInstance().startSimulation(startWiFiSimulationParam, new SimulationCallback(result));

    }

    /**
     * Shared adapter from the simulation callback to LiveData: an error is logged and posted as
     * null, and a success posts the result; postValue lets either arrive on any thread.
     */
    public static class SimulationCallback
            implements com.huawei.netopen.ifield.business.wificonveragesimulation.base.SimulationCallback {
        private final MutableLiveData<SimulationResult> resultLiveData;

        public SimulationCallback(MutableLiveData<SimulationResult> resultLiveData) {
            this.resultLiveData = resultLiveData;
        }

        @Override
        public void onError(String errorMsg) {
            Logger.warn(TAG, "Simulation error:%s", errorMsg);
            resultLiveData.postValue(null);
        }

        @Override
        public void onSuccess(SimulationResult simulationResult) {
            resultLiveData.postValue(simulationResult);
        }
    }
}
