package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.function.Consumer;

/**
 * Writes one SSID to the gateway for the Wi-Fi detail screen, as a new SSID or a change, and
 * reports each outcome on its own LiveData. A reply without success is reported as the empty
 * error code.
 */
public class WifiViewModel extends ViewModel {
    private static final String TAG = WifiViewModel.class.getSimpleName();

    private final MutableLiveData<Boolean> createResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> createSuccess = new MutableLiveData<>();
    private final MutableLiveData<String> createError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> settingResult = new MutableLiveData<>();
    private final MutableLiveData<String> settingError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();
    private final MutableLiveData<String> deleteError = new MutableLiveData<>();
    private final MutableLiveData<String> pendingMessage = new MutableLiveData<>();

    /**
     * SSID name of the write still waiting for the gateway, or null.
     */
    private String pendingSsid;

    public MutableLiveData<Boolean> createResult() {
        return createResult;
    }

    public MutableLiveData<Boolean> createSuccess() {
        return createSuccess;
    }

    public MutableLiveData<String> createError() {
        return createError;
    }

    public MutableLiveData<Boolean> settingResult() {
        return settingResult;
    }

    public MutableLiveData<String> settingError() {
        return settingError;
    }

    public MutableLiveData<Boolean> deleteResult() {
        return deleteResult;
    }

    public MutableLiveData<String> deleteError() {
        return deleteError;
    }

    public MutableLiveData<String> pendingMessage() {
        return pendingMessage;
    }

    /**
     * Tells the screen which SSID is still being written, so a recreated screen knows.
     */
    public void refresh() {
        pendingMessage.setValue(pendingSsid);
    }

    /**
     * createResult carries the loading state: true while the request runs, false once answered.
     */
    public void createWifi(WifiInfo wifiInfo) {
        createResult.setValue(true);
        write(wifiInfo, errorCode -> {
            createResult.setValue(false);
            if (errorCode == null) {
                createSuccess.setValue(true);
            } else {
                createError.setValue(errorCode);
            }
        });
    }

    public void modifyWifi(WifiInfo wifiInfo) {
        write(wifiInfo, errorCode -> {
            if (errorCode == null) {
                settingResult.setValue(true);
            } else {
                settingError.setValue(errorCode);
            }
        });
    }

    /**
     * Hands on null when the gateway took the SSID, else the error code.
     */
    private void write(WifiInfo wifiInfo, Consumer<String> done) {
        pendingSsid = wifiInfo.getSsid();
        final String token = BaseApplication.getInstance().getCurrentToken();
        ServiceManager.getControllerService().setWifiInfo(token, wifiInfo.getSsidIndex(), wifiInfo,
            new Callback<SetWifiInfoResult>() {
                @Override
                public void handle(SetWifiInfoResult result) {
                    pendingSsid = null;
                    done.accept(result.isSuccess() ? null : "");
                }

                @Override
                public void exception(ActionException e) {
                    Logger.warn(TAG, "setWifiInfo failed: %s", e.toString());
                    pendingSsid = null;
                    done.accept(e.getErrorCode());
                }
            });
    }
}
