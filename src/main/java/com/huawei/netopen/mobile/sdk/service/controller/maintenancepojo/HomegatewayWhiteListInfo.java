/*
 * Holds four strings, mac, sn, standard and alias, for one whitelist entry and carries them
 * through a Parcel. Lombok supplies the no-argument constructor and the accessors. The protected
 * Parcel constructor reads the strings in the same order that writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 白名单信息
 */
@NoArgsConstructor
public class HomegatewayWhiteListInfo implements Parcelable
{


    public static final Creator<HomegatewayWhiteListInfo> CREATOR = new Creator<HomegatewayWhiteListInfo>()
    {
        @Override
        public HomegatewayWhiteListInfo createFromParcel(Parcel source)
        {
            return new HomegatewayWhiteListInfo(source);
        }
        
        @Override
        public HomegatewayWhiteListInfo[] newArray(int size)
        {
            return new HomegatewayWhiteListInfo[size];
        }
    };
    
    /**
     * Order must match writeToParcel exactly: mac, sn, standard, alias. Since all four are
     * strings, a mismatch shifts values between fields instead of failing.
     */
    protected HomegatewayWhiteListInfo(Parcel source)
    {
        this.mac = source.readString();
        this.sn = source.readString();
        this.standard = source.readString();
        this.alias = source.readString();
    }

    @Getter
    @Setter
    private String mac;

    @Getter
    @Setter
    private String sn;

    @Getter
    @Setter
    private String standard;

    @Getter
    @Setter
    private String alias;

    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Any field added later must be appended here and read at the same position in the Parcel
        // constructor.
        dest.writeString(mac);
        dest.writeString(sn);
        dest.writeString(standard);
        dest.writeString(alias);
    }
}
