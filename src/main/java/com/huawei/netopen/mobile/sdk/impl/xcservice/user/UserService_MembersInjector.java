/*
 * Assigns the four @Inject fields of an already constructed XCUserService, one static method per
 * field; this works because those fields are package-private and this class sits in the same
 * package.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user;

import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;

import dagger.internal.DaggerGenerated;

/**
 * Sets the member dependencies of the user service.
 */
@DaggerGenerated
public final class UserService_MembersInjector {
    private UserService_MembersInjector() {
    }

    /**
     * Each method assigns its field without any check, so injecting twice keeps the last value and
     * a null argument leaves the field null.
     */
    public static void injectUserAccountDelegate(XCUserService instance, UserAccountDelegate userAccountDelegate) {
        instance.userAccountDelegate = userAccountDelegate;
    }

    public static void injectUserGatewayDelegate(XCUserService instance, UserGatewayDelegate userGatewayDelegate) {
        instance.userGatewayDelegate = userGatewayDelegate;
    }

    public static void injectUserVerifyCodeService(XCUserService instance,
            UserVerifyCodeService userVerifyCodeService) {
        instance.userVerifyCodeService = userVerifyCodeService;
    }

    public static void injectXcAdapter(XCUserService instance, XCAdapter xcAdapter) {
        instance.xcAdapter = xcAdapter;
    }
}
