package com.huawei.hms.network.embedded;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A supplier of bytes that fills buffers and is released when no longer read.
 */
public interface Source {
    void readInto(ByteBuffer buffer) throws IOException;

    void release();
}
