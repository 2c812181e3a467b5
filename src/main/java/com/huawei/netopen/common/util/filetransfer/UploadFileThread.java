/*
 * Uploads one local file to a server URL as a multipart/form-data POST and reports the outcome
 * through the callback held in the config. run() validates the file, opens a connection through
 * HttpTransfer and sets its headers in prepareConnection. It then writes the file part header
 * (prepareBody), followed by the file bytes, any extra form fields and the closing boundary
 * (upload). On HTTP 200 the response body goes to the callback's handle; on any failure the
 * callback's exception is called instead. Each instance pairs an injected HttpTransfer with a
 * per-upload Config supplied through the factory.
 */
package com.huawei.netopen.common.util.filetransfer;

import com.huawei.netopen.common.entity.UploadFile;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

/**
 * Upload file logic
 *
 */
public class UploadFileThread implements Runnable
{
    /**
     * file buffer size
     */
    public static final int DEFAULT_BUFFER_SIZE = 1024;

    private static final String TAG = UploadFileThread.class.getName();

    /**
     * http transfer
     */
    private final HttpTransfer httpTransfer;

    /**
     * Per-upload settings read by run(): target URL, timeout, file to send, form params, file
     * validator and result callback.
     */
    private final Config<String, UploadFile> config;

    @AssistedInject
    public UploadFileThread(HttpTransfer httpTransfer, @Assisted Config<String, UploadFile> config)
    {
        this.httpTransfer = httpTransfer;
        this.config = config;
    }

    /**
     * <p> add form field to the message following the form-data
     * format; </p>
     *
     * @param param Parameters and Values
     * @param outputStream Output stream to fill the extra form-data
     * @throws IOException IOException
     */
    private void addFormField(Map<String, String> param, DataOutputStream outputStream) throws IOException
    {
        // Each map entry becomes its own part: a boundary line, a Content-Disposition naming the
        // field, an empty line, then the value and a line end. For {token=abc} the part reads "--"
        // + BOUNDARY, then the header with name="token", an empty line, then "abc".
        StringBuilder requestData = new StringBuilder();
        for (Map.Entry<String, String> entry : param.entrySet())
        {
            requestData.append("--").append(FileUtil.BOUNDARY).append(FileUtil.LINE_END);
            requestData.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append('"');
            requestData.append(FileUtil.LINE_END);
            requestData.append(FileUtil.LINE_END);
            requestData.append(entry.getValue());
            requestData.append(FileUtil.LINE_END);
        }
        outputStream.write(requestData.toString().getBytes("utf-8"));
    }

