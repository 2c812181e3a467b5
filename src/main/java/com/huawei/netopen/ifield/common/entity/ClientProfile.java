/*
 * Groups one client's name, phone and address with its traffic counters and its uplink/downlink
 * connection. Every field starts null and is filled only through the setters, and the getters
 * return the stored objects themselves.
 */
package com.huawei.netopen.ifield.common.entity;

public class ClientProfile {

  private String name;

  private String phone;

  private String address;

  /**
   * Held by reference, so changes made to the ClientTrafficStats returned by getTraffic show
   * through this profile.
   */
  private ClientTrafficStats traffic;

  private ConnectionPair connection;

  public String getAddress() {
    return address;
  }

  public String getName() {
    return name;
  }

  public ConnectionPair getConnection() {
    return connection;
  }

  public ClientTrafficStats getTraffic() {
    return traffic;
  }

  public String getPhone() {
    return phone;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTraffic(ClientTrafficStats traffic) {
    this.traffic = traffic;
  }

  public void setConnection(ConnectionPair connection) {
    this.connection = connection;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }
}
