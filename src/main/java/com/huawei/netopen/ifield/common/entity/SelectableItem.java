/*
 * Pairs a text label with a checked flag, both set in the constructor and changeable afterwards;
 * there is no no-argument constructor.
 */
package com.huawei.netopen.ifield.common.entity;

public class SelectableItem {

  private String label;

  private boolean checked;

  public SelectableItem(String label, boolean checked) {
    this.label = label;
    this.checked = checked;
  }

  public String getLabel() {
    return label;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }
}
