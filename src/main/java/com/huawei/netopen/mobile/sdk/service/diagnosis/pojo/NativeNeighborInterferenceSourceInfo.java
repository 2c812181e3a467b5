/*
 * Describes interference from neighbouring sources: a list of per-source entries, counts of
 * same-channel and adjacent-channel APs, a numeric interference value and a level for it.
 * Instances are built empty and filled through setters, or parsed from a camel-case JSONObject.
 * They leave as a parcel, as camel-case JSON or as hyphenated cloud JSON. The parcel, the JSON
 * constructor and both JSON writers cover only the list, the level, the two counts and the value;
 * currentBssid and currentChannel are reached only through their getters and setters.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 邻居干扰源信息
 *
 */
public class NativeNeighborInterferenceSourceInfo implements Parcelable, IJSONObject, ICloudJSONObject {
    /**
     * 邻居干扰源信息
     */
    private List<NeighborInterferenceSource> neighborInterferenceSourceList;
    /**
     * 邻居干扰程度
     */
    private NeighborInterference neighborInterference;
    /**
     * 周围同频道AP的数量
     */
    private int sameFrequencyCount;
    /**
     * 周围邻频道AP的数量
     */
    private int adjacentFrequencyCount;
    /**
     * 邻居干扰值
     */
    private int interferenceValue;
    /**
     * 当前连接设备的MAC地址
     */
    private String currentBssid;
    
    /**
     * 当前连接设备的频道
     */
    private int currentChannel;

    /**
     * NeighborInterference定义了邻居干扰源的程度
     */
    public enum NeighborInterference {
        /**
         * 强，干扰值>=15
         */
        STRONG,
        /**
         * 一般，3<=干扰值<15
         */
        NORMAL,
        /**
         * 弱，0<干扰值<3
         */
        POOR,
        /**
         * 周围不存在邻居干扰源
         */
        NOONE;

        /**
         * 根据邻居干扰值，计算得到对应等级的枚举对象
         *
         * @param interferenceValue 邻居干扰值
         * @return NeighborInterference枚举对象
         */
        public static NeighborInterference calculateNeighborInterference(int interferenceValue) {
            // Thresholds are checked from the top down, so each value lands in exactly one level:
            // 20 and 15 give STRONG, 14 and 3 give NORMAL, 2 and 1 give POOR, and 0 or any
            // negative value gives NOONE.
            if (interferenceValue >= 15) {
                return STRONG;
            } else if (interferenceValue >= 3) {
                return NORMAL;
            } else if (interferenceValue > 0) {
                return POOR;
            } else {
                return NOONE;
            }
        }
    }

    /**
     * NativeNeighborInterferenceSourceInfo类的构造函数
     */
    public NativeNeighborInterferenceSourceInfo() {
    }

    /**
     * 批量化创建NativeNeighborInterferenceSourceInfo对象
     */
    public static final Creator<NativeNeighborInterferenceSourceInfo> CREATOR =
        new Creator<NativeNeighborInterferenceSourceInfo>() {
            @Override
            public NativeNeighborInterferenceSourceInfo createFromParcel(Parcel in) {
                NativeNeighborInterferenceSourceInfo result = new NativeNeighborInterferenceSourceInfo();
                // Reads must follow writeToParcel's order: list, level, same-frequency count,
                // adjacent-frequency count, value. readArrayList uses the
                // NeighborInterferenceSource class loader to rebuild the entries.
                result.setNeighborInterferenceSourceList(
                    in.readArrayList(NeighborInterferenceSource.class.getClassLoader()));
                // readValue gives back null when a null level was written, so an unset level stays
                // unset after the round trip.
                result.setNeighborInterference((NeighborInterference) in.readValue(
                    NeighborInterference.class.getClassLoader()));
                result.setSameFrequencyCount(in.readInt());
                result.setAdjacentFrequencyCount(in.readInt());
                result.setInterferenceValue(in.readInt());
                return result;
            }

            @Override
            public NativeNeighborInterferenceSourceInfo[] newArray(int size) {
                return new NativeNeighborInterferenceSourceInfo[size];
            }
        };

    /**
     * getAdjacentFrequencyCount
     *
     * @return 周围邻频道AP的数量
     */
    public int getAdjacentFrequencyCount() {
        return adjacentFrequencyCount;
    }

    public String getCurrentBssid() {
        return currentBssid;
    }

    public int getCurrentChannel() {
        return currentChannel;
    }

    /**
     * getInterferenceValue
     * 返回干扰值
     *
     * @return 返回干扰值
     */
    public int getInterferenceValue() {
        return interferenceValue;
    }

    /**
     * getNeighborInterference
     * 获取邻居干扰程度
     *
     * @return 获取邻居干扰程度
     */
    public NeighborInterference getNeighborInterference() {
        return neighborInterference;
    }

    /**
     * 获取邻居干扰源信息列表
     *
     * @return 邻居干扰源信息
     */
    public List<NeighborInterferenceSource> getNeighborInterferenceSourceList() {
        return neighborInterferenceSourceList;
    }
    
    /**
     * 获取周围同频道AP的数量
     *
     * @return 周围同频道AP的数量
     */
    public int getSameFrequencyCount() {
        return sameFrequencyCount;
    }

