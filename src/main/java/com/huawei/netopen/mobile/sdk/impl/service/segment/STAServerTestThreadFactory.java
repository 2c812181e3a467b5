/*
 * Assisted-injection factory that builds one STAServerTestThread for each given
 * STAServerTestSpeedDelegate.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import lombok.NonNull;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface STAServerTestThreadFactory {
    STAServerTestThread create(@Assisted @NonNull STAServerTestSpeedDelegate staServerTestSpeedDelegate);
}
