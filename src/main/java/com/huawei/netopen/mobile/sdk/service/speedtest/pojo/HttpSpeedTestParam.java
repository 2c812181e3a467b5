/*
 * Parameters for a gateway speed test against a server: the URLs and a direction mode with its
 * wire string.
 */
package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 网关向测速服务器测速的参数
 */
@Getter
@Setter
public class HttpSpeedTestParam {
    private String testURL;

    private String reportURL;

    private String downloadURL;

    private Mode mode;

    /**
     * 测速方式
     */
    public enum Mode {
        /**
         * getValue gives the capitalized wire form, for example UPLOAD gives "Upload".
         */
        DOWNLOAD("Download"), UPLOAD("Upload");

        private final String value;

        Mode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
