/*
 * Builds XCApplicationService for Dagger in two stages. First, eleven constructor dependencies
 * come from their providers and go to newInstance. Then five BaseDelegateService members are
 * filled in through BaseDelegateService_MembersInjector. The factory holds sixteen providers, one
 * per dependency, fixed at construction, and create() is a static wrapper over the constructor.
 * Every get() reads each provider exactly once, so it returns a new service built from whatever
 * each provider yields at that moment.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.app;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.LoginBeanUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.service.app.helper.ApplicationServiceHelper;
import com.huawei.netopen.mobile.sdk.impl.service.app.helper.DownloadAppCallbackFactory;
import com.huawei.netopen.mobile.sdk.impl.service.app.helper.UninstallAppTaskFactory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService_MembersInjector;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class XCApplicationService_Factory implements Factory<XCApplicationService> {
    /**
     * Passed first to newInstance.
     */
    private final Provider<XCAdapter> xcAdapterProvider;

    /**
     * Feeds the inherited BaseDelegateService member. It is separate from
     * sharedPreferencesProvider, which feeds the constructor; both supply BaseSharedPreferences,
     * and whether they give the same object depends on how they are bound.
     */
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    /**
     * Used only for member injection; the constructor takes no LocalTokenManager.
     */
    private final Provider<LocalTokenManager> localTokenManagerProvider;

    /**
     * Member injection only; the constructor takes no RestUtil.
     */
    private final Provider<RestUtil> restUtilProvider;

    /**
     * Member injection only; the service's request queue arrives through this provider.
     */
    private final Provider<RequestQueue> requestQueueProvider;

    /**
     * Last of the five member-injection providers; it supplies the MobileSDKInitialCache member.
     */
    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    /**
     * This and the following nine providers feed the constructor, in the order newInstance lists
     * its parameters after xcAdapter.
     */
    private final Provider<FileUtil> fileUtilProvider;

    private final Provider<ThreadUtils> threadUtilsProvider;

    private final Provider<DownloadAppCallbackFactory> downloadAppCallbackFactoryProvider;

    private final Provider<UninstallAppTaskFactory> uninstallAppTaskFactoryProvider;

    private final Provider<UserSDKCache> userSDKCacheProvider;

    private final Provider<LoginBeanUtil> loginBeanUtilProvider;

    private final Provider<AppWrapper> appWrapperProvider;

    private final Provider<PluginManager> pluginManagerProvider;

    private final Provider<ApplicationServiceHelper> applicationServiceHelperProvider;

    /**
     * Constructor-side counterpart of baseSharedPreferencesProvider; its value is passed last to
     * newInstance.
     */
    private final Provider<BaseSharedPreferences> sharedPreferencesProvider;

    /**
     * Only stores the providers without calling them, so building the factory creates no
     * dependency. In the parameter order, the five member-injection providers come second through
     * sixth, right after xcAdapter, and create() must use the same order.
     */
    public XCApplicationService_Factory(Provider<XCAdapter> xcAdapterProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider, Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<FileUtil> fileUtilProvider, Provider<ThreadUtils> threadUtilsProvider, Provider<DownloadAppCallbackFactory> downloadAppCallbackFactoryProvider, Provider<UninstallAppTaskFactory> uninstallAppTaskFactoryProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<LoginBeanUtil> loginBeanUtilProvider, Provider<AppWrapper> appWrapperProvider, Provider<PluginManager> pluginManagerProvider, Provider<ApplicationServiceHelper> applicationServiceHelperProvider, Provider<BaseSharedPreferences> sharedPreferencesProvider) {
        this.xcAdapterProvider = xcAdapterProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.restUtilProvider = restUtilProvider;
        this.requestQueueProvider = requestQueueProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.fileUtilProvider = fileUtilProvider;
        this.threadUtilsProvider = threadUtilsProvider;
        this.downloadAppCallbackFactoryProvider = downloadAppCallbackFactoryProvider;
        this.uninstallAppTaskFactoryProvider = uninstallAppTaskFactoryProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
        this.loginBeanUtilProvider = loginBeanUtilProvider;
        this.appWrapperProvider = appWrapperProvider;
        this.pluginManagerProvider = pluginManagerProvider;
        this.applicationServiceHelperProvider = applicationServiceHelperProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public XCApplicationService get() {
        // Construction comes first because member injection needs an existing object. Eleven
        // providers are read here in the constructor's parameter order, and the other five are
        // read by the injections below.
        XCApplicationService instance = newInstance(xcAdapterProvider.get(), fileUtilProvider.get(), threadUtilsProvider.get(), downloadAppCallbackFactoryProvider.get(), uninstallAppTaskFactoryProvider.get(), userSDKCacheProvider.get(), loginBeanUtilProvider.get(), appWrapperProvider.get(), pluginManagerProvider.get(), applicationServiceHelperProvider.get(), sharedPreferencesProvider.get());
        // The five injections run only after the constructor returns, so the constructor cannot
        // use BaseDelegateService fields such as localTokenManager or requestQueue that these
        // lines set.
        BaseDelegateService_MembersInjector.injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        BaseDelegateService_MembersInjector.injectLocalTokenManager(instance, localTokenManagerProvider.get());
        BaseDelegateService_MembersInjector.injectRestUtil(instance, restUtilProvider.get());
        BaseDelegateService_MembersInjector.injectRequestQueue(instance, requestQueueProvider.get());
        BaseDelegateService_MembersInjector.injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
        // Returned only after all five members are set, so a service obtained through get() is
        // fully injected.
        return instance;
    }

    /**
     * Same argument order as the constructor; each call returns a new factory, unlike the single
     * shared instance used by the dependency-free wrapper factory.
     */
    public static XCApplicationService_Factory create(Provider<XCAdapter> xcAdapterProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider, Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<FileUtil> fileUtilProvider, Provider<ThreadUtils> threadUtilsProvider, Provider<DownloadAppCallbackFactory> downloadAppCallbackFactoryProvider, Provider<UninstallAppTaskFactory> uninstallAppTaskFactoryProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<LoginBeanUtil> loginBeanUtilProvider, Provider<AppWrapper> appWrapperProvider, Provider<PluginManager> pluginManagerProvider, Provider<ApplicationServiceHelper> applicationServiceHelperProvider, Provider<BaseSharedPreferences> sharedPreferencesProvider) {
        return new XCApplicationService_Factory(xcAdapterProvider, baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider, fileUtilProvider, threadUtilsProvider, downloadAppCallbackFactoryProvider, uninstallAppTaskFactoryProvider, userSDKCacheProvider, loginBeanUtilProvider, appWrapperProvider, pluginManagerProvider, applicationServiceHelperProvider, sharedPreferencesProvider);
    }

    /**
     * Constructs without member injection; a service made only here lacks the five
     * BaseDelegateService fields that get() sets afterwards.
     */
    public static XCApplicationService newInstance(XCAdapter xcAdapter, FileUtil fileUtil, ThreadUtils threadUtils, DownloadAppCallbackFactory downloadAppCallbackFactory, UninstallAppTaskFactory uninstallAppTaskFactory, UserSDKCache userSDKCache, LoginBeanUtil loginBeanUtil, AppWrapper appWrapper, PluginManager pluginManager, ApplicationServiceHelper applicationServiceHelper, BaseSharedPreferences sharedPreferences) {
        return new XCApplicationService(xcAdapter, fileUtil, threadUtils, downloadAppCallbackFactory, uninstallAppTaskFactory, userSDKCache, loginBeanUtil, appWrapper, pluginManager, applicationServiceHelper, sharedPreferences);
    }
}
