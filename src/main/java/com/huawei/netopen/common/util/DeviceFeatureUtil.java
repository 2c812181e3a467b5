/*
 * Answers asynchronously whether a gateway supports a list of named features. A null or empty list
 * is answered at once with true. Otherwise the device feature service from the service repository
 * is asked for those names, and its reply is checked name by name. Both the answer and any service
 * error go to the caller's callback, on the thread the service uses for its reply.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells whether a gateway has all the features an app asks for.
 */
@Singleton
public class DeviceFeatureUtil {
    private final ServiceRepository serviceRepository;

    @Inject
    public DeviceFeatureUtil(ServiceRepository serviceRepository) {
        this.serviceRepository = serviceRepository;
    }

    /**
     * True when featureExps is empty or the gateway deviceSn has every feature named in it.
     */
    public void hasGatewayFeatures(String deviceSn, List<String> featureExps, Callback<Boolean> callback) {
        if (featureExps == null || featureExps.isEmpty()) {
            callback.handle(Boolean.TRUE);
            return;
        }
        serviceRepository.getService(IDeviceFeatureService.class).getFeatureList(deviceSn, featureExps,
            new Callback<Map<String, DeviceFeature>>() {
                @Override
                public void handle(Map<String, DeviceFeature> features) {
                    // A null map, a name missing from the map, or a feature whose hasFeature is
                    // false each count as absent. The first absent one ends the loop with false,
                    // so handle is called once. Example: asking for A and B when the map holds
                    // only a supported A gives false.
                    for (String name : featureExps) {
                        DeviceFeature feature = features == null ? null : features.get(name);
                        if (feature == null || !feature.hasFeature()) {
                            callback.handle(Boolean.FALSE);
                            return;
                        }
                    }
                    callback.handle(Boolean.TRUE);
                }

                @Override
                public void exception(ActionException e) {
                    callback.exception(e);
                }
            });
    }
}
