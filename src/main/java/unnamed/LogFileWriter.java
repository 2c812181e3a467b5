/*
 * Appends text lines to rolling log files in the directory named by LogConfig, with every writer
 * in the process taking one lock. Each call makes sure the directory exists and picks the file to
 * write. That is a new timestamped file when the directory is empty, or else the newest file on
 * first use. Once the file passes the size limit, the call deletes the oldest files down to the
 * configured count and then moves to a new file. The chosen file is kept in a static field between
 * calls, and write errors are logged at debug level, never rethrown.
 */
package unnamed;

import com.huawei.netopen.ifield.common.utils.FileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class LogFileWriter {
    private static final String TAG = "FileUtils";

    /**
     * Covers the listing, deletion and write steps as one unit, so two callers in this process
     * can't interleave a rollover with a write.
     */
    private static final Object LOCK = new Object();

    /**
     * Kept across calls so that later writes reuse the same file until rollover; it is null until
     * the first call picks a file.
     */
    private static File currentLogFile = null;

    private LogFileWriter() {
    }

    public static void writeLog(String logMessage) {
        synchronized (LOCK) {
            // The path is read again from LogConfig on every call, but a remembered currentLogFile
            // may still point into an earlier directory.
            File dir = new File(LogConfig.getInstance().getLogDir());
            if (!dir.exists()) {
                boolean isSuccess = dir.mkdirs();
                Logger.info(TAG, "create file=%s", isSuccess);
            }

            if (!FileUtils.isValidFile(dir, true)) {
                return;
            }

            File[] files = dir.listFiles();

            // An empty directory, or a failed listing, always starts a new prefix_<millis>.log
            // file and replaces any remembered one.
            if (files == null || files.length == 0) {
                // create log file
                currentLogFile = new File(LogConfig.getInstance().getLogDir(),
                    LogConfig.getInstance().getLogFilePrefix() + "_" + System.currentTimeMillis() + ".log");
            }

            if (currentLogFile == null) {
                // Only reached with a non-empty listing. Sorting newest-first by modification time
                // makes files[0] the latest file.
                Arrays.sort(files, (file1, file2) -> Long.compare(file2.lastModified(), file1.lastModified()));
                currentLogFile = files[0];
            }
            if (!FileUtils.isValidFile(currentLogFile, false)) {
                return;
            }

            String errorMessage = null;
            // append only to an existing file that is still within the size limit
            boolean append = false;

            try {
                if (currentLogFile.exists()) {
                    // Only a size above the limit triggers rollover; a file exactly at the limit
                    // is still appended to.
                    if (currentLogFile.length() > LogConfig.getInstance().getMaxFileSize()) {
                        files = dir.listFiles();
                        Arrays.sort(files, (file1, file2) -> Long.compare(file2.lastModified(), file1.lastModified()));

                        // Deletes from the oldest end while i >= maxFileCount. For example, with 5
                        // files and a count of 3 it deletes files[4], files[3] and files[2],
                        // leaving 2, so the new file brings the total back to 3.
                        for (int i = files.length; i >= LogConfig.getInstance().getMaxFileCount(); i--) {
                            if (files[i - 1].isFile() && !files[i - 1].delete()) {
                                Logger.warn(TAG, "Failed to delete the log file, %s", files[i - 1].getName());
                                // A failed delete drops this message entirely instead of writing
                                // past the file limit.
                                return;
                            }
                        }

                        // create log file
                        currentLogFile =
                            new File(LogConfig.getInstance().getLogDir(),
                                LogConfig.getInstance().getLogFilePrefix() + "_" + System.currentTimeMillis() + ".log");
                    } else {
                        // append stays false for a file that does not exist yet or was just
                        // replaced, so the stream starts that file empty.
                        append = true;
                    }
                }

                try (FileOutputStream fos = new FileOutputStream(currentLogFile, append);
                    OutputStreamWriter ow = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
                    BufferedWriter writer = new BufferedWriter(ow)) {
                    writer.write(logMessage);
                    // Every message ends with CR LF, whatever the platform.
                    writer.write('\r');
                    writer.write('\n');
                    writer.flush();
                }
            } catch (FileNotFoundException ex) {
                errorMessage = "FileUtils FileNotFoundException";
            } catch (UnsupportedEncodingException ex) {
                errorMessage = "FileUtils UnsupportedEncodingException";
            } catch (IOException ex) {
                errorMessage = "FileUtils IOException";
            }

            if (errorMessage != null) {
                // Callers get no sign that the message was lost, apart from this debug entry.
                Logger.debug(TAG, errorMessage);
            }
        }
    }
}
