/*
 * Holds one progress report of a segmented speed test as read from JSON. It keeps direction,
 * index, jitter, latency and packet loss as strings, diagnostic text for each direction, issue
 * data, and a list of speed entries keyed by serial number. fastjson binds Jitter, Latency and
 * PacketLoss through their setters and the two diag-data fields through field-level annotations.
 * Fields without an annotation rely on fastjson's default name matching. Lombok generates the
 * accessors for downDiagData, issuesData and upDiagData.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 分段测速过程中获取结果
 *
 */
@NoArgsConstructor
public class SegmentSpeedProcessResult {

    private String direct;

    @Getter
    @Setter
    @JSONField(name = "DownDiagData")
    private String downDiagData;

    private String index;

    @Getter
    @Setter
    private String issuesData;

    private String jitter;


    private String latency;

    private String packetLoss;

    private List<SegmentSpeedProcessInfo> resultList;

    @Getter
    @Setter
    @JSONField(name = "UpDiagData")
    private String upDiagData;

    /**
     * Pairs a common download and upload result with the serial number it belongs to. serialNum
     * has no key annotation, so fastjson binds it by its default property name.
     */
    public static class SegmentSpeedProcessInfo extends SegmentSpeedCommonResult {

        private String serialNum;

        public String getSerialNum() {
            return serialNum;
        }

        public void setSerialNum(String serialNum) {
            this.serialNum = serialNum;
        }
    }

    public String getDirect() {
        return direct;
    }

    public String getIndex() {
        return index;
    }

    public String getJitter() {
        return jitter;
    }

    public String getLatency() {
        return latency;
    }

    public String getPacketLoss() {
        return packetLoss;
    }

    public List<SegmentSpeedProcessInfo> getResultList() {
        return resultList;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    @JSONField(name = "Jitter")
    public void setJitter(String jitter) {
        this.jitter = jitter;
    }

    @JSONField(name = "Latency")
    public void setLatency(String latency) {
        this.latency = latency;
    }

    @JSONField(name = "PacketLoss")
    public void setPacketLoss(String packetLoss) {
        this.packetLoss = packetLoss;
    }

    public void setResultList(List<SegmentSpeedProcessInfo> resultList) {
        this.resultList = resultList;
    }
}
