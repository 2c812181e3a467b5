// Stand-in for the HMS network kit response: the body of a 2xx answer, else the error body.
package com.huawei.hms.network.httpclient;

import java.io.Closeable;

public class Response<T> implements Closeable {
    private final int code;

    private final String message;

    private final T body;

    private final ResponseBody errorBody;

    Response(int code, String message, T body, ResponseBody errorBody) {
        this.code = code;
        this.message = message;
        this.body = body;
        this.errorBody = errorBody;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isOK() {
        return code >= 200 && code < 300;
    }

    public T getBody() {
        return body;
    }

    public ResponseBody getErrorBody() {
        return errorBody;
    }

    @Override
    public void close() {
        if (body instanceof Closeable) {
            try {
                ((Closeable) body).close();
            } catch (java.io.IOException ignored) {
                // nothing left to release
            }
        }
        if (errorBody != null) {
            errorBody.close();
        }
    }
}
