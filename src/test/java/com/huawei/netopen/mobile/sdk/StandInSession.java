package com.huawei.netopen.mobile.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.network.security.UntrustServerNotifyCallback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;

import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * Test helper: the engineer's cloud login against the stand-in through the SDK (trusting its certificate),
 * and a callback that waits for the SDK's answer.
 */
public final class StandInSession {
    private StandInSession() {
    }

    public static void login(int cloudPort) throws InterruptedException {
        NceFanAppSDK sdk = DaggerMaintenanceComponentRegister.getRegisteredComponent().nceFanAppSdk();
        sdk.registerUntrustServerNotifyCallback(new UntrustServerNotifyCallback() {
            @Override
            public void untrustServerNotify(HwCertificate hwCertificate) {
                sdk.trustServerCertificate(hwCertificate);
            }

            @Override
            public void registerRevokedServerCallback(HwCertificate hwCertificate) {
            }
        });
        HwAuthInitParam init = new HwAuthInitParam();
        init.setCtx(RuntimeEnvironment.getApplication());
        init.setNetopenServer("127.0.0.1");
        init.setPort(cloudPort);
        init.setLocale(Locale.ENGLISH);
        init.setAppType(AppType.MAINTENANCE);
        Result<HwAuthResult> inited = new Result<>();
        sdk.initWithHwAuth(init, inited);
        inited.await();
        LoginParam param = new LoginParam();
        param.setAccount("engineer");
        param.setPassword("Eng@2024pass");
        Result<LoginInfo> login = new Result<>();
        sdk.login(param, login);
        if (login.await().value == null) {
            // the login that met the untrusted certificate is made again once it is trusted
            login = new Result<>();
            sdk.login(param, login);
        }
        assertNotNull(login.await().value);
    }

    public static <T extends Service> T service(Class<T> type) {
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(type);
    }

    public static final class Result<T> implements Callback<T> {
        private volatile boolean done;

        public T value;

        public ActionException error;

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

        public Result<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("no answer from the SDK", done);
            return this;
        }
    }
}
