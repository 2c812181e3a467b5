/*
 * Converts a single-point Wi-Fi test result between JSON, a cloud JSON layout and an Android
 * parcel, on top of the fields held by SinglePointTestResultProperty. The JSONObject constructor
 * reads camelCase keys, builds each sub-result through small load helpers and fills the test-item
 * map, and toJSONObject writes the same camelCase keys back. toCloudJSONObject writes hyphenated
 * keys instead and turns the test-item map into an array, attaching each item's matching
 * sub-result as its parameter. Parcel reading and writing are left entirely to the superclass.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SinglePointTestResult extends SinglePointTestResultProperty implements Parcelable, IJSONObject, ICloudJSONObject {
    /**
     * Rebuilds instances through the protected parcel constructor, so the field order is the one
     * the superclass writes and reads.
     */
    public static final Parcelable.Creator<SinglePointTestResult> CREATOR = new Parcelable.Creator<SinglePointTestResult>() {
        @Override
        public SinglePointTestResult createFromParcel(Parcel source) {
            return new SinglePointTestResult(source);
        }

        @Override
        public SinglePointTestResult[] newArray(int size) {
            return new SinglePointTestResult[size];
        }
    };


    private static final String TAG = SinglePointTestResult.class.getSimpleName();

    public SinglePointTestResult() {
    }

    /**
     * Delegates to the superclass, which reads fields in the same order its writeToParcel writes
     * them.
     */
    protected SinglePointTestResult(Parcel in) {
        super(in);
    }

    /**
     * Only id is read outside the try block; a JSONException raised by any later step is logged,
     * and the object keeps whatever fields were set before the failure.
     */
    public SinglePointTestResult(JSONObject jsonObject) {
        this.setId(jsonObject.getLongValue("id"));
        try {
            JSONObject jsonObjectTestPosition = jsonObject.getJSONObject("testPosition");
            if (jsonObjectTestPosition != null) {
                this.setTestPosition(new SingleTestPosition(jsonObjectTestPosition));
            }
            JSONObject jsonObjectWifiInfo = jsonObject.getJSONObject("wifiInfo");
            // Wi-Fi info, like the ping, HTTP and FTP results, is built only when its object holds
            // more than two keys, so an object with two or fewer entries leaves the field null;
            // test position and neighbour interference need only be present.
            if (isaBoolean(jsonObjectWifiInfo)) {
                this.setWifiInfo(new NativeWifiInfo(jsonObjectWifiInfo));
            }
            // The date string is parsed by Util.getTime; setTestDate ignores a null date, so the
            // previous value stays.
            this.setTestDate(Util.getTime(JsonUtil.optString(jsonObject, "testDate")));
            loadPingResult(jsonObject);
            loadHttpGetResult(jsonObject);
            loadHttpDownloadResult(jsonObject);
            loadFtpDownloadResult(jsonObject);
            JSONObject jsonObjectNeighbor = jsonObject.getJSONObject("neighborInterference");
            if (jsonObjectNeighbor != null) {
                this.setNeighborInterferenceSourceInfo(new NativeNeighborInterferenceSourceInfo(jsonObjectNeighbor));
            }
            // The group string must match a WiFiTestGroup constant name exactly, since valueOf
            // does no case folding; an empty or missing value leaves group unset.
            if (StringUtils.isNotEmpty(JsonUtil.optString(jsonObject, "group"))) {
                this.setGroup(WiFiTestGroup.valueOf(JsonUtil.optString(jsonObject, "group")));
            }

            // When this line runs the map is non-null, though it is empty if testItemResult was
            // missing.
            this.setTestItemResult(getStringTestItemResult(jsonObject));
            this.setTotalScore(jsonObject.getIntValue("totalScore"));
        } catch (JSONException e) {
            Logger.error(TAG, "singlePointTextResult error");
        }
    }

    /**
     * Fills the cloud-only part of the request: position and Wi-Fi info under hyphenated keys, as
     * an empty object when absent, and the suggestion list as an array that is empty when the list
     * is null.
     */
    private void collectCloudJsonObject(JSONObject jsonObjectSinglePointTestRequest) {
        loadJsonObj(jsonObjectSinglePointTestRequest, this.getTestPosition(), "test-position", this.getTestPosition() == null ? null : this.getTestPosition().toCloudJSONObject());
        loadJsonObj(jsonObjectSinglePointTestRequest, this.getWifiInfo(), "wifi-info", this.getWifiInfo() == null ? null : this.getWifiInfo().toCloudJSONObject());
        JSONArray  jsonArraySuggestHTML=new JSONArray();
        if (this.getSuggestHTMLList()!=null){
            for (String suggest:
                 this.getSuggestHTMLList()) {
                jsonArraySuggestHTML.add(suggest);
            }
        }
        jsonObjectSinglePointTestRequest.put("suggest-html-list",jsonArraySuggestHTML);
        // Converts milliseconds to whole seconds by integer division, e.g. 1234567 ms becomes
        // 1234; because getTestDate returns the current time when no date is set, an unset date is
        // sent as now.
        jsonObjectSinglePointTestRequest.put("test-date", this.getTestDate().getTime() / 1000);
    }

    /**
     * Writes the five sub-results under the same keys the JSON constructor reads, each as an empty
     * object when absent.
     */
    private void collectJsonObject(JSONObject jsonObjectSinglePointTestRequest) {
        loadJsonObj(jsonObjectSinglePointTestRequest, this.getPingResult(), "pingResult", getPingResult() == null ? null : getPingResult().toJSONObject());
        loadJsonObj(jsonObjectSinglePointTestRequest, this.getHttpGetResult(), "httpGetResult", getHttpGetResult() == null ? null : getHttpGetResult().toJSONObject());
        loadJsonObj(jsonObjectSinglePointTestRequest, this.getHttpDownloadResult(), "httpDownloadResult", getHttpDownloadResult() == null ? null : getHttpDownloadResult().toJSONObject());
        loadJsonObj(jsonObjectSinglePointTestRequest, this.getFtpDownloadResult(), "ftpDownloadResult", getFtpDownloadResult() == null ? null : getFtpDownloadResult().toJSONObject());
        loadJsonObj(jsonObjectSinglePointTestRequest, this.getNeighborInterferenceSourceInfo(), "neighborInterference", getNeighborInterferenceSourceInfo() == null ? null : getNeighborInterferenceSourceInfo().toJSONObject());
    }

    /**
     * Maps each key of the testItemResult object to a TestItemResult parsed from its value; keys
     * whose value yields null are dropped, and a missing testItemResult gives an empty map rather
     * than null.
     */
    private Map<String,TestItemResult> getStringTestItemResult(JSONObject jsonObject) throws JSONException {     Map<String, TestItemResult>map=new HashMap<>();
        JSONObject jsonObjectTestItemResult=jsonObject.getJSONObject("testItemResult");
        if (jsonObjectTestItemResult!=null){
            for (Object tesItemKey :
                    jsonObjectTestItemResult.keySet()) {
                JSONObject jsonObjectTestItem=jsonObjectTestItemResult.getJSONObject(String.valueOf(tesItemKey));
                if (jsonObjectTestItem!=null){
                    map.put(String.valueOf(tesItemKey),new TestItemResult(jsonObjectTestItem));
                }
            }
        }
        return map;

    }

    /**
     * True only for a non-null object with more than two entries, e.g. {a,b,c} passes while {a,b}
     * fails; callers use it to decide whether a sub-result was actually recorded.
     */
    private boolean isaBoolean(JSONObject jsonObjectWifiInfo) {
        return jsonObjectWifiInfo != null && jsonObjectWifiInfo.size()> 2;
    }

    /**
     * The FTP result uses the plain HttpResult type but reads the same five integer fields as the
     * HTTP loaders.
     */
    private void loadFtpDownloadResult(JSONObject jsonObject) throws JSONException {
        JSONObject jsonObjectFtpDownloadResult =jsonObject.getJSONObject("ftpDownloadResult");
        if (isaBoolean(jsonObjectFtpDownloadResult)) {
            HttpResult ftpDownloadResult=new HttpResult();
            ftpDownloadResult.setTotalTime(jsonObjectFtpDownloadResult.getIntValue("totalTime"));
            ftpDownloadResult.setFileSize(jsonObjectFtpDownloadResult.getIntValue("fileSize"));
            ftpDownloadResult.setRate(jsonObjectFtpDownloadResult.getIntValue("rate"));
            ftpDownloadResult.setConnectionDelay(jsonObjectFtpDownloadResult.getIntValue("connectionDelay"));
            ftpDownloadResult.setTransmissionDelay(jsonObjectFtpDownloadResult.getIntValue("transmissionDelay"));

            this.setFtpDownloadResult(ftpDownloadResult);
        }

    }

    private void loadHttpDownloadResult(JSONObject jsonObject) throws JSONException {
        JSONObject jsonObjectHttpDownloadResult =jsonObject.getJSONObject("httpDownloadResult");
        if (isaBoolean(jsonObjectHttpDownloadResult)) {
            HttpDownloadResult httpDownloadResult=new HttpDownloadResult();
            httpDownloadResult.setTotalTime(jsonObjectHttpDownloadResult.getIntValue("totalTime"));
            httpDownloadResult.setFileSize(jsonObjectHttpDownloadResult.getIntValue("fileSize"));
            httpDownloadResult.setRate(jsonObjectHttpDownloadResult.getIntValue("rate"));
            httpDownloadResult.setConnectionDelay(jsonObjectHttpDownloadResult.getIntValue("connectionDelay"));
            httpDownloadResult.setTransmissionDelay(jsonObjectHttpDownloadResult.getIntValue("transmissionDelay"));

            this.setHttpDownloadResult(httpDownloadResult);
        }
    }

    private void loadHttpGetResult(JSONObject jsonObject) throws JSONException {
        JSONObject jsonObjectHttpGetResult =jsonObject.getJSONObject("httpGetResult");
        if (isaBoolean(jsonObjectHttpGetResult)) {
            HttpGetResult httpGetResult = new HttpGetResult();
            httpGetResult.setTotalTime(jsonObjectHttpGetResult.getIntValue("totalTime"));
            httpGetResult.setFileSize(jsonObjectHttpGetResult.getIntValue("fileSize"));
            httpGetResult.setRate(jsonObjectHttpGetResult.getIntValue("rate"));
            httpGetResult.setConnectionDelay(jsonObjectHttpGetResult.getIntValue("connectionDelay"));
            httpGetResult.setTransmissionDelay(jsonObjectHttpGetResult.getIntValue("transmissionDelay"));

            this.setHttpGetResult(httpGetResult);

        }
    }

    /**
     * Puts serialized under key when object is non-null and an empty JSON object otherwise, so the
     * key is always present. Java evaluates serialized before the call, which is why each caller
     * guards its own to*JSONObject call with a null check.
     */
    private void loadJsonObj(JSONObject jsonObjectSinglePointTestRequest, Object object, String key, JSONObject serialized) {
        if (object != null) {
            jsonObjectSinglePointTestRequest.put(key,serialized);
        }else{
            jsonObjectSinglePointTestRequest.put(key,new JSONObject());
        }
    }



    /**
     * Reads networkTimeout as a long and the loss probability and TTL as ints; other keys in the
     * object are ignored.
     */
    private void loadPingResult(JSONObject jsonObject) throws JSONException {
        JSONObject jsonObjectPingResult =jsonObject.getJSONObject("pingResult");
        if (isaBoolean(jsonObjectPingResult)) {
            WiFiTestPingResult wiFiTestPingResult = new WiFiTestPingResult();
            wiFiTestPingResult.setNetworkTimeout(jsonObjectPingResult.getLongValue("networkTimeout"));
            wiFiTestPingResult.setPacketLossProbability(jsonObjectPingResult.getIntValue("packetLossProbability"));
            wiFiTestPingResult.setTtl(jsonObjectPingResult.getIntValue("ttl"));
            this.setPingResult(wiFiTestPingResult);
        }
    }

    /**
     * Each put helper stores one sub-result's cloud form under the key parameter of a test-item
     * object, or an empty object when that sub-result is absent.
     */
    private void putFTPDownloadResult(JSONObject jsonObject) {
        loadJsonObj(jsonObject, this.getFtpDownloadResult(), "parameter", this.getFtpDownloadResult() == null ? null : this.getFtpDownloadResult().toCloudJSONObject());
    }

    private void putHttpDownloadResult(JSONObject jsonObject) {
        loadJsonObj(jsonObject, this.getHttpDownloadResult(), "parameter", this.getHttpDownloadResult() == null ? null : this.getHttpDownloadResult().toCloudJSONObject());
    }

    private void putHttpGetResult(JSONObject jsonObject) {
        loadJsonObj(jsonObject, this.getHttpGetResult(), "parameter", this.getHttpGetResult() == null ? null : this.getHttpGetResult().toCloudJSONObject());
    }

    private void putNeighborinterferenceResult(JSONObject jsonObject) {
        loadJsonObj(jsonObject, this.getNeighborInterferenceSourceInfo(), "parameter", this.getNeighborInterferenceSourceInfo() == null ? null : this.getNeighborInterferenceSourceInfo().toCloudJSONObject());
    }

    private void putPingResult(JSONObject jsonObject) {
        loadJsonObj(jsonObject, this.getPingResult(), "parameter", this.getPingResult() == null ? null : this.getPingResult().toCloudJSONObject());
    }

    /**
     * Turns the test-item map into the cloud array: each non-null item becomes its cloud object
     * plus its map key as name, with a parameter chosen by that key. The five measured items take
     * their stored sub-result; any other key gets an empty parameter, except CONTRACTED_BANWIDTH,
     * which carries the rounded qualified rate. Null values are skipped, and array order follows
     * the map's iteration order, which a HashMap does not fix.
     */
    private JSONArray toCloudJsonArray() {
        JSONArray testItemDetails= new JSONArray();
        if (this.getTestItemResult()!=null) {
            for (Map.Entry<String, TestItemResult> entry : this.getTestItemResult().entrySet()) {

                if (entry.getValue() == null) {
                    continue;
                }
                JSONObject jsonObject =entry.getValue().toCloudJSONObject();
                jsonObject.put("name",entry.getKey());
                // Keys are compared with the exact enum constant names, so a key spelled any other
                // way falls through to the generic branch.
                if (entry.getKey().equals(TestItemName.PING.name())) {
                    this.putPingResult(jsonObject);
                } else if (entry.getKey().equals(TestItemName.HTTP_GET.name())) {
                    this.putHttpGetResult(jsonObject);
                } else if (entry.getKey().equals(TestItemName.HTTP_DOWNLOAD.name())) {
                    this.putHttpDownloadResult(jsonObject);
                } else if (entry.getKey().equals(TestItemName.FTP_DOWNLOAD.name())) {
                    this.putFTPDownloadResult(jsonObject);
                } else if (entry.getKey().equals(TestItemName.NEIGHBORINTERFERENCE.name())) {
                    this.putNeighborinterferenceResult(jsonObject);
                } else {
                    JSONObject parameter = new JSONObject();
                    // The pattern .0 keeps one decimal with half-even rounding, e.g. 92.37 formats
                    // as 92.4 and parses back to the float 92.4; a rate below 1 formats without a
                    // leading zero, as .5, which Float.valueOf still accepts.
                    if (entry.getKey().equals(TestItemName.CONTRACTED_BANWIDTH.name())) {
                        // the decimal point must be '.' for Float.valueOf, whatever the device locale
                        parameter.put("qualified-rate", Float.valueOf((new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.ROOT))).format(this.getQualifiedRate())));
                    }
                    // Every non-measured item still gets a parameter key, possibly holding an
                    // empty object.
                    jsonObject.put("parameter", parameter);
                }
                testItemDetails.add(jsonObject);
            }
        }
        return testItemDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds the cloud form: id and total score first, then position, Wi-Fi info, suggestions and
     * date, and last the test-item array, which carries the sub-results instead of top-level keys.
     */
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("id",this.getId());
        jsonObject.put("total-score",this.getTotalScore());
        this.collectCloudJsonObject(jsonObject);
        jsonObject.put("test-item-details",this.toCloudJsonArray());
        return jsonObject;
    }

    /**
     * Produces the camelCase form the JSON constructor reads back, plus suggestHTMLList, progress
     * and progressStatus, which that constructor does not read.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObjectSinglePointTestRequest =new JSONObject();
        jsonObjectSinglePointTestRequest.put("id",this.getId());
        loadJsonObj(jsonObjectSinglePointTestRequest, this.getTestPosition(), "testPosition", this.getTestPosition() == null ? null : this.getTestPosition().toJSONObject());
        loadJsonObj(jsonObjectSinglePointTestRequest, this.getWifiInfo(), "wifiInfo", this.getWifiInfo() == null ? null : this.getWifiInfo().toJSONObject());
        // Written as the string form the constructor parses with Util.getTime; an unset date
        // becomes the current time.
        jsonObjectSinglePointTestRequest.put("testDate",Util.getTime(this.getTestDate()));
        JSONArray  jsonArraySuggestHTML=new JSONArray();
        if (this.getSuggestHTMLList()!=null){
            for (String suggest:
                    this.getSuggestHTMLList()) {
                jsonArraySuggestHTML.add(suggest);
            }
        }
        jsonObjectSinglePointTestRequest.put("suggestHTMLList",jsonArraySuggestHTML);
        this.collectJsonObject(jsonObjectSinglePointTestRequest);
        jsonObjectSinglePointTestRequest.put("group",this.getGroup());

        JSONObject  testItemResultJsonObject=new JSONObject();
        // Unlike toCloudJsonArray, null item values are kept as empty objects, so every key
        // survives.
        for (Map.Entry<String,TestItemResult> itemResultEntry :  this.getTestItemResult().entrySet()) {
          if (itemResultEntry.getValue()==null){
              testItemResultJsonObject.put(itemResultEntry.getKey(),new JSONObject());
              continue;
          }
            testItemResultJsonObject.put(itemResultEntry.getKey(),itemResultEntry.getValue().toJSONObject());
        }
        jsonObjectSinglePointTestRequest.put("testItemResult",testItemResultJsonObject);
        jsonObjectSinglePointTestRequest.put("totalScore",this.getTotalScore());
        jsonObjectSinglePointTestRequest.put("progress",this.getProgress());
        // progressStatus is written by name only when set, while progress is always written and is
        // 0 if never set.
        if (this.getProgressStatus()!=null){
            jsonObjectSinglePointTestRequest.put("progressStatus",this.getProgressStatus().name());
        }



        return  jsonObjectSinglePointTestRequest;
    }

    /**
     * All parcel content comes from the superclass; this class adds no fields of its own.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
