package unnamed;

import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.OntDeviceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of the Wi-Fi coverage simulation: those chosen on the device screen (gateway and
 * APs) and those the simulation screen places, kept while the app runs.
 */
public final class OntDeviceRepository {
    private static List<OntDeviceItem> savedOntDevices = new ArrayList<>();

    private static List<OntDeviceItem> savedApDevices = new ArrayList<>();

    private static List<OntDeviceItem> devices = new ArrayList<>();

    private OntDeviceRepository() {
    }

    public static synchronized void saveSelectedDevices(List<OntDeviceItem> ontDevices, List<OntDeviceItem> apDevices) {
        savedOntDevices = new ArrayList<>(ontDevices);
        savedApDevices = new ArrayList<>(apDevices);
    }

    public static synchronized List<OntDeviceItem> getSavedOntDevices() {
        return savedOntDevices;
    }

    public static synchronized List<OntDeviceItem> getSavedApDevices() {
        return savedApDevices;
    }

    public static synchronized void setDevices(List<OntDeviceItem> items) {
        devices = new ArrayList<>(items);
    }

    public static synchronized List<OntDeviceItem> getOntDeviceItems() {
        return devices;
    }
}
