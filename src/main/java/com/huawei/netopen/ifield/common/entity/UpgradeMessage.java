/*
 * Holds one message's plan, name, content, times, Android SDK range, read and deleted status, and
 * account, all as strings. It can be matched against an OMMessage on end time, SDK range and
 * content. It is Serializable with a fixed serialVersionUID, so the whole object can be written
 * and read back with Java serialization.
 */
package com.huawei.netopen.ifield.common.entity;

import com.huawei.netopen.mobile.sdk.service.user.pojo.OMMessage;

import java.io.Serializable;

import unnamed.StringUtils;

public class UpgradeMessage implements Serializable {

  /**
   * Java serialization checks this value when reading. Changing it makes previously written
   * instances fail to load with InvalidClassException.
   */
  private static final long serialVersionUID = -4211449776975163975L;

  /**
   * Every field is a package-private String, so dates, SDK levels and flags are kept exactly as
   * the text they were set with.
   */
  String deleted;

  String accountId;

  String maxAndroidSdk;

  String minAndroidSdk;

  String receiveTime;

  String endTime;

  String planId;

  String name;

  String content;

  String readStatus;

  String startTime;

  /**
   * 比较本消息与OMMessage的结束时间、SDK版本范围和内容是否相等
   *
   * @param input 待比较的消息
   * @return 全部相等时返回true
   */
  public boolean compared(OMMessage input) {

    if (null == input) {
      return false;
    }

    // Only end time, minimum and maximum SDK, and content take part. planId, name, start and
    // receive times, readStatus, deleted and accountId are ignored, so two messages that differ
    // only in those fields compare as equal.
    return StringUtils.isEqual(this.endTime, input.getEndTime()) && StringUtils.isEqual(this.minAndroidSdk, input.getMinAndroidSdk())
      && StringUtils.isEqual(this.maxAndroidSdk, input.getMaxAndroidSdk()) && StringUtils.isEqual(this.content, input.getContent());

  }

  public String getAccountId() {
    return accountId;
  }

  public String getContent() {
    return content;
  }

  public String getDeleted() {
    return deleted;
  }

  public String getEndTime() {
    return endTime;
  }

  /**
   * Exposes readStatus under the name hasRead; setHasRead below writes the same field.
   */
  public String getHasRead() {
    return readStatus;
  }

  public String getMaxAndroidSdk() {
    return maxAndroidSdk;
  }

  public String getMinAndroidSdk() {
    return minAndroidSdk;
  }

  public String getName() {
    return name;
  }

  public String getPlanId() {
    return planId;
  }

  public String getReceiveTime() {
    return receiveTime;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setDeleted(String deleted) {
    this.deleted = deleted;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public void setHasRead(String readStatus) {
    this.readStatus = readStatus;
  }

  public void setMaxAndroidSdk(String maxAndroidSdk) {
    this.maxAndroidSdk = maxAndroidSdk;
  }

  public void setMinAndroidSdk(String minAndroidSdk) {
    this.minAndroidSdk = minAndroidSdk;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPlanId(String planId) {
    this.planId = planId;
  }

  public void setReceiveTime(String receiveTime) {
    this.receiveTime = receiveTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  @Override
  public String toString() {
    // Leaves out accountId, name and startTime, and labels readStatus as hasRead.
    return "UpgradeMessage{" + "planId='" + planId + '\'' + ", endTime='" + endTime + '\''
      + ", receiveTime='" + receiveTime + '\'' + ", minAndroidSdk='" + minAndroidSdk + '\'' + ", maxAndroidSdk='"
      + maxAndroidSdk + '\'' + ", content='" + content + '\'' + ", deleted='" + deleted + '\'' + ", hasRead='"
      + readStatus + '\'' + '}';
  }
}
