package com.huawei.netopen.ifield.common.entity;

/**
 * Four quality levels declared from GOOD to DISCONNECTED, which fixes their ordinal() and values()
 * order.
 */
public enum WiFiQuality {
  GOOD,
  MEDIUM,
  BAD,
  DISCONNECTED
}
