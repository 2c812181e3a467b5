package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;

/**
 * The gateway's IPv6 switch, as the gateway info screen reads and sets it.
 */
public interface Ipv6SwitchApi {
    void queryIPv6SwitchStatus(String tenantId, Callback<Integer> callback);

    void setIPv6SwitchStatus(String tenantId, int invoke, Callback<BaseResult> callback);
}
