/*
 * Ont holds one device status snapshot built from a JSON message or from an Android Parcel.
 * parseOnt creates an empty instance and fills it through its setters, and turns the three reason
 * codes into display text through LanguageUtils with the given Context. writeToParcel and the
 * Parcel constructor carry the fields in one shared order, and CREATOR links the Parcel
 * constructor to the Android Parcelable mechanism. wanList is not read from the JSON or the Parcel
 * and gets a value only through setWanList.
 */
package com.huawei.netopen.ifield.business.homepage.pojo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanInfo;

import java.util.List;

import unnamed.LanguageUtils;
import unnamed.Logger;

public class Ont implements Parcelable
{
    /**
     * Android finds this static field by name to rebuild an Ont from a Parcel; createFromParcel
     * hands the Parcel to the protected constructor, which reads the fields in writeToParcel
     * order, and newArray only allocates an array of nulls.
     */
    public static final Creator<Ont> CREATOR = new Creator<Ont>()
    {
        @Override
        public Ont createFromParcel(Parcel in)
        {
            return new Ont(in);
        }

        @Override
        public Ont[] newArray(int size)
        {
            return new Ont[size];
        }
    };

    private String status;

    /**
     * This is the only long field: parseOnt reads it with getLong, and the Parcel code uses
     * readLong and writeLong, so a change of type must be made in all three places.
     */
    private long statTimeStamp;

    private int upTotalFlow;

    private int downTotalFlow;

    private String ip;

    private int cpu;

    private int onlineTime;

    private String led;

    private String mac;

    private String name;

    private String memoName;

    private String type;

    private String version;

    /**
     * After parseOnt this holds the text that LanguageUtils returns for the JSON code, not the raw
     * code itself; resetReason and resetSource below work the same way.
     */
    private String offlineReason;

    private String resetReason;

    private String resetSource;

    private String wifiBand;

    private int downSpeed;

    private int usStats;

    private int upSpeed;

    private int dsStats;

    private int ram;

    /**
     * The online counts stay as strings exactly as JsonUtil returns them, with no numeric parsing,
     * so callers must convert them themselves.
     */
    private String apOnlineNum;

    private String devOnlineNum;

    /**
     * This list is neither filled by parseOnt nor written to or read from a Parcel, so after a
     * Parcel round trip it is null.
     */
    private List<WanInfo> wanList;


    /**
     * Each key is copied in turn into a new Ont. If a JSONException is thrown partway through, the
     * fields set before it keep their values and the rest stay at their defaults, so the result is
     * never null on that path.
     */
    public static Ont parseOnt(Context context,String message)
    {
        Ont resultOnt=new Ont();

        try
        {
            JSONObject jsonObject = FastJsonAdapter.parseObject(message);
            resultOnt.setStatus(JsonUtil.getString(jsonObject, "status"));
            resultOnt.setStatTimeStamp(JsonUtil.getLong(jsonObject, "statTimeStamp"));
            resultOnt.setUpTotalFlow(JsonUtil.getInt(jsonObject, "upTotalFlow"));
            resultOnt.setDownTotalFlow(JsonUtil.getInt(jsonObject, "downTotalFlow"));
            resultOnt.setIp(JsonUtil.getString(jsonObject, "ip"));
            resultOnt.setCpu(JsonUtil.getInt(jsonObject, "cpu"));
            resultOnt.setOnlineTime(JsonUtil.getInt(jsonObject, "onlineTime"));
            resultOnt.setLed(JsonUtil.getString(jsonObject, "led"));
            resultOnt.setMac(JsonUtil.getString(jsonObject, "mac"));
            resultOnt.setName(JsonUtil.getString(jsonObject, "name"));
            resultOnt.setMemoName(JsonUtil.getString(jsonObject, "memoName"));
            resultOnt.setType(JsonUtil.getString(jsonObject, "type"));
            resultOnt.setVersion(JsonUtil.getString(jsonObject, "version"));
            String offlineReason=JsonUtil.getString(jsonObject, "offlineReason");
            // Only null is screened here, so an empty offlineReason is still passed to
            // LanguageUtils, while the two reset fields below map both null and "" to null.
            resultOnt.setOfflineReason(offlineReason!=null?LanguageUtils.getOfflineReasonText(context,offlineReason):null);
            String resetReason=JsonUtil.getString(jsonObject,"resetReason");
            // For example, a resetReason of "" skips the lookup and stores null, while any
            // non-empty code is replaced by its localized text.
            resultOnt.setResetReason((resetReason != null) && !("".equals(resetReason)) ?
                    LanguageUtils.getResetReasonText(context,resetReason):null);
            String resetSource=JsonUtil.getString(jsonObject,"resetSource");
            resultOnt.setResetSource((resetSource != null) && !("".equals(resetSource)) ?
                    LanguageUtils.getResetSourceText(context,resetSource):null);
            resultOnt.setApOnlineNum(JsonUtil.getString(jsonObject,"apOnlineNum"));
            resultOnt.setDevOnlineNum(JsonUtil.getString(jsonObject,"devOnlineNum"));
            resultOnt.setDownSpeed(JsonUtil.getInt(jsonObject, "downSpeed"));
            resultOnt.setUsStats(JsonUtil.getInt(jsonObject, "usStats"));
            resultOnt.setUpSpeed(JsonUtil.getInt(jsonObject, "upSpeed"));
            resultOnt.setDsStats(JsonUtil.getInt(jsonObject, "dsStats"));
            resultOnt.setRam(JsonUtil.getInt(jsonObject, "ram"));
            resultOnt.setWifiBand(JsonUtil.getString(jsonObject, "wifiBand"));
        }catch (JSONException e)
        {
            // The error is only logged with an empty tag, and the code then falls through to
            // return the partly filled object instead of failing.
            Logger.debug("",e.toString());
        }

        return resultOnt;
    }

