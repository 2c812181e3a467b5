/*
 * Pings a gateway address repeatedly on a background pool and keeps the results in a shared
 * bounded queue that callers read. startScheduling schedules three PingTask instances; each parses
 * one ping into a PingStatistics record and appends it, evicting the oldest once 200 are held.
 * summarize and calcRate read the queue while tasks keep writing, and stop shuts the pool and
 * empties it. The single instance is created through InstanceHolder.
 */
package unnamed;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Ping消费任务调度器
 */
public final class PingScheduler {
    /**
     * 调度线程名称
     */
    private static final String PING_SCHEDULE_THREAD_NAME = "pingSchedule";
    /**
     * 线程池大小
     */
    private static final int POOL_SIZE = 3;

    /**
     * 百分比上限
     */
    private static final int MAX_PERCENT = 100;

    /**
     * 百分比下限
     */
    private static final int MIN_PERCENT = 0;
    /**
     * 基础时间间隔
     */
    private static final int BASE_INTERVAL_MS = 300;
    /**
     * 随机数N
     */
    private static final int JITTER_STEPS = 10;
    /**
     * 最大队列长度
     */
    private static final int MAX_RECORDS = 200;
    /**
     * 线程池
     */
    private ScheduledExecutorService scheduler;

    /**
     * Ping记录
     */
    private final ConcurrentLinkedQueue<PingStatistics> records = new ConcurrentLinkedQueue<>();

    /**
     * Set once by the constructor and later by setServerAddress or by PingTask, which re-fetches
     * it when empty or when resetServer is true.
     */
    private String serverAddress;

    /**
     * 是否重新获取网关IP
     */
    private boolean resetServer;

    /**
     * 单例创建ping调度器
     */
    private PingScheduler() {
        serverAddress = WifiTestManager.getInstance().getGatewayIp();
    }

    /**
     * 获取单例
     *
     * @return PingScheduler 单例
     */
    public static PingScheduler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 计算丢包率
     *
     * @param txNum 发包数量
     * @param rxNum 收包数量
     * @param timb  是否超时
     * @return 丢包率
     */
    private int calcPercent(int txNum, int rxNum, boolean timb) {

        // Worked cases: a timeout, or equal non-zero counts, give 100, and a zero second count
        // gives 0. Otherwise the ratio is truncated, so sent 8 and lost 1 give 12. summarize
        // passes the lost total as the second argument, so this is a loss percentage.
        if (timb || (txNum == rxNum && txNum != 0)) {
            return MAX_PERCENT;
        } else if (rxNum == 0) {
            return MIN_PERCENT;
        } else {
            return (int) (((float) rxNum / txNum) * 100);
        }
    }

    /**
     * 比较Ping, 选择丢包数最多的一次Ping记录
     *
     * @param current   当前PING
     * @param candidate 新PING
     * @return PingStatistics 值数据
     */
    private PingStatistics pickBetter(PingStatistics current, PingStatistics candidate) {
        // With no pick yet, a candidate wins only if it lost at least one packet; after that it
        // must lose strictly more, so ties keep the earlier record and a run with no losses yields
        // null.
        boolean choose = (current == null)
                ? candidate.getLostCount() > 0
                : current.getLostCount() < candidate.getLostCount();

        return choose ? candidate : current;
    }

    /**
     * 300ms加上0~450ms的随机间隔(步长50ms)
     *
     * @return 毫秒
     */
    private int randomInterval() {
        // Yields 300, 350, and so on up to 750 ms.
        return (new SecureRandom().nextInt(JITTER_STEPS) % JITTER_STEPS) * 50 + BASE_INTERVAL_MS;
    }

    /**
     * 清空Ping记录器
     */
    public void clearRecords() {
        if (!records.isEmpty()) {
            records.clear();
        }
    }