    /**
     * 从json内容构建NativeNeighborInterferenceSourceInfo
     *
     * @param jsonObj json对象
     */
    public NativeNeighborInterferenceSourceInfo(JSONObject jsonObj) {
        // getIntValue yields 0 for a missing key, so absent counts and an absent value default to
        // 0 instead of failing.
        this.sameFrequencyCount = jsonObj.getIntValue("sameFrequencyCount");
        this.adjacentFrequencyCount = jsonObj.getIntValue("adjacentFrequencyCount");
        this.interferenceValue = jsonObj.getIntValue("interferenceValue");
        String neighborInterferenceStr = JsonUtil.optString(jsonObj, "neighborInterference");
        // valueOf is reached only when StringUtils.isNotEmpty accepts the string; otherwise the level stays null. A
        // name that matches no constant makes valueOf throw IllegalArgumentException, which is not
        // caught here.
        if (StringUtils.isNotEmpty(neighborInterferenceStr)) {
            this.neighborInterference = NeighborInterference.valueOf(neighborInterferenceStr);
        }
        // The list is created before any parsing, so it is non-null when this constructor ends,
        // even if the array key is missing or parsing fails.
        this.neighborInterferenceSourceList = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObj.getJSONArray("neighborInterferenceSourceList");
            if (jsonArray == null) {
                // A missing array ends the constructor with the empty list; every other field has
                // already been assigned by this point.
                return;
            }
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // Null slots in the array are skipped, so the list can be shorter than the JSON
                // array; e.g. [{…}, null, {…}] yields two entries.
                if (obj != null) {
                    this.neighborInterferenceSourceList.add(new NeighborInterferenceSource(obj));
                }
            }
        } catch (JSONException e) {
            // 异常捕获
            Logger.error(NativeNeighborInterferenceSourceInfo.class.getSimpleName(),
                "NativeNeighborInterferenceSourceInfo JSONException");
        }
    }

    /**
     * 用Java虚拟机可读的方式描述当前对象
     *
     * @return 对象描述
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 设置adjacentFrequencyCount
     *
     * @param adjacentFrequencyCount 周围邻频道AP的数量
     */
    public void setAdjacentFrequencyCount(int adjacentFrequencyCount) {
        this.adjacentFrequencyCount = adjacentFrequencyCount;
    }

    public void setCurrentBssid(String currentBssid) {
        this.currentBssid = currentBssid;
    }

    public void setCurrentChannel(int currentChannel) {
        this.currentChannel = currentChannel;
    }

    /**
     * 设置干扰值
     *
     * @param interferenceValue 干扰值
     */
    public void setInterferenceValue(int interferenceValue) {
        // Stores the value only; neighborInterference is kept separately and is not recomputed
        // from it anywhere in this class.
        this.interferenceValue = interferenceValue;
    }

    /**
     * 设置neighborInterference
     *
     * @param neighborInterference 邻居干扰程度
     */
    public void setNeighborInterference(NeighborInterference neighborInterference) {
        this.neighborInterference = neighborInterference;
    }

    /**
     * 设置邻居干扰源信息列表
     *
     * @param neighborInterferenceSourceList 邻居干扰源信息
     */
    public void setNeighborInterferenceSourceList(List<NeighborInterferenceSource> neighborInterferenceSourceList) {
        this.neighborInterferenceSourceList = neighborInterferenceSourceList;
    }

    /**
     * 设置周围同频AP的数量
     *
     * @param sameFrequencyCount 周围同频AP的数量
     */
    public void setSameFrequencyCount(int sameFrequencyCount) {
        this.sameFrequencyCount = sameFrequencyCount;
    }

    /**
     * 将当前实例生成为云端的JSONObject格式
     *
     * @return 当前实例的JSONObject格式
     */
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("same-frequency-count", sameFrequencyCount);
        jsonObj.put("adjacent-frequency-count", adjacentFrequencyCount);
        // The level goes in as the enum object itself, left to fastjson to serialize, or as null
        // when no level was set.
        jsonObj.put("neighbor-interference", neighborInterference);
        jsonObj.put("interference-value", interferenceValue);
        JSONArray jsonArray = new JSONArray();
        // The list key is always written: a null list and an empty list both give
        // "neighbor-interference-source-list": [].
        if (neighborInterferenceSourceList != null && !neighborInterferenceSourceList.isEmpty()) {
            for (NeighborInterferenceSource neighborInterferenceSource : neighborInterferenceSourceList) {
                // Each entry adds its own toCloudJSONObject result, so the nested entries also use
                // their cloud form.
                jsonArray.add(neighborInterferenceSource.toCloudJSONObject());
            }
        }
        jsonObj.put("neighbor-interference-source-list", jsonArray);
        return jsonObj;
    }

    /**
     * 将当前实例生成为JSONObject格式
     *
     * @return 当前实例的JSONObject格式
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("sameFrequencyCount", sameFrequencyCount);
        jsonObj.put("adjacentFrequencyCount", adjacentFrequencyCount);
        jsonObj.put("neighborInterference", neighborInterference);
        JSONArray jsonArray = new JSONArray();
        // Follows the same empty-array rule as the cloud form, with each entry adding its
        // toJSONObject result; the keys here match the ones the JSON constructor reads.
        if (neighborInterferenceSourceList != null && !neighborInterferenceSourceList.isEmpty()) {
            for (NeighborInterferenceSource neighborInterferenceSource : neighborInterferenceSourceList) {
                jsonArray.add(neighborInterferenceSource.toJSONObject());
            }
        }
        jsonObj.put("neighborInterferenceSourceList", jsonArray);
        jsonObj.put("interferenceValue", interferenceValue);
        return jsonObj;
    }

    /**
     * 实现parcelable接口
     *
     * @param dest  生成的parcel
     * @param flags 写入标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract CREATOR reads back. writeList stores each entry through
        // writeValue, so entries must be of a type Parcel can write.
        dest.writeList(neighborInterferenceSourceList);
        dest.writeValue(neighborInterference);
        dest.writeInt(sameFrequencyCount);
        dest.writeInt(adjacentFrequencyCount);
        dest.writeInt(interferenceValue);
    }

}
