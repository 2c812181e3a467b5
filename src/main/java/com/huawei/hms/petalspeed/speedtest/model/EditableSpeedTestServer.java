package com.huawei.hms.petalspeed.speedtest.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.petalspeed.speedtest.EditableSpeedTestServerCreator;
import com.huawei.hms.petalspeed.speedtest.SpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.common.utils.TimeUtil;

import java.util.HashMap;

/**
 * 可编辑的测速服务器信息
 *
 */
@SuppressLint("ParcelCreator")
public class EditableSpeedTestServer extends SpeedTestServer {
    /**
     * The creator lives in a separate class, so the ParcelCreator lint check is suppressed on this
     * type.
     */
    public static final Parcelable.Creator<EditableSpeedTestServer> CREATOR = new EditableSpeedTestServerCreator();

    public String id;

    public int type;

    public String name;

    public String operator;

    public String latitude;

    public String longitude;

    public String httpPingUrl;

    public String httpUlUrl;

    public String httpDlUrl;

    public String city;

    public String countryCode;

    public long validity;

    /**
     * Any header map may be null. writeMap and readHashMap carry null through, so readers of these
     * maps must allow for it.
     */
    public HashMap<String, String> headers;

    public HashMap<String, String> httpPingHeaders;

    public HashMap<String, String> httpUlHeaders;

    public HashMap<String, String> httpDlHeaders;

    public double distance;

    /** 1 when this server was picked as the best server. */
    public int bestTestServerFlag;

    /** Elapsed-realtime seconds when a type 1 server was last cached; its validity counts from here. */
    public long refreshTime;

    /**
     * 获取服务器ID
     *
     * @return 服务器ID
     */
    public String getId() {
        return id;
    }

    /**
     * 获取服务器类型
     *
     * @return 服务器类型
     */
    public int getType() {
        return type;
    }

    /**
     * 获取服务器名称
     *
     * @return 服务器名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取服务器运营商
     *
     * @return 服务器运营商
     */
    public String getOperator() {
        return operator;
    }

    /**
     * 获取服务器纬度
     *
     * @return 服务器纬度
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * 获取服务器经度
     *
     * @return 服务器经度
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * 获取服务器HTTP Ping地址
     *
     * @return 服务器HTTP Ping地址
     */
    public String getHttpPingUrl() {
        return httpPingUrl;
    }

    /**
     * 获取服务器HTTP 上传地址
     *
     * @return 服务器HTTP 上传地址
     */
    public String getHttpUlUrl() {
        return httpUlUrl;
    }

    /**
     * 获取服务器HTTP 下载地址
     *
     * @return 服务器HTTP 下载地址
     */
    public String getHttpDlUrl() {
        return httpDlUrl;
    }

    /**
     * 获取服务器所属城市
     *
     * @return 服务器所属城市
     */
    public String getCity() {
        return city;
    }

    /**
     * 获取服务器国家/地区码
     *
     * @return 服务器国家/地区码
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * 获取服务器有效时间
     *
     * @return 服务器有效时间
     */
    public long getValidity() {
        return validity;
    }

    /**
     * 获取服务器公共报文头
     *
     * @return 服务器公共报文头
     */
    public HashMap<String, String> getHeaders() {
        // Returns the stored map itself, not a copy. Changes made by the caller alter this
        // server's headers.
        return headers;
    }

    /**
     * 获取服务器HTTP Ping 报文头
     *
     * @return 服务器HTTP Ping 报文头
     */
    public HashMap<String, String> getHttpPingHeaders() {
        return httpPingHeaders;
    }

    /**
     * 获取服务器HTTP 上传 报文头
     *
     * @return 服务器HTTP 上传 报文头
     */
    public HashMap<String, String> getHttpUlHeaders() {
        return httpUlHeaders;
    }

    /**
     * 获取服务器HTTP 下载 报文头
     *
     * @return 服务器HTTP 下载 报文头
     */
    public HashMap<String, String> getHttpDlHeaders() {
        return httpDlHeaders;
    }

    /**
     * 获取服务器距离
     *
     * @return 服务器距离
     */
    public double getDistance() {
        return distance;
    }

    /**
     * 设置服务器Id
     *
     * @param id 服务器Id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 设置服务器类型
     *
     * @param type 服务器类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置服务器名称
     *
     * @param name 服务器名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置服务器运营商
     *
     * @param operator 服务器运营商
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * 设置服务器纬度
     *
     * @param latitude 服务器纬度
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * 设置服务器经度
     *
     * @param longitude 服务器经度
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * 设置HTTP Ping地址
     *
     * @param httpPingUrl HTTP Ping地址
     */
    public void setHttpPingUrl(String httpPingUrl) {
        this.httpPingUrl = httpPingUrl;
    }

