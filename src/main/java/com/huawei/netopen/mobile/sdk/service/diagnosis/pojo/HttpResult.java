/*
 * Holds the measurements of one HTTP download test: total time, file size, rate, connection delay
 * and transmission delay. Values are set one by one through setters, and writeToParcel and CREATOR
 * move all five in a fixed order. toJSONObject writes all five under camel-case keys, while
 * toCloudJSONObject writes only time, size and rate under hyphenated keys. Both JSON forms round
 * the rate to one decimal place.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * HTTP下载结果
 *
 */
public class HttpResult implements Parcelable, IJSONObject, ICloudJSONObject {
    /**
     * 总时间
     */
    protected int totalTime;
    
    /**
     * 文件大小
     */
    protected int fileSize;
    
    /**
     * 网络速度
     */
    protected float rate;
    
    /**
     * 连接时延
     */
    protected int connectionDelay;
    
    /**
     * 传输时延
     */
    private int transmissionDelay;
    
    /**
     * 批量化创建HttpResult对象
     */
    public static final Creator<HttpResult> CREATOR = new Creator<HttpResult>() {
        @Override
        public HttpResult createFromParcel(Parcel in) {
            HttpResult result = new HttpResult();
            // Reads mirror writeToParcel exactly (int, int, float, int, int); changing the order
            // on either side would read one field's bytes as another's.
            result.setTotalTime(in.readInt());
            result.setFileSize(in.readInt());
            result.setRate(in.readFloat());
            result.setConnectionDelay(in.readInt());
            result.setTransmissionDelay(in.readInt());
            return result;
        }

        @Override
        public HttpResult[] newArray(int size) {
            return new HttpResult[size];
        }
    };
    
    /**
     * 获得连接时延
     *
     * @return 连接时延
     */
    public int getConnectionDelay() {
        return connectionDelay;
    }
    
    /**
     * 获得文件大小
     *
     * @return 文件大小
     */
    public int getFileSize() {
        return fileSize;
    }
    
    /**
     * 获得速率
     *
     * @return 速率
     */
    public float getRate() {
        return rate;
    }
    
    /**
     * 获得消耗的总时间
     *
     * @return 消耗的总时间
     */
    public int getTotalTime() {
        return totalTime;
    }
    
    /**
     * 获取传输时延
     * @return 传输时延
     */
    public int getTransmissionDelay() {
        return transmissionDelay;
    }
    
    /**
     * 设置连接时延
     *
     * @param connectionDelay 连接时延
     */
    public void setConnectionDelay(int connectionDelay) {
        this.connectionDelay = connectionDelay;
    }
    
    /**
     * 设置文件大小
     *
     * @param fileSize 文件大小
     */
    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
    
    /**
     * 设置速率
     *
     * @param rate 速率
     */
    public void setRate(float rate) {
        this.rate = rate;
    }
    
    /**
     * 设置消耗时间
     *
     * @param totalTime 消耗时间
     */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
    
    /**
     * 设置传输时延
     * @param transmissionDelay 传输时延
     */
    public void setTransmissionDelay(int transmissionDelay) {
        this.transmissionDelay = transmissionDelay;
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
     * 实现parcelable接口
     *
     * @param dest  生成的parcel
     * @param flags 写入标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract CREATOR depends on, so both sides must change together.
        dest.writeInt(totalTime);
        dest.writeInt(fileSize);
        dest.writeFloat(rate);
        dest.writeInt(connectionDelay);
        dest.writeInt(transmissionDelay);
    }

    /**
     * toJSONObject
     *
     * @return JSONObject
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("totalTime", totalTime);
        jsonObj.put("fileSize", fileSize);
        // Locale.ROOT fixes the decimal separator as '.', so Float.valueOf can parse the text; a
        // locale that uses ',' would give "12,3", which that parse rejects. The pattern keeps
        // exactly one fraction digit and requires no integer digit, so 12.34 becomes "12.3" and
        // 0.5 becomes ".5", and both parse back to floats.
        DecimalFormat fnum = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.ROOT));//保留1位小数
        jsonObj.put("rate", Float.valueOf(fnum.format(rate)));
        jsonObj.put("connectionDelay", connectionDelay);
        jsonObj.put("transmissionDelay", transmissionDelay);
        return jsonObj;
    }

    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObj = new JSONObject();
        // Keys use hyphens here, e.g. totalTime 800 becomes "total-time": 800.
        jsonObj.put("total-time", totalTime);
        jsonObj.put("file-size", fileSize);
        DecimalFormat fnum = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.ROOT));//保留1位小数
        // Uses the same rounding as toJSONObject, so both forms report the same rate for one
        // instance.
        jsonObj.put("rate", Float.valueOf(fnum.format(rate)));
        return jsonObj;
    }
}
