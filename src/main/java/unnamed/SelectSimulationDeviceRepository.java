package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.OntDeviceItem;
import com.huawei.netopen.ifield.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the device screen's lists from the selection saved in OntDeviceRepository: the gateways,
 * the APs, and both together as the devices the simulation screen may place.
 */
public class SelectSimulationDeviceRepository extends BasePresenter {
    public void loadDevices(MutableLiveData<List<OntDeviceItem>> ontDevices, MutableLiveData<List<OntDeviceItem>> apDevices,
            MutableLiveData<List<OntDeviceItem>> pendingDevices) {
        List<OntDeviceItem> saved = new ArrayList<>(OntDeviceRepository.getSavedOntDevices());
        saved.addAll(OntDeviceRepository.getSavedApDevices());
        ontDevices.setValue(new ArrayList<>(OntDeviceRepository.getSavedOntDevices()));
        apDevices.setValue(new ArrayList<>(OntDeviceRepository.getSavedApDevices()));
        pendingDevices.setValue(saved);
    }
}
