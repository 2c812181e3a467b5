package unnamed;

/**
 * Settings of the speed-test library's file log: whether lines are written to the log file.
 */
public final class LogSettings {
    private static final LogSettings INSTANCE = new LogSettings();

    private LogSettings() {
    }

    public static LogSettings getInstance() {
        return INSTANCE;
    }

    /** Lines are always written: no setting of the app turns the file log off. */
    public boolean getFilterValue() {
        return true;
    }
}
