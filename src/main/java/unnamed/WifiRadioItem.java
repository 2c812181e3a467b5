/*
 * List item for a MultiTypeAdapter that carries one WlanRadioInfo and, when built with the
 * three-argument constructor, a DeviceOptimizeResult; the two-argument constructor leaves
 * optimizeResult null.
 */
package unnamed;

import com.huawei.netopen.ifield.common.view.recyclerviewx.Item;
import com.huawei.netopen.ifield.common.view.recyclerviewx.MultiTypeAdapter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;

public class WifiRadioItem extends Item {

    private final WlanRadioInfo wlanRadioInfo;
    private DeviceOptimizeResult optimizeResult;

    public WifiRadioItem(WlanRadioInfo wlanRadioInfo, MultiTypeAdapter.ViewHolderFactory factory) {
        super(factory);
        this.wlanRadioInfo = wlanRadioInfo;
    }

    public WifiRadioItem(WlanRadioInfo wlanRadioInfo, DeviceOptimizeResult optimizeResult, MultiTypeAdapter.ViewHolderFactory factory) {
        super(factory);
        this.wlanRadioInfo = wlanRadioInfo;
        this.optimizeResult = optimizeResult;
    }

    /**
     * Every comparison reports equal, so compareTo imposes no order among items.
     */
    @Override
    public int compareTo(Item o) {
        return 0;
    }

    public DeviceOptimizeResult getOptimizeResult() {
        return optimizeResult;
    }
    
    public WlanRadioInfo getWlanRadioInfo() {
        return wlanRadioInfo;
    }
}