    /**
     * Leaves every field at its Java default, which is null for the strings and 0 for the numbers;
     * parseOnt starts from this state.
     */
    public Ont()
    {

    }

    /**
     * The reads must match writeToParcel one for one in order and type, or every later field would
     * get shifted data. memoName and wanList are not read, so they arrive as null.
     */
    protected Ont(Parcel in)
    {
        status = in.readString();
        statTimeStamp = in.readLong();
        upTotalFlow = in.readInt();
        downTotalFlow = in.readInt();
        ip = in.readString();
        cpu = in.readInt();
        onlineTime = in.readInt();
        led = in.readString();
        mac = in.readString();
        name = in.readString();
        type = in.readString();
        version = in.readString();
        offlineReason = in.readString();
        resetReason = in.readString();
        resetSource = in.readString();
        downSpeed = in.readInt();
        usStats = in.readInt();
        upSpeed = in.readInt();
        dsStats = in.readInt();
        ram = in.readInt();
        apOnlineNum = in.readString();
        devOnlineNum = in.readString();
        wifiBand = in.readString();
    }

    public int getRam()
    {
        return ram;
    }

    public long getStatTimeStamp()
    {
        return statTimeStamp;
    }

    public String getStatus()
    {
        return status;
    }

    public String getType()
    {
        return type;
    }

    public int getUpSpeed()
    {
        return upSpeed;
    }

    public int getUpTotalFlow()
    {
        return upTotalFlow;
    }

    public int getUsStats()
    {
        return usStats;
    }

    public String getVersion()
    {
        return version;
    }

    public void setApOnlineNum(String message)
    {
        apOnlineNum=message;
    }

    public void setCpu(int cpu)
    {
        this.cpu = cpu;
    }

    public void setDevOnlineNum(String message)
    {
        devOnlineNum=message;
    }

    public void setDownSpeed(int downSpeed)
    {
        this.downSpeed = downSpeed;
    }

    public void setDownTotalFlow(int downTotalFlow)
    {
        this.downTotalFlow = downTotalFlow;
    }

