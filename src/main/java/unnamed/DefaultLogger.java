package unnamed;

/**
 * File logger: lines collect in a buffer that is appended to the log file (the tag path) when it
 * reaches maxBufferSize or is flushed; flushFile cuts the file back to its newer half once it
 * reaches maxFileSize.
 */
public class DefaultLogger extends BaseLogger {
    private final StringBuilder buffer = new StringBuilder();

    private volatile boolean enabled;

    @Override
    public void writeLine(String line) {
        if (!enabled) {
            return;
        }
        boolean full;
        synchronized (buffer) {
            buffer.append(line).append(System.lineSeparator());
            full = buffer.length() >= maxBufferSize;
        }
        if (full) {
            flushBuffer();
        }
    }

    @Override
    public void flushBuffer() {
        String content;
        synchronized (buffer) {
            content = buffer.toString();
            buffer.setLength(0);
        }
        LogFileUtils.appendToFile(content, tag);
    }

    @Override
    public void flushFile() {
        LogFileUtils.shrinkFile(tag, maxFileSize, maxFileSize / 2);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The lines not yet written to the file.
     */
    public String getLogContent() {
        synchronized (buffer) {
            return buffer.toString();
        }
    }
}
