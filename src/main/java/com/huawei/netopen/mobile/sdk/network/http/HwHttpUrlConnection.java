/*
 * Performs one HTTP or HTTPS exchange for an HttpRequest with HttpURLConnection. execute() first
 * rewrites GET URLs and headers through RequestUrlUtil. It then opens the connection with a fixed
 * connect timeout, the request's read timeout and, for HTTPS, the SDK's TLS context and hostname
 * verifier. Next it sets headers, method and body, reads the status and body, and always
 * disconnects. Non-2xx bodies come from the error stream, and a 403 carrying a token error code
 * can end in a notification instead of the normal content. Bodies are gunzipped when marked gzip,
 * capped in size and decoded as UTF-8.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import android.text.Html;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.NotificationUtil;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.rest.RequestUrlParam;
import com.huawei.netopen.mobile.sdk.network.HwSslSocketFactoryProxy;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;


public class HwHttpUrlConnection {
    private static final String TAG = HwHttpUrlConnection.class.getName();

    /**
     * Shared with execute(), which writes the new baseUrl and headers back onto it for GET, so
     * sending a request changes it.
     */
    private final HttpRequest<?> request;

    private final CommonUtil commonUtil;

    private final LocalTokenManager localTokenManager;

    @AssistedInject
    public HwHttpUrlConnection(@Assisted final HttpRequest<?> request, final CommonUtil commonUtil,
            final BaseSharedPreferences baseSharedPreferences, final LocalTokenManager localTokenManager) {
        this.request = request;
        this.commonUtil = commonUtil;
        this.localTokenManager = localTokenManager;
    }

    /**
     * The body must not be null, since getBytes is called on it directly. If encoding fails,
     * nothing is written and no Content-Type is set.
     */
    private static void writeBody(final HttpURLConnection connection, final String body, final String contentType) {
        byte[] bytes = null;
        try {
            bytes = body.getBytes("utf-8");
        } catch (final UnsupportedEncodingException e) {
            Logger.error(TAG, "Unsupported Encoding while trying to get the bytes of " + String.valueOf(body), e);
        }
        if (null == bytes) {
            return;
        }

        // setDoOutput must come before getOutputStream. getOutputStream opens the connection, so
        // the later connect() in execute has no effect for POST and PUT.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);

        DataOutputStream out = null;
        try {
            out = new DataOutputStream(connection.getOutputStream());
            out.write(bytes);
            out.flush();
            out.close();
        } catch (final IOException e) {
            // A write failure is only logged; execute still goes on to read a status code.
            Logger.error(TAG, "httpurlconnection addBodyIfExist error", e);
        } finally {
            close(out);
        }
    }

    /**
     * Headers are set before the method and body because writeBody opens the connection, after
     * which request properties can no longer be changed. The Content-Type from writeBody also
     * replaces any Content-Type in the request headers.
     */
    protected static void addConnectionParameters(final HttpURLConnection connection, final HttpRequest<?> request)
            throws ProtocolException {
        final Map<String, String> headers = request.getHeaders();
        if (null != headers) {
            for (final Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        // DELETE and GET send no body even if the request carries one.
        switch (request.getMethod()) {
            case DELETE:
                connection.setRequestMethod("DELETE");
                break;
            case POST:
                connection.setRequestMethod("POST");
                writeBody(connection, request.getBody(), request.getContentType());
                break;
            case GET:
                connection.setRequestMethod("GET");
                break;
            case PUT:
                connection.setRequestMethod("PUT");
                writeBody(connection, request.getBody(), request.getContentType());
                break;
            default:
                break;
        }

    }

    /**
     * Null is ignored, and a failing close is logged without its stack trace, so cleanup never
     * throws.
     */
    protected static void close(final Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (final IOException e) {
                Logger.error(TAG, "closeable close");
            }
        }
    }

    /**
     * Creates a connection to the URL. Subclasses may override this to customize the new connection.
     * @param url the URL
     * @return the new connection
     * @throws IOException Throws this exception when IO error occurs
     */
    protected HttpURLConnection createConnection(final URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    public HttpResponse execute() throws IOException {
        String url = null;
        if (HttpMethod.GET.equals(request.getMethod())) {
            RequestUrlParam param = RequestUrlUtil.putParamToHeader(request.getBaseUrl(),
                    request.getHeaders());
            request.baseUrl = param.getUrl();
            // 处理流量分析参数 "%3A" 标识":"
            if (request.baseUrl.contains("rest/fane2eanalysis/v1/userquality/statistics")) {
                // Applies only to URLs with that statistics path. replaceAll takes a regex, but
                // %3A has no special characters, so it matches literally.
                request.baseUrl = request.baseUrl.replaceAll("%3A", ":");
            }
            request.headers = param.getHeader();
            url = request.baseUrl;
        } else {
            url = request.getBaseUrl();
        }

        final HttpURLConnection connection = openConnection(new URL(url), request.getReadTimeout());

        try {
            addConnectionParameters(connection, request);
            connection.connect();

            final HttpResponse response = new HttpResponse();
            String content = "";
            final int statusCode = connection.getResponseCode();
            response.setStatusCode(statusCode);
            response.setHeaders(connection.getHeaderFields());

            // Integer division tests the hundreds digit: 204 / 100 is 2 and counts as success,
            // while 304 and 403 take the error branch.
            if (2 != statusCode / 100) {
                // Html.fromHtml turns the body into displayable text on both branches, so markup
                // tags are dropped and entities such as &amp; become characters.
                content = String.valueOf(Html.fromHtml(getResponse(connection, connection.getErrorStream())));
                try {
                    JSONObject jsonObject = FastJsonAdapter.parseObject(content);
                    // A body that does not parse to an object gives an empty exception code, which
                    // matches neither token code.
                    String exceptionInfo = jsonObject == null ? "" : RestUtil.getExceptionInfo(jsonObject);
                    // token过期判断逻辑对异常信息和异常编码进行校验
                    if (HttpURLConnection.HTTP_FORBIDDEN == statusCode && ("HomeGatewayService.token.invalid".equals(exceptionInfo)
                            || "access_denied".equals(exceptionInfo))) {
                        // With no registered error-message handler, or with a non-token error,
                        // execution falls through and the raw error content is returned like any
                        // other failure; the early return below still passes through finally and
                        // disconnects.
                        if (NotificationUtil.isErrorMessageRegistered()) {
                            if (!localTokenManager.isLocalLogin()) {
                                NotificationUtil.callbackHandleNotificationMessage("403");
                                // 通过回调通知刷新token，本接口返回固定"terminateCallback"标识
                                response.setHttpContent("terminateCallback");
                            } else {
                                response.setHttpContent(content);
                            }
                            return response;
                        }
                    }
                } catch (JSONException e) {
                    // A non-JSON error body is only logged; the content is then returned as usual.
                    Logger.error(TAG, "JSONException:" + e);
                }
            } else {
                content = String.valueOf(Html.fromHtml(getResponse(connection, connection.getInputStream())));
            }

            response.setHttpContent(content);
            return response;
        } finally {
            connection.disconnect();
        }
    }

    protected String getResponse(final HttpURLConnection connection, final InputStream errorStream)
            throws IOException {
        // A null stream, which getErrorStream can return, yields an empty string rather than an
        // exception.
        if (null == errorStream) {
            return "";
        }
        final String contentEncoding = connection.getHeaderField("Content-Encoding");
        final boolean isGzip = "gzip".equalsIgnoreCase(contentEncoding);
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] bufferArray = new byte[1024];
        try {
            if (isGzip) {
                GZIPInputStream gzin = new GZIPInputStream(errorStream);
                int byteSize = 0;
                int count = 0;
                // The cap counts reads, not bytes: at most 13313 chunks of up to 1024 bytes each
                // are written, so no more than 13,632,512 bytes are kept, and any further data is
                // left unread.
                while ((byteSize = gzin.read(bufferArray)) != -1 && count <= 13312) {
                    baos.write(bufferArray, 0, byteSize);
                    count++;
                }
                gzin.close();
            } else {
                int byteSize = 0;
                int count = 0;
                while ((byteSize = errorStream.read(bufferArray)) != -1 && count <= 13312) {
                    baos.write(bufferArray, 0, byteSize);
                    count++;
                }
            }
            errorStream.close();
            baos.close();
        } finally {
            close(errorStream);
        }

        // Decoded as UTF-8 whatever charset the server declares.
        return new String(baos.toByteArray(), "utf-8");
    }

    protected HttpURLConnection openConnection(final URL url, final int timeoutMs) throws IOException {
        final HttpURLConnection connection = createConnection(url);
        // The connect timeout is fixed at 5000 ms; only the read timeout comes from the request.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.addRequestProperty("Accept-Encoding", "gzip");
        // URL stores the protocol in lower case, so this also matches HTTPS URLs written in upper
        // case.
        if ("https".equals(url.getProtocol())) {
            final SSLContext sslContext = commonUtil.getSslContext();
            if (null != sslContext) {
                ((HttpsURLConnection) connection)
                        .setSSLSocketFactory(new HwSslSocketFactoryProxy(sslContext.getSocketFactory()));
            } else {
                // Without a TLS context the connection keeps the platform's default socket
                // factory, while the hostname verifier below is still applied.
                Logger.error(TAG, "openConnection sslContext is null");
            }
            ((HttpsURLConnection) connection).setHostnameVerifier(commonUtil.getHostnameVerifier());
        }
        return connection;
    }
}
