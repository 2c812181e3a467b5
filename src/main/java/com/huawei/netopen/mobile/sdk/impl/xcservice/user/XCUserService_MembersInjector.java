/*
 * Dagger MembersInjector that sets four members of an existing XCUserService: UserAccountDelegate,
 * UserGatewayDelegate, UserVerifyCodeService and XCAdapter. It stores one Provider per member. On
 * each injectMembers call it asks every provider for a value and hands it to the matching static
 * helper of UserService_MembersInjector. It neither constructs the instance nor touches its three
 * constructor arguments.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user;

import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class XCUserService_MembersInjector implements MembersInjector<XCUserService> {
  private final Provider<UserAccountDelegate> userAccountDelegateProvider;

  private final Provider<UserGatewayDelegate> userGatewayDelegateProvider;

  private final Provider<UserVerifyCodeService> userVerifyCodeServiceProvider;

  private final Provider<XCAdapter> xcAdapterProvider;

  public XCUserService_MembersInjector(Provider<UserAccountDelegate> userAccountDelegateProvider,
      Provider<UserGatewayDelegate> userGatewayDelegateProvider,
      Provider<UserVerifyCodeService> userVerifyCodeServiceProvider,
      Provider<XCAdapter> xcAdapterProvider) {
    this.userAccountDelegateProvider = userAccountDelegateProvider;
    this.userGatewayDelegateProvider = userGatewayDelegateProvider;
    this.userVerifyCodeServiceProvider = userVerifyCodeServiceProvider;
    this.xcAdapterProvider = xcAdapterProvider;
  }

  public static MembersInjector<XCUserService> create(
      Provider<UserAccountDelegate> userAccountDelegateProvider,
      Provider<UserGatewayDelegate> userGatewayDelegateProvider,
      Provider<UserVerifyCodeService> userVerifyCodeServiceProvider,
      Provider<XCAdapter> xcAdapterProvider) {
    return new XCUserService_MembersInjector(userAccountDelegateProvider, userGatewayDelegateProvider, userVerifyCodeServiceProvider, xcAdapterProvider);
  }

  @Override
  public void injectMembers(XCUserService instance) {
    // These are the same four calls, in the same order, as in XCUserService_Factory.get, so an
    // object built by that Factory and one injected here end up with the same members set.
    UserService_MembersInjector.injectUserAccountDelegate(instance, userAccountDelegateProvider.get());
    UserService_MembersInjector.injectUserGatewayDelegate(instance, userGatewayDelegateProvider.get());
    UserService_MembersInjector.injectUserVerifyCodeService(instance, userVerifyCodeServiceProvider.get());
    UserService_MembersInjector.injectXcAdapter(instance, xcAdapterProvider.get());
  }
}
