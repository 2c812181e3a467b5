package unnamed;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text forms of log entries: "yyyy-MM-dd HH:mm:ss.SSS" times and one line per entry.
 */
public final class LogFormatter {
    private LogFormatter() {
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date(millis));
    }

    /**
     * "time threadId tag: message", followed by the stack trace when there is a throwable.
     */
    public static String formatLine(long threadId, String tag, String time, String message, Throwable throwable) {
        StringBuilder line = new StringBuilder().append(time).append(' ').append(threadId).append(' ')
            .append(tag).append(": ").append(message);
        if (throwable != null) {
            line.append(System.lineSeparator()).append(Log.getStackTraceString(throwable));
        }
        return line.toString();
    }
}
