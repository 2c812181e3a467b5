/*
 * Carries one region record (ids, name, code, description, pinyin, and selected, enabled and
 * visible flags) and flattens it into an Android Parcel. writeToParcel and the Parcel constructor
 * must handle the fields in the same order. CREATOR is what the platform calls to rebuild an
 * instance from a Parcel or to size an array of them.
 */
package com.huawei.netopen.ifield.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RegionEntiry implements Parcelable {
  /**
   * Android looks up this public static field by name when unparcelling, so renaming or removing
   * it stops RegionEntiry from being read back from a Parcel.
   */
  public static final Creator<RegionEntiry> CREATOR = new Creator<RegionEntiry>() {
    @Override
    public RegionEntiry createFromParcel(Parcel source) {
      return new RegionEntiry(source);
    }

    @Override
    public RegionEntiry[] newArray(int size) {
      return new RegionEntiry[size];
    }
  };

  /**
   * These are the byte values written for true and false; the reader treats any nonzero byte as
   * true.
   */
  private static final int FLAG_ENABLED = 1;

  private static final int FLAG_DISABLED = 0;

  private String regionId;

  private String regionName;

  private String parentId;

  private String regionCode;

  private String regionDesc;

  private boolean selected;

  private boolean enabled;

  private boolean visible;

  private String pinyin;

  public RegionEntiry() {}

  /**
   * Reads five strings, three flag bytes, then pinyin, which is exactly the order writeToParcel
   * writes. Any field added or moved must change both places the same way, or every later field is
   * read from the wrong slot.
   */
  protected RegionEntiry(Parcel in) {
    this.regionId = in.readString();
    this.regionName = in.readString();
    this.parentId = in.readString();
    this.regionCode = in.readString();
    this.regionDesc = in.readString();
    this.selected = in.readByte() != 0;
    this.enabled = in.readByte() != 0;
    this.visible = in.readByte() != 0;
    this.pinyin = in.readString();
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setPinyin(String pinyin) {
    this.pinyin = pinyin;
  }

  public void setRegionDesc(String regionDesc) {
    this.regionDesc = regionDesc;
  }

  public String getParentId() {
    return this.parentId;
  }

  public String getRegionName() {
    return this.regionName;
  }

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  public String getRegionCode() {
    return regionCode;
  }

  public String getRegionId() {
    return regionId;
  }

  public String getPinyin() {
    return pinyin;
  }

  public String getRegionDesc() {
    return regionDesc;
  }

  public boolean isSelected() {
    return selected;
  }

  public boolean isVisible() {
    return visible;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public void setRegionName(String regionName) {
    this.regionName = regionName;
  }

  public void setRegionCode(String regionCode) {
    this.regionCode = regionCode;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setRegionId(String regionId) {
    this.regionId = regionId;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.regionId);
    dest.writeString(this.regionName);
    dest.writeString(this.parentId);
    dest.writeString(this.regionCode);
    dest.writeString(this.regionDesc);
    dest.writeByte((byte) (this.selected ? FLAG_ENABLED : FLAG_DISABLED));
    dest.writeByte((byte) (this.enabled ? FLAG_ENABLED : FLAG_DISABLED));
    dest.writeByte((byte) (this.visible ? FLAG_ENABLED : FLAG_DISABLED));
    dest.writeString(this.pinyin);
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }
}
