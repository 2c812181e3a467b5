/*
 * Holds the list of download URLs for an HTTP download setting and passes every URL set through
 * setUrl to the injected RestUtil's addTrustedUrl. The public constructor fetches the registered
 * SDK components, passes this instance to one of them and has the other inject restUtil. That
 * injection comes before any setUrl call, including the one CREATOR makes after unparceling.
 * Parcels carry only the list, and toJSONObject writes it as a "url" array.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.IJSONObject;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;

import java.util.List;

import lombok.NonNull;

import javax.inject.Inject;
import unnamed.SdkComponent;
import unnamed.SdkComponents;

/**
 * 下载设置
 *
 */
public class HttpDownloadSetting implements Parcelable, IJSONObject {
    /**
     * 下载地址列表
     */
    private List<String> urlList;
    
    /**
     * Filled by the maintenance component's injectHttpDownloadSetting during construction; setUrl
     * calls it for each URL, so it must already be set when a non-null list arrives.
     */
    @Inject
    protected RestUtil restUtil;
    
    /**
     * HttpDownloadSetting类的构造函数
     */
    public HttpDownloadSetting() {
        this(DaggerComponentRegister.getRegisteredComponent(), DaggerMaintenanceComponentRegister.getRegisteredComponent());
    }

    /**
     * Both arguments are checked by hand and rejected with IllegalArgumentException, and the
     * registration and injection calls run only after both checks pass.
     */
    protected HttpDownloadSetting(@NonNull SdkComponents component, @NonNull SdkComponent maintenanceServiceSDKComponent) {
        if (component == null) {
            throw new IllegalArgumentException("component is marked non-null but is null");
        } else if (maintenanceServiceSDKComponent == null) {
            throw new IllegalArgumentException("maintenanceServiceSDKComponent is marked non-null but is null");
        } else {
            component.setHttpDownloadSetting(this);
            maintenanceServiceSDKComponent.injectHttpDownloadSetting(this);
        }
    }
    /**
     * 批量化创建HttpDownloadSetting对象
     */
    public static final Creator<HttpDownloadSetting> CREATOR = new Creator<HttpDownloadSetting>() {
        @Override
        public HttpDownloadSetting createFromParcel(Parcel in) {
            // The public constructor is used so that restUtil is injected before setUrl registers
            // the URLs just read.
            HttpDownloadSetting result = new HttpDownloadSetting();
            result.setUrl(in.readArrayList(String.class.getClassLoader()));
            return result;
        }

        @Override
        public HttpDownloadSetting[] newArray(int size) {
            return new HttpDownloadSetting[size];
        }
    };
    
    /**
     * 获得下载地址列表
     *
     * @return 下载地址列表
     */
    public List<String> getUrl() {
        return this.urlList;
    }
    
    /**
     * 设置下载地址列表
     *
     * @param urlList 下载地址列表
     */
    public void setUrl(List<String> urlList) {
        // The list reference is stored as given. A null list is stored and registers nothing;
        // otherwise each entry, duplicates included, goes to addTrustedUrl in list order.
        this.urlList = urlList;
        if(null != this.urlList){
            for(String url : this.urlList){
                this.restUtil.addTrustedUrl(url);
            }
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
        dest.writeList(urlList);
    }

    /**
     * 实现IJSONObject接口
     *
     * @return JSONObject
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // A null list leaves the "url" key out entirely, while an empty list gives "url": [].
        if (null != this.urlList) {
            JSONArray jsonArray = new JSONArray();
            for (String url : this.urlList) {
                jsonArray.add(url);
            }
            jsonObject.put("url", jsonArray);
        }
        return jsonObject;
    }
}
