/*
 * Wraps one LanDevice as a list item that can be grouped, grouping it by its AP device type and
 * ordering it by last offline time. A static map turns known type strings into string resources.
 * getDeviceTypeNames resolves them into the group titles that DeviceListAdapter passes to its base
 * class, and getGroupKey resolves the same resources, so each item's key equals one of those
 * titles. Types absent from the map fall into the "other" group. The row icon is an
 * unknown-station drawable until setIconRes replaces it.
 */
package com.huawei.netopen.ifield.business.homepage.view.opticalmodule;

import android.content.Context;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.component.GroupItem;
import com.huawei.netopen.ifield.common.component.ItemAdapter;
import com.huawei.netopen.ifield.common.component.ListItem;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type Lan device item.
 *
 */
public class LanDeviceItem extends GroupItem {
    private static final String PAD_KEY = "PAD";
    private static final String PC_KEY = "PC";
    private static final String ROUTER_KEY = "Router";
    private static final String SMART_PHONE_KEY = "SmartPhone";
    private static final String OTT_TV_BOX_KEY = "OTTTvBox";
    private static final String SMART_TV_KEY = "SmartTV";
    private static final String STB_KEY = "STB";
    /**
     * Keys are compared with the values of LanDevice.getApDeviceType. OTTTvBox, SmartTV and STB
     * share one label, so all three end up under one title.
     */
    private static Map<String, Integer> deviceTypeNames = new HashMap<>();
    protected LanDevice lanDevice;
    protected boolean selected;
    private int iconRes;

    static {
        deviceTypeNames.put("Camera", R.string.device_type_camera);
        deviceTypeNames.put(SMART_PHONE_KEY, R.string.device_type_smartphone);
        deviceTypeNames.put(PAD_KEY, R.string.device_type_pad);
        deviceTypeNames.put(PC_KEY, R.string.device_type_pc);
        deviceTypeNames.put(OTT_TV_BOX_KEY, R.string.device_type_tv);
        deviceTypeNames.put(SMART_TV_KEY, R.string.device_type_tv);
        deviceTypeNames.put(STB_KEY, R.string.device_type_tv);
        deviceTypeNames.put(ROUTER_KEY, R.string.device_type_router);
    }

    /**
     * Instantiates a new Lan device item.
     *
     * @param lanDevice the lan device
     * @param factory   the factory
     */
    public LanDeviceItem(LanDevice lanDevice, ItemAdapter.ViewFactory factory) {
        super(factory);
        this.lanDevice = lanDevice;
        this.iconRes = R.drawable.ic_unknown_sta;
    }

    /**
     * Get device type names list.
     *
     * @return the list
     */
    public static List<String> getDeviceTypeNames() {
        Context base = BaseApplication.getInstance().getBaseContext();
        // Returns nine entries in a fixed order. The shared TV label appears three times, once for
        // each TV key, and "other" comes last. Every lookup here uses a key that the static block
        // adds.
        return Arrays.asList(base.getString(deviceTypeNames.get("Camera")),
                base.getString(deviceTypeNames.get(SMART_PHONE_KEY)),
                base.getString(deviceTypeNames.get(PAD_KEY)), base.getString(deviceTypeNames.get(PC_KEY)),
                base.getString(deviceTypeNames.get(OTT_TV_BOX_KEY)), base.getString(deviceTypeNames.get(SMART_TV_KEY)),
                base.getString(deviceTypeNames.get(STB_KEY)), base.getString(deviceTypeNames.get(ROUTER_KEY)),
                base.getString(R.string.device_type_other));
    }

    @Override
    public int compareTo(ListItem listItem) {
        // The argument's time comes first, so the order is descending. For example, an item last
        // offline at 200 sorts before one at 100. Passing any other ListItem type here fails the
        // cast.
        return Long.compare(((LanDeviceItem) listItem).lanDevice.getLastOfflineTime(), this.lanDevice.getLastOfflineTime());
    }

    @Override
    public String getGroupKey() {
        // A type that is unknown or null gets the "other" string, which is the last title in
        // getDeviceTypeNames.
        return BaseApplication.getInstance().getString(deviceTypeNames.containsKey(lanDevice.getApDeviceType())
                ? deviceTypeNames.get(lanDevice.getApDeviceType()) : R.string.device_type_other);
    }

    /**
     * Gets icon res.
     *
     * @return the icon res
     */
    public int getIconRes() {
        return iconRes;
    }

    /**
     * Sets icon res.
     *
     * @param iconRes the icon res
     */
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
