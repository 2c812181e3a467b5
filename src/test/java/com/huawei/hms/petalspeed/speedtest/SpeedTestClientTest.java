/*
 * Runs the speed-test client against an in-process HTTP server on a free loopback port. The server
 * has three endpoints: /token records each Authorization header and answers 401 for "stale", /fail
 * answers 500 with an error body, and /ping answers with no body. The tests check that a request
 * sends the token of the factory it names and renews it after a 401. They also check that a
 * service error becomes a PetalException, that ping depends on whether the server answers, that an
 * empty node list fails promptly, and how stale and expired tokens are replaced. QueueTokens hands
 * out tokens in a fixed order, so each renewal is predictable.
 */
package com.huawei.hms.petalspeed.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.huawei.hms.petalspeed.speedtest.common.utils.AppContextHolder;
import com.huawei.hms.petalspeed.speedtest.exception.SpeedTestException;
import com.huawei.hms.petalspeed.speedtest.inner.PetalException;
import com.huawei.hms.petalspeed.speedtest.inner.PetalRequest;
import com.huawei.hms.petalspeed.speedtest.inner.TokenGetFactory;
import com.huawei.hms.petalspeed.speedtest.inner.httpclient.HttpClientManager;
import com.huawei.hms.petalspeed.speedtest.inner.response.AccessTokenBean;
import com.huawei.hms.petalspeed.speedtest.inner.token.BaseToken;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The speed-test client against a local HTTP server: token headers and their renewal, service
 * errors, and the ping measurement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeedTestClientTest {
    /**
     * A new server is created and started for each test in setUp, and stopped in tearDown.
     */
    private HttpServer server;

    /**
     * Holds every Authorization header that /token received, in arrival order. It is copy-on-write
     * because the server's handler thread adds entries while the test thread reads them.
     */
    private final List<String> authorizations = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws IOException {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        // a speed test that an earlier test cancelled is over; the app's next start clears the flag the same way
        SpeedTestServiceImpl.getInstance().cancelled = false;
        // Port 0 lets the system pick a free port, and url() reads that port back from
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/token", exchange -> {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            authorizations.add(authorization);
            // Only the exact value "stale" is refused. Any other header, including a missing one,
            // gets the body with the granted token.
            if ("stale".equals(authorization)) {
                respond(exchange, 401, "");
            } else {
                respond(exchange, 200, "{\"accessToken\":\"granted\"}");
            }
        });
        server.createContext("/fail", exchange -> respond(exchange, 500, "{\"code\":\"E42\",\"msg\":\"node busy\"}"));
        server.createContext("/ping", exchange -> respond(exchange, 200, ""));
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void requestCarriesTheNamedFactorysTokenAndRenewsItOnceWhenRejected() throws IOException {
        // This factory hands out "stale" first and "fresh" on renewal. The request selects it
        // through tokenType, matching the name that getName returns.
        HttpClientManager.getInstance().addTokenGetFactory(new QueueTokens("RenewingTokens", "stale", "fresh"));
        PetalRequest request = new PetalRequest.Builder().url(url("/token")).tokenType("RenewingTokens")
            .body("size", 5).build();

        AccessTokenBean answer = HttpClientManager.getInstance().httpSyn(request, AccessTokenBean.class);

        assertEquals("granted", answer.getAccessToken());
        // Exactly two calls must arrive: "stale" gets 401, and the retry with "fresh" gets the
        // body. A third entry would mean the token was renewed more than once.
        assertEquals(Arrays.asList("stale", "fresh"), authorizations);
    }

    @Test
    public void serviceErrorBodyFailsTheRequest() {
        PetalRequest request = new PetalRequest.Builder().url(url("/fail")).method("POST").build();
        try {
            HttpClientManager.getInstance().httpSyn(request, AccessTokenBean.class);
            fail("expected PetalException");
        } catch (IOException e) {
            assertTrue(e instanceof PetalException);
            // The exception message must carry both the HTTP status and the code from the error
            // body, and it is also used as the failure text.
            assertTrue(e.getMessage(), e.getMessage().contains("500") && e.getMessage().contains("E42"));
        }
    }

    @Test
    public void pingOfAnAnsweringServerHasNoLossAndOfADeadOneFails() throws IOException {
        EditableSpeedTestServer node = new EditableSpeedTestServer();
        node.setHttpPingUrl(url("/ping"));

        SpeedResult.PingResult result = PingManager.getInstance().testPing(node);

        // A server that answers every ping gives 0 % loss. Latency is only required to be
        // non-negative.
        assertEquals(0f, result.getPckLossPercent(), 0f);
        assertTrue(result.getPingLatency() >= 0);

        // closedPort returns a port whose socket has just been closed, so nothing listens there
        // and the ping has to fail.
        node.setHttpPingUrl("http://127.0.0.1:" + closedPort() + "/ping");
        try {
            PingManager.getInstance().testPing(node);
            fail("expected SpeedTestException");
        } catch (SpeedTestException e) {
            assertEquals("ping failed", e.getMessage());
        }
    }

    @Test
    public void bestServerPingOfAnEmptyNodeListFailsInsteadOfWaiting() throws Exception {
        ServerManagerImpl manager = ServerManagerImpl.getInstance();
        // Runs on its own thread and is read with a 5-second limit. A hang then ends in a
        // TimeoutException that fails the test, instead of blocking the whole run.
        FutureTask<EditableSpeedTestServer> ping =
            new FutureTask<>(() -> manager.pingBestServer(Collections.emptyList()));
        new Thread(ping).start();
        try {
            ping.get(5, TimeUnit.SECONDS);
            fail("expected SpeedTestException");
        } catch (ExecutionException e) {
            // get wraps whatever pingBestServer threw in an ExecutionException, so the message is
            // checked on the cause.
            assertEquals("ping best speed server failed.", e.getCause().getMessage());
        }
    }

    @Test
    public void staleTokenIsUsedWhileARenewedOneIsFetchedAndAnExpiredOneIsReplacedAtOnce() throws Exception {
        QueueTokens tokens = new QueueTokens("StaleTokens", "first", "second");
        // "first" is listed as stale, yet the next line expects getToken to return it.
        tokens.staleNames.add("first");

        assertEquals("first", tokens.getToken().getToken());
        tokens.getToken();
        // The renewal is not waited for in getToken, so this loop polls the factory's token up to
        // 100 times at 20 ms, about 2 s, until it becomes "second".
        for (int i = 0; i < 100 && !"second".equals(tokens.token.getToken()); i++) {
            Thread.sleep(20);
        }
        assertEquals("second", tokens.token.getToken());

        // With "second" now expired and "third" queued, getToken has to return the new token at
        // once. The following call must return that same instance, not trigger another request.
        tokens.expiredNames.add("second");
        tokens.queue.add("third");
        BaseToken renewed = tokens.getToken();
        assertEquals("third", renewed.getToken());
        assertSame(renewed, tokens.getToken());
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static int closedPort() throws IOException {
        // Binds port 0 for a free port and closes the socket on return, which leaves a port with
        // no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static void respond(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // For the JDK server, a length of -1 means no body, while 0 would start a chunked body of
        // unknown length, so empty replies use -1.
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Hands out the queued tokens in order; names listed as stale or expired report so.
     */
    private static final class QueueTokens extends TokenGetFactory {
        final String name;

        /**
         * Holds the tokens not yet handed out. Once it is empty, poll returns null, so an extra
         * request yields a token whose value is null.
         */
        final Deque<String> queue = new ArrayDeque<>();

        /**
         * The stale and expired lists are consulted on every call, so a name added later also
         * changes tokens already handed out, which the last test relies on.
         */
        final List<String> staleNames = new CopyOnWriteArrayList<>();

        final List<String> expiredNames = new CopyOnWriteArrayList<>();

        QueueTokens(String name, String... tokens) {
            this.name = name;
            queue.addAll(Arrays.asList(tokens));
        }

        /**
         * synchronized so a renewal running on another thread and the test thread never take the
         * same queued value.
         */
        @Override
        public synchronized BaseToken requestToken() {
            String value = queue.poll();
            return new BaseToken() {
                @Override
                public String getToken() {
                    return value;
                }

                @Override
                public boolean isTokenExpired() {
                    return expiredNames.contains(value);
                }

                @Override
                public boolean isTokenStale() {
                    return staleNames.contains(value);
                }
            };
        }

        @Override
        public void clearToken() {
        }

        @Override
        public Map<String, String> tokenExtraHeaders() {
            return null;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
