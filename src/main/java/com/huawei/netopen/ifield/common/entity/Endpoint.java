/*
 * Describes a network endpoint as host, path, port and timeout, with two integer mode constants, 1
 * and 2, declared alongside.
 */
package com.huawei.netopen.ifield.common.entity;

public class Endpoint {

  public static final int MODE_READ = 1;

  public static final int MODE_WRITE = 2;

  private String host;

  private String path;

  private int port;

  private int timeout;

  /**
   * Delegates with a timeout of 0, so an endpoint built this way reports getTimeout() == 0 until
   * setTimeout changes it.
   */
  public Endpoint(String host, String path, int port) {
    this(host, path, port, 0);
  }

  public Endpoint(String host, String path, int port, int timeout) {
    this.host = host;
    this.path = path;
    this.port = port;
    this.timeout = timeout;
  }

  public int getPort() {
    return port;
  }

  public int getTimeout() {
    return timeout;
  }

  public String getPath() {
    return path;
  }

  public String getHost() {
    return host;
  }

  public void setPort(int port) {
    this.port = port;
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setHost(String host) {
    this.host = host;
  }
}
