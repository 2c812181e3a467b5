package com.huawei.netopen.common.util;

import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import dagger.internal.e;
import dagger.internal.h;

import unnamed.z40;

/**
 * Each get() takes a manager from the provider and builds a new TCPUtils; newInstance builds one
 * directly from a given manager.
 */
@e
public final class TCPUtils_Factory implements h<TCPUtils> {
  private final z40<SSLCertificateManager> sslCertificateManagerProvider;

  public TCPUtils_Factory(z40<SSLCertificateManager> sslCertificateManagerProvider) {
    this.sslCertificateManagerProvider = sslCertificateManagerProvider;
  }

  @Override
  public TCPUtils get() {
    return newInstance(sslCertificateManagerProvider.get());
  }

  public static TCPUtils_Factory create(
      z40<SSLCertificateManager> sslCertificateManagerProvider) {
    return new TCPUtils_Factory(sslCertificateManagerProvider);
  }

  public static TCPUtils newInstance(SSLCertificateManager sslCertificateManager) {
    return new TCPUtils(sslCertificateManager);
  }
}
