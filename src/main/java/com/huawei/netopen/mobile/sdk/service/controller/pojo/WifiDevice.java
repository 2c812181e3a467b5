package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringSDKUtils;

/**
 * wifi上接入的设备
 */
public class WifiDevice implements Parcelable {
  /**
   * Reads mac, ip, ssid, powerLevel, upSpeed and downSpeed in the same order writeToParcel writes them.
   */
  public static final Creator<WifiDevice> CREATOR = new Creator<WifiDevice>() {

    @Override
    public WifiDevice createFromParcel(Parcel source) {
      WifiDevice result = new WifiDevice();
      result.setMac(source.readString());
      result.setIp(source.readString());
      String ssid = source.readString();
      // Double quotes in the SSID become spaces here. A null SSID stays null.
      result.setSsid(ssid == null ? null : ssid.replaceAll("\"", " "));
      result.setPowerLevel(source.readLong());
      result.setUpSpeed(source.readInt());
      result.setDownSpeed(source.readInt());
      return result;
    }

    @Override
    public WifiDevice[] newArray(int size) {
      return new WifiDevice[size];
    }
  };

  private static final String TAG = WifiDevice.class.getName();

  private int downSpeed;

  private String ip;

  private String mac;

  private long powerLevel;

  private String ssid;

  private int upSpeed;

  /**
   * 构造函数
   */
  public WifiDevice() {

  }

  /**
   * 构造函数
   *
   * @param commandResult 指令结果
   */
  public WifiDevice(String commandResult) {
    // 以空格分隔的字段，每个字段格式为 key:value
    String[] deviceInfo = commandResult.split(" ");
    // deviceInfo 至少4个数据 第1个数据 mac地址; 第2个数据 ip; 第3个 名称; 第4个 信号强度
    if (deviceInfo.length >= 4) {
      // Tokens are positional: 0 is the MAC, 1 the IP, 2 the SSID and 3 the signal strength. With
      // fewer than four tokens, every field keeps its default.
      setMac(getWifiDeviceValue(deviceInfo[0]));
      setIp(getWifiDeviceValue(deviceInfo[1]));
      // Quotes are removed entirely, so ssid:"home" gives home.
      setSsid(getWifiDeviceValue(deviceInfo[2]).replaceAll("\"", ""));
      try {
        // A non-numeric value falls back to 0 and is logged. This includes the empty string
        // returned for a token without a colon.
        setPowerLevel(Long.parseLong(getWifiDeviceValue(deviceInfo[3])));
      } catch (NumberFormatException e) {
        setPowerLevel(0);
        Logger.error(TAG, "ld.setPowerLevel(Long.parseLong(deviceInfo[5]))", e);
      }
    }

    // Speeds are read only when six or more tokens are present; otherwise they stay 0. A value
    // that is not numeric also gives 0.
    if (deviceInfo.length >= 6) {
      String upSpeedStr = getWifiDeviceValue(deviceInfo[4]);
      if (StringSDKUtils.isNumeric(upSpeedStr)) {
        this.upSpeed = Integer.parseInt(upSpeedStr);
      } else {
        this.upSpeed = 0;
      }
      String downSpeedStr = getWifiDeviceValue(deviceInfo[5]);
      if (StringSDKUtils.isNumeric(downSpeedStr)) {
        this.downSpeed = Integer.parseInt(downSpeedStr);
      } else {
        this.downSpeed = 0;
      }
    }
  }

  private String getWifiDeviceValue(String deviceInfo) {
    String[] macInfo = deviceInfo.split(":");
    if (macInfo.length < 2) {
      return "";
    }
    return macInfo[1];
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * 获取downSpeed
   *
   * @return downSpeed downSpeed
   */
  public int getDownSpeed() {
    return downSpeed;
  }

  /**
   * 获取IP地址
   *
   * @return IP地址
   */
  public String getIp() {
    return ip;
  }

  /**
   * 获取MAC地址
   *
   * @return MAC地址
   */
  public String getMac() {
    return mac;
  }

  /**
   * 获取信号强度
   *
   * @return 信号强度
   */
  public long getPowerLevel() {
    return powerLevel;
  }

  /**
   * 获取名称
   *
   * @return 名称
   */
  public String getSsid() {
    return ssid;
  }

  /**
   * 获取upSpeed
   *
   * @return upSpeed upSpeed
   */
  public int getUpSpeed() {
    return upSpeed;
  }

  /**
   * 设置downSpeed
   *
   * @param downSpeed downSpeed
   */
  public void setDownSpeed(int downSpeed) {
    this.downSpeed = downSpeed;
  }

  /**
   * 设置IP地址
   *
   * @param ip IP地址
   */
  public void setIp(String ip) {
    this.ip = ip;
  }

  /**
   * 设置MAC地址
   *
   * @param mac MAC地址
   */
  public void setMac(String mac) {
    this.mac = mac;
  }

  /**
   * 设置信号强度
   *
   * @param powerLevel 信号强度
   */
  public void setPowerLevel(long powerLevel) {
    this.powerLevel = powerLevel;
  }

  /**
   * 设置名称
   *
   * @param ssid 名称
   */
  public void setSsid(String ssid) {
    this.ssid = ssid;
  }

  /**
   * 设置upSpeed
   *
   * @param upSpeed upSpeed
   */
  public void setUpSpeed(int upSpeed) {
    this.upSpeed = upSpeed;
  }

  @Override
  public String toString() {
    // Returns only the IP, which is null when it was never set.
    return ip;
  }

  /**
   * 将组织映射存在parcel中，用于进程间传递属性
   *
   * @param dest  父对象
   * @param flags 标记
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // These writes must stay in step with createFromParcel, which reads them back in this order.
    dest.writeString(mac);
    dest.writeString(ip);
    dest.writeString(ssid);
    dest.writeLong(powerLevel);
    dest.writeInt(upSpeed);
    dest.writeInt(downSpeed);
  }
}
