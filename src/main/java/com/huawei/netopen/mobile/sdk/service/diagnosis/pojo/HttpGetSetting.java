/*
 * Holds a single URL for an HTTP get setting and registers it with the injected RestUtil as a
 * trusted URL whenever it is set. The public constructor gets the registered components, passes
 * this instance to one of them and has the other inject restUtil, which setUrl needs. CREATOR
 * relies on this by constructing first and calling setUrl afterwards. The URL travels as one
 * parcel string and under the "url" JSON key.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.IJSONObject;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;

import lombok.Getter;
import lombok.NonNull;

import javax.inject.Inject;
import unnamed.SdkComponent;
import unnamed.SdkComponents;

/**
 * 下载设置
 *
 */
public class HttpGetSetting implements Parcelable, IJSONObject {
    public static final Creator<HttpGetSetting> CREATOR = new Creator<HttpGetSetting>() {
        
        @Override
        public HttpGetSetting createFromParcel(Parcel source) {
            HttpGetSetting value = new HttpGetSetting();
            value.setUrl(source.readString());
            return value;
        }

        @Override
        public HttpGetSetting[] newArray(int size) {
            return new HttpGetSetting[size];
        }
    };

    /**
     * 下载地址
     */
    @Getter
    private String url;
    
    @Inject
    protected RestUtil restUtil;
    
    /**
     * 
     * HttpGetSetting类的构造函数
     *
     */
    public HttpGetSetting(){
        this(DaggerComponentRegister.getRegisteredComponent(), 
                DaggerMaintenanceComponentRegister.getRegisteredComponent());
    }

    /**
     * A null component is rejected with IllegalArgumentException; the injection call on the second
     * argument is what fills restUtil before any setUrl.
     */
    protected HttpGetSetting(@NonNull SdkComponents component, SdkComponent maintenanceServiceSDKComponent){
        if (component == null) {
            throw new IllegalArgumentException("component is marked non-null but is null");
        } else {
            component.setHttpGetSetting(this);
            maintenanceServiceSDKComponent.injectHttpGetSetting(this);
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
     * 实现parcelable接口
     *
     * @param dest  生成的parcel
     * @param flags 写入标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    /**
     * 实现IJSONObject接口
     *
     * @return JSONObject
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", url);
        return jsonObject;
    }

    public void setUrl(String url) {
        this.url = url;
        // Runs on every set, including a null URL or one already registered, and the field is
        // assigned before the registration call.
        this.restUtil.addTrustedUrl(url);
        
    }
}
