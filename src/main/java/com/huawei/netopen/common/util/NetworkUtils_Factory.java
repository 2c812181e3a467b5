/*
 * Dagger factory for NetworkUtils. create stores three providers. Each get pulls one value from
 * every provider and hands them to newInstance. Whether those values are shared across calls
 * depends on how the providers are scoped. newInstance also serves callers that already hold the
 * dependencies.
 */
package com.huawei.netopen.common.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class NetworkUtils_Factory implements Factory<NetworkUtils> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<WifiUtilFactory> wifiUtilFactoryProvider;

    private final Provider<TCPUtils> tcpUtilsProvider;

    public NetworkUtils_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<WifiUtilFactory> wifiUtilFactoryProvider, Provider<TCPUtils> tcpUtilsProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.wifiUtilFactoryProvider = wifiUtilFactoryProvider;
        this.tcpUtilsProvider = tcpUtilsProvider;
    }

    @Override
    public NetworkUtils get() {
        // Argument order must follow the NetworkUtils constructor: preferences, Wi-Fi factory, TCP
        // helper.
        return newInstance(baseSharedPreferencesProvider.get(), wifiUtilFactoryProvider.get(), tcpUtilsProvider.get());
    }

    public static NetworkUtils_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<WifiUtilFactory> wifiUtilFactoryProvider, Provider<TCPUtils> tcpUtilsProvider) {
        return new NetworkUtils_Factory(baseSharedPreferencesProvider, wifiUtilFactoryProvider, tcpUtilsProvider);
    }

    public static NetworkUtils newInstance(BaseSharedPreferences baseSharedPreferences, WifiUtilFactory wifiUtilFactory,
            TCPUtils tcpUtils) {
        // The constructor throws IllegalArgumentException if any of the three is null.
        return new NetworkUtils(baseSharedPreferences, wifiUtilFactory, tcpUtils);
    }
}
