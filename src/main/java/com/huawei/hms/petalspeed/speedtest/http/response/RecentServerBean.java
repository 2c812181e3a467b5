/*
 * Response body for the recent-servers call: a code, a message, and a data object whose servers
 * list holds the entries. Getters return stored values as they are, so any of them may be null.
 */
package com.huawei.hms.petalspeed.speedtest.http.response;

import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;

import java.util.List;

public class RecentServerBean {
    public Servers data;

    public String msg;

    public String code;

    public String getCode() {
        return this.code;
    }

    public Servers getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Servers data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Extra nesting level, so the list is reached as data.servers rather than directly on the
     * response.
     */
    public static class Servers {
        public List<EditableSpeedTestServer> servers;

        public List<EditableSpeedTestServer> getServers() {
            return servers;
        }

        public void setServers(List<EditableSpeedTestServer> servers) {
            this.servers = servers;
        }
    }
}
