/*
 * Holds a score out of a total with an appraisal text, read from JSON and written back under the
 * keys score, total and appraise.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 单个测试项得分：得分、满分及评价
 */
@Getter
@Setter
@NoArgsConstructor
public class TestItemResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private int score;

    private int total;

    private String appraise;

    /**
     * getIntValue gives 0 for a missing score or total, so an empty object yields 0 out of 0; the
     * object itself must not be null.
     */
    public TestItemResult(JSONObject jsonObject) {
        this.score = jsonObject.getIntValue("score");
        this.total = jsonObject.getIntValue("total");
        this.appraise = JsonUtil.optString(jsonObject, "appraise");
    }

    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("score", score);
        jsonObject.put("total", total);
        jsonObject.put("appraise", appraise);
        return jsonObject;
    }

    /**
     * The cloud form reuses the local keys unchanged, unlike WiFiTestPingResult, which hyphenates
     * its keys.
     */
    public JSONObject toCloudJSONObject() {
        return toJSONObject();
    }
}
