/*
 * Checks that a login to a server whose certificate the SDK does not trust fails and is reported
 * once, and that the same login succeeds after that certificate is trusted. The steps run in a
 * fixed order: init against the server's cloud port, a failed first login, trusting the one
 * reported certificate, then a second login. Success is shown by a LoginInfo value and a non-empty
 * "token" in the service context's shared preferences. The nested Result turns each asynchronous
 * SDK answer into a value by running the Robolectric main looper until handle or exception is
 * called.
 */
package com.huawei.netopen.mobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.network.BaseHTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.network.security.UntrustServerNotifyCallback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.StandInServer;
import unnamed.ServiceContext;

/**
 * On the SDK side, a login to a cloud whose certificate the app doesn't know fails with the code the login
 * screen branches on and reports the certificate once; after trustServerCertificate the same login goes
 * through the SDK's request queue and TLS layer and brings the session token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UntrustedServerTest {
    /**
     * Each test gets its own server, started in startServer and stopped in stopServer, so no port
     * or state carries over between tests.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_DATA, 0, 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void untrustedCertificateIsReportedAndLoginWorksOnceItIsTrusted() throws Exception {
        // The SDK and, at the end, the service context both come from getRegisteredComponent(), so
        // the token check reads what this login stored.
        NceFanAppSDK sdk = DaggerMaintenanceComponentRegister.getRegisteredComponent().nceFanAppSdk();
        List<HwCertificate> untrusted = new ArrayList<>();
        // The callback is registered before init and login, so the report raised by the first
        // login is captured and not lost.
        sdk.registerUntrustServerNotifyCallback(new UntrustServerNotifyCallback() {
            @Override
            public void untrustServerNotify(HwCertificate hwCertificate) {
                untrusted.add(hwCertificate);
            }

            @Override
            public void registerRevokedServerCallback(HwCertificate hwCertificate) {
            }
        });
        HwAuthInitParam init = new HwAuthInitParam();
        init.setCtx(RuntimeEnvironment.getApplication());
        // The SDK is pointed at the loopback address and the port the server reports.
        init.setNetopenServer("127.0.0.1");
        init.setPort(server.cloudPort());
        init.setLocale(Locale.ENGLISH);
        init.setAppType(AppType.MAINTENANCE);
        Result<HwAuthResult> inited = new Result<>();
        sdk.initWithHwAuth(init, inited);
        // Login needs a successful init first; await fails the test if no answer comes.
        assertTrue(inited.await().value.isSuccess());

        Result<LoginInfo> first = login(sdk);
        // Without trust, the login ends in exception, so value stays null and error carries the
        // untrusted-certificate code.
        assertEquals(BaseHTTPSTrustManager.UNTRUSTED_CERTIFICATES, first.error.getErrorCode());
        // The certificate must be reported exactly once for this single failed login.
        assertEquals(1, untrusted.size());

        // This trusts the certificate that was just reported; the second login then has to pass
        // the same TLS check.
        sdk.trustServerCertificate(untrusted.get(0));
        Result<LoginInfo> second = login(sdk);
        assertNotNull(second.value);
        ServiceContext context = DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceContext();
        assertFalse(context.sharedPreferences().getString("token").isEmpty());
    }

    private static Result<LoginInfo> login(NceFanAppSDK sdk) throws InterruptedException {
        LoginParam param = new LoginParam();
        param.setAccount("engineer");
        param.setPassword("Eng@2024pass");
        Result<LoginInfo> result = new Result<>();
        sdk.login(param, result);
        return result.await();
    }

    /**
     * Exactly one of value and error is set per call; done is volatile so a callback run on
     * another thread is seen by the polling loop in await.
     */
    private static final class Result<T> implements Callback<T> {
        private volatile boolean done;

        T value;

        ActionException error;

        @Override
        public void handle(T value) {
            this.value = value;
            done = true;
        }

        @Override
        public void exception(ActionException error) {
            this.error = error;
            done = true;
        }

        /**
         * Each round idles the main looper, delivering posted callbacks, then sleeps 20 ms so
         * network threads can move on. With 500 rounds that is 500 × 20 = 10 000 ms of sleep at
         * most, after which assertTrue fails with its message.
         */
        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("no answer from the SDK", done);
            return this;
        }
    }
}
