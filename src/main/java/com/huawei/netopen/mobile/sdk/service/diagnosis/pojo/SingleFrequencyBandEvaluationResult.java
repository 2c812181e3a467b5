/*
 * Aggregates one band's Wi-Fi evaluation: score, test date, contracted bandwidth, qualified rate,
 * per-point results, poor-signal points, suggestions and per-item scores. The JSONObject
 * constructor and toJSONObject use the same camelCase keys, and Parcel transport sends that JSON
 * as one string, so a parcel round trip passes through both. toCloudJSONObject builds a separate
 * form with hyphenated keys, the date in seconds and only part of the data.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 单频段Wi-Fi综合评估结果：各测试点结果、评分、合格率、弱信号点及整改建议
 */
@Getter
@Setter
@NoArgsConstructor
public class SingleFrequencyBandEvaluationResult implements Parcelable {
    /**
     * Rebuilds an instance by parsing the single JSON string that writeToParcel wrote, so
     * parcelling works only while toJSONObject and the constructor agree on key names.
     */
    public static final Creator<SingleFrequencyBandEvaluationResult> CREATOR =
            new Creator<SingleFrequencyBandEvaluationResult>() {
                @Override
                public SingleFrequencyBandEvaluationResult createFromParcel(Parcel source) {
                    return new SingleFrequencyBandEvaluationResult(JSON.parseObject(source.readString()));
                }

                @Override
                public SingleFrequencyBandEvaluationResult[] newArray(int size) {
                    return new SingleFrequencyBandEvaluationResult[size];
                }
            };

    private long id;

    private int evaluationScore;

    private Date testDate;

    private int contractedBandwidth;

    private double qualifiedRate;

    /**
     * Lists and the map start empty rather than null, so when left untouched the serialisers can
     * loop over them without null checks.
     */
    private List<SinglePointTestResult> singlePointTestResultList = new ArrayList<>();

    private List<SingleTestPosition> poorSignalPointList = new ArrayList<>();

    private List<WiFiTestSuggestion> suggestionList = new ArrayList<>();

    private HashMap<String, TestItemResult> testItemResult = new HashMap<>();

    /**
     * Reads each field by key; fastjson's typed getters give 0 for missing numbers, and the object
     * argument must not be null.
     */
    public SingleFrequencyBandEvaluationResult(JSONObject object) {
        this.id = object.getLongValue("id");
        this.evaluationScore = object.getIntValue("evaluationScore");
        // The value is epoch milliseconds; a missing testDate gives Date(0), not null, so a null
        // date written out as 0 comes back as the epoch.
        this.testDate = new Date(object.getLongValue("testDate"));
        this.contractedBandwidth = object.getIntValue("contractedBandwidth");
        this.qualifiedRate = object.getDoubleValue("qualifiedRate");
        JSONArray points = object.getJSONArray("singlePointTestResultList");
        // The null check sits in the loop condition, so an absent array adds nothing instead of
        // failing.
        for (int i = 0; points != null && i < points.size(); i++) {
            singlePointTestResultList.add(new SinglePointTestResult(points.getJSONObject(i)));
        }
        JSONArray poorPoints = object.getJSONArray("poorSignalPointList");
        for (int i = 0; poorPoints != null && i < poorPoints.size(); i++) {
            poorSignalPointList.add(new SingleTestPosition(poorPoints.getJSONObject(i)));
        }
        JSONArray suggestions = object.getJSONArray("suggestionList");
        for (int i = 0; suggestions != null && i < suggestions.size(); i++) {
            // Suggestions are built here from suggestionCode and suggestionHTML, not through a
            // constructor taking the JSON object.
            WiFiTestSuggestion suggestion = new WiFiTestSuggestion();
            suggestion.setSuggestionCode(suggestions.getJSONObject(i).getIntValue("suggestionCode"));
            suggestion.setSuggestionHTML(suggestions.getJSONObject(i).getString("suggestionHTML"));
            suggestionList.add(suggestion);
        }
        JSONObject items = object.getJSONObject("testItemResult");
        if (items != null) {
            // Each key becomes a map entry whose value is that key's nested object turned into a
            // TestItemResult.
            for (String key : items.keySet()) {
                testItemResult.put(key, new TestItemResult(items.getJSONObject(key)));
            }
        }
    }

    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("evaluationScore", evaluationScore);
        // Writes milliseconds, and a null date becomes 0.
        object.put("testDate", testDate == null ? 0 : testDate.getTime());
        object.put("contractedBandwidth", contractedBandwidth);
        object.put("qualifiedRate", qualifiedRate);
        JSONArray points = new JSONArray();
        for (SinglePointTestResult point : singlePointTestResultList) {
            points.add(point.toJSONObject());
        }
        object.put("singlePointTestResultList", points);
        // SingleTestPosition is itself a JSONObject, so the positions go into the array as they
        // are, with no per-item conversion.
        object.put("poorSignalPointList", new JSONArray(new ArrayList<>(poorSignalPointList)));
        JSONArray suggestions = new JSONArray();
        for (WiFiTestSuggestion suggestion : suggestionList) {
            suggestions.add(suggestion.toJSONObject());
        }
        object.put("suggestionList", suggestions);
        JSONObject items = new JSONObject();
        for (Map.Entry<String, TestItemResult> entry : testItemResult.entrySet()) {
            items.put(entry.getKey(), entry.getValue().toJSONObject());
        }
        object.put("testItemResult", items);
        return object;
    }

    /**
     * The cloud form renames keys with hyphens and leaves out poorSignalPointList and
     * testItemResult.
     */
    public JSONObject toCloudJSONObject() {
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("evaluation-score", evaluationScore);
        // Integer division drops the remainder, so 5999 ms becomes 5 seconds.
        object.put("test-date", testDate == null ? 0 : testDate.getTime() / 1000L);
        object.put("contracted-bandwidth", contractedBandwidth);
        object.put("qualified-rate", qualifiedRate);
        JSONArray points = new JSONArray();
        for (SinglePointTestResult point : singlePointTestResultList) {
            points.add(point.toCloudJSONObject());
        }
        object.put("single-point-test-results", points);
        JSONArray suggestions = new JSONArray();
        for (WiFiTestSuggestion suggestion : suggestionList) {
            suggestions.add(suggestion.toCloudJSONObject());
        }
        object.put("suggestions", suggestions);
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sends the whole object as one JSON string, the form that CREATOR parses back.
        dest.writeString(toJSONObject().toJSONString());
    }
}
