/*
 * Dagger factory for UserSDKCache: get builds a new cache from a LoginBeanUtil drawn from the
 * provider, create wraps a provider, and newInstance calls the constructor directly.
 */
package com.huawei.netopen.mobile.sdk;

import com.huawei.netopen.common.util.LoginBeanUtil;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class UserSDKCache_Factory implements Factory<UserSDKCache> {
  private final Provider<LoginBeanUtil> loginBeanUtilProvider;

  public UserSDKCache_Factory(Provider<LoginBeanUtil> loginBeanUtilProvider) {
    this.loginBeanUtilProvider = loginBeanUtilProvider;
  }

  @Override
  public UserSDKCache get() {
    // Each call builds a new UserSDKCache with a LoginBeanUtil taken from the provider at that
    // moment.
    return newInstance(loginBeanUtilProvider.get());
  }

  public static UserSDKCache_Factory create(Provider<LoginBeanUtil> loginBeanUtilProvider) {
    return new UserSDKCache_Factory(loginBeanUtilProvider);
  }

  public static UserSDKCache newInstance(LoginBeanUtil loginBeanUtil) {
    return new UserSDKCache(loginBeanUtil);
  }
}
