/*
 * Names a group of services by id and name, and holds its ServiceSettings together with a list of
 * ServiceDetail entries.
 */
package com.huawei.netopen.ifield.common.entity;

import java.util.List;

public class ServiceGroup {

  private String groupId;

  private String groupName;

  private ServiceSettings settings;

  /**
   * Starts null, unlike the lists in DeviceStatus, so getServices returns null until setServices
   * is called. The list passed in is stored as is.
   */
  private List<ServiceDetail> services;

  public List<ServiceDetail> getServices() {
    return services;
  }

  public String getGroupName() {
    return groupName;
  }

  public ServiceSettings getSettings() {
    return settings;
  }

  public String getGroupId() {
    return groupId;
  }

  public void setServices(List<ServiceDetail> services) {
    this.services = services;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public void setSettings(ServiceSettings settings) {
    this.settings = settings;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }
}
