/*
 * Accumulates upload bytes, download bytes and time for one ranking entry identified by a fixed
 * key, with a title that may change. The add methods add to running totals, and getTotalBytes sums
 * the two byte counters, e.g. 300 uploaded and 700 downloaded give 1000.
 */
package com.huawei.netopen.ifield.common.dataservice.bo;

public class StaRankingInfo {

    private final String key;

    private String title;

    private long uploadBytes;

    private long downloadBytes;

    private long time;

    public StaRankingInfo(String key, String title) {
        this.key = key;
        this.title = title;
    }

    public void addUploadBytes(long bytes) {
        this.uploadBytes += bytes;
    }

    public void addTime(long time) {
        this.time += time;
    }

    public void addDownloadBytes(long bytes) {
        this.downloadBytes += bytes;
    }

    public long getTotalBytes() {
        return this.uploadBytes + this.downloadBytes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUploadBytes() {
        return uploadBytes;
    }

    public String getKey() {
        return key;
    }

    public long getTime() {
        return time;
    }

    public long getDownloadBytes() {
        return downloadBytes;
    }
}
