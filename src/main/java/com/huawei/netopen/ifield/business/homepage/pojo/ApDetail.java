/*
 * Holds one access point's details plus daily and weekly count lists, and carries them between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * same 26 scalar fields in the same order and with the same types. The two lists are not written
 * to the parcel, so an instance rebuilt from a parcel has both lists null until setDayList and
 * setWeekList are called. Each call to getWeekList trims the stored weekly list in place to its
 * newest seven entries.
 */
package com.huawei.netopen.ifield.business.homepage.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ApDetail implements Parcelable {

    /**
     * Upper bound on the entries getWeekList keeps; entries beyond this count are dropped from the
     * front of the list.
     */
    private static final int MAX_WEEK_COUNT = 7;

    private int index;

    private long timestamp;

    private String mac;

    private String deviceName;

    private int clientCount;

    private int channel;

    private String softwareVersion;

    private long updateTime;

    private int onlineDuration;

    private String manufacturer;

    private String serialNumber;

    private String ip;

    private int channelWidth;

    private int signalStrength;

    private String memoName;

    private int downLinkRate;

    private int upLinkRate;

    private int protocolType;

    private String ssid;

    private String bssid;

    private String productModel;

    private String imageUrl;

    private String region;

    private String description;

    private String location;

    private String alias;

    /**
     * Daily entries, returned exactly as set with no trimming, and never written to a parcel.
     */
    private List<DayBean> dayList;

    /**
     * Weekly entries, held by reference, so the trimming in getWeekList changes the same list
     * object that was passed to setWeekList.
     */
    private List<WeekBean> weekList;

    /**
     * No-arg constructor for building an instance field by field through the setters.
     */
    public ApDetail() {
    }

    /**
     * Called only through CREATOR. It reads each field in exactly the order writeToParcel wrote
     * it, so adding, removing or reordering a field must be done in both places, or every later
     * value is read from the wrong position.
     */
    protected ApDetail(Parcel in) {
        index = in.readInt();
        timestamp = in.readLong();
        mac = in.readString();
        deviceName = in.readString();
        clientCount = in.readInt();
        channel = in.readInt();
        softwareVersion = in.readString();
        updateTime = in.readLong();
        onlineDuration = in.readInt();
        manufacturer = in.readString();
        serialNumber = in.readString();
        ip = in.readString();
        channelWidth = in.readInt();
        signalStrength = in.readInt();
        memoName = in.readString();
        downLinkRate = in.readInt();
        upLinkRate = in.readInt();
        protocolType = in.readInt();
        ssid = in.readString();
        bssid = in.readString();
        productModel = in.readString();
        imageUrl = in.readString();
        region = in.readString();
        description = in.readString();
        location = in.readString();
        alias = in.readString();
    }

    public int getUpLinkRate() {
        return upLinkRate;
    }

    public String getAlias() {
        return alias;
    }

    public String getIp() {
        return ip;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public String getSsid() {
        return ssid;
    }

    public int getChannel() {
        return channel;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getOnlineDuration() {
        return onlineDuration;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the stored list itself, not a copy, trimmed so that only its last seven entries
     * remain; null stays null, and a list of seven or fewer entries comes back untouched.
     */
    public List<WeekBean> getWeekList() {
        //最近7天
        if (null == weekList) {
            return null;
        }

        // The size is captured before any removal so the loop bound does not shrink as elements
        // go. With 10 entries the loop runs 10 - 7 = 3 times, each time removing index 0, which
        // leaves the original entries 3 to 9.
        int elemCount = weekList.size();
        if (weekList.size() > MAX_WEEK_COUNT) {
            for (int i = 0; i < elemCount - MAX_WEEK_COUNT; i++) {
                // Removing from the front treats the list as ordered oldest first and needs a
                // mutable list; an unmodifiable list throws UnsupportedOperationException here.
                weekList.remove(0);
            }
        }
        return weekList;
    }

    public int getDownLinkRate() {
        return downLinkRate;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDayList(List<DayBean> dayList) {
        this.dayList = dayList;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setChannelWidth(int channelWidth) {
        this.channelWidth = channelWidth;
    }

    public void setUpdateTime(long updateTimes) {
        this.updateTime = updateTimes;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    public void setUpLinkRate(int upLinkRate) {
        this.upLinkRate = upLinkRate;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getIndex() {
        return index;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public List<DayBean> getDayList() {
        return dayList;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public String getLocation() {
        return location;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public int getChannelWidth() {
        return channelWidth;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getBssid() {
        return bssid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMac() {
        return mac;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setOnlineDuration(int onlineDuration) {
        this.onlineDuration = onlineDuration;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getRegion() {
        return region;
    }

    public void setWeekList(List<WeekBean> weekList) {
        this.weekList = weekList;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDownLinkRate(int downLinkRate) {
        this.downLinkRate = downLinkRate;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them: ints with writeInt, longs
     * with writeLong and strings with writeString. A null string is written as null, and
     * readString returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeLong(timestamp);
        dest.writeString(mac);
        dest.writeString(deviceName);
        dest.writeInt(clientCount);
        dest.writeInt(channel);
        dest.writeString(softwareVersion);
        dest.writeLong(updateTime);
        dest.writeInt(onlineDuration);
        dest.writeString(manufacturer);
        dest.writeString(serialNumber);
        dest.writeString(ip);
        dest.writeInt(channelWidth);
        dest.writeInt(signalStrength);
        dest.writeString(memoName);
        dest.writeInt(downLinkRate);
        dest.writeInt(upLinkRate);
        dest.writeInt(protocolType);
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeString(productModel);
        dest.writeString(imageUrl);
        dest.writeString(region);
        dest.writeString(description);
        dest.writeString(location);
        dest.writeString(alias);
    }

    /**
     * Factory required by the Parcelable contract; Android calls it to rebuild ApDetail objects
     * and arrays from a parcel.
     */
    public static final Parcelable.Creator<ApDetail> CREATOR = new Parcelable.Creator<ApDetail>() {
        @Override
        public ApDetail createFromParcel(Parcel source) {
            return new ApDetail(source);
        }

        @Override
        public ApDetail[] newArray(int size) {
            // Creates an array of the requested size whose slots stay null until they are filled.
            return new ApDetail[size];
        }
    };

    public int getClientCount() {
        return clientCount;
    }

    /**
     * One weekly entry made of a date text, a note, a name and an integer count. It is not
     * Parcelable, so it never travels through a parcel with its ApDetail.
     */
    public static class WeekBean {
        private String date;

        private String note;

        private String name;

        private int count;

        public String getDate() {
            return date;
        }

        public String getNote() {
            return note;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * One daily entry with the same fields as WeekBean but a separate type, so a DayBean list
     * cannot be passed to setWeekList.
     */
    public static class DayBean {
        private String date;

        private String note;

        private String name;

        private int count;

        public String getDate() {
            return date;
        }

        public String getNote() {
            return note;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
