/*
 * Both tests log in, create a WebsocketService with Robolectric, and register it with the shadow
 * application so that binding the push intent reaches this service's binder. Registering a message
 * handler through ServiceManager then makes the server count one push client, after which a pushed
 * message is expected in the handler's list. await() polls a condition while advancing the main
 * looper, so asynchronous socket and callback work can finish. Each test destroys its service at
 * the end, and teardown closes the session.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import unnamed.ServiceManager;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * After login the app registers its message handler; the SDK binds WebsocketService, which
 * opens the push socket with the session, hands each pushed message to the handler and acks it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageTest {
    private CloudSession cloud;

    @Before
    public void start() throws Exception {
        cloud = new CloudSession();
        cloud.login("engineer", "Eng@2024pass").value();
    }

    @After
    public void stop() {
        cloud.close();
    }

    /**
     * Polls up to 100 times, each time running main-looper tasks for 100 ms and sleeping 100 ms,
     * so it gives up after about 10 s of sleep. It returns quietly on timeout and leaves the next
     * assertion to fail.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    @Test
    public void pushedMessageReachesTheHandlerAndIsAcked() throws Exception {
        // This test registers the service on the Robolectric application; the second test uses the
        // context the SDK holds.
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        WebsocketService service = Robolectric.buildService(WebsocketService.class).create().get();
        // After this, binding an intent with this action and the app's package yields the
        // service's own binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.huawei.netopen.mobilesdk.message").setPackage(app.getPackageName()),
                new ComponentName(app, WebsocketService.class), service.onBind(null));
        // A copy-on-write list, because the handler may add from another thread while the test
        // reads.
        List<MessageData> received = new CopyOnWriteArrayList<>();

        // Registering starts the bind, and the server must count one client before anything is
        // pushed, or the message would have no receiver.
        ServiceManager.getInstance().registerMessageHandle(received::add);
        await(() -> cloud.server.pushClients() == 1);
        String msgId = cloud.server.push(new JSONObject().fluentPut("cmdType", "GATEWAY_OFFLINE")
                .fluentPut("msgContent", "{\"title\":\"Gateway offline\",\"content\":\"00E0FC112233\"}"));
        await(() -> !received.isEmpty());

        assertEquals(msgId, received.get(0).getMsgId());
        assertEquals("Gateway offline", received.get(0).getMsgContent().getTitle());
        // The ack can arrive after the handler has run, so it gets a wait of its own.
        await(() -> !cloud.server.pushAcks().isEmpty());
        assertEquals(msgId, cloud.server.pushAcks().get(0));
        // The service was built by hand, so it is also destroyed by hand.
        service.onDestroy();
    }

    @Test
    public void anotherClientLeavingKeepsThePushForTheApp() throws Exception {
        // bound on the context the SDK holds, as CloudSession binds its own
        Application app = (Application) cloud.sdk.getInitialCache().getCtx();
        WebsocketService service = Robolectric.buildService(WebsocketService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.huawei.netopen.mobilesdk.message").setPackage(app.getPackageName()),
                new ComponentName(app, WebsocketService.class), service.onBind(null));
        List<MessageData> received = new CopyOnWriteArrayList<>();
        ServiceManager.getInstance().registerMessageHandle(received::add);
        await(() -> cloud.server.pushClients() == 1);

        // a second bound client registers its callback and leaves again
        ITaskBinder binder = ITaskBinder.Stub.asInterface(service.onBind(null));
        ITaskCallback other = new ITaskCallback.Stub() {
            @Override
            public void notifyMessage(String message) {
            }
        };
        // Registering and then unregistering this other callback must not stop delivery to the
        // app's handler, which the push below checks.
        binder.registerCallback(other);
        binder.unRegisterCallback(other);
        String msgId = cloud.server.push(new JSONObject().fluentPut("cmdType", "GATEWAY_OFFLINE")
                .fluentPut("msgContent", "{\"title\":\"Gateway offline\",\"content\":\"00E0FC112233\"}"));
        await(() -> !received.isEmpty());

        assertEquals(msgId, received.get(0).getMsgId());
        service.onDestroy();
    }
}
