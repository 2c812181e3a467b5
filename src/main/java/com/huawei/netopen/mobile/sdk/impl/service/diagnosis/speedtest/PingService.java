/*
 * Samples ping results in the background and condenses them into one averaged reading.
 * createPingSchedule starts three PingSampler tasks on a three-thread scheduler, each at its own
 * random period. Every run pings the shared target host and appends one PingResult to the shared
 * list. getPingResult averages the oldest five samples (or all of them, if fewer) and then drops
 * the oldest three, so consecutive readings overlap by two samples. shutdownPingSchedule stops the
 * tasks and empties the list, so a later schedule starts from nothing.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis.speedtest;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.webviewbridge.AppJsBridgeService;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.PingTestUtil;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingResult;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class PingService {
    private static volatile PingService instance;

    /**
     * Host every sampler pings; it is read at each run, so a change through setDefaultUrl takes
     * effect on the next sample.
     */
    private static String defaultUrl = "www.baidu.com";

    private ScheduledExecutorService scheduler;

    private List<PingResult> pingResults = new CopyOnWriteArrayList<>();

    private PingService() {
    }

    public static PingService getInstance() {
        if (instance == null) {
            // Runs only when the instance is first created, so it replaces any value set earlier
            // through setDefaultUrl.
            defaultUrl = AppJsBridgeService.getUrlInDefault();
            instance = new PingService();
        }
        return instance;
    }

    public static void setDefaultUrl(String url) {
        PingService.defaultUrl = url;
    }

    //产生300~750随机数（步长50）
    private static int randomPingInterval() {
        SecureRandom rand = new SecureRandom();
        // nextInt(10) yields 0 to 9, so the period is 300 to 750 ms in steps of 50; for example, 4
        // gives 500.
        return (rand.nextInt(10) % 10) * 50 + 300;
    }

    public void createPingSchedule() {

        // This guard keeps repeated calls from starting a second set of samplers while one set is
        // running.
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(3, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "pingSchedule");
                }
            });
            // Each sampler draws its own period and starts at once, so the three runs interleave
            // rather than firing together.
            scheduler.scheduleAtFixedRate(new PingSampler(), 0, randomPingInterval(), TimeUnit.MILLISECONDS);
            scheduler.scheduleAtFixedRate(new PingSampler(), 0, randomPingInterval(), TimeUnit.MILLISECONDS);
            scheduler.scheduleAtFixedRate(new PingSampler(), 0, randomPingInterval(), TimeUnit.MILLISECONDS);
        }
    }

    public PingResult getPingResult() {
        PingResult pingResult = new PingResult();
        Logger.debug("PingService", "pingResultList: " + pingResults.size());
        if (pingResults.isEmpty()) {
            return pingResult;
        }

        int transmitCount = 0;
        int receiveCount = 0;
        long delay = 0;
        int ttl = 0;
        int lostCount = 0;
        int lostRate = 0;
        int size = pingResults.size();
        int failedCount = 0;
        int successCount = 0;
        // With fewer than five samples, all of them are aggregated and the list is left intact.
        if (size < 5) {
            for (PingResult pr : pingResults) {
                if (pr != null) {
                    transmitCount += pr.getTransmitCount();
                    receiveCount += pr.getReceiveCount();
                    if (pr.getTtl() != -1) {
                        delay += pr.getDelay();
                        lostCount += pr.getLostCount();
                        ttl += pr.getTtl();
                        successCount++;
                    } else {
                        failedCount++;
                        lostCount++; // ping失败时计为丢包1次
                    }
                }
            }

        } else {
            for (int i = 0; i < 5; i++) {
                PingResult pr = pingResults.get(i);
                transmitCount += pr.getTransmitCount();
                receiveCount += pr.getReceiveCount();
                if (pr.getTtl() != -1) {
                    delay += pr.getDelay();
                    lostCount += pr.getLostCount();
                    ttl += pr.getTtl();
                    successCount++;
                } else {
                    failedCount++;
                    lostCount++; // ping失败时计为丢包1次
                }
            }
            // Drops the three oldest samples, so the next call reuses the last two of this window.
            for (int i = 0; i < 3; i++) {
                if (!pingResults.isEmpty()) {
                    pingResults.remove(0);
                }
            }
        }
        // Two or more failed samples (ttl of -1) mark the whole reading as failed.
        boolean allFailed = failedCount >= 2;
        if (lostCount != 0) {
            // For example, 3 lost of 20 sent gives 15, truncated to an int percent.
            lostRate = (int) ((float) lostCount / transmitCount * 100);
        }
        // Averages delay over successful samples only; with none, it divides by 1, so the sum (0)
        // is returned.
        pingResult.setDelay(allFailed ? -1 : delay / (successCount == 0 ? 1 : successCount));
        //失败过多或全部丢包时丢包率为100%
        pingResult.setLostRate(allFailed || transmitCount == lostCount ? 100 : lostRate);
        pingResult.setTransmitCount(transmitCount);
        pingResult.setReceiveCount(receiveCount);
        pingResult.setLostCount(allFailed ? 1 : lostCount);
        pingResult.setTtl(allFailed ? -1 : ttl / (successCount == 0 ? 1 : successCount));
        return pingResult;
    }

    /**
     * shutdown cancels the periodic samplers, nulling the field lets createPingSchedule build a
     * fresh scheduler, and clearing drops samples from the old run.
     */
    public void shutdownPingSchedule() {
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
        if (!pingResults.isEmpty()) {
            pingResults.clear();
        }
    }

    private final class PingSampler implements Runnable {
        @Override
        public final void run() {
            Logger.debug("PingService.run", "pingResultList: " + pingResults.size());
            String ping = PingTestUtil.getPingTestResult(defaultUrl);
            long delay = PingTestUtil.getPingTimeout(ping);
            int lostRate = PingTestUtil.getPingPacketLossProbability(ping);
            int ttl = PingTestUtil.getPingTTL(ping);
            int transmitCount = PingTestUtil.getPingTransmitCount(ping);
            int receiveCount = PingTestUtil.getPingReceiveCount(ping);
            PingResult pingResult = new PingResult();
            pingResult.setDelay(delay);
            pingResult.setLostRate(lostRate);
            pingResult.setTtl(ttl);
            pingResult.setTransmitCount(transmitCount);
            pingResult.setReceiveCount(receiveCount);
            // The lost count is derived from the sent and received totals parsed from the same
            // ping output.
            pingResult.setLostCount(transmitCount - receiveCount);
            pingResults.add(pingResult);
        }
    }
}
