/*
 * Holds one comprehensive Wi-Fi evaluation: user info, floor plan, and at most one
 * SingleFrequencyBandEvaluationResult per WiFiTestGroup. It converts between three forms: local
 * JSON with camelCase keys, cloud JSON with hyphenated keys, and Android parcels. Every
 * construction path goes through the constructor that hands this instance to
 * SdkComponents.setComprehensiveEvaluationResult. toCloudJSONObject then reads the
 * baseSharedPreferences field to fill "test-user". writeToParcel and CREATOR share one field
 * order.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;
import unnamed.SdkComponents;

@Getter
@Setter
public class ComprehensiveEvaluationResult
    implements Parcelable, IJSONObject, ICloudJSONObject
{
    private static final String USER_INFO = "userInfo";
    
    private static final String TAG = ComprehensiveEvaluationResult.class.getName();
    
    /**
     * This is a boxed Long that stays null until it is set, including when "id" is absent from
     * JSON.
     */
    private Long id;
    
    // 测试结果ID
    private String evaluationResultId;
    
    // 用户信息
    private ComprehensiveEvaluationUserInfo userInfo;
    
    // 楼层平面信息
    private WiFiTestFloorPlan floorPlanInfo;
    
    // 测试结果列表
    private Map<WiFiTestGroup, SingleFrequencyBandEvaluationResult> evaluationResultList;
    
    /**
     * This field is protected so that ComprehensiveEvaluationResult_MembersInjector, which is in
     * the same package, can assign it directly. It has to be set before toCloudJSONObject runs.
     */
    @Inject
    protected BaseSharedPreferences baseSharedPreferences;
    
    public ComprehensiveEvaluationResult()
    {
        // The no-arg constructor takes the registered component, so the JSON constructor and
        // CREATOR also pass through the component hand-off below.
        this(DaggerComponentRegister.getRegisteredComponent());
    }
    
    protected ComprehensiveEvaluationResult(@NonNull SdkComponents component)
    {
        // A null component throws IllegalArgumentException before any hand-off takes place.
        if (component == null)
        {
            throw new IllegalArgumentException("component is marked non-null but is null");
        }
        else
        {
            component.setComprehensiveEvaluationResult(this);
        }
    }
    
    public ComprehensiveEvaluationResult(JSONObject object)
        throws JSONException
    {
        this();
        // getLong returns null when "id" is missing, so id can be null.
        this.id = object.getLong("id");
        this.evaluationResultId = JsonUtil.optString(object, "evaluationResultId");
        // userInfo is always non-null after this constructor. If the "userInfo" object is absent,
        // its ids are simply left unset.
        ComprehensiveEvaluationUserInfo comprehensiveEvaluationUserInfo = new ComprehensiveEvaluationUserInfo();
        if (object.getJSONObject(USER_INFO) != null)
        {
            comprehensiveEvaluationUserInfo
                .setUserId(JsonUtil.optString(object.getJSONObject(USER_INFO), "userId"));
            comprehensiveEvaluationUserInfo
                .setDeviceId(JsonUtil.optString(object.getJSONObject(USER_INFO), "deviceId"));
        }
        
        this.userInfo = comprehensiveEvaluationUserInfo;
        
        // Only the DONE_BEFORE and DONE_AFTER keys are read, and any other key is ignored. If
        // "evaluationResultList" is absent, the map stays empty rather than null.
        this.evaluationResultList = new HashMap<>();
        JSONObject evaluationResultJSON = object.getJSONObject("evaluationResultList");
        if (evaluationResultJSON != null)
        {
            if (evaluationResultJSON.containsKey(WiFiTestGroup.DONE_BEFORE.name()))
            {
                // The containsKey check alone is not enough, because a key whose value is null
                // would still pass it. The groupObject null check covers that case.
                JSONObject groupObject = evaluationResultJSON.getJSONObject(WiFiTestGroup.DONE_BEFORE.name());
                if (groupObject != null)
                {
                    SingleFrequencyBandEvaluationResult evaluationResult =
                        new SingleFrequencyBandEvaluationResult(groupObject);
                    evaluationResultList.put(WiFiTestGroup.DONE_BEFORE, evaluationResult);
                }
            }
        }
        
        if (evaluationResultJSON != null)
        {
            if (evaluationResultJSON.containsKey(WiFiTestGroup.DONE_AFTER.name()))
            {
                JSONObject groupObject = evaluationResultJSON.getJSONObject(WiFiTestGroup.DONE_AFTER.name());
                if (groupObject != null)
                {
                    SingleFrequencyBandEvaluationResult evaluationResult =
                        new SingleFrequencyBandEvaluationResult(groupObject);
                    evaluationResultList.put(WiFiTestGroup.DONE_AFTER, evaluationResult);
                }
            }
        }
        
    }
    
    // 云json转对象
    public ComprehensiveEvaluationResult cloudJson2Instance(JSONObject object)
    {
        // Fills this instance in place and returns it for chaining. A null object returns the
        // instance unchanged.
        if (object == null)
        {
            return this;
        }
        
        try
        {
            this.setEvaluationResultId(JsonUtil.optString(object, "evaluation-result-id"));
            // userInfo is null on an instance built by the no-arg constructor unless it has been
            // set, and in that case the user and device ids are dropped.
            if (this.getUserInfo() != null)
            {
                this.getUserInfo().setUserId(JsonUtil.optString(object, "user-id"));
                this.getUserInfo().setDeviceId(JsonUtil.optString(object, "device-id"));
            }
            
            JSONArray array = object.getJSONArray("evaluation-group-lists");
            if (array != null)
            {
                String id;
                String score;
                long dateStamp;
                JSONObject groupJSONObject;
                for (int i = 0; i < array.size(); i++)
                {
                    groupJSONObject = array.getJSONObject(i);
                    id = JsonUtil.optString(groupJSONObject, "id");
                    score = JsonUtil.optString(groupJSONObject, "evaluation-score");
                    // "test-date" is in seconds and is multiplied by 1000 below. For example, 1500
                    // becomes a Date 1,500,000 ms after the epoch. getLongValue gives 0 when the
                    // field is missing, which gives the epoch itself.
                    dateStamp = groupJSONObject.getLongValue("test-date");
                    
                    SingleFrequencyBandEvaluationResult singleFrequencyBandEvaluationResult =
                        new SingleFrequencyBandEvaluationResult();
                    // When StringUtils.isEmpty(id) is true the id becomes 0. Otherwise a non-numeric id throws
                    // NumberFormatException, caught below.
                    singleFrequencyBandEvaluationResult.setId(StringUtils.isEmpty(id) ? Long.valueOf(0L) : Long.parseLong(id));
                    singleFrequencyBandEvaluationResult.setEvaluationScore(Integer.parseInt(score));
                    singleFrequencyBandEvaluationResult.setTestDate(new Date(dateStamp * 1000L));
                    // The map is created on demand because the no-arg constructor leaves it null.
                    if (this.evaluationResultList == null)
                    {
                        this.evaluationResultList = new HashMap<>();
                    }
                    
                    // Only the exact names DONE_BEFORE and DONE_AFTER are stored, and other groups
                    // are parsed and then discarded. A later entry with the same group replaces an
                    // earlier one.
                    if (JsonUtil.optString(groupJSONObject, "group").equals("DONE_BEFORE"))
                    {
                        this.evaluationResultList.put(WiFiTestGroup.DONE_BEFORE, singleFrequencyBandEvaluationResult);
                    }
                    else if (JsonUtil.optString(array.getJSONObject(i), "group").equals("DONE_AFTER"))
                    {
                        this.evaluationResultList.put(WiFiTestGroup.DONE_AFTER, singleFrequencyBandEvaluationResult);
                    }
                }
                
            }
        }
        catch (JSONException e)
        {
            Logger.error("ComprehensiveEvaluationResult", "cloudJson2Instance JSONException");
        }
        catch (NumberFormatException e)
        {
            Logger.error("ComprehensiveEvaluationResult", "cloudJson2Instance NumberFormatException", e);
        }
        
        return this;
    }
    
    @Override
    public JSONObject toCloudJSONObject()
    {
        JSONObject parentObject = new JSONObject();
        JSONObject object = new JSONObject();
        object.put("id", this.id);
        // userInfo and evaluationResultList must both be non-null before this method is called.
        object.put("user-id", this.userInfo.getUserId());
        object.put("device-id", this.userInfo.getDeviceId());
        // "test-user" comes from the "account" preference, so baseSharedPreferences must already
        // be assigned.
        object.put("test-user", baseSharedPreferences.getString("account"));
        
        JSONArray array = new JSONArray();
        
        for (Map.Entry<WiFiTestGroup, SingleFrequencyBandEvaluationResult> entry : evaluationResultList.entrySet())
        {
            JSONObject objectTemp = entry.getValue().toCloudJSONObject();
            // The group name is added to each entry's cloud JSON under "group", which is the key
            // cloudJson2Instance reads to choose the map slot.
            objectTemp.put("group", entry.getKey().name());
            array.add(objectTemp);
        }
        object.put("evaluation-group-lists", array);
        // The whole payload is nested under a single "evaluation-result" key.
        parentObject.put("evaluation-result", object);
        return parentObject;
    }
    
    @Override
    public JSONObject toJSONObject()
    {
        JSONObject object = new JSONObject();
        object.put("id", this.id);
        object.put("evaluationResultId", this.evaluationResultId);
        // userInfo must be set, while the floor plan is optional and is omitted when null.
        object.put(USER_INFO, this.userInfo.toJSONObject());
        if (this.floorPlanInfo != null)
        {
            object.put("floorPlanInfo", this.floorPlanInfo.toJSONObject());
        }
        
        // The keys are enum names, the same names the JSON constructor looks up, so both groups
        // survive a toJSONObject-to-constructor round trip.
        JSONObject evaluationResultJSON = new JSONObject();
        for (Map.Entry<WiFiTestGroup, SingleFrequencyBandEvaluationResult> entry : this.evaluationResultList
            .entrySet())
        {
            
            evaluationResultJSON.put(entry.getKey().name(), entry.getValue().toJSONObject());
        }
        
        object.put("evaluationResultList", evaluationResultJSON);
        return object;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * The field order id, userInfo, map, evaluationResultId, floorPlanInfo must match createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(this.id);
        dest.writeValue(this.userInfo);
        dest.writeMap(this.evaluationResultList);
        dest.writeString(this.evaluationResultId);
        // writeSerializable takes a Serializable, so WiFiTestFloorPlan has to implement it. It is
        // read back with readSerializable.
        dest.writeSerializable(this.floorPlanInfo);
    }
    
    public static final Creator<ComprehensiveEvaluationResult> CREATOR =
        new Creator<ComprehensiveEvaluationResult>()
        {
            @Override
            public ComprehensiveEvaluationResult createFromParcel(Parcel source)
            {
                // Using the no-arg constructor means the component hand-off happens before any
                // field is restored.
                ComprehensiveEvaluationResult result = new ComprehensiveEvaluationResult();
                result.setId((Long)source.readValue(Long.class.getClassLoader()));
                result.setUserInfo(
                    (ComprehensiveEvaluationUserInfo)source
                        .readValue(ComprehensiveEvaluationUserInfo.class.getClassLoader()));
                // readHashMap returns a raw HashMap. It is assigned unchecked to the
                // WiFiTestGroup-keyed map, and the class loader lets it rebuild the Parcelable
                // values.
                result.setEvaluationResultList(source.readHashMap(
                    SingleFrequencyBandEvaluationResult.class.getClassLoader()));
                result.setEvaluationResultId(source.readString());
                result.setFloorPlanInfo((WiFiTestFloorPlan)source.readSerializable());
                return result;
            }
            
            @Override
            public ComprehensiveEvaluationResult[] newArray(int size)
            {
                return new ComprehensiveEvaluationResult[size];
            }
        };
}
