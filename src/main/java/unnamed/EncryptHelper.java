/*
 * Tracks the encryption mode chosen for an SSID as an index into a fixed array of six modes. It
 * offers display strings for a picker and maps the chosen index back to a mode.
 */
package unnamed;

import android.content.Context;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.WifiModeUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

/**
 * The encryption modes a new SSID can take, in the order of the wifi6_encrypt_mode list, and the
 * one picked. It starts at the mode of the given WifiInfo.
 */
public class EncryptHelper {
    private static final EncryptMode[] MODES = {EncryptMode.OPEN, EncryptMode.WPA_PSK, EncryptMode.WPA_PSK2,
        EncryptMode.MIXD_WPA2_WPA_PSK, EncryptMode.WPA_SAE3, EncryptMode.MIXED_WPA_SAE3};

    private int valueIndex;

    public EncryptHelper(WifiInfo wifiInfo) {
        // If the WifiInfo's mode is not in the array, valueIndex stays 0, so OPEN is preselected.
        for (int i = 0; i < MODES.length; i++) {
            if (MODES[i] == wifiInfo.getEncrypt()) {
                valueIndex = i;
            }
        }
    }

    public String getTitle(Context context) {
        return context.getString(R.string.wifi_encrypt_mode);
    }

    public String getDialogTitle(Context context) {
        return context.getString(R.string.wifi_encrypt_mode);
    }

    /**
     * The strings line up with MODES by position, so the index the picker returns is the one to
     * pass to setValueIndex.
     */
    public String[] getValueList() {
        String[] values = new String[MODES.length];
        for (int i = 0; i < MODES.length; i++) {
            values[i] = WifiModeUtils.encryptModeToString(MODES[i]);
        }
        return values;
    }

    public int getValueIndex() {
        return valueIndex;
    }

    public void setValueIndex(Integer valueIndex) {
        // The value must lie in 0 to 5, since getEncryptMode indexes the array with it directly.
        this.valueIndex = valueIndex;
    }

    public EncryptMode getEncryptMode() {
        return MODES[valueIndex];
    }
}
