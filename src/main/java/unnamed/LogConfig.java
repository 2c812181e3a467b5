package unnamed;

/**
 * Where and how much the app log (Logger) writes: directory, file name prefix, size per file
 * and number of files kept. Set once in BaseApplication.onCreate.
 */
public final class LogConfig {
    private static final LogConfig INSTANCE = new LogConfig();

    private static final long MEGABYTE = 1024L * 1024L;

    private boolean enabled;

    private String logDir;

    private String logFilePrefix;

    private long maxFileSize = 4 * MEGABYTE;

    private int maxFileCount = 10;

    private LogConfig() {
    }

    public static LogConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled && logDir != null;
    }

    public LogConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public String getLogDir() {
        return logDir;
    }

    public LogConfig setLogDir(String logDir) {
        this.logDir = logDir;
        return this;
    }

    public String getLogFilePrefix() {
        return logFilePrefix;
    }

    public LogConfig setLogName(String logName) {
        this.logFilePrefix = logName;
        return this;
    }

    /**
     * @return the size in bytes above which LogFileWriter starts a new file
     */
    public long getMaxFileSize() {
        return maxFileSize;
    }

    public LogConfig setMaxFileSize(double megabytes) {
        this.maxFileSize = (long) (megabytes * MEGABYTE);
        return this;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    public LogConfig setMaxFileCount(int maxFileCount) {
        this.maxFileCount = maxFileCount;
        return this;
    }
}
