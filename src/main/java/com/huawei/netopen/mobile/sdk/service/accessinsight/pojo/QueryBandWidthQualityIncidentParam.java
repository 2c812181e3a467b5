/*
 * Request body for a bandwidth quality incident query: the annotations sit on the getters, so they
 * set the hyphenated keys used when fastjson writes the object out, while the setters carry none.
 * Gateways are given by MAC, and the indicators to fetch are nested as groups, each with a name
 * and a list of indicator names.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class QueryBandWidthQualityIncidentParam {
    /**
     * Times are plain strings, so their format is whatever the caller puts in.
     */
    private String dataType;
    private String endTime;
    private List<Gateway> gatewayList;
    private QueryIndicatorGroups queryIndicatorGroups;
    private String resTypeName;
    private String startTime;

    @JSONField(name = "data-type")
    public String getDataType() {
        return dataType;
    }

    @JSONField(name = "end-time")
    public String getEndTime() {
        return endTime;
    }

    @JSONField(name = "gateway-list")
    public List<Gateway> getGatewayList() {
        return gatewayList;
    }

    /**
     * Serializes to the nesting {"query-indicator-groups": {"query-indicator-group":
     * [{"indicator-group-name": ..., "query-indicator-datas": {"query-indicator-data":
     * [{"indicator-name": ...}]}}]}}, with one object level for each wrapper class.
     */
    @JSONField(name = "query-indicator-groups")
    public QueryIndicatorGroups getQueryIndicatorGroups() {
        return queryIndicatorGroups;
    }

    @JSONField(name = "res-type-name")
    public String getResTypeName() {
        return resTypeName;
    }

    @JSONField(name = "start-time")
    public String getStartTime() {
        return startTime;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGatewayList(List<Gateway> gatewayList) {
        this.gatewayList = gatewayList;
    }

    public void setQueryIndicatorGroups(QueryIndicatorGroups queryIndicatorGroups) {
        this.queryIndicatorGroups = queryIndicatorGroups;
    }

    public void setResTypeName(String resTypeName) {
        this.resTypeName = resTypeName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * One gateway entry, written as {"gateway-mac": ...}.
     */
    public static class Gateway {
        private String gatewayMac;

        @JSONField(name = "gateway-mac")
        public String getGatewayMac() {
            return gatewayMac;
        }

        public void setGatewayMac(String gatewayMac) {
            this.gatewayMac = gatewayMac;
        }
    }

    /**
     * Leaf of the indicator nesting; only the name is sent, with no value.
     */
    public static class QueryIndicatorData {
        private String indicatorName;

        @JSONField(name = "indicator-name")
        public String getIndicatorName() {
            return indicatorName;
        }

        public void setIndicatorName(String indicatorName) {
            this.indicatorName = indicatorName;
        }
    }

    /**
     * Wrapper whose only member is the indicator list; fastjson omits null members by default, so
     * an unset wrapper or list drops its key from the output.
     */
    public static class QueryIndicatorDatas {
        List<QueryIndicatorData> queryIndicatorData;

        @JSONField(name = "query-indicator-data")
        public List<QueryIndicatorData> getQueryIndicatorData() {
            return queryIndicatorData;
        }

        public void setQueryIndicatorData(List<QueryIndicatorData> queryIndicatorData) {
            this.queryIndicatorData = queryIndicatorData;
        }
    }

    /**
     * A named group of indicators; the group name and its indicator list travel together.
     */
    public static class QueryIndicatorGroup {
        private String indicatorGroupName;
        private QueryIndicatorDatas queryIndicatorDatas;

        @JSONField(name = "indicator-group-name")
        public String getIndicatorGroupName() {
            return indicatorGroupName;
        }

        @JSONField(name = "query-indicator-datas")
        public QueryIndicatorDatas getQueryIndicatorDatas() {
            return queryIndicatorDatas;
        }

        public void setIndicatorGroupName(String indicatorGroupName) {
            this.indicatorGroupName = indicatorGroupName;
        }

        public void setQueryIndicatorDatas(QueryIndicatorDatas queryIndicatorDatas) {
            this.queryIndicatorDatas = queryIndicatorDatas;
        }
    }


    /**
     * Outer wrapper holding the group list under "query-indicator-group".
     */
    public static class QueryIndicatorGroups {
        private List<QueryIndicatorGroup> queryIndicatorGroup;

        @JSONField(name = "query-indicator-group")
        public List<QueryIndicatorGroup> getQueryIndicatorGroup() {
            return queryIndicatorGroup;
        }

        public void setQueryIndicatorGroup(List<QueryIndicatorGroup> queryIndicatorGroup) {
            this.queryIndicatorGroup = queryIndicatorGroup;
        }
    }


}
