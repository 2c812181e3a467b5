package com.huawei.netopen.mobile.sdk.impl.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.NotificationUtil;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.dataservice.TrustServerManager;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.PrivacyDialog;
import com.huawei.netopen.ifield.login.LoginRemoteActivity;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.network.BaseHTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.network.security.UntrustServerNotifyCallback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;

import standin.StandInServer;
import unnamed.ServiceManager;

/**
 * The stand-in cloud with the SDK pointed at it as the app does it (initWithHwAuth with the saved
 * server and port), trusting the stand-in's certificate when the SDK reports it as untrusted. Calls go
 * through the app's door to the SDK, ServiceManager.
 */
public final class CloudSession implements AutoCloseable {
    public final StandInServer server;

    public final ServiceManager sdk = ServiceManager.getInstance();

    private final WebsocketService push = Robolectric.buildService(WebsocketService.class).create().get();

    public CloudSession(int... gatewayPorts) throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_DATA, 0, 0, gatewayPorts);
        signApp();
        HwAuthInitParam param = new HwAuthInitParam();
        param.setCtx(RuntimeEnvironment.getApplication());
        param.setNetopenServer("127.0.0.1");
        param.setPort(server.cloudPort());
        param.setLocale(Locale.ENGLISH);
        param.setAppType(AppType.MAINTENANCE);
        CloudSession.<HwAuthResult>call(callback -> sdk.initWithHwAuth(param, callback)).value();
        // the push service the manifest declares, bound as Android binds it for the SDK's message service
        // (on the context the SDK holds, which may be the application of an earlier test in this JVM)
        Application app = (Application) sdk.getInitialCache().getCtx();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.huawei.netopen.mobilesdk.message").setPackage(app.getPackageName()),
                new ComponentName(app, WebsocketService.class), push.onBind(null));
        // BaseSharedPreferences reads through the cache of the instance made last; a test that makes its
        // own (CapturingService) leaves it on a cache without context, so it is pointed back at the SDK's
        new BaseSharedPreferences(null, sdk.getInitialCache());
        sdk.registerUntrustServerNotifyCallback(new UntrustServerNotifyCallback() {
            @Override
            public void untrustServerNotify(HwCertificate hwCertificate) {
                sdk.trustServerCertificate(hwCertificate);
            }

            @Override
            public void registerRevokedServerCallback(HwCertificate hwCertificate) {
            }
        });
    }

    public Result<LoginInfo> login(String account, String password) {
        LoginParam param = new LoginParam();
        param.setAccount(account);
        param.setPassword(password);
        Result<LoginInfo> result = call(callback -> sdk.login(param, callback));
        if (result.error == null || !BaseHTTPSTrustManager.UNTRUSTED_CERTIFICATES.equals(result.error.getErrorCode())) {
            return result;
        }
        // as the app does after its trust dialog: the certificates the SDK reported (here or in an
        // earlier session of the same SDK) are trusted and the call is made again
        NceFanAppSDK core = DaggerMaintenanceComponentRegister.getRegisteredComponent().nceFanAppSdk();
        for (HwCertificate certificate : new ArrayList<>(core.getHwCertificates())) {
            sdk.trustServerCertificate(certificate);
        }
        return call(callback -> sdk.login(param, callback));
    }

    /**
     * Logs in on the app's login page as a user does, accepting the privacy statement when the page shows it, and
     * returns the home page it opens. The stand-in's certificate is trusted first, as the trust dialog does it
     * (CloudLoginFlowTest follows that dialog).
     */
    public HomeActivity loginOnScreen(String account, String password) throws InterruptedException {
        login(account, password).value();
        LoginRemoteActivity page = Robolectric.buildActivity(LoginRemoteActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.input_uname)).setText(account);
        ((EditText) page.findViewById(R.id.input_pw)).setText(password);
        page.findViewById(R.id.cb_agree_to_privacy_statement).performClick();
        // the statement dialog is kept in a static field, where an earlier test may have left its own
        Dialog accepted = ReflectionHelpers.getStaticField(PrivacyDialog.class, "privacyDialog");
        page.findViewById(R.id.login_button).performClick();
        Intent home = null;
        for (int i = 0; i < 200 && home == null; i++) {
            idle(1);
            Dialog statement = ReflectionHelpers.getStaticField(PrivacyDialog.class, "privacyDialog");
            if (statement != null && statement != accepted) {
                accepted = statement;
                // Robolectric loads no page: the statement is reported loaded, as the web view would
                WebView text = ReflectionHelpers.getStaticField(PrivacyDialog.class, "webView");
                shadowOf(text).getWebViewClient().onPageFinished(text, shadowOf(text).getLastLoadedUrl());
                idle(6);
                statement.findViewById(R.id.agree_checked).performClick();
                statement.findViewById(R.id.positive_btn).performClick();
            }
            home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (home == null || !HomeActivity.class.getName().equals(home.getComponent().getClassName())) {
            throw new AssertionError("the login page opened " + home);
        }
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    @Override
    public void close() {
        push.onDestroy();
        server.stop();
        // what the test left in flight fails now; its answer reaches the app before the looper's queue is dropped
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadUtils.getDefaultExecutorService();
        try {
            for (int i = 0; i < 50 && pool.getActiveCount() > 0; i++) {
                idle(1);
            }
            idle(1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // the home screen's handler for the cloud's error answers would outlive this test's screens
        NotificationUtil.unregisterErrorMessageHandle();
        // so would a login page's listener for certificate trust
        ReflectionHelpers.<List<?>>getField(TrustServerManager.getInstance(), "listeners").clear();
        // so would the gateway chosen in this test, which the app keeps in its GatewayContext
        BaseApplication.getInstance().setLoginType(LoginType.INIT);
        BaseApplication.getInstance().setRemoteToken("");
        BaseApplication.getInstance().setGatewayMac("");
        GatewayContext.getInstance().setGatewayId(null);
        GatewayContext.getInstance().setSystemInfo(null);
        // the app's shared toast holds the context of this test's application; the next test has another
        ReflectionHelpers.setStaticField(ToastUtils.class, "cachedToast", null);
        // the plugin folder lies in the files of the context the SDK holds, which outlives this test
        FileUtils.deleteQuietly(new File(sdk.getPluginManager().getPluginDir()));
        sdk.getPluginManager().clearCatchedPlugin();
    }

    /** As the launcher leaves the app when its checks pass: the bundled plugins copied by the app (WelcomeActivity.startNavigation). */
    public static void copyBundledPlugins() {
        com.huawei.netopen.ifield.common.utils.FileUtils.copyPresetPlugins();
        com.huawei.netopen.ifield.common.utils.FileUtils.copyLocalZipPlugins();
    }

    /** The app's package signed, as Android signs every installed app: with the stand-in's certificate, not the maker's. */
    public static void signApp() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server/standin.p12")) {
            store.load(in, "standin".toCharArray());
        }
        signApp(store.getCertificate(store.aliases().nextElement()));
    }

    /** The app's package signed with that certificate. */
    public static void signApp(Certificate certificate) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(certificate.getEncoded())};
    }

    /** Runs the main looper on by 100 ms, times times, letting the stand-in's answers arrive in between. */
    public static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The next screen the app starts, as its intent. */
    public static Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle(1);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("nothing started");
    }

    /** The first start of that screen; other starts (of screens an earlier step asked for) are passed over. */
    public static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        for (Intent next = nextStarted(); ; next = nextStarted()) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
    }

    /** The SDK's own service of that type, for calls the app makes past ServiceManager. */
    public static <T extends Service> T service(Class<T> type) {
        return DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(type);
    }

    /** Runs the call and waits (running the main looper) until its callback is completed. */
    public static <T> Result<T> call(Consumer<Callback<T>> call) {
        Result<T> result = new Result<>();
        call.accept(result);
        return result.await();
    }

    public static final class Result<T> implements Callback<T> {
        public volatile boolean done;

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

        /** Waits (running the main looper) until the callback is completed. */
        public Result<T> await() {
            for (int i = 0; i < 150 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return this;
        }

        /** The value; fails with the SDK's error code when the call failed or never returned. */
        public T value() {
            if (!done || error != null) {
                throw new AssertionError(done ? "failed: " + error.getErrorCode() : "no reply");
            }
            return value;
        }
    }

    /** The dashboard's module tile with this title among those its grid shows, or null while none shows it. */
    public static View tile(Activity home, String title) {
        RecyclerView grid = home.findViewById(R.id.plugin_manage_recyclerview);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.net_manage_title);
            if (title.equals(name.getText().toString())) {
                return grid.getChildAt(i).findViewById(R.id.manage_plugin_item);
            }
        }
        return null;
    }
}