    /**
     * 设置HTTP 上传地址
     *
     * @param httpUlUrl HTTP 上传地址
     */
    public void setHttpUlUrl(String httpUlUrl) {
        this.httpUlUrl = httpUlUrl;
    }

    /**
     * 设置HTTP 下载地址
     *
     * @param httpDlUrl HTTP 下载地址
     */
    public void setHttpDlUrl(String httpDlUrl) {
        this.httpDlUrl = httpDlUrl;
    }

    /**
     * 设置服务器所属城市
     *
     * @param city 服务器所属城市
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 设置服务器所属国家/地区码
     *
     * @param countryCode 服务器所属国家/地区码
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * 设置服务器有效期
     *
     * @param validity 服务器有效期
     */
    public void setValidity(long validity) {
        this.validity = validity;
    }

    /**
     * 设置HTTP公共报文头部
     *
     * @param headers HTTP公共报文头部
     */
    public void setHeaders(HashMap<String, String> headers) {
        // Keeps the caller's map reference, so later changes to that map show up in this server
        // and in what gets parcelled.
        this.headers = headers;
    }

    /**
     * 设置HTTP Ping地址 报文头部
     *
     * @param httpPingHeaders HTTP Ping地址 公共报文
     */
    public void setHttpPingHeaders(HashMap<String, String> httpPingHeaders) {
        this.httpPingHeaders = httpPingHeaders;
    }

    /**
     * 设置HTTP 上传地址 报文头部
     *
     * @param httpUlHeaders HTTP 上传地址 公共报文
     */
    public void setHttpUlHeaders(HashMap<String, String> httpUlHeaders) {
        this.httpUlHeaders = httpUlHeaders;
    }

    /**
     * 设置HTTP 下载地址 报文头部
     *
     * @param httpDlHeaders HTTP 下载地址 公共报文
     */
    public void setHttpDlHeaders(HashMap<String, String> httpDlHeaders) {
        this.httpDlHeaders = httpDlHeaders;
    }

    /**
     * 设置服务器与请求位置的距离
     *
     * @param distance 服务器与请求位置的距离
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getBestTestServerFlag() {
        return bestTestServerFlag;
    }

    public void setBestTestServerFlag(int bestTestServerFlag) {
        this.bestTestServerFlag = bestTestServerFlag;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    /**
     * CDN (type 1) servers are valid for validity seconds after they were cached; others always.
     */
    public boolean isValid() {
        return type != SERVER_TYPE_CDN || TimeUtil.elapsedRealtimeSeconds() - refreshTime < validity;
    }

    public EditableSpeedTestServer() {}

    /**
     * The read order must mirror writeToParcel field for field: id, type, then nine strings,
     * validity, four header maps, and finally distance. Inserting or reordering a field on one
     * side only shifts every later value.
     */
    public EditableSpeedTestServer(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.name = in.readString();
        this.operator = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.httpPingUrl = in.readString();
        this.httpUlUrl = in.readString();
        this.httpDlUrl = in.readString();
        this.city = in.readString();
        this.countryCode = in.readString();
        this.validity = in.readLong();
        // readHashMap returns a raw HashMap, so its entries are not checked as String pairs here.
        // The HashMap class loader only suffices for platform types such as String.
        this.headers = in.readHashMap(HashMap.class.getClassLoader());
        this.httpPingHeaders = in.readHashMap(HashMap.class.getClassLoader());
        this.httpUlHeaders = in.readHashMap(HashMap.class.getClassLoader());
        this.httpDlHeaders = in.readHashMap(HashMap.class.getClassLoader());
        this.distance = in.readDouble();
        this.bestTestServerFlag = in.readInt();
        this.refreshTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is a contract with the Parcel constructor. Any new field must be added at
        // the same position in both methods.
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.operator);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.httpPingUrl);
        dest.writeString(this.httpUlUrl);
        dest.writeString(this.httpDlUrl);
        dest.writeString(this.city);
        dest.writeString(this.countryCode);
        dest.writeLong(this.validity);
        // writeMap accepts null and writes a marker that readHashMap turns back into null.
        dest.writeMap(this.headers);
        dest.writeMap(this.httpPingHeaders);
        dest.writeMap(this.httpUlHeaders);
        dest.writeMap(this.httpDlHeaders);
        dest.writeDouble(this.distance);
        dest.writeInt(this.bestTestServerFlag);
        dest.writeLong(this.refreshTime);
    }
}
