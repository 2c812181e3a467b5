/*
 * Presents a Source as an InputStream. Bytes are staged in one reusable 32 KB direct ByteBuffer,
 * which is refilled from the source only once it is drained. After fail(), reads rethrow the
 * stored error or report end of stream.
 */
package com.huawei.hms.network.embedded;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class SourceInputStream extends InputStream {
    public static final int BUFFER_SIZE = 32768;

    public final Source source;
    public ByteBuffer buffer;

    public IOException exception;
    public boolean failed;

    public SourceInputStream(Source source) {
        this.source = source;
    }

    @Override
    public void close() throws IOException {
        source.release();
    }

    private void fillBuffer() throws IOException {
        // With no stored exception, returning here leaves the buffer null, so reads report -1.
        if (failed) {
            if (exception != null) {
                throw exception;
            }
            return;
        }

        if (!hasBufferedData()) {
            if (buffer == null) {
                buffer = ByteBuffer.allocateDirect(BUFFER_SIZE);
            }
            ((Buffer) buffer).clear();

            source.readInto(buffer);

            if (exception != null) {
                throw exception;
            }

            // Rechecked because fail() nulls the buffer; if that happened during readInto, there
            // is nothing to flip.
            if (buffer != null) {
                ((Buffer) buffer).flip();
            }
        }
    }

    private boolean hasBufferedData() {
        return buffer != null && buffer.hasRemaining();
    }

    @Override
    public int read() throws IOException {
        fillBuffer();
        if (hasBufferedData()) {
            // Masking maps the signed byte to 0–255, so only end of stream yields -1.
            return buffer.get() & 0xff;
        }
        return -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len < 0 || off < 0 || off + len > b.length) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return 0;
        }

        fillBuffer();
        if (hasBufferedData()) {
            // Copies at most what is buffered, without refilling: with 100 bytes left and len
            // 4096, it returns 100.
            len = Math.min(buffer.limit() - buffer.position(), len);
            buffer.get(b, off, len);
            return len;
        }

        return -1;
    }

    // Ends the stream; a non-null exception is rethrown on the next read.
    public void fail(IOException exception) {
        this.exception = exception;
        this.failed = true;
        this.buffer = null;
    }
}
