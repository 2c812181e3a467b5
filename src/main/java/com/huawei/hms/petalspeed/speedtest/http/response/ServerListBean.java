/*
 * Paged response body for the server-list call: a code, a message, and data holding one page of
 * servers plus paging totals. Fields are plain values with direct getters and setters and no
 * checks between currentPage, totalPage and totalNum.
 */
package com.huawei.hms.petalspeed.speedtest.http.response;

import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;

import java.util.List;

public class ServerListBean {
    public ServerListData data;

    public String msg;

    public String code;

    public String getCode() {
        return code;
    }

    public ServerListData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ServerListData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One page of results: servers holds this page's entries, while totalNum and totalPage
     * describe the whole result set.
     */
    public static class ServerListData {
        public int currentPage;

        public List<EditableSpeedTestServer> servers;

        public int totalNum;

        public int totalPage;

        public int getCurrentPage() {
            return currentPage;
        }

        /**
         * getList and setList read and write the servers field despite the different name.
         */
        public List<EditableSpeedTestServer> getList() {
            return servers;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setList(List<EditableSpeedTestServer> list) {
            this.servers = list;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}
