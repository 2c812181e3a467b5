/*
 * Holds the outcome of a gateway health check and carries it across Android process boundaries as
 * a Parcelable. The parcel layout is fixed by writeToParcel and mirrored field by field in
 * CREATOR.createFromParcel, so both must list the same fields in the same order with the same read
 * and write types. Both Date fields are copied on every get and set, so a caller holding a
 * passed-in or returned Date cannot change this object's state. The two nested enums supply the
 * check status and the strength ratings.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

/**
 * 网关一键体检结果模型
 *
 */
public class CheckGatewayHealthResult implements Parcelable
{
    private boolean adminPasswordModifyedFlag;
    
    private StrenthInfo adminPassword;
    
    private StrenthInfo wifiPassword;
    
    private StrenthInfo wifiPower;
    
    private int upSpeed;
    
    private int downSpeed;
    
    private int swVersion;
    
    // 体检结果
    private String checkupResult;
    
    // 体检编号
    private String checkId;
    
    // 体检时间
    private Date checkupTime;
    
    // 当前体检状态
    private CheckupStatus checkupStatus;
    
    // 体检进度
    private int completePercent;
    
    // 当前时间
    private Date currentTime;

    //体检得分
    private int score;
    
    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. Any
     * change in one method needs the same change in the other, or every later field is read from
     * the wrong position.
     */
    public static final Creator<CheckGatewayHealthResult> CREATOR = new Creator<CheckGatewayHealthResult>()
    {
        @Override
        public CheckGatewayHealthResult createFromParcel(Parcel source)
        {
            CheckGatewayHealthResult pojo = new CheckGatewayHealthResult();
            pojo.setCheckId(source.readString());
            pojo.setCheckupStatus((CheckupStatus) source.readValue(CheckupStatus.class.getClassLoader()));
            pojo.setCompletePercent(source.readInt());
            // Dates travel as epoch milliseconds, with -1 standing for null. A null currentTime is
            // written as -1 and restored as null, and a Date whose time is exactly -1 ms would
            // also come back as null.
            long timeTemp = source.readLong();
            pojo.setCurrentTime(timeTemp == -1L ? null : new Date(timeTemp));
            
            // The boolean is stored as one byte, 1 for true and 0 for false, and any non-zero byte
            // reads back as true.
            pojo.setAdminPasswordModifyedFlag(source.readByte() != 0);
            pojo.setCheckupResult(source.readString());
            timeTemp = source.readLong();
            pojo.setCheckupTime(timeTemp == -1L ? null : new Date(timeTemp));
            
            pojo.setAdminPassword((StrenthInfo) source.readValue(StrenthInfo.class.getClassLoader()));
            pojo.setWifiPassword((StrenthInfo) source.readValue(StrenthInfo.class.getClassLoader()));
            pojo.setWifiPower((StrenthInfo) source.readValue(StrenthInfo.class.getClassLoader()));
            pojo.setUpSpeed(source.readInt());
            pojo.setDownSpeed(source.readInt());
            pojo.setSWVersion(source.readInt());
            pojo.setScore(source.readInt());
            return pojo;
        }
        
        @Override
        public CheckGatewayHealthResult[] newArray(int size)
        {
            return new CheckGatewayHealthResult[size];
        }
    };
    
    /**
     * Returns a new Date for the same instant by passing it through a Calendar, or null for null,
     * so the copy shares no mutable state with the argument.
     */
    private Date cloneDate(Date date)
    {
        if (null == date)
        {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getTime();
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public StrenthInfo getAdminPassword()
    {
        return this.adminPassword;
    }

    public String getCheckId()
    {
        return this.checkId;
    }

    public String getCheckupResult()
    {
        return this.checkupResult;
    }

    public CheckupStatus getCheckupStatus()
    {
        return this.checkupStatus;
    }

    /**
     * Hands out a copy, so changing the returned Date does not alter the stored check time;
     * getCurrentTime does the same.
     */
    public Date getCheckupTime()
    {
        return cloneDate(this.checkupTime);
    }

    public int getCompletePercent()
    {
        return this.completePercent;
    }

    public Date getCurrentTime()
    {
        return cloneDate(this.currentTime);
    }

    public int getDownSpeed()
    {
        return this.downSpeed;
    }

    public int getSWVersion()
    {
        return this.swVersion;
    }

    public int getScore()
    {
        return this.score;
    }

    public int getUpSpeed()
    {
        return this.upSpeed;
    }

    public StrenthInfo getWifiPassword()
    {
        return this.wifiPassword;
    }

    public StrenthInfo getWifiPower()
    {
        return this.wifiPower;
    }

    public boolean isAdminPasswordModifyedFlag()
    {
        return this.adminPasswordModifyedFlag;
    }

    public void setAdminPassword(StrenthInfo adminPassword)
    {
        this.adminPassword = adminPassword;
    }

    public void setAdminPasswordModifyedFlag(boolean adminPasswordModifyedFlag)
    {
        this.adminPasswordModifyedFlag = adminPasswordModifyedFlag;
    }

    public void setCheckId(String checkId)
    {
        this.checkId = checkId;
    }

    public void setCheckupResult(String checkupResult)
    {
        this.checkupResult = checkupResult;
    }

    public void setCheckupStatus(CheckupStatus checkupStatus)
    {
        this.checkupStatus = checkupStatus;
    }

    /**
     * Stores a copy rather than the caller's Date; setCurrentTime follows the same rule, and
     * createFromParcel relies on these setters for both dates.
     */
    public void setCheckupTime(Date checkupTime)
    {
        this.checkupTime = cloneDate(checkupTime);
    }

    public void setCompletePercent(int completePercent)
    {
        this.completePercent = completePercent;
    }

    public void setCurrentTime(Date currentTime)
    {
        this.currentTime = cloneDate(currentTime);
    }

    public void setDownSpeed(int downSpeed)
    {
        this.downSpeed = downSpeed;
    }

    public void setSWVersion(int swVersion)
    {
        this.swVersion = swVersion;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public void setUpSpeed(int upSpeed)
    {
        this.upSpeed = upSpeed;
    }

    public void setWifiPassword(StrenthInfo wifiPassword)
    {
        this.wifiPassword = wifiPassword;
    }

    public void setWifiPower(StrenthInfo wifiPower)
    {
        this.wifiPower = wifiPower;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.checkId);
        // Enum fields go through writeValue, so a null status can be written and then read back as
        // null by readValue with the enum's class loader.
        dest.writeValue(this.checkupStatus);
        dest.writeInt(this.completePercent);
        dest.writeLong(this.currentTime != null ? this.currentTime.getTime() : -1L);
        
        dest.writeByte((byte) (this.adminPasswordModifyedFlag ? 1 : 0));
        dest.writeString(this.checkupResult);
        // Uses the same -1 encoding as currentTime. The reader takes this value right after
        // checkupResult, which matches its position here.
        dest.writeLong(this.checkupTime != null ? this.checkupTime.getTime() : -1L);
        dest.writeValue(this.adminPassword);
        dest.writeValue(this.wifiPassword);
        dest.writeValue(this.wifiPower);
        dest.writeInt(this.upSpeed);
        dest.writeInt(this.downSpeed);
        dest.writeInt(this.swVersion);
        dest.writeInt(this.score);
    }
    
    enum CheckupStatus
    {
        FINISH, CHECKING, TIMEOUT;
    }
    
    enum StrenthInfo
    {
        STRONG, NORMAL, WEAK;
    }
}
