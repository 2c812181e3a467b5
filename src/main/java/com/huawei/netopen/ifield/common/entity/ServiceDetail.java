/*
 * Describes one service as an enabled flag, a description and six Endpoint slots: upstream,
 * downstream, management, backup, control and monitor. Every slot starts null and is filled only
 * by its setter, so code reading any endpoint must allow for null. The enabled flag is stored on
 * its own and does not depend on which endpoints are set. The getters return the stored Endpoint
 * objects themselves, so changing a returned endpoint changes this detail.
 */
package com.huawei.netopen.ifield.common.entity;

public class ServiceDetail {
  private boolean enabled;

  private String description;

  private Endpoint upstream;

  private Endpoint downstream;

  private Endpoint management;

  private Endpoint backup;

  private Endpoint control;

  private Endpoint monitor;

  public Endpoint getControl() {
    return control;
  }

  public Endpoint getDownstream() {
    return downstream;
  }

  public String getDescription() {
    return description;
  }

  public Endpoint getUpstream() {
    return upstream;
  }

  public Endpoint getManagement() {
    return management;
  }

  public Endpoint getBackup() {
    return backup;
  }

  public Endpoint getMonitor() {
    return monitor;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setControl(Endpoint control) {
    this.control = control;
  }

  public void setDownstream(Endpoint downstream) {
    this.downstream = downstream;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setUpstream(Endpoint upstream) {
    this.upstream = upstream;
  }

  public void setManagement(Endpoint management) {
    this.management = management;
  }

  public void setBackup(Endpoint backup) {
    this.backup = backup;
  }

  public void setMonitor(Endpoint monitor) {
    this.monitor = monitor;
  }
}
