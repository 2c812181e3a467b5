package com.huawei.netopen.ifield.business.homepage.contract;

import android.content.Context;

import com.huawei.netopen.ifield.business.homepage.pojo.ApDetail;
import com.huawei.netopen.ifield.common.entity.ApTrafficHistory;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;

import java.util.List;
import java.util.Map;

/**
 * AP detail screens and the presenter that loads their data.
 */
public interface ApConnectContract {
    /**
     * Receives what the presenter loads for one AP.
     */
    interface ApDataView {
        void onApDetailLoaded(ApDetail detail);

        void onApDetailError(ApDetail detail);

        void onTrafficLoaded(ApTrafficHistory traffic);

        void onDevicesLoaded(List<LanDevice> lanDevice);

        void onTrafficMapLoaded(Map<String, LanDeviceTraffic> trafficMap);
    }

    /**
     * Loads the data of one AP for its view.
     */
    interface ApDetailPresenter {
        void attachView(Context context, ApDataView view);

        void queryTraffic(String apMac, int type);
    }
}
