/*
 * Runs a hop-by-hop route trace with the system ping command, starting with a TTL of 1 and adding
 * one per hop up to MAX_TTL. The address that answers each ping is treated as that hop. execute()
 * resets the per-run state and calls launchTrace, which recurses once per hop on the caller's
 * thread, so execute() blocks until the trace ends. pingUrl runs one ping, parses its text output,
 * and records the resolved destination in ipToPing; launchTrace ends once a hop's address equals
 * it. Hops are collected in results and reported through TraceListener, and stop() sets a flag
 * that is checked before each ping.
 */
package com.huawei.hms.petalspeed.mobileinfo.utils;

import android.text.TextUtils;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * trace route
 */
public class TraceRoute {
    public static final String TAG = "TraceRoute";

    /**
     * Markers searched for in ping's text output; the parsers skip five characters past
     * "From"/"from" (including the following space) and past "time=".
     */
    public static final String PING_KEYWORD = "PING";
    public static final String FROM_UPPER = "From";
    public static final String FROM_LOWER = "from";
    public static final String OPEN_PAREN = "(";
    public static final String CLOSE_PAREN = ")";
    public static final String TIME_KEY = "time=";
    public static final String EXCEED_KEYWORD = "exceed";
    public static final String PACKET_LOSS_100 = "100%";
    public static final String UNREACHABLE_KEYWORD = "Unreachable";

    /**
     * MAX_PING_RETRY bounds the direct pings sent to a hop that gave 100% loss; MAX_DELAY_MS caps
     * every recorded hop delay.
     */
    public static final int MAX_PING_RETRY = 3;
    public static final int MAX_DELAY_MS = 460;

