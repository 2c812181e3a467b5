/*
 * Plain counters for one client: an active flag plus error, transmit, receive and drop counts, all
 * starting at false or zero and changed only by the setters.
 */
package com.huawei.netopen.ifield.common.entity;

public class ClientTrafficStats {

  private boolean active;

  /**
   * These are int fields, so a count above Integer.MAX_VALUE cannot be held, and nothing here
   * rejects negative values.
   */
  private int errorCount;

  private int txCount;

  private int rxCount;

  private int dropCount;

  public int getErrorCount() {
    return errorCount;
  }

  public int getTxCount() {
    return txCount;
  }

  public int getRxCount() {
    return rxCount;
  }

  public int getDropCount() {
    return dropCount;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void setErrorCount(int errorCount) {
    this.errorCount = errorCount;
  }

  public void setTxCount(int txCount) {
    this.txCount = txCount;
  }

  public void setRxCount(int rxCount) {
    this.rxCount = rxCount;
  }

  public void setDropCount(int dropCount) {
    this.dropCount = dropCount;
  }
}
