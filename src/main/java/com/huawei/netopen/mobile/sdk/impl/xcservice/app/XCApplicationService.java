/*
 * Serves gateway application actions for the IApplicationService interface by forwarding each
 * doAction call, with its arguments unchanged, to a newly built ApplicationService together with
 * the caller's callback. The work of that call is done by the delegate, so this class has no reply
 * handling of its own and keeps processResult empty. Dagger builds it through its factory, which
 * injects the BaseDelegateService members after construction.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.app;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.LoginBeanUtil;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.service.app.ApplicationService;
import com.huawei.netopen.mobile.sdk.impl.service.app.helper.ApplicationServiceHelper;
import com.huawei.netopen.mobile.sdk.impl.service.app.helper.DownloadAppCallbackFactory;
import com.huawei.netopen.mobile.sdk.impl.service.app.helper.UninstallAppTaskFactory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.app.IApplicationService;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionParam;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionResult;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;

import javax.inject.Inject;

/**
 * Gateway application service of the consumer (generic) app type; gateway application actions go
 * out as ApplicationService sends them.
 */
public class XCApplicationService extends BaseDelegateService implements IApplicationService {
    /**
     * Dagger calls this with the listed dependencies; BaseDelegateService's own fields (shared
     * preferences, token manager, REST util, request queue, initial cache) are set afterwards by
     * member injection in XCApplicationService_Factory.get().
     */
    @Inject
    public XCApplicationService(XCAdapter xcAdapter, FileUtil fileUtil, ThreadUtils threadUtils,
            DownloadAppCallbackFactory downloadAppCallbackFactory, UninstallAppTaskFactory uninstallAppTaskFactory,
            UserSDKCache userSDKCache, LoginBeanUtil loginBeanUtil, AppWrapper appWrapper, PluginManager pluginManager,
            ApplicationServiceHelper applicationServiceHelper, BaseSharedPreferences sharedPreferences) {
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void processResult(Request<?> request, JSONObject result, Callback<?> callback) {
        // No request of this service goes through the request queue.
    }

    @Override
    public void doAction(String deviceId, ApplicationDoActionParam param, Callback<ApplicationDoActionResult> callback) {
        // A fresh ApplicationService per call means no state carries over between actions;
        // deviceId, param and callback pass through untouched, so any success or failure reaches
        // the caller from the delegate.
        new ApplicationService().doAction(deviceId, param, callback);
    }
}
