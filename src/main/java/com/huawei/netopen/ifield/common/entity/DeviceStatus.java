/*
 * Collects a device summary: an active flag, total, offline and online counts, the listed and
 * blocked ClientProfile lists, and a ServiceGroup. The counts are separate fields, so nothing here
 * keeps them in step with the list sizes.
 */
package com.huawei.netopen.ifield.common.entity;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatus {

  private boolean active;

  private int total;

  private int offline;

  private int online;

  /**
   * Starts as an empty list, so getDevices returns a list unless setDevices is given null. The
   * getter hands out this same list, so adding to it changes this object.
   */
  private List<ClientProfile> devices = new ArrayList<>();

  /**
   * Like devices, this starts empty and is the same list that getBlockedDevices returns.
   */
  private List<ClientProfile> blockedDevices = new ArrayList<>();

  private ServiceGroup info;

  public int getTotal() {
    return total;
  }

  public List<ClientProfile> getBlockedDevices() {
    return blockedDevices;
  }

  public int getOnline() {
    return online;
  }

  public List<ClientProfile> getDevices() {
    return devices;
  }

  public int getOffline() {
    return offline;
  }

  public ServiceGroup getInfo() {
    return info;
  }

  public boolean isActive() {
    return active;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public void setBlockedDevices(List<ClientProfile> blockedDevices) {
    this.blockedDevices = blockedDevices;
  }

  public void setOnline(int online) {
    this.online = online;
  }

  public void setDevices(List<ClientProfile> devices) {
    this.devices = devices;
  }

  public void setOffline(int offline) {
    this.offline = offline;
  }

  public void setInfo(ServiceGroup info) {
    this.info = info;
  }

  public void setActive(boolean active) {
    this.active = active;
  }
}