    /**
     * Get the response message returned after the server receives
     * the file
     *
     * @param inputStream Input stream to retrieve server response
     * @return Server feedback results
     * @throws IOException IOException
     */
    private String getResponse(InputStream inputStream) throws IOException
    {
        // Reads to end of stream in 1024-byte chunks and decodes all bytes at once as UTF-8, so a
        // multi-byte character split across two chunks still decodes correctly.
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            return byteArrayOutputStream.toString("UTF-8");
        }
    }

    /**
     * file head
     *
     * @param requestBody request body
     */
    private void prepareBody(StringBuffer requestBody)
    {
        // Only the last path element is sent as the filename, e.g. "/sdcard/logs/a.zip" gives
        // filename="a.zip". The trailing empty line ends the part header, so the file bytes
        // written by upload() follow directly.
        requestBody.append("--").append(FileUtil.BOUNDARY).append(FileUtil.LINE_END);
        requestBody.append("Content-Disposition: form-data; name=\"file\"; filename=\"")
                .append(new File(config.getTmpFile().getFilePath()).getName()).append("\"").append(FileUtil.LINE_END);
        requestBody.append("Content-Type: application/octet-stream; charset=").append("utf-8").append(FileUtil.LINE_END);
        requestBody.append(FileUtil.LINE_END);
    }

    private void prepareConnection(HttpURLConnection urlConnection) throws ProtocolException
    {
        // The same timeout value bounds both connecting and each read.
        urlConnection.setConnectTimeout(this.config.getTimeOut());
        urlConnection.setReadTimeout(this.config.getTimeOut());
        // Output must be enabled, and every property set, before run() calls getOutputStream(),
        // because that call starts the request.
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setRequestProperty("Connection", "Keep-Alive");

        // 参数
        Map<String, String> param = this.config.getParams();
        // token and clientId go out as headers whenever params is non-empty, with an empty string
        // for an absent key. The same params are also written as form fields in upload().
        if (param != null && !param.isEmpty())
        {
            urlConnection.setRequestProperty("token", param.containsKey("token")? param.get("token") : "");
            urlConnection.setRequestProperty("clientId", param.containsKey("clientId")? param.get("clientId") : "");
        }
        // This boundary must match the one used in prepareBody, addFormField and the closing line,
        // or the server cannot split the parts.
        urlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + FileUtil.BOUNDARY);
        urlConnection.setRequestMethod("POST");
    }

    /**
     * Work to upload files
     *
     * @param inputStream file input stream
     * @param outputStream output Server file stream
     * @throws IOException IOException
     */
    private void upload(FileInputStream inputStream, DataOutputStream outputStream) throws IOException
    {
        // Copies the file bytes unchanged, then ends the file part with a line end before any
        // further part is written.
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        int length;
        while ((length = inputStream.read(buffer)) != -1)
        {
            outputStream.write(buffer, 0, length);
        }
        outputStream.write(FileUtil.LINE_END.getBytes("utf-8"));

        // 添加额外参数
        if (null != this.config.getParams() && !this.config.getParams().isEmpty())
        {
            addFormField(this.config.getParams(), outputStream);
        }
        // The closing delimiter is the boundary followed by two dashes and must come last. flush
        // pushes buffered bytes before run() asks for the response code.
        outputStream.write(("--" + FileUtil.BOUNDARY + "--" + FileUtil.LINE_END).getBytes("utf-8"));
        outputStream.flush();
    }

    @Override
    public void run()
    {
        // Only one outcome is reported at the end: a set exception wins, otherwise fileUploadRes
        // goes to handle.
        ActionException actionException = null;
        String fileUploadRes = "";
        try
        {
            // check file size, suffix
            this.config.getFileValidator().validate();
            URL url = new URL(this.config.getUrl());
            // Validation has already run at this point, so an invalid file fails with the
            // validator's ActionException before any connection is opened.
            HttpURLConnection urlConnection = httpTransfer.getHttpConnectionByProtocol(url);

            prepareConnection(urlConnection);

            // Both streams close automatically, and the finally block disconnects whether writing
            // succeeded or failed.
            try (FileInputStream inputStream = new FileInputStream(this.config.getTmpFile().getFilePath());
                 DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream()))
            {
                // Body order: file part header, file bytes, extra form fields, closing boundary.
                StringBuffer sb = new StringBuffer();
                prepareBody(sb);
                outputStream.write(sb.toString().getBytes("utf-8"));
                upload(inputStream, outputStream);
                // Blocks until the server answers the fully written body.
                int res = urlConnection.getResponseCode();

                if (res == HttpURLConnection.HTTP_OK)
                {
                    InputStream is = urlConnection.getInputStream();
                    fileUploadRes = getResponse(is);
                    // Every occurrence of the platform line separator is removed from a non-empty
                    // reply. For example, with "\n" as separator, "{\"code\":0}\n" becomes
                    // "{\"code\":0}". An empty reply is reported as ERROR_EMPTY_RETURN.
                    if(StringUtils.isNotEmpty(fileUploadRes)){
                        fileUploadRes = fileUploadRes.replace(System.lineSeparator(),"");
                    }else{
                        fileUploadRes = "";
                        actionException = new ActionException(ErrorCode.ERROR_EMPTY_RETURN);
                    }
                }
                else
                {
                    // Any status other than 200, including other 2xx codes, is reported as a
                    // connection failure.
                    Logger.error(TAG, "responseCode = %s", urlConnection.getResponseCode());
                    actionException = new ActionException(ErrorCode.ERROR_CONNECT_FAILED);
                }
            }
            finally
            {
                urlConnection.disconnect();
            }
        }
        catch (ActionException e)
        {
            fileUploadRes = null;
            actionException = e;
            Logger.error(TAG, "ActionException");
        }
        catch (SocketTimeoutException e)
        {
            Logger.error(TAG, "UploadFileThread");
            actionException = new ActionException(ErrorCode.ERROR_CONNECT_TIMEOUT, "Failed to upload file.");
        }
        catch (IOException e)
        {
            Logger.error(TAG, "UploadFileThread");
            actionException = new ActionException(ErrorCode.ERROR_CONNECT_FAILED,
                "Failed to upload file By IOException.");
        }
        catch (Exception e)
        {
            // Catches anything the clauses above miss, such as a runtime exception, so the
            // callback is still called.
            Logger.error(TAG, "Exception", e);
            actionException = new ActionException(ErrorCode.ERROR_UNDEFIND_CODE, "Failed to upload file.");
        }
        // The callback runs on whatever thread executes run().
        Callback<String> callBack = this.config.getCallBack();
        if (actionException != null){
            callBack.exception(actionException);
        }else{
            callBack.handle(fileUploadRes);
        }
    }
}
