/*
 * Dagger member injector that fills WebsocketService's webSocketClient field from a provider.
 * injectMembers asks the provider for a client each time and writes it straight into the field.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class WebsocketService_MembersInjector implements MembersInjector<WebsocketService> {
    private final Provider<WebSocketClient> webSocketClientProvider;

    public WebsocketService_MembersInjector(Provider<WebSocketClient> webSocketClientProvider) {
        this.webSocketClientProvider = webSocketClientProvider;
    }

    public static MembersInjector<WebsocketService> create(Provider<WebSocketClient> webSocketClientProvider) {
        return new WebsocketService_MembersInjector(webSocketClientProvider);
    }

    @Override
    public void injectMembers(WebsocketService instance) {
        injectWebSocketClient(instance, webSocketClientProvider.get());
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.message.WebsocketService.webSocketClient")
    public static void injectWebSocketClient(WebsocketService instance, WebSocketClient webSocketClient) {
        // Writes the field directly, so webSocketClient must stay visible within this package.
        instance.webSocketClient = webSocketClient;
    }
}
