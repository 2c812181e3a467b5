/*
 * Builds the three lists of the device selection screen and posts them to LiveData holders the
 * caller owns. loadDevices merges the saved gateway and AP selections into one pending list. It
 * then splits the home's current devices by the isOnt flag that homeDevices set. homeDevices reads
 * the current gateway's system info and the cached LAN devices, and add keeps one item per model
 * name.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.OntDeviceItem;
import com.huawei.netopen.ifield.common.base.BasePresenter;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceCache;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceGroups;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the device screen's lists with the devices of the home (the gateway in use and the APs on its
 * LAN), and the selection saved in OntDeviceRepository as the devices the simulation screen may place.
 */
public class SelectSimulationDeviceRepository extends BasePresenter {
    public void loadDevices(MutableLiveData<List<OntDeviceItem>> ontDevices, MutableLiveData<List<OntDeviceItem>> apDevices,
            MutableLiveData<List<OntDeviceItem>> pendingDevices) {
        // Saved gateways come before saved APs; the copy leaves the repository's own lists
        // unchanged.
        List<OntDeviceItem> saved = new ArrayList<>(OntDeviceRepository.getSavedOntDevices());
        saved.addAll(OntDeviceRepository.getSavedApDevices());
        List<OntDeviceItem> onts = new ArrayList<>();
        List<OntDeviceItem> aps = new ArrayList<>();
        for (OntDeviceItem item : homeDevices()) {
            (item.isOnt() ? onts : aps).add(item);
        }
        // LiveData.setValue must run on the main thread, so loadDevices must be called there.
        ontDevices.setValue(onts);
        apDevices.setValue(aps);
        pendingDevices.setValue(saved);
    }

    /**
     * The gateway by its model (ProductClass), then each AP model found on its LAN once.
     */
    public static List<OntDeviceItem> homeDevices() {
        List<OntDeviceItem> items = new ArrayList<>();
        SystemInfo gateway = GatewayContext.getInstance().getSystemInfo();
        // With no system info or an empty model there is no gateway item, and the list may hold
        // only APs or nothing.
        if (gateway != null && !StringUtils.isEmpty(gateway.getProductClass())) {
            add(items, gateway.getProductClass(), true);
        }
        LanDeviceGroups lan = LanDeviceCache.getInstance().getCurrentDevices();
        if (lan != null) {
            for (LanDevice device : lan.getDeviceMap().values()) {
                if (device.isAp() && !StringUtils.isEmpty(device.getModel())) {
                    add(items, device.getModel(), false);
                }
            }
        }
        return items;
    }

    private static void add(List<OntDeviceItem> items, String model, boolean ont) {
        for (OntDeviceItem item : items) {
            // Deduplicates by name across both kinds. Since the gateway is added first, an AP with
            // the gateway's model is dropped. Example: gateway X and APs Y, Y, X give [X (ont),
            // Y].
            if (item.getDeviceName().equals(model)) {
                return;
            }
        }
        OntDeviceItem item = new OntDeviceItem();
        item.setDeviceName(model);
        item.setDrawableName(model);
        item.setOnt(ont);
        items.add(item);
    }
}
