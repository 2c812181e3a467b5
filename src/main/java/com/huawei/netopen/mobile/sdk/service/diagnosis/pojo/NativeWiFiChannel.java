package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.apache.commons.lang3.StringUtils;

/**
 * WiFi信道信息
 *
 */
public class NativeWiFiChannel implements Parcelable, IJSONObject {
    /**
     * 频段
     */
    private WifiFrequencyBand wifiFrequencyBand;
    /**
     * 信道值
     */
    private int channel;
    /**
     * 信道中心频率
     */
    private int frequency;
    /**
     * 信道拥堵程度
     */
    private TrafficCongestion trafficCongestion;
    /**
     * 占用当前信道的wifi数量
     */
    private int usedWifiCount;
    /**
     * 信道干扰值
     */
    private int interfere;

    /**
     * 信道拥堵程度定义
     */
    public enum TrafficCongestion {
        /**
         * 推荐
         */
        RECOMMEND,

        /**
         * 畅通，干扰值<=3
         */
        UNHINDERED,

        /**
         * 良好，3<干扰值<=5
         */
        GOOD,

        /**
         * 一般，5<干扰值<15
         */
        NORMAL,

        /**
         * 拥堵，干扰值>=15
         */
        CONGESTION;
        
        /**
         * 根据interfereValue，返回对应等级的TrafficCongestion对象
         *
         * @param interfere interfereValue
         * @return TrafficCongestion 拥堵程度
         */
        public static TrafficCongestion calculateTrafficCongestion(int interfere) {
            // 拥堵
            if (interfere >= 15) {
                // Thresholds: 15 and above is CONGESTION, 6 to 14 is NORMAL, 4 and 5 are GOOD, and
                // 3 and below is UNHINDERED, negatives included. For example, 5 gives GOOD and 6
                // gives NORMAL.
                return CONGESTION;
            }
            // 一般
            else if (interfere > 5) {
                return NORMAL;
            }
            // 良好
            else if (interfere > 3) {
                return GOOD;
            }
            // 畅通
            else {
                // RECOMMEND is never returned by this method. It only arrives through
                // setTrafficCongestion, the parcel or the JSON constructor.
                return UNHINDERED;
            }
        }
    }

    /**
     * 构造函数
     */
    public NativeWiFiChannel() {
    }

    /**
     * 将json结构转换为NativeWiFiChannel对象
     *
     * @param jsonObject json对象
     */
    public NativeWiFiChannel(JSONObject jsonObject) {
        // getIntValue gives 0 for an absent key, so a missing channel, frequency or usedWifiCount
        // reads as 0.
        this.channel = jsonObject.getIntValue("channel");
        String wifiFrequencyBandStr = JsonUtil.optString(jsonObject, "wifiFrequencyBand");
        // Enum names are parsed only when StringUtils.isNotEmpty accepts the string; otherwise the field stays
        // null. An unknown name makes valueOf throw IllegalArgumentException out of the
        // constructor.
        if (StringUtils.isNotEmpty(wifiFrequencyBandStr)) {
            this.wifiFrequencyBand = WifiFrequencyBand.valueOf(wifiFrequencyBandStr);
        }
        this.frequency = jsonObject.getIntValue("frequency");
        String trafficCongestionStr = JsonUtil.optString(jsonObject, "trafficCongestion");
        
        // The same rule as for the band applies: text StringUtils.isNotEmpty does not accept leaves
        // trafficCongestion null.
        if (StringUtils.isNotEmpty(trafficCongestionStr)) {
            this.trafficCongestion = TrafficCongestion.valueOf(trafficCongestionStr);
        }
        this.usedWifiCount = jsonObject.getIntValue("usedWifiCount");
    }

