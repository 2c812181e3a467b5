/*
 * Models device performance records as read from JSON: PmDataS wraps the "pm-datas" object, whose
 * PmDataList holds the "pm-data" array of PmData entries, and each entry keeps its dimensions and
 * indicators in wrappers that each hold a list of Property entries. Hyphenated keys are mapped on
 * the setters, while dimensions, indicators and period have no mapping and use their property
 * names.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 设备性能数据。
 */
public class PmData {
    /**
     * 维度。
     */
    private Dimension dimensions;

    /**
     * 性能数据生成时间。
     */
    private String generationTime;

    /**
     * 指标名称和指标值。
     */
    private Indicator indicators;

    /**
     * 采集周期。
     */
    private String period;

    /**
     * 资源ID 。
     */
    private String resId;

    /**
     * 资源名称。
     */
    private String resName;

    public Dimension getDimensions() {
        return dimensions;
    }

    public void setDimensions(Dimension dimensions) {
        this.dimensions = dimensions;
    }

    public String getGenerationTime() {
        return generationTime;
    }

    @JSONField(name = "generation-time")
    public void setGenerationTime(String generationTime) {
        this.generationTime = generationTime;
    }

    public Indicator getIndicators() {
        return indicators;
    }

    public void setIndicators(Indicator indicators) {
        this.indicators = indicators;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getResId() {
        return resId;
    }

    @JSONField(name = "res-id")
    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResName() {
        return resName;
    }

    @JSONField(name = "res-name")
    public void setResName(String resName) {
        this.resName = resName;
    }

    /**
     * Top-level wrapper: a response shaped like {"pm-datas": {"pm-data": [ ... ]}} is reached as
     * getPmDataS().getPmData().
     */
    public static class PmDataS {
        private PmDataList pmDataS;

        public PmDataList getPmDataS() {
            return pmDataS;
        }

        @JSONField(name = "pm-datas")
        public void setPmDataS(PmDataList pmDataS) {
            this.pmDataS = pmDataS;
        }
    }

    public static class PmDataList {
        private List<PmData> pmData;

        public List<PmData> getPmData() {
            return pmData;
        }

        @JSONField(name = "pm-data")
        public void setPmData(List<PmData> pmData) {
            this.pmData = pmData;
        }
    }

    /**
     * The extra wrapper level means the key "indicators" holds an object whose "indicator" member
     * is the list.
     */
    public static class Indicator {
        private List<Property> indicator;

        public List<Property> getIndicator() {
            return indicator;
        }

        public void setIndicator(List<Property> indicator) {
            this.indicator = indicator;
        }
    }

    /**
     * Same shape as Indicator: "dimensions" is an object whose "dimension" member holds the list.
     */
    public static class Dimension {
        private List<Property> dimension;

        public List<Property> getDimension() {
            return dimension;
        }

        public void setDimension(List<Property> dimension) {
            this.dimension = dimension;
        }
    }
}
