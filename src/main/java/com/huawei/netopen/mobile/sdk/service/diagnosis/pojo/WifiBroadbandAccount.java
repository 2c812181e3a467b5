/*
 * Carries a broadband account's name, contracted bandwidth, IP address, and upstream and
 * downstream bandwidth figures between components as a Parcel, and exposes them as a flat fastjson
 * object. The Parcel layout is three strings followed by two ints, and the CREATOR reads them back
 * in that same order.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

public class WifiBroadbandAccount implements Parcelable, IJSONObject {
    public static final Parcelable.Creator<WifiBroadbandAccount> CREATOR =
            new Parcelable.Creator<WifiBroadbandAccount>() {
                @Override
                public WifiBroadbandAccount createFromParcel(Parcel source) {
                    // The order of reads must mirror writeToParcel: account, contractedBandwidth,
                    // ip, then bandwidthUp and bandwidthDown. A null string written there comes
                    // back as null.
                    WifiBroadbandAccount account = new WifiBroadbandAccount();
                    account.setAccount(source.readString());
                    account.setContractedBandwidth(source.readString());
                    account.setIp(source.readString());
                    account.setBandwidthUp(source.readInt());
                    account.setBandwidthDown(source.readInt());
                    return account;
                }

                @Override
                public WifiBroadbandAccount[] newArray(int size) {
                    return new WifiBroadbandAccount[size];
                }
            };
    private String account;

    /**
     * Held as a String, unlike the two int bandwidth fields, so it is parcelled with writeString
     * and copied into JSON as text.
     */
    private String contractedBandwidth;

    private String ip;

    /**
     * Both int bandwidths default to 0 when unset, and in that case they are parcelled and
     * exported as 0.
     */
    private int bandwidthUp;

    private int bandwidthDown;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccount() {
        return account;
    }

    public int getBandwidthDown() {
        return bandwidthDown;
    }

    public int getBandwidthUp() {
        return bandwidthUp;
    }

    public String getContractedBandwidth() {
        return contractedBandwidth;
    }

    public String getIp() {
        return ip;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBandwidthDown(int bandwidthDown) {
        this.bandwidthDown = bandwidthDown;
    }

    public void setBandwidthUp(int bandwidthUp) {
        this.bandwidthUp = bandwidthUp;
    }

    public void setContractedBandwidth(String contractedBandwidth) {
        this.contractedBandwidth = contractedBandwidth;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public JSONObject toJSONObject() {
        // Puts all five keys with no null checks, so unset string fields go in as null values and
        // unset ints as 0.
        JSONObject object = new JSONObject();
        object.put("account", account);
        object.put("contractedBandwidth", contractedBandwidth);
        object.put("ip", ip);
        object.put("bandwidthUp", bandwidthUp);
        object.put("bandwidthDown", bandwidthDown);

        return object;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(contractedBandwidth);
        dest.writeString(ip);
        dest.writeInt(bandwidthUp);
        dest.writeInt(bandwidthDown);
    }
}
