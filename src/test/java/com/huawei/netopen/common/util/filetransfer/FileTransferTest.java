/*
 * Starts a loopback HTTP server for each test with two endpoints. /file.zip records the "token"
 * header and returns a fixed payload, and /upload records the header and the raw request body and
 * then replies with JSON. Each transfer thread is run with run() on the test thread, so it has
 * finished when the call returns. Recorder collects the callbacks, and the tests check the written
 * file, the reported sizes, the token sent, the multipart body and the error code. A path with no
 * server context stands for a failed transfer.
 */
package com.huawei.netopen.common.util.filetransfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.common.entity.UploadFile;
import com.huawei.netopen.common.util.rule.DownloadFileValidator_Factory;
import com.huawei.netopen.common.util.rule.UploadFileValidator_Factory;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The SDK's file transfers (plugin and picture downloads, log uploads): the session headers go
 * along, a download lands in its file and ends with the sizes, an upload sends the file as a
 * multipart part and hands back the server's reply, and a refused transfer is reported as failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileTransferTest {
    /**
     * The download must write these exact bytes to disk, and the upload body must contain them.
     */
    private static final byte[] PAYLOAD = "PK-zip-bytes-of-a-plugin".getBytes(StandardCharsets.UTF_8);

    /**
     * Passed as the transfer params. Both handlers find the value in the "token" request header.
     */
    private static final Map<String, String> SESSION = Collections.singletonMap("token", "tok-1");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final HttpTransfer transfer = new HttpTransfer(null, null, null, null, null);

    /**
     * Records the tokens received, in arrival order. The tests read only the first entry.
     */
    private final List<String> tokens = new ArrayList<>();

    /**
     * The raw body of the last /upload call, read as UTF-8 text so that the multipart markers can
     * be searched for.
     */
    private String uploaded;

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.zip", exchange -> {
            tokens.add(exchange.getRequestHeaders().getFirst("token"));
            exchange.sendResponseHeaders(200, PAYLOAD.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PAYLOAD);
            }
        });
        server.createContext("/upload", exchange -> {
            tokens.add(exchange.getRequestHeaders().getFirst("token"));
            try (InputStream in = exchange.getRequestBody()) {
                uploaded = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            byte[] reply = "{\"errCode\":\"0\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            // The response stream is not closed by a try block here, so closing the exchange is
            // what ends the reply.
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Runs a download synchronously and returns the last ProgressInfo it reported, which the tests
     * read as the final outcome. It throws if no progress was reported at all.
     */
    private ProgressInfo download(String path, File target) {
        List<ProgressInfo> progress = new ArrayList<>();
        DownloadFile file = new DownloadFile(target.getPath());
        // Config is written out in full because the short name belongs to the Robolectric
        // annotation on this class.
        new DownloadFileThread(transfer, null, null, com.huawei.netopen.common.util.filetransfer.Config
            .<ProgressInfo, DownloadFile>builder().url(url(path)).tmpFile(file).timeOut(5000)
            .callBack(new Recorder<>(progress)).params(SESSION)
            .fileValidator(DownloadFileValidator_Factory.newInstance(file)).build()).run();
        return progress.get(progress.size() - 1);
    }

    @Test
    public void downloadWritesTheFileWithTheSessionToken() throws Exception {
        // The "plugins" folder does not exist yet, so the download has to create it before writing
        // the file.
        File target = new File(folder.getRoot(), "plugins/topo.zip");
        ProgressInfo end = download("/file.zip", target);

        assertTrue(end.getResult());
        assertEquals(PAYLOAD.length, end.getTotalSize());
        assertEquals(PAYLOAD.length, end.getDownloadedSize());
        assertArrayEquals(PAYLOAD, Files.readAllBytes(target.toPath()));
        assertEquals("tok-1", tokens.get(0));

        // No context serves /absent.zip, so the JDK server answers 404 and the download's final
        // result is false.
        assertFalse(download("/absent.zip", new File(folder.getRoot(), "x.zip")).getResult());
    }

    @Test
    public void uploadSendsTheFileAsAMultipartPartAndGivesTheReply() throws Exception {
        File log = folder.newFile("log.zip");
        Files.write(log.toPath(), PAYLOAD);
        List<String> replies = new ArrayList<>();
        UploadFile file = new UploadFile(log.getPath());
        Recorder<String> recorder = new Recorder<>(replies);
        new UploadFileThread(transfer, com.huawei.netopen.common.util.filetransfer.Config
            .<String, UploadFile>builder().url(url("/upload")).tmpFile(file).timeOut(5000)
            .callBack(recorder).params(SESSION)
            .fileValidator(UploadFileValidator_Factory.newInstance(file)).build()).run();

        assertEquals("{\"errCode\":\"0\"}", replies.get(0));
        assertEquals("tok-1", tokens.get(0));
        // The file must go out as a part named "file" that keeps the original file name.
        assertTrue(uploaded.contains("name=\"file\"; filename=\"log.zip\""));
        assertTrue(uploaded.contains(new String(PAYLOAD, StandardCharsets.UTF_8)));
        // A multipart body ends with its closing boundary, which ends in "--".
        assertTrue(uploaded.trim().endsWith("--"));

        // Once the context is removed, the second upload, sent without session params, gets 404.
        // That failure reaches the callback's exception with code "-3".
        server.removeContext("/upload");
        new UploadFileThread(transfer, com.huawei.netopen.common.util.filetransfer.Config
            .<String, UploadFile>builder().url(url("/upload")).tmpFile(file).timeOut(5000)
            .callBack(recorder).fileValidator(UploadFileValidator_Factory.newInstance(file)).build()).run();
        assertEquals("-3", recorder.error.getErrorCode());
    }

    private static final class Recorder<T> implements Callback<T> {
        private final List<T> values;

        ActionException error;

        Recorder(List<T> values) {
            this.values = values;
        }

        @Override
        public void handle(T value) {
            values.add(value);
        }

        @Override
        public void exception(ActionException exception) {
            error = exception;
        }
    }
}
