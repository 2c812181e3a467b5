/*
 * Runs one of the parallel download connections of an HttpDownloadWork. It builds a request to the
 * server's download URL, adding the server's extra headers only for CDN servers. It then submits
 * that request again and again, draining each response body into a small scratch buffer, until the
 * shared work is finished or cancelled. Each connection reports through onConnected, and any I/O
 * or close failure goes to onAborted with this task's index, which the work uses to track failed
 * connections.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.exception.TestCancelledException;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.CancelledKeyException;
import java.util.Map;

public class DownloadTask extends SpeedTestTask {

    public static final String TAG = "DownloadRunnable";

    public static final int BUFFER_SIZE = 512;

    public final EditableSpeedTestServer server;

    /**
     * Position of this task among the work's tasks (0 to 7 as started by HttpDownloadWork); it
     * selects this task's bit in the work's connection mask.
     */
    public final int index;

    public final HttpDownloadWork work;

    /**
     * Replaced on every loop pass, so cancel() reaches only the most recent request.
     */
    public Submit<ResponseBody> submit;

    public DownloadTask(int index, EditableSpeedTestServer server, HttpDownloadWork work) {
        this.server = server;

        this.index = index;

        this.work = work;
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException | CancelledKeyException e) {
                // A failure while closing also counts as an abort for this index, setting its bit
                // in the work's mask.
                work.onAborted(index, e);
                LogManager.logError(TAG, "releaseConnection IOException: " + e.getMessage());
            }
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
        LogManager.logInfo(TAG, "thread sequence index: " + index);

        HttpClient httpClient = SpeedTestHttpClients.getInstance().getDefaultClient();
        Request.Builder requestBuilder = httpClient.newRequest().url(server.getHttpDlUrl());
        if (server.getType() == SpeedTestServer.SERVER_TYPE_CDN &&
                server.getHttpDlHeaders() != null && server.getHttpDlHeaders().size() != 0) {
            for (Map.Entry<String, String> header : server.getHttpDlHeaders().entrySet()) {
                requestBuilder.addHeader(header.getKey(), header.getValue());
            }
        }

        Response response = null;
        // A drained or failed response does not end the task: the request is sent again until the
        // work is finished or cancelled.
        while (!work.isCancelled() && !work.isFinished()) {
            try {
                submit = httpClient.newSubmit(requestBuilder.build());
                response = submit.execute();
                // Called once execute() returns, whether or not the response is OK; in
                // HttpDownloadWork the first caller waits at the shared barrier.
                work.onConnected(index);
                if (response != null) {
                    LogManager.logInfo(TAG, "download test response code : " + response.getCode());
                }
                if (response != null && response.isOK()) {
                    InputStream inputStream = ((ResponseBody) response.getBody()).getInputStream();
                    LogManager.logInfo(TAG, "get Input Stream");
                    byte[] buffer = new byte[BUFFER_SIZE];
                    // The bytes read are not used here; the flags are checked after every 512-byte
                    // read so the task stops soon after finish or cancel.
                    while (inputStream.read(buffer) != -1) {
                        if (work.isFinished()) {
                            break;
                        }
                        if (work.isCancelled()) {
                            throw new TestCancelledException("download speed test cancelled.");
                        }
                    }
                }
            } catch (IOException | CancelledKeyException e) {
                work.onAborted(index, e);
            } finally {
                LogManager.logInfo(TAG, "releaseConnection");
                closeQuietly(response);
            }
        }
    }
}
