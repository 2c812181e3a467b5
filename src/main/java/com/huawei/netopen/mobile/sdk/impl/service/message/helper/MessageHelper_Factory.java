/*
 * Supplies MessageHelper, which takes no dependencies. create makes a new factory on each call,
 * and get builds a new helper each time.
 */
package com.huawei.netopen.mobile.sdk.impl.service.message.helper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MessageHelper_Factory implements Factory<MessageHelper> {
    public MessageHelper_Factory() {
    }

    @Override
    public MessageHelper get() {
        return newInstance();
    }

    public static MessageHelper_Factory create() {
        return new MessageHelper_Factory();
    }

    public static MessageHelper newInstance() {
        return new MessageHelper();
    }
}
