/*
 * Dagger factory that builds ServiceRepository objects: create wraps the provider of the
 * service-provider map, and each get call asks that provider for the map and passes it to
 * newInstance, which calls the injected constructor.
 */
package com.huawei.netopen.mobile.sdk.service;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import java.util.Map;

import javax.inject.Provider;

@DaggerGenerated
public final class ServiceRepository_Factory implements Factory<ServiceRepository> {
  private final Provider<Map<Class<?>, Provider<Service>>> serviceProviderMapProvider;

  public ServiceRepository_Factory(
      Provider<Map<Class<?>, Provider<Service>>> serviceProviderMapProvider) {
    this.serviceProviderMapProvider = serviceProviderMapProvider;
  }

  @Override
  public ServiceRepository get() {
    // Each call builds a new repository, and the map is fetched at this moment rather than when
    // the factory is created.
    return newInstance(serviceProviderMapProvider.get());
  }

  public static ServiceRepository_Factory create(
      Provider<Map<Class<?>, Provider<Service>>> serviceProviderMapProvider) {
    return new ServiceRepository_Factory(serviceProviderMapProvider);
  }

  public static ServiceRepository newInstance(
      Map<Class<?>, Provider<Service>> serviceProviderMap) {
    return new ServiceRepository(serviceProviderMap);
  }
}