    /**
     * 批量化创建NativeWiFiChannel对象
     */
    public static final Creator<NativeWiFiChannel> CREATOR = new Creator<NativeWiFiChannel>() {
        @Override
        public NativeWiFiChannel createFromParcel(Parcel source) {
            // Read order must mirror writeToParcel: channel, band, frequency, congestion,
            // usedWifiCount. A shift misreads every later field.
            NativeWiFiChannel value = new NativeWiFiChannel();
            value.setChannel(source.readInt());
            // readValue returns null for a band written as null.
            value.setWifiFrequencyBand((WifiFrequencyBand) source.readValue(WifiFrequencyBand.class.getClassLoader()));
            value.setFrequency(source.readInt());
            value.setTrafficCongestion(
                (TrafficCongestion) source.readValue(TrafficCongestion.class.getClassLoader()));
            value.setUsedWifiCount(source.readInt());
            return value;
        }

        @Override
        public NativeWiFiChannel[] newArray(int size) {
            return new NativeWiFiChannel[size];
        }
    };

    /**
     * getChannel
     *
     * @return int
     */
    public int getChannel() {
        return channel;
    }

    /**
     * getFrequency
     *
     * @return 频率
     */
    public int getFrequency() {
        return frequency;
    }

    /**
     * getInterfere
     * <p>
     * 返回干扰值
     *
     * @return 返回干扰值
     */
    public int getInterfere() {
        return interfere;
    }

    /**
     * getTrafficCongestion
     *
     * @return 拥堵程度
     */
    public TrafficCongestion getTrafficCongestion() {
        return trafficCongestion;
    }

    /**
     * getUsedWifiCount
     *
     * @return 占用当前信道的wifi个数
     */
    public int getUsedWifiCount() {
        return usedWifiCount;
    }

    /**
     * WifiFrequencyBand
     *
     * @return 频段
     */
    public WifiFrequencyBand getWifiFrequencyBand() {
        return wifiFrequencyBand;
    }

    /**
     * setChannel
     *
     * @param channel 信道值
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * setFrequency
     *
     * @param frequency 频率
     */
    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * setInterfere
     * <p>
     * 设置信道干扰值
     *
     * @param interfere 信道干扰值
     */
    public void setInterfere(int interfere) {
        // interfere is the input calculateTrafficCongestion grades, but setting it does not update
        // trafficCongestion.
        this.interfere = interfere;
    }

    /**
     * setTrafficCongestion
     * <p>
     * TrafficCongestion
     *
     * @param trafficCongestion 信道拥堵程度
     */
    public void setTrafficCongestion(TrafficCongestion trafficCongestion) {
        this.trafficCongestion = trafficCongestion;
    }

    /**
     * setUsedWifiCount
     *
     * @param usedWifiCount 占用当前信道的wifi数量
     */
    public void setUsedWifiCount(int usedWifiCount) {
        this.usedWifiCount = usedWifiCount;
    }

    /**
     * setWifiFrequencyBand
     *
     * @param wifiFrequencyBand 频段
     */
    public void setWifiFrequencyBand(WifiFrequencyBand wifiFrequencyBand) {
        this.wifiFrequencyBand = wifiFrequencyBand;
    }

    /**
     * 描述文件内容的特殊对象的封送编组描述
     *
     * @return 特殊对象的封送编组描述
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 实现parcelable接口
     *
     * @param dest  生成的parcel
     * @param flags 写入标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match createFromParcel. writeValue carries the two enums and keeps null as
        // null.
        dest.writeInt(channel);
        dest.writeValue(wifiFrequencyBand);
        dest.writeInt(frequency);
        dest.writeValue(trafficCongestion);
        dest.writeInt(usedWifiCount);
    }

    /**
     * 实现IJSONObject接口
     *
     * @return JSONObject
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channel", channel);
        // Keys are camelCase and match the ones the JSON constructor reads.
        jsonObject.put("wifiFrequencyBand", wifiFrequencyBand);
        jsonObject.put("frequency", frequency);
        jsonObject.put("trafficCongestion", trafficCongestion);
        jsonObject.put("usedWifiCount", usedWifiCount);
        return jsonObject;
    }
}
