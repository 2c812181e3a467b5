/*
 * Exposes gateway maintenance operations by forwarding each call to the controller service
 * registered in the maintenance component. These cover reading LAN, WAN, WLAN radio, LED, port,
 * traffic and system details, and rebooting, renaming and changing settings. No method does any
 * work of its own: each fetches the controller again, passes its arguments and callback through in
 * the same order, and returns nothing. Results and errors reach the caller only through the
 * callback, whose behaviour depends entirely on the controller. Because the lookup runs on every
 * call, a component registered later is used by the next call without any change here.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EaiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortProperty;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetInternetWanInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;

import java.util.List;

public class MaintenanceGatewayService extends BaseMaintenanceService implements IMaintenanceGatewayService {
    /**
     * Looks up the controller in the registered component's service repository on each use rather
     * than storing it in a field, so each public method depends on that lookup at call time.
     */
    private IBaseControllerService getBaseControllerService() {
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(IBaseControllerService.class);
    }

    @Override
    public void getEaiInfo(String devId, Callback<EaiInfo> callback) {
        // devId and callback are forwarded unchanged; an empty or unknown id is left for the
        // controller to reject.
        getBaseControllerService().getEaiInfo(devId, callback);
    }

    @Override
    public void getGatewayLanInfo(String gwSN, Callback<List<LanInfo>> callback) {
        // Takes a gateway serial where sibling methods take devId; either way the value goes
        // through as the controller's first argument.
        getBaseControllerService().getGatewayLanInfo(gwSN, callback);
    }

    @Override
    public void getGatewayName(String devId, Callback<String> callback) {
        getBaseControllerService().getGatewayName(devId, callback);
    }

    @Override
    public void getGatewayTraffic(String devId, Callback<GatewayTraffic> callback) {
        // The traffic figures come back only through the callback, because this method returns
        // before the controller reports anything.
        getBaseControllerService().getGatewayTraffic(devId, callback);
    }

    @Override
    public void getInternetWanInfo2(String devId, boolean isQueryAll, Callback<InternetWanInfo> callback) {
        // Fills the controller's second argument with null, since this interface gives callers no
        // way to set it, and moves isQueryAll to third place.
        getBaseControllerService().getInternetWanInfo(devId, null, isQueryAll, callback);
    }

    @Override
    public void getLanEdgeOntInfo(String devId, List<Integer> lanPorts, Callback<List<LanEdgeOntInfo>> callback) {
        // lanPorts is passed as given, so the controller decides how to handle port filtering and
        // any null or empty list.
        getBaseControllerService().getLanEdgeOntInfo(devId, lanPorts, callback);
    }

    @Override
    public void getLedStatus(String gwSN, Callback<LedInfo> callback) {
        getBaseControllerService().getLedStatus(gwSN, callback);
    }

    @Override
    public void getPortProperty(String gwSN, Callback<PortProperty> callback) {
        getBaseControllerService().getPortProperty(gwSN, callback);
    }

    @Override
    public void getSystemInfo(String gwSN, Callback<SystemInfo> callback) {
        // Like the other getters, this adds no caching, so every call asks the controller again.
        getBaseControllerService().getSystemInfo(gwSN, callback);
    }

    @Override
    public void getUplinkInfo(String gwSN, Callback<UpLinkInfo> callback) {
        getBaseControllerService().getUplinkInfo(gwSN, callback);
    }

    @Override
    public void getWlanRadioInfo(String devId, GetWlanRadioInfoParam getWlanRadioInfoParam, Callback<List<WlanRadioInfo>> callback) {
        // The request parameter object is handed over untouched, and the controller reads any
        // radio selection from it.
        getBaseControllerService().getWlanRadioInfo(devId, getWlanRadioInfoParam, callback);
    }

    @Override
    public void queryAllWanBasicInfo(String devId, Callback<List<WanBasicInfo>> callback) {
        // Unlike getInternetWanInfo2, this takes no query flag and always forwards just the device
        // id.
        getBaseControllerService().queryAllWanBasicInfo(devId, callback);
    }

    @Override
    public void reboot(String devId, Callback<RebootResult> callback) {
        // The reboot outcome or failure reaches the caller only through callback.
        getBaseControllerService().reboot(devId, callback);
    }

    @Override
    public void rename(String devId, String name, Callback<RenameResult> callback) {
        // The new name is passed through without trimming or length checks.
        getBaseControllerService().rename(devId, name, callback);
    }

    @Override
    public void setGatewayAcsStart(String devId, SetGatewayAcsStartParam entity, Callback<SetGatewayAcsStartResult> callback) {
        getBaseControllerService().setGatewayAcsStart(devId, entity, callback);
    }

    @Override
    public void setGatewayConfigStatus(final String devId, final boolean useNBI, final SetGatewayConfigStatusParam entity, final Callback<SetGatewayConfigStatusResult> callback) {
        // The final modifiers affect only this method's own parameters; useNBI and entity reach
        // the controller in the same order.
        getBaseControllerService().setGatewayConfigStatus(devId, useNBI, entity, callback);
    }

    @Override
    public void setInternetWanInfo(String devId, boolean isQuery, InternetWanInfo wanInfo, Callback<SetInternetWanInfoResult> callback) {
        // isQuery is forwarded as the second argument, so the controller decides what it means for
        // the update.
        getBaseControllerService().setInternetWanInfo(devId, isQuery, wanInfo, callback);
    }

    @Override
    public void setLedStatus(String gwSN, LedInfo ledInfo, Callback<SetLedStatusResult> callback) {
        getBaseControllerService().setLedStatus(gwSN, ledInfo, callback);
    }

    @Override
    public void setPortProperty(String devId, PortProperty entity, Callback<BaseResult> callback) {
        // Unlike the other setters, this reports through the generic BaseResult type that the
        // controller uses.
        getBaseControllerService().setPortProperty(devId, entity, callback);
    }

    @Override
    public void setWlanRadioInfo(String devId, SetWlanRadioInfoParam setWlanRadioInfoParam, Callback<SetWlanRadioInfoResult> callback) {
        // Mirrors getWlanRadioInfo, but carries a set-parameter object and reports a
        // SetWlanRadioInfoResult.
        getBaseControllerService().setWlanRadioInfo(devId, setWlanRadioInfoParam, callback);
    }
}
