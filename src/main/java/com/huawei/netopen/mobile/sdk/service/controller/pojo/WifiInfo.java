/*
 * Holds the settings and counters of one Wi-Fi SSID and moves them in two ways. These include its
 * name, password, channel, encryption, radio type, speeds and a list of synced devices. Fastjson
 * JSONField annotations on some accessors map properties to keys such as SSID, PWD and ENCRYPT,
 * and serviceEnable is kept out of serialized JSON. For inter-process transfer, writeToParcel
 * writes all twenty-eight fields in a fixed order, and CREATOR reads them back through the setters
 * in exactly that order. A new field must go into both at the same position. The nested SyncDevice
 * pairs a MAC with a flag and parcels itself the same way.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class WifiInfo implements Parcelable {
  private AcsMode acsMode;

  /**
   * Parceled as one byte, 1 for true and 0 for false.
   */
  private boolean autoChannelEnable;

  private int channel;

  /**
   * Kept as free text, and nothing in this class parses it.
   */
  private String channelsInUse;

  /**
   * A long, written to the parcel just after upSpeed and just before syncApList.
   */
  private long downSpeed;

  private DualbandCombineStatus dualbandCombine;

  /**
   * JSON key Enable through the accessors, and parceled as a byte.
   */
  private boolean enable;

  private EncryptMode encrypt;

  /**
   * A plain string here, unlike the FrequencyWidth type in WifiAdvancedInfo, so values do not
   * carry over between the two classes without conversion.
   */
  private String frequencyWidth;

  /**
   * Stored as a string while onlineUsers is an int, so comparing the two needs this one parsed
   * first.
   */
  private String maxUsers;

  private int onlineUsers;

  /**
   * Stored and parceled as given, and mapped to the JSON key PWD.
   */
  private String password;

  /**
   * A double here, while WifiDevice keeps its powerLevel as a long.
   */
  private double powerLevel;

  private RadioType radioType;

  private String recvPackets;

  private String regulatoryDomain;

  private String sendPackets;

  /**
   * Left out of JSON output by serialize = false on its accessors, yet still written to the
   * parcel.
   */
  private boolean serviceEnable;

  /**
   * The last value in the parcel layout.
   */
  private int serviceType;

  private String ssid;

  /**
   * The first value in the parcel layout.
   */
  private int ssidIndex;

  private boolean ssidAdvertisementEnabled;

  private String standard;

  /**
   * Parceled with writeList and rebuilt with readArrayList, so the receiver gets an ArrayList
   * whatever List type was set here. It may be null.
   */
  private List<SyncDevice> syncApList;

  private String transmitPower;

  private long upSpeed;

  private String vlanId;

  /**
   * Two accessor pairs, getWMMEnable/setWMMEnable and getwMMEnable/setwMMEnable, all read or write
   * this one field.
   */
  private String wMMEnable;

  public static final Parcelable.Creator<WifiInfo> CREATOR =
          new Parcelable.Creator<WifiInfo>() {

            // Reads the 28 values in the order writeToParcel writes them. A change in order or
            // type on either side shifts every later read, giving wrong values or a failed read.
            @Override
            public WifiInfo createFromParcel(Parcel in) {
              WifiInfo result = new WifiInfo();
              result.setSsidIndex(in.readInt());
              result.setSsid(in.readString());
              result.setPassword(in.readString());
              result.setChannel(in.readInt());
              // Booleans travel as bytes, and writeToParcel writes 1 for true and 0 for false, so
              // a non-zero byte reads as true.
              result.setEnable(in.readByte() != 0);
              result.setPowerLevel(in.readDouble());
              // readValue needs the enum's class loader to resolve the type recorded by
              // writeValue, and a null written there reads back as null.
              result.setEncrypt((EncryptMode) in.readValue(EncryptMode.class.getClassLoader()));
              result.setSsidAdvertisementEnabled(in.readByte() != 0);
              result.setStandard(in.readString());
              result.setAutoChannelEnable(in.readByte() != 0);
              result.setFrequencyWidth(in.readString());
              // This test is == 1 while the other flags use != 0. Both give the same result
              // because writeToParcel writes only 0 or 1.
              result.setServiceEnable(in.readByte() == 1);
              result.setRadioType((RadioType) in.readValue(RadioType.class.getClassLoader()));
              result.setTransmitPower(in.readString());
              result.setChannelsInUse(in.readString());
              result.setDualbandCombine((DualbandCombineStatus) in.readValue(DualbandCombineStatus.class.getClassLoader()));
              result.setAcsMode((AcsMode) in.readValue(AcsMode.class.getClassLoader()));
              result.setWMMEnable(in.readString());
              result.setRegulatoryDomain(in.readString());
              result.setMaxUsers(in.readString());
              result.setOnlineUsers(in.readInt());
              result.setRecvPackets(in.readString());
              result.setSendPackets(in.readString());
              result.setVlanId(in.readString());
              result.setUpSpeed(in.readLong());
              result.setDownSpeed(in.readLong());
              // Pairs with writeList. Each element is rebuilt through SyncDevice.CREATOR, which is
              // found with the given class loader.
              result.setSyncApList(in.readArrayList(SyncDevice.class.getClassLoader()));
              // serviceType is read last, matching the final write.
              result.setServiceType(in.readInt());
              return result;
            }

            @Override
            public WifiInfo[] newArray(int size) {
              return new WifiInfo[size];
            }
          };

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * 获取acsMode
   *
   * @return acsMode acsMode
   */
  public AcsMode getAcsMode() {
    return acsMode;
  }

  /**
   * 获取channel
   *
   * @return channel channel
   */
  public int getChannel() {
    return channel;
  }

  /**
   * 获取channelsInUse
   *
   * @return channelsInUse channelsInUse
   */
  public String getChannelsInUse() {
    return channelsInUse;
  }

  /**
   * 获取DownSpeed
   *
   * @return DownSpeed DownSpeed
   */
  @JSONField(name = "DownSpeed")
  public long getDownSpeed() {
    // The annotations on this getter and its setter serialize the field under the JSON key
    // DownSpeed.
    return downSpeed;
  }

  /**
   * 获取dualbandCombine
   *
   * @return dualbandCombine dualbandCombine
   */
  public DualbandCombineStatus getDualbandCombine() {
    return dualbandCombine;
  }

  /**
   * 获取encrypt
   *
   * @return encrypt encrypt
   */
  @JSONField(name = "ENCRYPT")
  public EncryptMode getEncrypt() {
    // The annotation maps this enum to the JSON key ENCRYPT rather than the Java property name.
    return encrypt;
  }

  /**
   * 获取频宽
   *
   * @return 频宽
   */
  public String getFrequencyWidth() {
    return frequencyWidth;
  }

  /**
   * 获取 maxUsers
   *
   * @return 最大在线设备数
   */
  @JSONField(name = "MaxUsers")
  public String getMaxUsers() {
    return maxUsers;
  }

  /**
   * 获取 onlineUsers
   *
   * @return onlineUsers onlineUsers
   */
  public int getOnlineUsers() {
    return onlineUsers;
  }

  /**
   * 获取 password
   *
   * @return 密码
   */
  @JSONField(name = "PWD")
  public String getPassword() {
    // PWD is the JSON key on both getter and setter, so the password is read and written under
    // that name.
    return password;
  }

  /**
   * @return powerLevel
   */
  public double getPowerLevel() {
    return powerLevel;
  }

  /**
   * 获取radioType
   *
   * @return radioType radioType
   */
  @JSONField(name = "RadioType")
  public RadioType getRadioType() {
    // JSON key RadioType. In the parcel this enum follows the serviceEnable byte.
    return radioType;
  }

  /**
   * 获取 recvPackets
   *
   * @return 计数
   */
  public String getRecvPackets() {
    return recvPackets;
  }

  /**
   * 获取regulatoryDomain regulatoryDomain
   *
   * @return regulatoryDomain regulatoryDomain
   */
  public String getRegulatoryDomain() {
    return regulatoryDomain;
  }

  /**
   * 获取sendPackets
   *
   * @return sendPackets sendPackets
   */
  public String getSendPackets() {
    return sendPackets;
  }

  /**
   * 获取serviceType serviceType
   *
   * @return serviceType serviceType
   */
  public int getServiceType() {
    return serviceType;
  }

  /**
   * 获取wifi ssid
   *
   * @return ssid
   */
  @JSONField(name = "SSID")
  public String getSsid() {
    return ssid;
  }

  /**
   * 获取wifi ssidIndex
   *
   * @return ssidIndex ssidIndex
   */
  public int getSsidIndex() {
    return ssidIndex;
  }

  /**
   * 获取标准
   *
   * @return 标准
   */
  public String getStandard() {
    return standard;
  }

  /**
   * 获取syncApList
   *
   * @return syncApList syncApList
   */
  @JSONField(name = "SyncApList")
  public List<SyncDevice> getSyncApList() {
    return syncApList;
  }

  /**
   * 获取transmitPower
   *
   * @return transmitPower transmitPower
   */
  public String getTransmitPower() {
    return transmitPower;
  }

  /**
   * 获取upSpeed
   *
   * @return upSpeed upSpeed
   */
  @JSONField(name = "UpSpeed")
  public long getUpSpeed() {
    return upSpeed;
  }

  /**
   * 获取VLANId
   *
   * @return vlanId
   */
  @JSONField(name = "VlanId")
  public String getVlanId() {
    return vlanId;
  }

  /**
   * 获取  wMMEnable
   *
   * @return 开关
   */
  @JSONField(name = "WMMEnable")
  public String getWMMEnable() {
    // Returns the same field as getwMMEnable, and this getter carries the WMMEnable JSON key.
    return wMMEnable;
  }

  /**
   * 获取wMMEnable
   *
   * @return wMMEnable wMMEnable
   */
  public String getwMMEnable() {
    // Returns the same value as getWMMEnable but has no JSON key annotation.
    return wMMEnable;
  }

  /**
   * @return autoChannelEnable
   */
  public boolean isAutoChannelEnable() {
    return autoChannelEnable;
  }

  /**
   * 是否打开
   *
   * @return 状态
   */
  @JSONField(name = "Enable")
  public boolean isEnable() {
    return enable;
  }

  /**
   * @return serviceEnable
   */
  @JSONField(serialize = false)
  public boolean isServiceEnable() {
    // serialize = false keeps this flag out of JSON built from the object, while the parcel still
    // carries it.
    return serviceEnable;
  }

  /**
   * Maps to the JSON key SSIDAdvertisementEnabled. In the parcel it is a byte of 1 or 0 directly
   * after encrypt.
   */
  @JSONField(name = "SSIDAdvertisementEnabled")
  public boolean isSsidAdvertisementEnabled() {
    return ssidAdvertisementEnabled;
  }

  /**
   * 设置acsMode acsMode
   *
   * @param acsMode acsMode
   */
  public void setAcsMode(AcsMode acsMode) {
    this.acsMode = acsMode;
  }

  /**
   * 设置autoChannelEnable
   *
   * @param autoChannelEnable autoChannelEnable
   */
  public void setAutoChannelEnable(boolean autoChannelEnable) {
    this.autoChannelEnable = autoChannelEnable;
  }

  /**
   * 设置channel channel
   *
   * @param channel channel
   */
  public void setChannel(int channel) {
    this.channel = channel;
  }

  /**
   * 设置 channelsInUse
   *
   * @param channelsInUse 使用的通道
   */
  public void setChannelsInUse(String channelsInUse) {
    this.channelsInUse = channelsInUse;
  }

  /**
   * 设置DownSpeed
   *
   * @param downSpeed downSpeed
   */
  @JSONField(name = "DownSpeed")
  public void setDownSpeed(long downSpeed) {
    // The DownSpeed key on the setter lets JSON input fill this field under that name.
    this.downSpeed = downSpeed;
  }

  /**
   * 设置dualbandCombine
   *
   * @param dualbandCombine dualbandCombine
   */
  public void setDualbandCombine(DualbandCombineStatus dualbandCombine) {
    this.dualbandCombine = dualbandCombine;
  }

  /**
   * 设置开关
   *
   * @param enable 开关
   */
  @JSONField(name = "Enable")
  public void setEnable(boolean enable) {
    this.enable = enable;
  }

  /**
   * 设置encrypt encrypt
   *
   * @param encrypt encrypt
   */
  @JSONField(name = "ENCRYPT")
  public void setEncrypt(EncryptMode encrypt) {
    this.encrypt = encrypt;
  }

  /**
   * 设置频宽
   *
   * @param frequencyWidth 频宽
   */
  public void setFrequencyWidth(String frequencyWidth) {
    this.frequencyWidth = frequencyWidth;
  }

  /**
   * 设置 maxUsers
   *
   * @param maxUsers 最大在线设备数
   */
  @JSONField(name = "MaxUsers")
  public void setMaxUsers(String maxUsers) {
    this.maxUsers = maxUsers;
  }

  /**
   * 设置 onlineUsers
   *
   * @param onlineUsers 在线设备
   */
  public void setOnlineUsers(int onlineUsers) {
    this.onlineUsers = onlineUsers;
  }

  /**
   * 设置password
   *
   * @param password 密码
   */
  @JSONField(name = "PWD")
  public void setPassword(String password) {
    this.password = password;
  }

  /**
   * @param powerLevel powerLevel
   */
  public void setPowerLevel(double powerLevel) {
    this.powerLevel = powerLevel;
  }

  /**
   * 设置radioType radioType
   *
   * @param radioType radioType
   */
  @JSONField(name = "RadioType")
  public void setRadioType(RadioType radioType) {
    // Accepts null, which writeValue and readValue carry across the parcel unchanged.
    this.radioType = radioType;
  }

  /**
   * 设置recvPackets
   *
   * @param recvPackets recvPackets
   */
  public void setRecvPackets(String recvPackets) {
    this.recvPackets = recvPackets;
  }

  /**
   * 设置regulatoryDomain regulatoryDomain
   *
   * @param regulatoryDomain regulatoryDomain
   */
  public void setRegulatoryDomain(String regulatoryDomain) {
    this.regulatoryDomain = regulatoryDomain;
  }

  /**
   * 设置sendPackets
   *
   * @param sendPackets sendPackets
   */
  public void setSendPackets(String sendPackets) {
    this.sendPackets = sendPackets;
  }

  /**
   * @param serviceEnable serviceEnable
   */
  @JSONField(serialize = false)
  public void setServiceEnable(boolean serviceEnable) {
    this.serviceEnable = serviceEnable;
  }

  /**
   * 设置serviceType serviceType
   *
   * @param serviceType serviceType
   */
  @JSONField(name = "ServiceType")
  public void setServiceType(int serviceType) {
    // The ServiceType key sits on this setter, so JSON input fills the field under that name.
    this.serviceType = serviceType;
  }

  /**
   * 设置ssid
   *
   * @param ssid ssid
   */
  @JSONField(name = "SSID")
  public void setSsid(String ssid) {
    this.ssid = ssid;
  }

  @JSONField(name = "SSIDAdvertisementEnabled")
  public void setSsidAdvertisementEnabled(boolean ssidAdvertisementEnabled) {
    this.ssidAdvertisementEnabled = ssidAdvertisementEnabled;
  }

  /**
   * 设置ssidIndex ssidIndex
   *
   * @param ssidIndex ssidIndex
   */
  public void setSsidIndex(int ssidIndex) {
    this.ssidIndex = ssidIndex;
  }

  /**
   * 设置标准
   *
   * @param standard 标准
   */
  public void setStandard(String standard) {
    this.standard = standard;
  }

  /**
   * 设置syncApList syncApList
   *
   * @param syncApList syncApList
   */
  @JSONField(name = "SyncApList")
  public void setSyncApList(List<SyncDevice> syncApList) {
    // Stores the reference as given, so later changes to the caller's list show up in this object.
    this.syncApList = syncApList;
  }

  /**
   * 设置transmitPower transmitPower
   *
   * @param transmitPower transmitPower
   */
  public void setTransmitPower(String transmitPower) {
    this.transmitPower = transmitPower;
  }

  /**
   * 设置upSpeed
   *
   * @param upSpeed upSpeed
   */
  @JSONField(name = "UpSpeed")
  public void setUpSpeed(long upSpeed) {
    this.upSpeed = upSpeed;
  }

  /**
   * 设置vlanId
   *
   * @param vlanId VLANId
   */
  @JSONField(name = "VlanId")
  public void setVlanId(String vlanId) {
    this.vlanId = vlanId;
  }

  /**
   * 设置wMMEnable
   *
   * @param wmmEnable wmm开关
   */
  @JSONField(name = "WMMEnable")
  public void setWMMEnable(String wmmEnable) {
    // Writes the same field as setwMMEnable, so whichever of the two setters runs last wins.
    this.wMMEnable = wmmEnable;
  }

  /**
   * 设置wMMEnable wMMEnable
   *
   * @param wMMEnable wMMEnable
   */
  public void setwMMEnable(String wMMEnable) {
    this.wMMEnable = wMMEnable;
  }

  /**
   * 将组织映射存在parcel中，用于进程间传递属性
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This fixed layout is what CREATOR reads back, so keep both lists in step when adding or
    // moving a field.
    dest.writeInt(ssidIndex);
    dest.writeString(ssid);
    dest.writeString(password);
    dest.writeInt(channel);
    // true becomes byte 1 and false becomes 0, matching the != 0 test on read.
    dest.writeByte((byte) (enable ? 1 : 0));
    dest.writeDouble(powerLevel);
    // writeValue stores a type tag with the enum so readValue can restore it, null included.
    dest.writeValue(encrypt);
    dest.writeByte((byte) (ssidAdvertisementEnabled ? 1 : 0));
    dest.writeString(standard);
    dest.writeByte((byte) (autoChannelEnable ? 1 : 0));
    dest.writeString(frequencyWidth);
    dest.writeByte((byte) (serviceEnable ? 1 : 0));
    dest.writeValue(radioType);
    dest.writeString(transmitPower);
    dest.writeString(channelsInUse);
    dest.writeValue(dualbandCombine);
    dest.writeValue(acsMode);
    dest.writeString(wMMEnable);
    dest.writeString(regulatoryDomain);
    dest.writeString(maxUsers);
    dest.writeInt(onlineUsers);
    dest.writeString(recvPackets);
    dest.writeString(sendPackets);
    dest.writeString(vlanId);
    dest.writeLong(upSpeed);
    dest.writeLong(downSpeed);
    // writeList writes the size and then each element, and a null list reads back as null.
    dest.writeList(syncApList);
    dest.writeInt(serviceType);
  }

  /**
   * 同步子AP上设备的信息
   */
  public static class SyncDevice implements Parcelable {
    /**
     * Delegates to the protected Parcel constructor, which reads mac and then syncFlag.
     */
    public static final Creator<SyncDevice> CREATOR = new Creator<SyncDevice>() {

      @Override
      public SyncDevice createFromParcel(Parcel dest) {
        return new SyncDevice(dest);
      }

      @Override
      public SyncDevice[] newArray(int size) {
        return new SyncDevice[size];
      }
    };

    /**
     * JSON key MAC, and written to the parcel before syncFlag.
     */
    private String mac;

    /**
     * JSON key SyncFlag, and written to the parcel after mac.
     */
    private int syncFlag;

    /**
     * Leaves mac null and syncFlag 0 until the setters are called.
     */
    public SyncDevice() {
    }

    /**
     * Reads in the order writeToParcel writes: mac first, then syncFlag.
     */
    protected SyncDevice(Parcel in) {
      mac = in.readString();
      syncFlag = in.readInt();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * 获取mac mac
     *
     * @return mac mac
     */
    @JSONField(name = "MAC")
    public String getMac() {
      return mac;
    }

    /**
     * 获取syncFlag syncFlag
     *
     * @return syncFlag syncFlag
     */
    @JSONField(name = "SyncFlag")
    public int getSyncFlag() {
      return syncFlag;
    }

    /**
     * 设置mac mac mac
     *
     * @param mac mac
     */
    @JSONField(name = "MAC")
    public void setMac(String mac) {
      this.mac = mac;
    }

    /**
     * 设置syncFlag syncFlag
     *
     * @param syncFlag syncFlag
     */
    @JSONField(name = "SyncFlag")
    public void setSyncFlag(int syncFlag) {
      this.syncFlag = syncFlag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // This order must match the Parcel constructor above.
      dest.writeString(mac);
      dest.writeInt(syncFlag);
    }
  }
}
