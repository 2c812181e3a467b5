/*
 * Drives one upload connection. run builds a request to the server's upload URL, adding the
 * server's custom headers only for CDN servers, and resubmits it while the controller is neither
 * cancelled nor finished. The request body reports onConnected, then writes a fixed chunk
 * repeatedly until the controller finishes, and throws when it is cancelled; failed requests and
 * failed closes go to controller.onAborted with this task's index. cancel aborts the most recent
 * submit.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.exception.TestCancelledException;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.CancelledKeyException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class UploadTask extends SpeedTestTask{
    public static final String TAG = "UploadRunnable";

    public static final int BUFFER_SIZE = 512;

    public final EditableSpeedTestServer server;

    public final int index;

    public final HttpUploadWork controller;

    /**
     * Replaced on each loop pass in run, so cancel reaches only the latest request.
     */
    public Submit<ResponseBody> submit;

    public UploadTask(int index, EditableSpeedTestServer server,
                      HttpUploadWork controller) {
        this.server = server;
        this.index = index;
        this.controller = controller;
    }

    /**
     * Close failures, including CancelledKeyException, are reported as aborts instead of
     * propagating.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException | CancelledKeyException e) {
            controller.onAborted(index, e);
            LogManager.logError(TAG, "releaseConnection IOException: " + e.getMessage());
        }
    }

    @Override
    public void cancel() {
        if (submit != null) {
            submit.cancel();
        }
    }

    @Override
    public void run() {
        final HttpClient httpClient = SpeedTestHttpClients.getInstance().getHeaderClient();
        Request.Builder builder = httpClient.newRequest().url(server.getHttpUlUrl());
        if (server.getType() == SpeedTestServer.SERVER_TYPE_CDN && server.getHttpUlHeaders() != null
            && server.getHttpUlHeaders().size() != 0) {
            for (Map.Entry<String, String> entry : server.getHttpUlHeaders().entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        final RequestBody requestBody = new RequestBody() {
            @Override
            public String contentType() {
                return "application/octet-stream";
            }

            @Override
            public void writeTo(OutputStream outputStream) throws IOException {
                controller.onConnected(index);
                DataOutputStream outStream = null;
                try {
                    outStream = new DataOutputStream(outputStream);
                    final byte[] uploadLen = new byte[BUFFER_SIZE];
                    // The doubled backslashes make these four characters, a backslash, r, a
                    // backslash and n, not a line break.
                    String dataStr = BUFFER_SIZE + "\\r\\n";
                    // 512 zero bytes decode to 512 NUL characters, which writeUTF encodes as two
                    // bytes each, so each write sends a 2-byte length and 7 + 1024 + 4 bytes, 1037
                    // in all.
                    dataStr += new String(uploadLen, StandardCharsets.UTF_8) + "\\r\\n";
                    // Writing continues for as long as the controller is unfinished; cancellation
                    // breaks out by throwing.
                    while (!controller.isFinished()) {
                        if (controller.isCancelled()) {
                            throw new TestCancelledException("Upload speed test cancelled.");
                        }
                        outStream.writeUTF(dataStr);
                    }
                    // The end marker is sent only after the controller finishes, not after
                    // cancellation.
                    outStream.writeUTF("0\\r\\n\\r\\n");
                    outStream.flush();
                } catch (IOException e) {
                    LogManager.logFailure(TAG, "writeTo ioException.", e);
                    throw e;
                } finally {
                    if (outStream != null) {
                        outStream.close();
                    }
                }
            }
        };
        builder.requestBody(requestBody);
        // A request that returns before the test ends is followed by a new one on the same
        // builder.
        while (!controller.isCancelled() && !controller.isFinished()) {
            submit = httpClient.newSubmit(builder.build());
            Response response = null;
            try {
                response = submit.execute();

                LogManager.logDebug(TAG, "upload test response code : " + response.getCode());
            } catch (IOException e) {
                controller.onAborted(index, e);
            } finally {
                closeQuietly(response);
            }
        }
    }
}
