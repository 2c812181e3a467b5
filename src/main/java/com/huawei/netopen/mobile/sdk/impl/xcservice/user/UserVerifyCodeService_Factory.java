/*
 * Dagger Factory that builds UserVerifyCodeService from two Providers. create and the constructor
 * only store the providers, and newInstance calls the service constructor directly.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user;

import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class UserVerifyCodeService_Factory implements Factory<UserVerifyCodeService> {
  private final Provider<XCAdapter> xcAdapterProvider;

  private final Provider<UserWrapper> userWrapperProvider;

  public UserVerifyCodeService_Factory(Provider<XCAdapter> xcAdapterProvider,
      Provider<UserWrapper> userWrapperProvider) {
    this.xcAdapterProvider = xcAdapterProvider;
    this.userWrapperProvider = userWrapperProvider;
  }

  @Override
  public UserVerifyCodeService get() {
    // Each get call asks both providers again, so whether collaborators are shared depends on
    // their bindings. A null from either provider reaches the constructor's
    // IllegalArgumentException.
    return newInstance(xcAdapterProvider.get(), userWrapperProvider.get());
  }

  public static UserVerifyCodeService_Factory create(Provider<XCAdapter> xcAdapterProvider,
      Provider<UserWrapper> userWrapperProvider) {
    return new UserVerifyCodeService_Factory(xcAdapterProvider, userWrapperProvider);
  }

  public static UserVerifyCodeService newInstance(XCAdapter xcAdapter, UserWrapper userWrapper) {
    return new UserVerifyCodeService(xcAdapter, userWrapper);
  }
}
