/*
 * Holds a request code, a result code and a target class together as one mutable record, set by
 * the constructor and changeable later through the setters.
 */
package com.huawei.netopen.ifield.common.entity;

public class ActivityRoute {
  private int requestCode;

  private int resultCode;

  private Class targetClass;

  /**
   * Stores the three arguments as given with no checks, so a null targetClass is kept as null.
   */
  public ActivityRoute(int requestCode, int resultCode, Class targetClass) {
    this.requestCode = requestCode;
    this.resultCode = resultCode;
    this.targetClass = targetClass;
  }

  public int getResultCode() {
    return resultCode;
  }

  public Class getTargetClass() {
    return targetClass;
  }

  public int getRequestCode() {
    return requestCode;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
  }

  public void setTargetClass(Class targetClass) {
    this.targetClass = targetClass;
  }

  public void setRequestCode(int requestCode) {
    this.requestCode = requestCode;
  }
}
