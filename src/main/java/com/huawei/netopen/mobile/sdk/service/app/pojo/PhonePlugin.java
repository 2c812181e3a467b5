/*
 * Holds one plugin's metadata, built either empty and filled through setters or read from a
 * fastjson JSONObject, with a nested enum that maps the numeric nativeType code to a plugin kind.
 * The JSON constructor fills five of the six fields, and company is set only through setCompany.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import com.huawei.netopen.common.util.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class PhonePlugin {
    /**
     * 包名
     */
    private String symbolicName;

    /**
     * 兼容版本 0:手机版本插件; 1:光猫版本插件; 2:复合型插件
     */
    private PluginType nativetype;

    /**
     * 下载地址
     */
    private String downloadUrl;

    /**
     * 版本
     */
    private String version;

    /**
     * 公司名称
     */
    private String company;

    /**
     * 插件的文件大小
     */
    private String fileSize;

    public PhonePlugin(){

    }
    /**
     * Reads each field through JsonUtil.getParameter. nativeType goes through Integer.parseInt and
     * then PluginType.valueOf(int), so "1" becomes ONT and "7" leaves nativetype null. Text that
     * is not a decimal integer makes parseInt throw NumberFormatException out of the constructor.
     */
    public PhonePlugin(JSONObject plugin) {
        this.symbolicName = JsonUtil.getParameter(plugin, "symbolicName");
        this.nativetype = PluginType.valueOf(Integer.parseInt(JsonUtil.getParameter(plugin, "nativeType")));
        this.downloadUrl = JsonUtil.getParameter(plugin, "downloadUrl") ;
        this.version = JsonUtil.getParameter(plugin, "version") ;
        // The size comes from the key phonePluginSize, not from a key named fileSize.
        this.fileSize = JsonUtil.getParameter(plugin, "phonePluginSize" );
    }

    public String getCompany() {
        return company;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public PluginType getNativetype() {
        return nativetype;
    }

    public String getSymbolicName() {
        return symbolicName;
    }

    public String getVersion() {
        return version;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setNativetype(PluginType nativetype) {
        this.nativetype = nativetype;
    }

    public void setSymbolicName(String symbolicName) {
        this.symbolicName = symbolicName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

   public enum PluginType {
       /**
        * 0:手机版本插件;
        */
       PHONE(0),
       /**
        * 1:光猫版本插件
        */
       ONT(1),
       /**
        * 2:复合型插件
        */
       COMPLEX(2);

       private int numVal;

       PluginType(int numVal) {
           this.numVal = numVal;
       }

       /**
        * Overloads the enum's built-in valueOf(String). The case labels repeat each constant's
        * numVal, so a new constant needs its own case here or it maps to null.
        */
       public static PluginType valueOf(int value) {  //    手写的从int到enum的转换函数

           switch (value) {
               case 0:
                   return PHONE;
               case 1:
                   return ONT;
               case 2:
                   return COMPLEX;
               default:
                   return null;
           }
       }

       public final int getNumVal() {
           return numVal;
       }
    }

}
