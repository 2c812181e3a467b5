package com.huawei.hms.petalspeed.speedtest.inner;

/**
 * Error body of the speed-test service: {"code": "...", "msg": "..."}.
 */
public class PetalErrorBody {
    public String code;

    public String msg;

    @Override
    public String toString() {
        return code + ": " + msg;
    }
}
