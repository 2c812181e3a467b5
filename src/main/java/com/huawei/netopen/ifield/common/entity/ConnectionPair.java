/*
 * Pairs a connected flag with an uplink and a downlink Endpoint. Both endpoints stay null until
 * set, and the flag is stored separately from whether they are present.
 */
package com.huawei.netopen.ifield.common.entity;

public class ConnectionPair {
  private boolean connected;

  private Endpoint uplink;

  private Endpoint downlink;

  public Endpoint getDownlink() {
    return downlink;
  }

  public Endpoint getUplink() {
    return uplink;
  }

  public boolean isConnected() {
    return connected;
  }

  public void setConnected(boolean connected) {
    this.connected = connected;
  }

  public void setDownlink(Endpoint downlink) {
    this.downlink = downlink;
  }

  public void setUplink(Endpoint uplink) {
    this.uplink = uplink;
  }
}
