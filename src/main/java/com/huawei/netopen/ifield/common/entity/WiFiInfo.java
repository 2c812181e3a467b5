/*
 * Holds a Wi-Fi network's SSID, BSSID, password and encryption key together with a signal strength
 * and a WiFiQuality rating, all changeable through setters.
 */
package com.huawei.netopen.ifield.common.entity;

public class WiFiInfo {

  private String ssid;

  private String bssid;

  private String password;

  private String encryptionKey;

  private float signalStrength;

  private WiFiQuality quality;

  /**
   * Leaves every field at its default: the strings and quality are null and signalStrength is 0.
   */
  public WiFiInfo() {}

  /**
   * Sets only the four strings; signalStrength stays 0 and quality stays null until their setters
   * are called.
   */
  public WiFiInfo(String ssid, String bssid, String password, String encryptionKey) {
    this.ssid = ssid;
    this.bssid = bssid;
    this.password = password;
    this.encryptionKey = encryptionKey;
  }

  public String getPassword() {
    return password;
  }

  public String getEncryptionKey() {
    return encryptionKey;
  }

  public String getSsid() {
    return ssid;
  }

  public String getBssid() {
    return bssid;
  }

  public float getSignalStrength() {
    return signalStrength;
  }

  public WiFiQuality getQuality() {
    return quality;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setEncryptionKey(String encryptionKey) {
    this.encryptionKey = encryptionKey;
  }

  public void setSsid(String ssid) {
    this.ssid = ssid;
  }

  public void setBssid(String bssid) {
    this.bssid = bssid;
  }

  public void setSignalStrength(float signalStrength) {
    this.signalStrength = signalStrength;
  }

  public void setQuality(WiFiQuality quality) {
    this.quality = quality;
  }
}
