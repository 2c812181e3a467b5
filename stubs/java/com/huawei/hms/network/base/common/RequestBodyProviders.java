// Stand-in for the HMS network kit body factory: fixed UTF-8 request bodies.
package com.huawei.hms.network.base.common;

import com.huawei.hms.network.httpclient.RequestBody;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class RequestBodyProviders {
    private RequestBodyProviders() {
    }

    public static RequestBody create(String content) {
        return create(null, content);
    }

    public static RequestBody create(MediaType type, String content) {
        final byte[] bytes = content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
        return new RequestBody() {
            @Override
            public String contentType() {
                return type == null ? null : type.toString();
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                out.write(bytes);
            }
        };
    }
}
