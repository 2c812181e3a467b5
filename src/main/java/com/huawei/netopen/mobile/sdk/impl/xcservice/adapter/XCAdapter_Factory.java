/*
 * Dagger factory that builds XCAdapter from providers for CommonWrapper, OkHttpQueue and RestUtil.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.adapter;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * Each get call asks every provider once and constructs a new XCAdapter.
 */
@DaggerGenerated
public final class XCAdapter_Factory implements Factory<XCAdapter> {
  private final Provider<CommonWrapper> commonWrapperProvider;

  private final Provider<OkHttpQueue> okHttpQueueProvider;

  private final Provider<RestUtil> restUtilProvider;

  public XCAdapter_Factory(Provider<CommonWrapper> commonWrapperProvider,
      Provider<OkHttpQueue> okHttpQueueProvider, Provider<RestUtil> restUtilProvider) {
    this.commonWrapperProvider = commonWrapperProvider;
    this.okHttpQueueProvider = okHttpQueueProvider;
    this.restUtilProvider = restUtilProvider;
  }

  @Override
  public XCAdapter get() {
    return newInstance(commonWrapperProvider.get(), okHttpQueueProvider.get(), restUtilProvider.get());
  }

  /**
   * Wraps the three providers without calling them; they are first used when get runs.
   */
  public static XCAdapter_Factory create(Provider<CommonWrapper> commonWrapperProvider,
      Provider<OkHttpQueue> okHttpQueueProvider, Provider<RestUtil> restUtilProvider) {
    return new XCAdapter_Factory(commonWrapperProvider, okHttpQueueProvider, restUtilProvider);
  }

  /**
   * Passes the dependencies straight to the XCAdapter constructor in its declared order.
   */
  public static XCAdapter newInstance(CommonWrapper commonWrapper, OkHttpQueue okHttpQueue,
      RestUtil restUtil) {
    return new XCAdapter(commonWrapper, okHttpQueue, restUtil);
  }
}
