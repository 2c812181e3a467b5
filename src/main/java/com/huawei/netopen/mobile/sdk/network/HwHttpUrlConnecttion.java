/*
 * Runs one HTTP request over HttpURLConnection and returns the response body as a string, or
 * throws ActionException for failed statuses. performRequest is the entry point. For a GET it
 * first moves URL parameters into headers, then opens the connection through openConnection,
 * applies headers, sets the method and writes a body for POST and PUT. A non-2xx status is mapped
 * to a specific exception or to a sentinel return value. A 2xx body is read by getResponse, which
 * inflates gzip when the server reports it. For HTTPS, openConnection wraps the socket factory in
 * HwSslSocketFactoryProxy and installs a registered hostname verifier.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.NotificationUtil;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class HwHttpUrlConnecttion
{
    private static final String TAG = HwHttpUrlConnecttion.class.getName();

    /**
     * Default Content-Type used when the request names none, giving "application/json;
     * charset=utf-8".
     */
    private static final String JSON_CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");

    /**
     * Writes the request's string body as UTF-8. A null or empty body writes nothing and sets no
     * Content-Type. A write failure is only logged, and performRequest still goes on to connect
     * and read the response.
     */
    private static void writeRequestBody(HttpURLConnection connection, Request<?> request)
    {
        if (StringUtils.isEmpty(request.getBody())) return;

        byte[] body = null;
        try
        {
            body = request.getBody().getBytes("utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.error(TAG, "", e);
        }

        if (body == null) return;

        // setDoOutput must be true before getOutputStream is called, or the connection refuses to
        // supply an output stream.
        connection.setDoOutput(true);
        String contentType = request.getContentType();
        if (contentType != null)
        {
            // Appends the charset to the request's own type; for example, "text/plain" becomes
            // "text/plain; charset=utf-8". This overrides any Content-Type copied earlier from the
            // request headers.
            connection.setRequestProperty("Content-Type", String.format(contentType + "; charset=%s", "utf-8"));
        }
        else
        {
            connection.setRequestProperty("Content-Type", JSON_CONTENT_TYPE);
        }

        DataOutputStream out = null;
        try
        {
            out = new DataOutputStream(connection.getOutputStream());

            out.write(body);
            out.flush();
            out.close();
            // Clearing the reference after a successful close stops the finally block from closing
            // the stream a second time.
            out = null;
        }
        catch (IOException e)
        {
            Logger.error(TAG, String.valueOf(e), e);
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    Logger.error(TAG, "", e);
                }
            }
        }
    }

    /**
     * Copies every request header onto the connection; a null header map adds nothing.
     */
    private static void applyRequestHeaders(HttpURLConnection connection, Request<?> request)
    {
        Map<String, String> headers = request.getHeader();
        if (headers != null)
        {
            for (Map.Entry<String, String> entry : headers.entrySet())
            {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Opening the connection is kept in its own protected method, so a subclass can supply a
     * different connection.
     */
    protected HttpURLConnection createConnection(URL url) throws IOException
    {
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * Reads the whole stream into memory and decodes it as UTF-8, inflating it first when isGzip
     * is true. Both the input stream and the buffer are closed before returning.
     */
    public String getResponse(InputStream in, boolean isGzip) throws IOException
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int count = 0;
        int chunks = 0;
        if (isGzip)
        {
            GZIPInputStream gzinflater = new GZIPInputStream(in);
            // The chunk count is checked after each read, so at most 13313 reads are kept. That is
            // at most 13,632,512 bytes; any further data is silently dropped.
            while ((count = gzinflater.read(buf)) != -1 && chunks <= 13312)
            /* 限制响应大小 13M */
            {
                bos.write(buf, 0, count);
                chunks++;
            }
            gzinflater.close();
        }
        else
        {
            while ((count = in.read(buf)) != -1 && chunks <= 13312)
            /* 限制响应大小 13M */
            {
                bos.write(buf, 0, count);
                chunks++;
            }
        }
        in.close();
        bos.close();
        return new String(bos.toByteArray(), "utf-8");
    }

    public HttpURLConnection openConnection(URL url, int timeoutMs) throws IOException
    {
        // The connect timeout is fixed at 5000 ms, while the read timeout comes from the caller.
        HttpURLConnection connection = createConnection(url);

        int connectionTimeout = 5000;
        connection.setConnectTimeout(connectionTimeout);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // Because gzip is requested, the reply may arrive compressed, so callers check
        // Content-Encoding before choosing how getResponse reads it.
        connection.addRequestProperty("Accept-Encoding","gzip");

        if ("https".equals(url.getProtocol()))
        {
            SSLContext context = SSLCertificateManager.getSslContext();
            // If a context exists, its factory is wrapped so every HTTPS socket is limited to
            // TLSv1.2. A null context is only logged and the default factory stays in place, but
            // the registered hostname verifier is still installed for every HTTPS URL.
            if (context != null)
            {
                ((HttpsURLConnection) connection)
                        .setSSLSocketFactory(new HwSslSocketFactoryProxy(context.getSocketFactory()));
            }
            else
            {
                Logger.error(TAG, "openConnection sslContext is null");
            }

            ((HttpsURLConnection) connection).setHostnameVerifier(DaggerMaintenanceComponentRegister.getRegisteredComponent().hwHostnameVerifier());
        }

        return connection;
    }

    /**
     * request
     * @param request Request
     * @return response
     * @throws ActionException ActionException
     * @throws IOException IOException
     */
    public String performRequest(Request<?> request) throws ActionException, IOException
    {
        // For a GET, RequestUrlUtil rewrites the URL and header map, and both replace the
        // request's own values before the URL is parsed.
        if (Request.Method.GET.equals(request.getMethod()))
        {
            RequestUrlUtil.RequestUrlParam param = RequestUrlUtil.putParamToHeader(request.getUrl(), request.getHeader());
            request.setUrl(param.getUrl());
            request.setHeader(param.getHeader());
        }
        URL parsedUrl = new URL(request.getUrl());
        HttpURLConnection connection = openConnection(parsedUrl, request.getTimeout());

        // Headers are applied before writeRequestBody, so its Content-Type wins over a
        // Content-Type from the request headers.
        applyRequestHeaders(connection, request);
        if (Request.Method.POST == request.getMethod())
        {
            connection.setRequestMethod("POST");
            writeRequestBody(connection, request);
        }
        else if (Request.Method.GET == request.getMethod())
        {
            connection.setRequestMethod("GET");
        }
        else if (Request.Method.DELETE == request.getMethod())
        {
            connection.setRequestMethod("DELETE");
        }
        else if (Request.Method.PUT == request.getMethod())
        {
            connection.setRequestMethod("PUT");
            writeRequestBody(connection, request);
        }
        connection.connect();
        int responseCode = connection.getResponseCode();
        // Integer division keeps only the status class; for example, 204 / 100 is 2 and counts as
        // success, while 302 / 100 is 3 and goes to the error path.
        if (responseCode / 100 != 2)
        {
            String responseString = "";
            InputStream inputStream = connection.getErrorStream();
            if (inputStream != null)
            {
                // The error body is read from the error stream, inflated if needed; when there is
                // no error stream the body stays empty, which then fails JSON parsing.
                responseString = getResponse(inputStream, "gzip".equalsIgnoreCase(connection.getHeaderField("Content-Encoding")));
            }

            Logger.error(TAG, "ResponseCode=" + responseCode + "   :  " + responseString);
            try
            {
                JSONObject jsonResponse = new JSONObject(responseString);
                String errorMessage = RestUtil.getExceptionInfo(jsonResponse);
                if (HttpURLConnection.HTTP_FORBIDDEN == responseCode)
                {
                    // A 403 whose message is "HomeGatewayService.token.invalid" or "access_denied"
                    // is reported as a notification only if a handler is registered and the
                    // session is not a local login. Any other 403 throws with the message and the
                    // raw body.
                    if (("HomeGatewayService.token.invalid".equals(errorMessage)
                            || "access_denied".equals(errorMessage)) && NotificationUtil.isErrorMessageRegistered() && !LocalTokenManager.isLocalLogin())
                    {
                        NotificationUtil.callbackHandleNotificationMessage("403");
                        // Callers receive the literal "terminateCallback" instead of an exception
                        // once the 403 notification has been sent.
                        return "terminateCallback";
                    }
                    else
                    {
                        throw new ActionException(errorMessage, responseString);
                    }
                }
                else if (responseCode >= HttpURLConnection.HTTP_INTERNAL_ERROR)
                {
                    // Any 5xx status throws with the status code as text; for example, 503 gives
                    // "503".
                    throw new ActionException(String.valueOf(responseCode));
                }
                else
                {
                    // Other non-2xx statuses, such as 404 or 302, throw with code "-3" and the
                    // status in the message.
                    throw new ActionException("-3", "Http ResponseCode=" + String.valueOf(responseCode));
                }
            }
            catch (JSONException e)
            {
                // An error body that is not a JSON object also ends as "-3", with the parse error
                // kept as the cause.
                throw new ActionException("-3", "Http ResponseCode=" + String.valueOf(responseCode), e);
            }

        }

        InputStream inputStream = connection.getInputStream();
        try
        {
            String responseString = getResponse(inputStream, "gzip".equalsIgnoreCase(connection.getHeaderField("Content-Encoding")));
            // In this mode an empty 2xx body becomes {"errCode":"0"}, and a JSON object without
            // errCode gets errCode "0" added; a body that already has errCode is returned
            // unchanged.
            if(RequestUrlUtil.isSafeteyVersion()){
                if(StringUtils.isEmpty(responseString)){
                    JSONObject response = new JSONObject();
                    response.put("errCode", "0");
                    responseString = response.toString();
                }
                else{
                    JSONObject response = new JSONObject(responseString);
                    if (!response.has("errCode")) {
                        response.put("errCode", "0");
                        responseString =  response.toString();
                    }
                }

            }
            return responseString;
        }
        catch (JSONException e)
        {
            // A 2xx body that cannot be parsed as a JSON object in that mode is logged, and the
            // method falls through to return an empty string.
            Logger.error(TAG, "error to parse response", e);
        }
        finally
        {
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
                Logger.error(TAG, "error to close stream.");
            }

            // The stream is closed and the connection released whether the body was returned or
            // parsing failed.
            connection.disconnect();
        }

        return "";
    }
}
