/*
 * Dagger factory for UserServiceHelper, which needs no dependencies, so get(), create() and
 * newInstance() all reduce to calling the no-argument constructor; each get() returns a new
 * object.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UserServiceHelper_Factory implements Factory<UserServiceHelper> {
    public UserServiceHelper_Factory() {
    }

    @Override
    public UserServiceHelper get() {
        return newInstance();
    }

    public static UserServiceHelper_Factory create() {
        return new UserServiceHelper_Factory();
    }

    public static UserServiceHelper newInstance() {
        return new UserServiceHelper();
    }
}
