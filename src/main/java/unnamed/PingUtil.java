/*
 * Starts ping as a child process and collects its stdout and stderr into one string. Separate
 * parsers then each run one regex over that text, taking the first match or giving -1. A caller
 * can ping once and read every figure from the same output.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the system ping and reads its summary. An output without the figure (no reply, or no ping)
 * gives -1.
 */
public final class PingUtil {
    private static final String TAG = PingUtil.class.getSimpleName();

    /**
     * Matches the min/avg/max line and captures the second number, the average: "=
     * 10.1/20.6/30.2/1.0 ms" gives 20.6.
     */
    private static final Pattern RTT = Pattern.compile("= [\\d.]+/([\\d.]+)/");

    private static final Pattern TTL = Pattern.compile("ttl=(\\d+)");

    /**
     * Allows decimals such as "33.3% packet loss".
     */
    private static final Pattern LOSS = Pattern.compile("([\\d.]+)% packet loss");

    private static final Pattern SENT = Pattern.compile("(\\d+) packets transmitted");

    /**
     * The optional "packets " matches both "3 received" and "3 packets received".
     */
    private static final Pattern RECEIVED = Pattern.compile("(\\d+) (?:packets )?received");

    private PingUtil() {
    }

    public static String ping(String host) {
        return ping(host, 1);
    }

    /**
     * @return the output of "ping -c count" to host, waiting at most a second a packet; "" on failure
     */
    public static String ping(String host, int count) {
        StringBuilder output = new StringBuilder();
        try {
            // -W 1 caps each reply wait at one second. Merging stderr keeps error text in the
            // output and leaves no second stream unread.
            Process process = new ProcessBuilder("ping", "-c", String.valueOf(count), "-W", "1", host)
                .redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                // The output is read to its end before waitFor, so the child cannot block on a
                // full pipe.
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
            }
            process.waitFor();
        } catch (IOException e) {
            Logger.warn(TAG, "ping failed: %s", e.getMessage());
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller; the output read so far is still
            // returned.
            Thread.currentThread().interrupt();
        }
        return output.toString();
    }

    /**
     * @return the average round trip in whole milliseconds, at least 1 when a reply came back
     */
    public static long parseDelay(String output) {
        Matcher matcher = RTT.matcher(output);
        // Rounds to the nearest millisecond with a floor of 1: 0.4 gives 1 and 20.6 gives 21.
        return matcher.find() ? Math.max(1, Math.round(Double.parseDouble(matcher.group(1)))) : -1;
    }

    public static long parseLatency(String output) {
        return parseDelay(output);
    }

    public static int parseTtl(String output) {
        return parseInt(TTL, output);
    }

    public static int parseLossRate(String output) {
        Matcher matcher = LOSS.matcher(output);
        // The cast truncates, so 33.3 gives 33.
        return matcher.find() ? (int) Double.parseDouble(matcher.group(1)) : -1;
    }

    public static int parseSentCount(String output) {
        return parseInt(SENT, output);
    }

    public static int parseReceivedCount(String output) {
        return parseInt(RECEIVED, output);
    }

    private static int parseInt(Pattern pattern, String output) {
        Matcher matcher = pattern.matcher(output);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
    }
}