    /**
     * Dotted-quad IPv4 address, each part 0 to 255; leading zeros such as "001" are accepted.
     */
    public static final Pattern IP_PATTERN =
        Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]"
            + "|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");
    /**
     * Host name of 3 to 255 characters with at least two dot-separated labels, each up to 63
     * characters and starting with a letter or digit.
     */
    public static final Pattern DOMAIN_PATTERN =
        Pattern.compile("^(?=^.{3,255}$)[a-zA-Z0-9][-a-zA-Z0-9]{0,62}"
            + "(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+$");

    public String target;
    /**
     * Destination address parsed from the PING header of the latest ping output; a hop equal to it
     * ends the trace.
     */
    public String ipToPing;
    public TraceListener listener;

    /**
     * Hop limit passed as ping -t. Set to MAX_TTL when the destination is reached, which also
     * stops further recursion.
     */
    public int ttl;
    /**
     * Counts pings with no output across a run. execute() resets neither this nor invalidTarget,
     * so both carry over to later runs on the same instance.
     */
    public int emptyResponseCount = 0;
    public boolean invalidTarget = false;
    /**
     * volatile so that a stop() from another thread is seen by the running trace. It is checked
     * only at the start of launchTrace and pingIp, so a ping already running finishes first.
     */
    public volatile boolean stopped;
    public boolean unreachable;
    public static final int MAX_TTL = 30;

    public List<TraceResult> results = new ArrayList<>();


    /**
     * trace route
     *
     * @param target target url
     */
    public TraceRoute(String target) {
        this.target = target;
    }

    /**
     * trace route
     *
     * @param target target url
     * @param listener listener
     */
    public TraceRoute(String target, TraceListener listener) {
        this.target = target;
        this.listener = listener;
    }

    /**
     * trace route
     */
    public TraceRoute() {

    }

    /**
     * Handles one hop and recurses for the next, so a full trace is up to MAX_TTL nested calls.
     * Returns silently when stopped, unreachable or invalidTarget is set; pingUrl notifies the
     * listener when it sets either of the last two.
     */
    private void launchTrace() {
        int traceTtl = ttl;
        TraceResult traceResult;
        try {
            if (stopped) {
                return;
            }
            traceResult = pingUrl(target);
            if (unreachable) {
                return;
            }
            if (invalidTarget) {
                return;
            }
            if (traceResult != null) {
                // The answering hop is the destination: ttl is forced to MAX_TTL, the result is
                // recorded if new, and completion is reported. When the destination answers only
                // at MAX_TTL, the result is not added, but onComplete still fires.
                if (traceResult.getIp().equals(ipToPing)) {
                    if (traceTtl < MAX_TTL) {
                        traceTtl = MAX_TTL;
                        ttl = traceTtl;
                        if (!containsResult(results, traceResult)) {
                            LogManager.logDebug(TAG, "ip == ipToPing and trace.getIp = " + traceResult.getIp()
                                + " ,TTL = " + ttl);
                            results.add(traceResult);
                            if (listener != null) {
                                listener.updateList(traceResult);
                            }
                        }
                    }
                    LogManager.logWarn(TAG, "TraceRoute complete!");
                    if (listener != null) {
                        listener.onComplete();
                    }
                    return;
                }
                // Intermediate hop: only the first result per IP is kept, so a router that answers
                // for several TTLs appears once.
                if (!containsResult(results, traceResult)) {
                    LogManager.logDebug(TAG, "ip != ipToPing and trace.getIp = " + traceResult.getIp()
                        + " ,TTL = " + ttl);
                    results.add(traceResult);
                    if (listener != null) {
                        listener.updateList(traceResult);
                    }
                }
                // A non-destination hop at MAX_TTL ends the trace with neither a completion nor a
                // timeout callback.
                if (traceTtl >= MAX_TTL) {
                    return;
                }
                traceTtl++;
                ttl = traceTtl;
                launchTrace();
            } else {
                // No usable result for this TTL. At MAX_TTL, reaching MAX_TTL empty outputs is
                // reported as an invalid target, and anything else as a timeout. Below MAX_TTL the
                // hop is skipped and the next TTL is tried.
                if (traceTtl >= MAX_TTL) {
                    if (emptyResponseCount >= MAX_TTL) {
                        LogManager.logInfo(TAG, "TTL = max ，response empty count = 30 ! Domain or ip invalid!");
                        if (listener != null) {
                            listener.onPingDomainOrIpInvalid(target);
                        }
                    } else {
                        LogManager.logInfo(TAG, "TTL = max ，TraceRoute time out!");
                        if (listener != null) {
                            listener.onTraceRouteTimeOut();
                        }
                    }
                } else {
                    traceTtl++;
                    ttl = traceTtl;
                    launchTrace();
                }
            }
        } catch (IllegalArgumentException | IOException exception) {
            LogManager.logInfo(TAG, "launchPing error: " + exception.toString());
            if (exception instanceof IllegalArgumentException) {
                if (listener != null) {
                    listener.onTraceRouteException();
                }
            } else {
                LogManager.logInfo(TAG, "catch error,TraceRoute exception!");
            }
        }
    }

    /**
     * domain validate
     *
     * @param domain domain need to validate
     * @return the result
     */
    public static boolean isDomainValid(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        if (!domain.contains(".")) {
            return false;
        }
        Matcher matcher = DOMAIN_PATTERN.matcher(domain);
        boolean result = matcher.matches();
        LogManager.logDebug(TAG, "[isDomainValid] b = " + result);
        return result;
    }

    /**
     * Judge the validity of a IP address.
     *
     * @param ip : Ip address
     * @return Judgement result
     */
    public static boolean isIpValid(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        Matcher matcher = IP_PATTERN.matcher(ip);
        boolean result = matcher.matches();
        LogManager.logDebug(TAG, "[isIpValid] b = " + result);
        return result;
    }

    /**
     * Compares IPs case-insensitively against every stored result. Returns false for a null or
     * empty list, a null result, or a result with an empty IP.
     */
    private boolean containsResult(List<TraceResult> resultList, TraceResult result) {
        if (resultList != null && resultList.size() != 0 && result != null
            && !StringUtil.isEmpty(result.getIp())) {
            String ip = result.getIp();
            for (int i = 0; i < resultList.size(); i++) {
                if (ip.equalsIgnoreCase(resultList.get(i).getIp())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void markUnreachable() {
        unreachable = true;
    }

    /**
     * Get response source ip.
     */
    private String parseSourceIp(String pingResponse) {
        String key = "";
        String sourceIp;
        // When both spellings appear, "from" wins because it is checked second.
        if (pingResponse.contains(FROM_UPPER)) {
            key = FROM_UPPER;
        }
        if (pingResponse.contains(FROM_LOWER)) {
            key = FROM_LOWER;
        }
        if (!TextUtils.isEmpty(key)) {
            sourceIp = pingResponse.substring(pingResponse.indexOf(key) + 5);
            if (sourceIp.contains(OPEN_PAREN)) {
                sourceIp = sourceIp.substring(sourceIp.indexOf(OPEN_PAREN) + 1,
                    sourceIp.indexOf(CLOSE_PAREN));
            } else {
                sourceIp = sourceIp.substring(0, sourceIp.indexOf("\n"));
                String separator = sourceIp.contains(":") ? ":" : " ";
                sourceIp = sourceIp.substring(0, sourceIp.indexOf(separator));
            }
        } else {
            // Without a From line, the first parenthesized text of the whole response is used,
            // normally the resolved address in the PING header.
            sourceIp = pingResponse.substring(pingResponse.indexOf(OPEN_PAREN) + 1,
                pingResponse.indexOf(CLOSE_PAREN));
        }
        return sourceIp;
    }

    /**
     * Get ip address from PING response.
     */
    private String parseIpFromPing(String pingResponse) {
        return pingResponse.contains(PING_KEYWORD)
            ? pingResponse.substring(pingResponse.indexOf(OPEN_PAREN) + 1, pingResponse.indexOf(CLOSE_PAREN)) : "";
    }

    /**
     * Get time from PING response.
     */
    private String parseTime(String pingResponse) {
        String response = pingResponse;
        String time = "";
        if (response.contains(TIME_KEY)) {
            // Keeps the text from after "time=" up to the next space: "time=12.3 ms" gives "12.3".
            response = response.substring(response.indexOf(TIME_KEY) + 5);
            time = response.substring(0, response.indexOf(" "));
        }
        return time;
    }

    /**
     * Ping an IP.
     *
     * @param address : ip
     * @return PING response
     */
    private String pingIp(String address) throws IOException {
        // Returns null instead of throwing when stopped or when address is not IPv4; pingUrl then
        // gives no result for this hop.
        if (stopped) {
            return null;
        }
        if (!isIpValid(address)) {
            return null;
        }
        // Sends one echo request (-c 1) with a one-second deadline (-w 1) and no TTL, so it tests
        // whether the hop answers directly.
        String cmd = "ping" + " -c" + 1 + " -w" + 1 + " " + address;
        LogManager.logDebug(TAG, "[startPingIP_]Will launch : " + cmd);
        Process process = Runtime.getRuntime().exec(cmd);
        StringBuilder pingResponse = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
            process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                pingResponse.append(line).append(System.lineSeparator());
            }
        } catch (IOException iOException) {
            LogManager.logInfo(TAG, "LaunchPing readLine error:");
        }
        // Output is read to its end before destroy(). Empty output is signalled as
        // IllegalArgumentException, which launchTrace turns into onTraceRouteException.
        process.destroy();
        if (pingResponse.toString().equals("")) {
            throw new IllegalArgumentException();
        }
        return pingResponse.toString();
    }

    /**
     * Ping a url.
     */
    private TraceResult pingUrl(String urlOrIp) throws IOException {
        TraceResult traceResult;

        // An unusable target sets invalidTarget and notifies the listener, and launchTrace then
        // stops.
        boolean isValid = isDomainValid(urlOrIp) || isIpValid(urlOrIp);
        if (!isValid) {
            LogManager.logInfo(TAG, "[startPingUrl_]The URL or IP is invalid!");
            invalidTarget = true;
            if (listener != null) {
                listener.onDomainOrIPInvalid();
            }
            return null;
        }
        // One echo with a one-second deadline and the current ttl as hop limit; the target is
        // appended after the trailing space.
        String cmd = String.format(Locale.ENGLISH, "ping -c 1 -w 1 -t %d ", ttl);
        LogManager.logDebug(TAG, "[startPingUrl_]Will launch : " + cmd + urlOrIp + " , ipToPing:" + ipToPing);
        long startTime = System.nanoTime();
        Process process = Runtime.getRuntime().exec(cmd + urlOrIp);
        StringBuilder pingResponse = new StringBuilder();
        float elapsedTime = 0.0f;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
            process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                pingResponse.append(line).append(System.lineSeparator());
                // Wall-clock delay in milliseconds from launch to the last line containing
                // From/from; it stays 0 if no such line appears.
                if (line.contains(FROM_UPPER) || line.contains(FROM_LOWER)) {
                    elapsedTime = (System.nanoTime() - startTime) / 1000000.0f;
                    LogManager.logInfo(TAG, "[startPingUrl_]Calculate elapsedTime = " + elapsedTime);
                }
            }
        } catch (IOException iOException) {
            LogManager.logInfo(TAG, "[startPingUrl_]LaunchPing readLine error:");
        }
        // Rounds to one decimal, half up: 12.36 becomes 12.4.
        BigDecimal delay = new BigDecimal(elapsedTime);
        delay = delay.setScale(1, BigDecimal.ROUND_HALF_UP);
        elapsedTime = delay.floatValue();
        process.destroy();
        // Empty output counts toward emptyResponseCount, which launchTrace uses at MAX_TTL to tell
        // an invalid target from a timeout.
        if (pingResponse.toString().equals("")) {
            LogManager.logInfo(TAG, "[startPingUrl_]Response is empty ！");
            emptyResponseCount++;
            return null;
        }
        String response = pingResponse.toString();
        LogManager.logDebug(TAG, "[startPingUrl_]Ping urlOrIp response is : " + response);
        // ipToPing is refreshed from every response, so launchTrace compares each hop with the
        // address resolved by the latest ping.
        ipToPing = parseIpFromPing(pingResponse.toString());
        String sourceIp = parseSourceIp(response);
        // A time= value reported by ping replaces the measured wall-clock delay.
        if (response.contains(TIME_KEY)) {
            String timeStr = parseTime(response);
            if (!TextUtils.isEmpty(timeStr)) {
                elapsedTime = Float.parseFloat(timeStr);
            }
        }
        // An "Unreachable" reply ends the trace: the flag stops launchTrace, and the listener gets
        // onTraceRouteTimeOut here.
        if (response.contains(UNREACHABLE_KEYWORD)) {
            markUnreachable();
            LogManager.logWarn(TAG, "Target ip is unreachable !");
            if (listener != null) {
                listener.onTraceRouteTimeOut();
            }
            return null;
        }
        // At 100% loss, the hop named in the reply is pinged directly, up to MAX_PING_RETRY times,
        // to get its delay. The first reply with time= replaces response and delay, and each miss
        // calls onPingIpTimeOut. A null from pingIp, or three misses, gives no result for this
        // TTL.
        if (response.contains(PACKET_LOSS_100)
            && !ipToPing.equals(sourceIp) && !TextUtils.isEmpty(sourceIp)) {
            boolean hasResponse = false;
            for (int i = 1; i <= MAX_PING_RETRY; i++) {
                String ipResp = pingIp(sourceIp);
                if (TextUtils.isEmpty(ipResp)) {
                    return null;
                }
                LogManager.logDebug(TAG, "[startPingUrl_]Ping " + sourceIp + " answer is :" + ipResp);
                if (ipResp.contains(TIME_KEY)) {
                    response = ipResp;
                    String resp = parseTime(response);
                    if (!TextUtils.isEmpty(resp)) {
                        elapsedTime = Float.parseFloat(resp);
                    }
                    hasResponse = true;
                } else {
                    LogManager.logDebug(TAG, "[startPingUrl_] The " + i + " time Ping " + sourceIp + " time out!");
                    if (listener != null) {
                        listener.onPingIpTimeOut();
                    }
                }
                if (hasResponse) {
                    break;
                }
            }
            if (!hasResponse) {
                return null;
            }
        }
        // Caps the delay after truncating it to int: 460.7 and 900 both become 460.0, while 459.9
        // is kept.
        if ((int) elapsedTime >= MAX_DELAY_MS) {
            elapsedTime = 460.0f;
        }
        LogManager.logInfo(TAG, "[startPingUrl_]Finally elapsedTime = " + elapsedTime);
        // Classifies response, which is the direct-ping output if a retry succeeded. 100% loss
        // with "exceed" in the text gives an unsuccessful hop, 100% loss without it gives no
        // result, and any other output gives a successful hop. ipAddress is always left empty.
        if (response.contains(PACKET_LOSS_100)) {
            if (!response.contains(EXCEED_KEYWORD)) {
                LogManager.logInfo(TAG, "[startPingUrl_] Ping result is null ! ");
                traceResult = null;
            } else {
                traceResult = new TraceResult("", sourceIp, elapsedTime, false);
            }
        } else {
            traceResult = new TraceResult("", sourceIp, elapsedTime, true);
        }
        return traceResult;
    }

    /**
     * Resets ttl to 1, the stopped and unreachable flags and a fresh results list, then traces
     * synchronously. The returned list is the same one the listener was fed.
     */
    public List<TraceResult> execute() {
        ttl = 1;
        stopped = false;
        unreachable = false;
        results = new ArrayList<>();
        launchTrace();
        return results;
    }

    /**
     * Only sets the flag. The returned list is the live one, so a hop finishing after this call
     * can still be added to it.
     */
    public List<TraceResult> stop() {
        stopped = true;
        return results;
    }

    /**
     * trace result
     */
    public static class TraceResult {
        public String ipAddress;
        /**
         * ip is the hop address used for destination matching and de-duplication. delay is in
         * milliseconds, capped at MAX_DELAY_MS. successful is false for a hop that answered with
         * "exceed" at 100% loss.
         */
        public String ip;
        public float delay;
        public boolean successful;

        public TraceResult(String ipAddress, String ip, float delay, boolean successful) {
            this.ipAddress = ipAddress;
            this.ip = ip;
            this.delay = delay;
            this.successful = successful;
        }

        public String getIp() {
            return ip;
        }

        public float getDelay() {
            return delay;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setDelay(float delay) {
            this.delay = delay;
        }

        public boolean isSuccessful() {
            return successful;
        }

        public void setSuccessful(boolean successful) {
            this.successful = successful;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        @Override
        public String toString() {
            // Returns Object's default identity string, not the field values.
            return super.toString();
        }
    }

    /**
     * th trace listener
     */
    public interface TraceListener {
        /**
         * update list
         *
         * @param traceResult trace result
         */
        void updateList(TraceResult traceResult);

        /**
         * on complete
         */
        void onComplete();

        /**
         * on ping ip timeout
         */
        void onPingIpTimeOut();

        /**
         * on domain or ip invalid
         */
        void onDomainOrIPInvalid();

        /**
         * on ping domain or ip invalid
         *
         * @param domain domain name
         */
        void onPingDomainOrIpInvalid(String domain);

        /**
         * on traceroute timeout
         */
        void onTraceRouteTimeOut();

        /**
         * on traceroute exception
         */
        void onTraceRouteException();
    }
}
