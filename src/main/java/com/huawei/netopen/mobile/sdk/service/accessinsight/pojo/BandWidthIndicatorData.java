/*
 * Holds bandwidth indicator results as a list of name/value records; fastjson fills each nested
 * record through setters annotated with the hyphenated keys "indicator-name" and
 * "indicator-data-value".
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BandWidthIndicatorData {
    /**
     * No key mapping is declared for this list, so it is matched by its property name; values stay
     * strings, so callers parse any numbers themselves.
     */
    private List<IndicatorGroupData> indicatorGroupData;

    public List<IndicatorGroupData> getIndicatorGroupData() {
        return indicatorGroupData;
    }

    public void setIndicatorGroupData(List<IndicatorGroupData> indicatorGroupData) {
        this.indicatorGroupData = indicatorGroupData;
    }

    public static class IndicatorGroupData {
        private String indicatorName;
        private String indicatorValue;

        public String getIndicatorName() {
            return indicatorName;
        }

        public String getIndicatorValue() {
            return indicatorValue;
        }

        @JSONField(name = "indicator-name")
        public void setIndicatorName(String indicatorName) {
            this.indicatorName = indicatorName;
        }

        @JSONField(name = "indicator-data-value")
        public void setIndicatorValue(String indicatorValue) {
            this.indicatorValue = indicatorValue;
        }
    }
}
