/*
 * A JSON object whose fields are kept as given, made Parcelable by sending its JSON text. The
 * constructor builds it from an existing JSONObject, writeToParcel writes toJSONString, and
 * CREATOR parses that text back into a new instance.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 单点测试位置，按插件页面给出的字段（房间、坐标等）原样保存
 */
public class SingleTestPosition extends JSONObject implements Parcelable {
    private static final long serialVersionUID = 1L;

    public static final Creator<SingleTestPosition> CREATOR = new Creator<SingleTestPosition>() {
        @Override
        public SingleTestPosition createFromParcel(Parcel source) {
            return new SingleTestPosition(JSON.parseObject(source.readString()));
        }

        @Override
        public SingleTestPosition[] newArray(int size) {
            return new SingleTestPosition[size];
        }
    };

    public SingleTestPosition(JSONObject jsonObject) {
        super(jsonObject);
    }

    public JSONObject toJSONObject() {
        return this;
    }

    /**
     * Returns this same instance, so the local and cloud forms are identical and share state with
     * the position.
     */
    public JSONObject toCloudJSONObject() {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJSONString());
    }
}
