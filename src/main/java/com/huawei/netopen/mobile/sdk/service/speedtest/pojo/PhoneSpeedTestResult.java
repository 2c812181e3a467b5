/*
 * Holds one report from a phone speed test (current, average and fastest speed plus a state) and
 * turns it into a JSON object. Speeds are written as two-decimal strings rather than numbers, and
 * a missing state becomes an empty string, so the JSON always has the same keys.
 */
package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.SmartHomeUtil;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneSpeedTestResult implements IJSONObject {

    private static final String TAG = "PhoneSpeedTestResult";
    // 实时速率
    private float realtimeSpeed;

    // 平均速率
    private float averageSpeed;

    // 最快速率
    private float fastestSpeed;

    /**
     * May be null; toJSONObject then writes an empty string under "state" instead of omitting the
     * key.
     */
    private SpeedTestState state;

    public float getAverageSpeed() {
        return averageSpeed;
    }

    public float getFastestSpeed() {
        return fastestSpeed;
    }

    public float getRealtimeSpeed() {
        return realtimeSpeed;
    }

    public SpeedTestState getState() {
        return state;
    }

    public void setAverageSpeed(
        float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setFastestSpeed(
        float fastestSpeed) {
        this.fastestSpeed = fastestSpeed;
    }

    public void setRealtimeSpeed(
        float realtimeSpeed) {
        this.realtimeSpeed = realtimeSpeed;
    }

    public void setState(
        SpeedTestState state) {
        this.state = state;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // The pattern keeps exactly two decimals, for example 3.5f becomes "3.50" and 0f
            // becomes "0.00".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // The instance returned by SmartHomeUtil.processFormat replaces the local one and is
            // the formatter used for all three speeds.
            decimalFormat = SmartHomeUtil.processFormat(decimalFormat);
            json.put("state", state == null ? "" : state.name());
            json.put("averageSpeed", decimalFormat.format(this.averageSpeed));
            json.put("realtimeSpeed", decimalFormat.format(this.realtimeSpeed));
            // The realtime speed is written twice, under "realtimeSpeed" and "realTimeSpeed", with
            // the same formatted value, so readers using either spelling find it.
            json.put("realTimeSpeed", decimalFormat.format(this.realtimeSpeed));
            json.put("fastestSpeed", decimalFormat.format(this.fastestSpeed));
        } catch (JSONException e) {
            // The exception is only logged; the object is still returned, holding whatever keys
            // were put before the failure.
            Logger.error(TAG, "JSONException", e);
        }
        return json;
    }
}
