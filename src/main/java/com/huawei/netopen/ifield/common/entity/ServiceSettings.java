/*
 * Holds an autoStart flag and five Endpoint slots named primary, secondary, tertiary, fallback and
 * emergency. Each slot is independent and starts null. Nothing here picks among them, orders them
 * or checks that any of them is set.
 */
package com.huawei.netopen.ifield.common.entity;

public class ServiceSettings {
  private boolean autoStart;

  private Endpoint primary;

  private Endpoint secondary;

  private Endpoint tertiary;

  private Endpoint fallback;

  private Endpoint emergency;

  public Endpoint getFallback() {
    return fallback;
  }

  public Endpoint getSecondary() {
    return secondary;
  }

  public Endpoint getEmergency() {
    return emergency;
  }

  public Endpoint getPrimary() {
    return primary;
  }

  public Endpoint getTertiary() {
    return tertiary;
  }

  public boolean isAutoStart() {
    return autoStart;
  }

  public void setAutoStart(boolean autoStart) {
    this.autoStart = autoStart;
  }

  public void setFallback(Endpoint fallback) {
    this.fallback = fallback;
  }

  public void setSecondary(Endpoint secondary) {
    this.secondary = secondary;
  }

  public void setEmergency(Endpoint emergency) {
    this.emergency = emergency;
  }

  public void setPrimary(Endpoint primary) {
    this.primary = primary;
  }

  public void setTertiary(Endpoint tertiary) {
    this.tertiary = tertiary;
  }
}
