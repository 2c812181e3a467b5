/*
 * Plain mutable holder filled through setters. getLostRate, getCount and getLostNum are second
 * names for lossRate, sentCount and lostCount, so each value has one store but two getters.
 */
package unnamed;

/**
 * One ping run, or the summary of several: delay and TTL (-1 when nothing came back), packets
 * sent, received and lost, and the loss rate in percent.
 */
public class PingStatistics {
    /**
     * Fields start at 0, so a value that was never set reads as 0, not as the -1 of a failed ping.
     */
    private long delay;

    private long timestamp;

    /**
     * Held as a whole percent, so a fractional loss must be cut or rounded before setLossRate.
     */
    private int lossRate;

    private int ttl;

    private int sentCount;

    private int receivedCount;

    private int lostCount;

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getLossRate() {
        return lossRate;
    }

    public void setLossRate(int lossRate) {
        this.lossRate = lossRate;
    }

    public int getLostRate() {
        return lossRate;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public int getSentCount() {
        return sentCount;
    }

    public void setSentCount(int sentCount) {
        this.sentCount = sentCount;
    }

    public int getCount() {
        return sentCount;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    public int getLostCount() {
        return lostCount;
    }

    public void setLostCount(int lostCount) {
        this.lostCount = lostCount;
    }

    public int getLostNum() {
        return lostCount;
    }
}
