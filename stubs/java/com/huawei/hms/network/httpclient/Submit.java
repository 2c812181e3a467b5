// Stand-in for the HMS network kit call: runs the client's interceptors, then the request on okhttp.
package com.huawei.hms.network.httpclient;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okio.BufferedSink;

public class Submit<T> {
    private static final List<String> BODY_METHODS = Arrays.asList("POST", "PUT", "PATCH");

    private final HttpClient client;

    private final Request request;

    private final RequestFinishedInfo finishedInfo = new RequestFinishedInfo();

    private volatile okhttp3.Call call;

    private volatile boolean canceled;

    Submit(HttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public Request request() {
        return request;
    }

    @SuppressWarnings("unchecked")
    public Response<T> execute() throws IOException {
        return (Response<T>) new RealChain(0, request).proceed(request);
    }

    public void enqueue(Callback<T> callback) {
        client.okHttpClient().dispatcher().executorService().execute(() -> {
            Response<T> response;
            try {
                response = execute();
            } catch (IOException e) {
                callback.onFailure(this, e);
                return;
            }
            try {
                callback.onResponse(this, response);
            } catch (IOException e) {
                callback.onFailure(this, e);
            }
        });
    }

    public void cancel() {
        canceled = true;
        okhttp3.Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public RequestFinishedInfo getRequestFinishedInfo() {
        return finishedInfo;
    }

    private Response<ResponseBody> send(Request request) throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl()).headers(request.headers());
        okhttp3.RequestBody body = toOkHttp(request.getBody());
        if (body == null && BODY_METHODS.contains(request.getMethod())) {
            body = okhttp3.RequestBody.create(new byte[0], null);
        }
        builder.method(request.getMethod(), body).tag(RequestFinishedInfo.class, finishedInfo);
        if (canceled) {
            throw new IOException("Canceled");
        }
        call = client.okHttpClient().newCall(builder.build());
        if (canceled) {
            call.cancel();
        }
        okhttp3.Response response = call.execute();
        ResponseBody responseBody = new ResponseBody(response.body());
        return response.isSuccessful()
            ? new Response<>(response.code(), response.message(), responseBody, null)
            : new Response<>(response.code(), response.message(), null, responseBody);
    }

    private static okhttp3.RequestBody toOkHttp(RequestBody body) {
        if (body == null) {
            return null;
        }
        return new okhttp3.RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                String type = body.contentType();
                return type == null ? null : okhttp3.MediaType.parse(type);
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink.outputStream());
            }
        };
    }

    private class RealChain extends Interceptor.Chain {
        private final int index;

        private final Request request;

        RealChain(int index, Request request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response<ResponseBody> proceed(Request next) throws IOException {
            List<Interceptor> interceptors = client.interceptors();
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new RealChain(index + 1, next));
            }
            return send(next);
        }
    }
}
