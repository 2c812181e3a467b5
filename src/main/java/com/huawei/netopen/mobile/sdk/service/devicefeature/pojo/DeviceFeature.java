/*
 * Immutable name/value pair for one gateway capability, set once through the all-arguments
 * constructor.
 */
package com.huawei.netopen.mobile.sdk.service.devicefeature.pojo;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 网关的一项能力
 */
@Getter
@AllArgsConstructor
public class DeviceFeature {
    private final String featureName;

    private final String featureValue;

    /**
     * @return 网关是否具备该能力（值非空且不为"false"/"0"）
     */
    public boolean hasFeature() {
        // "false" is compared ignoring case but "0" exactly, so "FALSE" gives false while "00" or
        // " 0" give true.
        return featureValue != null && !featureValue.isEmpty() && !"false".equalsIgnoreCase(featureValue)
                && !"0".equals(featureValue);
    }
}