    public void setDsStats(int dsStats)
    {
        this.dsStats = dsStats;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public void setOfflineReason(String offlineReason)
    {
        this.offlineReason = offlineReason;
    }

    public void setResetReason(String reason)
    {
        this.resetReason = reason;
    }

    public void setResetSource(String reason)
    {
        this.resetSource = reason;
    }

    public void setLed(String led)
    {
        this.led = led;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public void setMemoName(String message)
    {
        this.memoName = message;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setOnlineTime(int onlineTime)
    {
        this.onlineTime = onlineTime;
    }

    public String getApOnlineNum()
    {
        return apOnlineNum;
    }

    public void setRam(int ram)
    {
        this.ram = ram;
    }

    /**
     * This is the only place in the class that gives wanList a value; the list reference is stored
     * as given, without a copy.
     */
    public void setWanList(List<WanInfo> wanList)
    {
        this.wanList = wanList;
    }

    public int getCpu()
    {
        return cpu;
    }

    public void setStatTimeStamp(long statTimeStamp)
    {
        this.statTimeStamp = statTimeStamp;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Returning 0 tells Android that no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getDevOnlineNum()
    {
        return devOnlineNum;
    }

    public void setUpSpeed(int upSpeed)
    {
        this.upSpeed = upSpeed;
    }

    public int getDownSpeed()
    {
        return downSpeed;
    }

    public void setUpTotalFlow(int upTotalFlow)
    {
        this.upTotalFlow = upTotalFlow;
    }

    public int getDownTotalFlow()
    {
        return downTotalFlow;
    }

    public void setUsStats(int usStats)
    {
        this.usStats = usStats;
    }

    public int getDsStats()
    {
        return dsStats;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getIp()
    {
        return ip;
    }

    public List<WanInfo> getWanList()
    {
        return wanList;
    }

    public String getWifiBand()
    {
        return wifiBand;
    }

    public String getOfflineReason()
    {
        return offlineReason;
    }

    public void setWifiBand(String wifiBand)
    {
        this.wifiBand = wifiBand;
    }

    public String getResetReason()
    {
        return resetReason;
    }

    public String getResetSource()
    {
        return resetSource;
    }

    public String getLed()
    {
        return led;
    }

    public String getMac()
    {
        return mac;
    }

    public String getMemoName()
    {
        return memoName;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Prints wanList and the translated reason text, with resetReason and resetSource shown under
     * the lastRebootReason and lastRebootSource labels. memoName, apOnlineNum and devOnlineNum are
     * not printed.
     */
    @Override
    public String toString()
    {
        return "Ont{" +
                "status='" + status + '\'' +
                ", statTimeStamp=" + statTimeStamp +
                ", upTotalFlow=" + upTotalFlow +
                ", downTotalFlow=" + downTotalFlow +
                ", ip='" + ip + '\'' +
                ", cpu=" + cpu +
                ", onlineTime=" + onlineTime +
                ", led='" + led + '\'' +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", version='" + version + '\'' +
                ", downSpeed=" + downSpeed +
                ", usStats=" + usStats +
                ", upSpeed=" + upSpeed +
                ", dsStats=" + dsStats +
                ", ram=" + ram +
                ", wan=" + wanList +
                ", offlineReason=" + offlineReason +
                ", lastRebootReason=" + resetReason +
                ", lastRebootSource=" + resetSource +
                ", wifiBand=" + wifiBand +
                '}';
    }

    /**
     * The write order here sets the wire layout that the Parcel constructor reads back. Adding a
     * field means adding it at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(status);
        dest.writeLong(statTimeStamp);
        dest.writeInt(upTotalFlow);
        dest.writeInt(downTotalFlow);
        dest.writeString(ip);
        dest.writeInt(cpu);
        dest.writeInt(onlineTime);
        dest.writeString(led);
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(version);
        dest.writeString(offlineReason);
        dest.writeString(resetReason);
        dest.writeString(resetSource);
        dest.writeInt(downSpeed);
        dest.writeInt(usStats);
        dest.writeInt(upSpeed);
        dest.writeInt(dsStats);
        dest.writeInt(ram);
        dest.writeString(apOnlineNum);
        dest.writeString(devOnlineNum);
        dest.writeString(wifiBand);
    }

    public int getOnlineTime()
    {
        return onlineTime;
    }

    /**
     * WANBean is a plain holder for an IP address, a MAC address and an index. It is not
     * Parcelable, and the shown Ont code does not fill it.
     */
    public static class WANBean
    {
        private String ipAddress;

        private String macAddress;


        private int index;

        public String getIpAddress()
        {
            return ipAddress;
        }

        public String getMacAddress()
        {
            return macAddress;
        }

        public int getIndex()
        {
            return index;
        }

        public void setIpAddress(String ipAddress)
        {
            this.ipAddress = ipAddress;
        }

        public void setMacAddress(String macAddress)
        {
            this.macAddress = macAddress;
        }

        public void setIndex(int index)
        {
            this.index = index;
        }
    }
}
