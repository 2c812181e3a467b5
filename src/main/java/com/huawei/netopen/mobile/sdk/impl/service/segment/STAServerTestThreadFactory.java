package com.huawei.netopen.mobile.sdk.impl.service.segment;

import lombok.NonNull;

import unnamed.ParamAnnotation;
import unnamed.TypeAnnotation;

/**
 * Creates a test thread per delegate, supplied at call time.
 */
@TypeAnnotation
public interface STAServerTestThreadFactory {
    STAServerTestThread create(@ParamAnnotation @NonNull STAServerTestSpeedDelegate staServerTestSpeedDelegate);
}
