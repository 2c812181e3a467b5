// Stand-in for the HMS network kit request body; HttpClient streams it through okhttp.
package com.huawei.hms.network.httpclient;

import java.io.IOException;
import java.io.OutputStream;

public abstract class RequestBody {
    public abstract String contentType();

    /** -1 when unknown: the body is then sent chunked. */
    public long contentLength() throws IOException {
        return -1;
    }

    public abstract void writeTo(OutputStream out) throws IOException;
}