    /**
     * Ping消费者任务开始调度
     */
    public void startScheduling() {
        // Because of the null check, a second call while running adds no tasks; once stop() resets
        // the field, a new pool is built.
        if (scheduler == null) {
            // 创建调度线程池
            scheduler = Executors.newScheduledThreadPool(POOL_SIZE, runnable
                    -> new Thread(runnable, PING_SCHEDULE_THREAD_NAME));
            // 每隔随机毫秒发送一次Ping包
            scheduler.scheduleAtFixedRate(new PingTask(), 0, randomInterval(), TimeUnit.MILLISECONDS);
            // Each of the three tasks draws its own random period once here and starts with no
            // delay, so their pings are staggered.
            scheduler.scheduleAtFixedRate(new PingTask(), 0, randomInterval(), TimeUnit.MILLISECONDS);
            scheduler.scheduleAtFixedRate(new PingTask(), 0, randomInterval(), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 汇总ping指标数据
     *
     * @return PingStatistics对象
     */
    public PingStatistics summarize() {
        PingStatistics summaryAvg = new PingStatistics();
        if (records.isEmpty()) {
            return summaryAvg;
        }

        // 记录数, 最多200条
        int size = Math.min(records.size(), MAX_RECORDS);
        // Set true only when timeout records are at least the record count (capped at 200), i.e.
        // every counted record timed out.
        boolean isTimeout;

        long totalDelay = 0;
        int totalTxNum = 0;
        int totalRxNum = 0;
        int totalSuccNum = 0;
        int totalTimeOutNum = 0;
        int succRxNum = 0;
        long succTtl = 0;
        int sumSuccTtl = 0;

        PingStatistics bestRec = null;

        // 汇总统计指标数据
        for (PingStatistics record : records) {
            // 总发包数
            totalTxNum += record.getSentCount();
            // 总收包数
            totalRxNum += record.getReceivedCount();
            // 总的丢包数
            totalSuccNum += record.getLostCount();
            // A TTL of -1 marks a record with no valid reply. Its delay and TTL stay out of the
            // averages, but its sent, received and lost counts are still added.
            if (record.getTtl() == -1) {
                // 超时计数（无有效的收包数)
                totalTimeOutNum++;
            } else {
                // 有效的收包数
                succRxNum++;

                // 有效延迟值
                totalDelay += record.getDelay();

                // 有效的TTL值
                sumSuccTtl += record.getTtl();
            }

            // 获取最大延迟值
            succTtl = Math.max(succTtl, record.getDelay());

            // 比较Ping, 选择丢包数最多的一次Ping记录
            bestRec = pickBetter(bestRec, record);
        }

        // 剔除丢包数最多的一次记录
        if (bestRec != null && records.contains(bestRec)) {
            // The record that lost the most packets is removed from the sent, received and lost
            // totals. For example, sent 4,4,4 and lost 0,2,1 give sent 8 and
            // lost 1.
            totalTxNum -= bestRec.getSentCount();
            totalRxNum -= bestRec.getReceivedCount();
            totalSuccNum -= bestRec.getLostCount();
        }

        // 一次性调度中, 全部数据可能都是超时的, 所以设置isTimeout制式判定
        isTimeout = totalTimeOutNum >= size;

        // 日志记录
        Logger.info(
                "getPingResult", "isTimeout: %s, delay: %s, size: %s ",
                isTimeout, totalDelay, succRxNum);

        // 汇总平均值处理
        summaryAvg.setDelay(isTimeout ? -1 : (totalDelay / Math.max(1, succRxNum)));

        // Uses the totals left after the record with the most losses is removed.
        summaryAvg.setLossRate(calcPercent(totalTxNum, totalSuccNum, isTimeout));
        summaryAvg.setSentCount(totalTxNum);
        summaryAvg.setReceivedCount(totalRxNum);
        summaryAvg.setLostCount(isTimeout ? 1 : totalSuccNum);

        // 平均TTL, 超时时为-1
        summaryAvg.setTtl(isTimeout ? -1 : (sumSuccTtl / Math.max(1, succRxNum)));
        return summaryAvg;
    }

    /**
     * 计算时间范围内Ping发包速率
     *
     * @param timB 开始时间
     * @param timE 结束时间
     * @return 发包速率（个/秒）
     */
    public long calcRate(long timB, long timE) {
        // idx ends at the record count plus one, so idx - 2 is the number of gaps; for example,
        // 5 records spanning 2000 ms give 2000/4 = 500 ms.
        int idx = 1;
        long timEnd = 0;
        long timBgn = 0;
        for (PingStatistics record : records) {
            if (record == null) {
                break;
            }
            if (idx == 1) {
                timBgn = record.getTimestamp();
            }
            timEnd = record.getTimestamp();
            idx++;
        }

        long intervalAvg = 1;
        // A non-zero span needs at least two records, so idx - 2 is at least 1 and the division is
        // defined.
        if (timBgn != 0 && timEnd != 0 && timEnd - timBgn != 0) {
            long interval = (timEnd - timBgn) / (idx - 2);
            // 间隔不足1ms时保持默认值, 避免除零
            if (interval != 0) {
                intervalAvg = interval;
            }
        }

        // Counts how many average intervals fit in the range; 10000 ms with a 500 ms interval
        // gives 20. With fewer than two distinct timestamps, the divisor stays 1 and the range
        // length itself is returned.
        return (timE - timB) / intervalAvg;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setResetServer(boolean resetServer) {
        this.resetServer = resetServer;
    }

    /**
     * 停止调度（shutdown)
     */
    public void stop() {
        // 停止摄取
        if (scheduler != null) {
            // shutdown starts no new runs; clearing the field lets startScheduling create a fresh
            // pool.
            scheduler.shutdown();
            scheduler = null;
        }

        // 停止摄取,并清空队列
        if (!records.isEmpty()) {
            records.clear();
        }
    }

    /**
     * The JVM initialises this class, and so INSTANCE, once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final PingScheduler INSTANCE = new PingScheduler();
    }

    private class PingTask implements Runnable {
        @Override
        public void run() {
            if (TextUtils.isEmpty(serverAddress) || resetServer) {
                serverAddress = WifiTestManager.getInstance().refreshGatewayIp();
            }
            // 当前时间戳
            long currentTime = System.currentTimeMillis();
            // 执行Ping
            String pingOutput = PingUtil.ping(InstanceHolder.INSTANCE.serverAddress);
            // 提取指标信息
            long delay = PingUtil.parseDelay(pingOutput);
            int packetLossRate = PingUtil.parseLossRate(pingOutput);
            int TimeToLiveAvg = PingUtil.parseTtl(pingOutput);
            int rxNum = PingUtil.parseSentCount(pingOutput);
            int timBNum = PingUtil.parseReceivedCount(pingOutput);
            // rxNum holds the parsed sent count and timBNum the received count, so succPackets is
            // the number of packets lost.
            int succPackets = rxNum - timBNum;
            // 存Ping记录
            final PingStatistics pingInputMetric = new PingStatistics();
            pingInputMetric.setDelay(delay);
            pingInputMetric.setTimestamp(currentTime);
            pingInputMetric.setLossRate(packetLossRate);
            pingInputMetric.setTtl(TimeToLiveAvg);
            pingInputMetric.setSentCount(rxNum);
            pingInputMetric.setReceivedCount(timBNum);
            pingInputMetric.setLostCount(succPackets);
            // Evicts the oldest record before adding, so the queue stays near MAX_RECORDS.
            if (records.size() >= MAX_RECORDS) {
                records.poll(); // 移除旧数据
            }
            records.add(pingInputMetric);
        }
    }
}
