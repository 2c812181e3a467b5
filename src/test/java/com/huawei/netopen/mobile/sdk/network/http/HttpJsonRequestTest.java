/*
 * Logs in, builds a GET RestRequest for a path whose reply is a zip file, and sends it through the
 * SDK's REST client with a listener that expects JSON. The listener stores any success in a
 * one-slot array and passes errors on to the CloudSession callback. This lets the test check both
 * that onSuccess never ran and which error code arrived.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.rest.RestRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * A JSON request sent through the SDK's REST client to the stand-in cloud, whose reply is not JSON.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpJsonRequestTest {
    @Test
    public void aReplyThatIsNotJsonReachesTheListenerAsAnError() throws Exception {
        // try-with-resources closes the session when the block ends, even if an assertion fails
        // first.
        try (CloudSession cloud = new CloudSession()) {
            cloud.login("engineer", "Eng@2024pass").value();
            RestRequest request = new RestRequest();
            // the app package: a zip file, not JSON
            request.setUri("rest/omapp/app-manager/v2/app-package");
            request.setMethod(HttpMethod.GET);
            // Parameters and headers are set to empty objects, so the request carries nothing
            // beyond the URI and method.
            request.setParameters(new JSONObject());
            request.setHeader(new HashMap<>());
            // A one-element array lets the anonymous listener record a response, since a captured
            // local variable cannot be reassigned.
            JSONObject[] success = new JSONObject[1];
            CloudSession.Result<Void> result = CloudSession.call(callback ->
                    cloud.sdk.getRestClient().rest(request, new Response.Listener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            success[0] = response;
                            // Passing null still completes the call on success, so call() returns
                            // and success[0] shows what happened.
                            callback.handle(null);
                        }

                        @Override
                        public void onError(ActionException exception) {
                            callback.exception(exception);
                        }
                    }));

            assertNull(success[0]);
            // The body that is not JSON must reach onError with the error code "-7".
            assertEquals("-7", result.error.getErrorCode());
        }
    }
}
