/*
 * Exposes Wi-Fi settings to the UI as LiveData. One load fetches all Wi-Fi entries and splits them
 * into the 2.4G/5G pair held in WifiData and the remaining entries. Three setters change one
 * WifiInfo on the router: each edits the passed object before sending it, then keeps the change
 * and reports true on success, or restores the old value and reports an error string on failure. A
 * static refresh signal lets screens ask one another to reload.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.huawei.netopen.ifield.applications.wifisetting.WifiData;
import com.huawei.netopen.ifield.applications.wifisetting.WifiDataUtils;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.ArrayList;
import java.util.List;

public class WifiInfoViewModel extends ViewModel {
    private static final String TAG = "tk";

    /**
     * Static, so one signal is shared by every instance and outlives any single ViewModel;
     * triggerRefresh uses setValue and so must be called on the main thread.
     */
    private static MutableLiveData<Boolean> refreshSignal = new MutableLiveData<>();

    public static void triggerRefresh() {
        refreshSignal.setValue(true);
    }

    public static void observeRefresh(LifecycleOwner owner, Observer<Boolean> observer) {
        refreshSignal.observe(owner, observer);
    }

    private final MutableLiveData<WifiData> wifiData = new MutableLiveData<>();
    private final MutableLiveData<List<WifiInfo>> extraWifiInfoList = new MutableLiveData<>();
    /**
     * Error channels carry an empty string when the call returned but failed, and the SDK error
     * code when it threw, so observers can tell the two apart.
     */
    private final MutableLiveData<String> wifiInfoError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    private final MutableLiveData<Boolean> vlanIdSucceeded = new MutableLiveData<>();
    private final MutableLiveData<String> vlanIdError = new MutableLiveData<>();

    private final MutableLiveData<Boolean> enableSucceeded = new MutableLiveData<>();
    private final MutableLiveData<String> enableError = new MutableLiveData<>();

    private final MutableLiveData<Boolean> dualbandSucceeded = new MutableLiveData<>();
    private final MutableLiveData<String> dualbandError = new MutableLiveData<>();

    public MutableLiveData<String> getDualbandError() {
        return dualbandError;
    }

    public MutableLiveData<Boolean> getDualbandSucceeded() {
        return dualbandSucceeded;
    }

    public MutableLiveData<String> getVlanIdError() {
        return vlanIdError;
    }

    public MutableLiveData<Boolean> getVlanIdSucceeded() {
        return vlanIdSucceeded;
    }

    public MutableLiveData<String> getEnableError() {
        return enableError;
    }

    public MutableLiveData<Boolean> getEnableSucceeded() {
        return enableSucceeded;
    }

    public MutableLiveData<WifiData> getWifiData(){
        return wifiData;
    }

    public void loadWifiInfos(boolean showLoading) {
        if (showLoading) {
            // postValue lets this call come from any thread; the matching clear inside the
            // callback uses setValue.
            loading.postValue(true);
        }
        // The token is read at call time, not cached, so each request uses the current session.
        final String token = BaseApplication.getInstance().getCurrentToken();
        ServiceManager.getControllerService().getWiFiInfoAll(token, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll) {
                // These callbacks use setValue, which LiveData allows only on the main thread, so
                // they rely on the SDK delivering them there.
                if (showLoading) {
                    loading.setValue(false);
                }
                // A null response becomes an empty-string error, and neither WifiData nor the
                // extra list is updated.
                if (null == wiFiInfoAll) {
                    wifiInfoError.setValue("");
                    Logger.debug(TAG,"getWiFiInfoAll return null");
                    return;
                }
                // Runs on the full list before WifiDataUtils.buildWifiData reads the response.
                AccessModeUtils.updateAndGetSsidIndex(wiFiInfoAll.getWifiInfoList());

                WifiData wifiData = WifiDataUtils.buildWifiData(wiFiInfoAll);
                WifiInfoViewModel.this.wifiData.setValue(wifiData);

                List<WifiInfo> wifiInfoList = wiFiInfoAll.getWifiInfoList();
                List<WifiInfo> extraWifiInfoList = new ArrayList<>();
                // Keeps every entry whose ssid index matches neither the 2.4G nor the 5G entry
                // picked into WifiData. Example: indices 1, 2 and 5, with 2.4G at 1 and 5G at 5,
                // leave only the entry with index 2.
                for (WifiInfo wifiInfo : wifiInfoList) {
                    WifiInfo wifiInfo24g = wifiData.getWifiInfo24g();
                    if(null != wifiInfo24g && wifiInfo24g.getSsidIndex() == wifiInfo.getSsidIndex()){
                        continue;
                    }
                    WifiInfo wifiInfo5g = wifiData.getWifiInfo5g();
                    if(null != wifiInfo5g && wifiInfo5g.getSsidIndex() == wifiInfo.getSsidIndex()){
                        continue;
                    }
                    extraWifiInfoList.add(wifiInfo);
                }
                WifiInfoViewModel.this.extraWifiInfoList.setValue(extraWifiInfoList);
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "getWiFiInfoAll failed: %s", e.toString());
                if (showLoading) {
                    loading.setValue(false);
                }
                wifiInfoError.setValue(e.getErrorCode());
            }
        });
    }

    public void setDualband(final WifiInfo wifiInfo, int wifiIndex, final boolean enable) {
        this.loading.postValue(true);
        // Saved so a failed request can put the caller's object back, since the change is applied
        // before the request is sent.
        final DualbandCombineStatus originalStatus = wifiInfo.getDualbandCombine();
        wifiInfo.setDualbandCombine(enable ? DualbandCombineStatus.DUALBAND_COMBINE_ON : DualbandCombineStatus.DUALBAND_COMBINE_OFF);
        final String token = BaseApplication.getInstance().getCurrentToken();
        // Unlike the other setters, the index comes from wifiIndex, not from
        // wifiInfo.getSsidIndex().
        ServiceManager.getControllerService().setWifiInfo(token, wifiIndex, wifiInfo, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult result) {
                loading.postValue(false);
                if (result.isSuccess()) {
                    dualbandSucceeded.setValue(true);
                } else {
                    wifiInfo.setDualbandCombine(originalStatus);
                    dualbandError.setValue("");
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "setDualBandState failed: %s", e.toString());
                wifiInfo.setDualbandCombine(originalStatus);
                WifiInfoViewModel.this.loading.postValue(false);
                dualbandError.setValue(e.getErrorCode());
            }
        });
    }

    public void setWifiEnable(final WifiInfo wifiInfo, final boolean enable) {
        this.loading.postValue(true);

        wifiInfo.setEnable(enable);
        final String token = BaseApplication.getInstance().getCurrentToken();
        ServiceManager.getControllerService().setWifiInfo(token, wifiInfo.getSsidIndex(), wifiInfo, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult result) {
                loading.postValue(false);
                // Success only publishes true; the edited WifiInfo stays as sent.
                if (result.isSuccess()) {
                    enableSucceeded.setValue(true);
                } else {
                    // No prior value is saved here; rollback sets the flag to !enable, the
                    // opposite of what was requested.
                    wifiInfo.setEnable(!enable);
                    enableError.setValue("");
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "setWifiEnable failed: %s", e.toString());
                wifiInfo.setEnable(!enable);
                loading.postValue(false);
                enableError.setValue(e.getErrorCode());
            }
        });
    }

    public void setWifiVlanId(final WifiInfo wifiInfo, String vlanId) {
        loading.postValue(true);
        // Kept for the rollback in both failure paths below.
        final String previousVlanId = wifiInfo.getVlanId();
        wifiInfo.setVlanId(vlanId);
        final String token = BaseApplication.getInstance().getCurrentToken();
        ServiceManager.getControllerService().setWifiInfo(token, wifiInfo.getSsidIndex(), wifiInfo, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult result) {
                loading.postValue(false);
                if (result.isSuccess()) {
                    vlanIdSucceeded.setValue(true);
                } else {
                    wifiInfo.setVlanId(previousVlanId);
                    vlanIdError.setValue("");
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "setWifiVlanId failed: %s", e.toString());
                wifiInfo.setVlanId(previousVlanId);
                loading.postValue(false);
                vlanIdError.setValue(e.getErrorCode());
            }
        });
    }

    /**
     * Returns only the entries left after removing the 2.4G and 5G ones, not the full list.
     */
    public MutableLiveData<List<WifiInfo>> getWifiInfoList() {
        return extraWifiInfoList;
    }

    public MutableLiveData<String> getWifiInfoError() {
        return wifiInfoError;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }
}
