package com.huawei.hms.petalspeed.speedtest.evaluation.model.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the evaluation-model query: the model files to use and how many seconds the answer
 * stays valid.
 */
public class SpeedMapResponse {
    public List<SpeedMapItem> data = new ArrayList<>();

    public long refreshTime;

    public List<SpeedMapItem> getData() {
        return data;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    @Override
    public String toString() {
        return "SpeedMapResponse{data=" + data + ", refreshTime=" + refreshTime + '}';
    }

    /**
     * One model file: its type (0 primary, 1 secondary), version, download URL and sign (SHA-256
     * of the file, hex).
     */
    public static class SpeedMapItem {
        public int type;

        public String version;

        public String url;

        public String sign;

        public int getType() {
            return type;
        }

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getSign() {
            return sign;
        }

        @Override
        public String toString() {
            return "SpeedMapItem{type=" + type + ", version=" + version + ", url=" + url + '}';
        }
    }
}
