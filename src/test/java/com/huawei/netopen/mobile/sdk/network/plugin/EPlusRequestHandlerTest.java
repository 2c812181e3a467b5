/*
 * Builds an HttpJsonRequest for a relative path with no headers, using a RestUtil over the
 * registered component's shared preferences and an initial cache set to the EPLUS app type. It
 * then runs EPlusRequestHandler.handleRequest on that request, with a RequestContext over the same
 * preferences and cache. Afterwards the request must carry the x-sub-app-id header with the
 * handler's X_SUB_APPID value.
 */
package com.huawei.netopen.mobile.sdk.network.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ServiceContext;

/**
 * In the EPLUS app mode a cloud request built without headers gets the EPLUS headers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EPlusRequestHandlerTest {
    @Test
    public void requestWithoutHeadersGetsTheEplusHeaders() {
        // The service context comes from the registered component, so the same shared preferences
        // feed both the builder and the request context.
        ServiceContext service = DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceContext();
        MobileSDKInitialCache cache = new MobileSDKInitialCache();
        // EPLUS is the mode under test; this one cache object is shared by the builder and the
        // handler.
        cache.setAppType(AppType.EPLUS);
        HttpJsonRequest.HttpJsonRequestBuilder builder = new HttpJsonRequest.HttpJsonRequestBuilder(
                new RestUtil(service.sharedPreferences(), cache));
        builder.path("rest/test");
        HttpJsonRequest request = builder.build();

        new EPlusRequestHandler().handleRequest(request, new RequestContext(service.sharedPreferences(), cache));

        assertEquals(EPlusRequestHandler.X_SUB_APPID, request.getHeader().get("x-sub-app-id"));
    }
}
