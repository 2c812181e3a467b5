/*
 * Dagger Factory that builds XCUserService in two steps. The constructor receives
 * UserFamilyManageDelegate, UserExpansionDelegate and BaseUserDelegateService. Four more members
 * are then set through the static helpers of UserService_MembersInjector. Each get call draws a
 * value from all seven providers, while create and the constructor only store them.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user;

import com.huawei.netopen.mobile.sdk.impl.service.user.BaseUserDelegateService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class XCUserService_Factory implements Factory<XCUserService> {
  /**
   * Providers for the three constructor arguments of XCUserService.
   */
  private final Provider<UserFamilyManageDelegate> userFamilyManageDelegateProvider;

  private final Provider<UserExpansionDelegate> userExpansionDelegateProvider;

  private final Provider<BaseUserDelegateService> baseUserDelegateServiceProvider;

  /**
   * Providers for the members set after construction. The XCUserService constructor therefore
   * cannot rely on these four.
   */
  private final Provider<UserAccountDelegate> userAccountDelegateProvider;

  private final Provider<UserGatewayDelegate> userGatewayDelegateProvider;

  private final Provider<UserVerifyCodeService> userVerifyCodeServiceProvider;

  private final Provider<XCAdapter> xcAdapterProvider;

  public XCUserService_Factory(Provider<UserFamilyManageDelegate> userFamilyManageDelegateProvider,
      Provider<UserExpansionDelegate> userExpansionDelegateProvider,
      Provider<BaseUserDelegateService> baseUserDelegateServiceProvider,
      Provider<UserAccountDelegate> userAccountDelegateProvider,
      Provider<UserGatewayDelegate> userGatewayDelegateProvider,
      Provider<UserVerifyCodeService> userVerifyCodeServiceProvider,
      Provider<XCAdapter> xcAdapterProvider) {
    this.userFamilyManageDelegateProvider = userFamilyManageDelegateProvider;
    this.userExpansionDelegateProvider = userExpansionDelegateProvider;
    this.baseUserDelegateServiceProvider = baseUserDelegateServiceProvider;
    this.userAccountDelegateProvider = userAccountDelegateProvider;
    this.userGatewayDelegateProvider = userGatewayDelegateProvider;
    this.userVerifyCodeServiceProvider = userVerifyCodeServiceProvider;
    this.xcAdapterProvider = xcAdapterProvider;
  }

  @Override
  public XCUserService get() {
    // Construction comes first, and the injections below then fill the four remaining
    // collaborators, so the instance is incomplete until get returns.
    XCUserService instance = newInstance(userFamilyManageDelegateProvider.get(), userExpansionDelegateProvider.get(), baseUserDelegateServiceProvider.get());
    // These four calls list the same members, in the same order, as
    // XCUserService_MembersInjector.injectMembers. The two stay in step only if both change
    // together.
    UserService_MembersInjector.injectUserAccountDelegate(instance, userAccountDelegateProvider.get());
    UserService_MembersInjector.injectUserGatewayDelegate(instance, userGatewayDelegateProvider.get());
    UserService_MembersInjector.injectUserVerifyCodeService(instance, userVerifyCodeServiceProvider.get());
    UserService_MembersInjector.injectXcAdapter(instance, xcAdapterProvider.get());
    return instance;
  }

  public static XCUserService_Factory create(
      Provider<UserFamilyManageDelegate> userFamilyManageDelegateProvider,
      Provider<UserExpansionDelegate> userExpansionDelegateProvider,
      Provider<BaseUserDelegateService> baseUserDelegateServiceProvider,
      Provider<UserAccountDelegate> userAccountDelegateProvider,
      Provider<UserGatewayDelegate> userGatewayDelegateProvider,
      Provider<UserVerifyCodeService> userVerifyCodeServiceProvider,
      Provider<XCAdapter> xcAdapterProvider) {
    return new XCUserService_Factory(userFamilyManageDelegateProvider, userExpansionDelegateProvider, baseUserDelegateServiceProvider, userAccountDelegateProvider, userGatewayDelegateProvider, userVerifyCodeServiceProvider, xcAdapterProvider);
  }

  /**
   * Calls only the constructor, so an instance from here lacks the account, gateway, verify-code
   * and adapter members until something injects them.
   */
  public static XCUserService newInstance(UserFamilyManageDelegate userFamilyManageDelegate,
      UserExpansionDelegate userExpansionDelegate,
      BaseUserDelegateService baseUserDelegateService) {
    return new XCUserService(userFamilyManageDelegate, userExpansionDelegate, baseUserDelegateService);
  }
}
