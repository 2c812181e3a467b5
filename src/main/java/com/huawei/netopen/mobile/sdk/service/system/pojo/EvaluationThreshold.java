/*
 * Holds sixteen float thresholds for Wi-Fi station signal intensity, linkNegorate,
 * externapUplinkNegorate and AP repeater signal intensity, split into good and poor levels per
 * 2.4G and 5G band, plus a very poor level for the Wi-Fi station group only. fastjson maps each
 * getter and setter to an upper-case key beginning HOME_INSIGHT_SUBSCRIBER_ASSESS_, so the same
 * object is filled from and written back to JSON under those keys. The Parcel constructor and
 * writeToParcel move every field in one fixed order, which lets Android pass the thresholds
 * between components. A key missing from the JSON leaves its field at 0.0f.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class EvaluationThreshold implements Parcelable {
    /**
     * Wi-Fi station signal intensity thresholds for 2.4G; this is the only group with a third,
     * very poor level, so it has three fields per band where the others have two.
     */
    private float wifiStaSignalIntensity2p4gGood;

    private float wifiStaSignalIntensity2p4gPoor;

    private float wifiStaSignalIntensity2p4gVeryPoor;

    /**
     * The same three levels for the 5G band.
     */
    private float wifiStaSignalIntensity5gGood;

    private float wifiStaSignalIntensity5gPoor;

    private float wifiStaSignalIntensity5gVeryPoor;

    /**
     * linkNegorate thresholds, good and poor, for 2.4G then 5G.
     */
    private float linkNegorate2p4gGood;

    private float linkNegorate2p4gPoor;

    private float linkNegorate5gGood;

    private float linkNegorate5gPoor;

    /**
     * Only a 5G pair exists for externapUplinkNegorate; there is no 2.4G counterpart in the JSON
     * keys or the parcel.
     */
    private float externapUplinkNegorate5gGood;

    private float externapUplinkNegorate5gPoor;

    /**
     * AP repeater signal intensity thresholds, good and poor, for 2.4G then 5G; these four are the
     * last values in the parcel.
     */
    private float apRepeaterSignalIntensity2p4gGood;

    private float apRepeaterSignalIntensity2p4gPoor;

    private float apRepeaterSignalIntensity5gGood;

    private float apRepeaterSignalIntensity5gPoor;

    /**
     * Reads the sixteen floats in exactly the order writeToParcel writes them; readFloat carries
     * no field names, so swapping two lines in either method silently moves a value into the wrong
     * field rather than failing.
     */
    protected EvaluationThreshold(Parcel in) {
        wifiStaSignalIntensity2p4gGood = in.readFloat();
        wifiStaSignalIntensity2p4gPoor = in.readFloat();
        // For example, a parcel written with wifiStaSignalIntensity2p4gVeryPoor = -80 returns -80
        // here only because it is the third float in both methods.
        wifiStaSignalIntensity2p4gVeryPoor = in.readFloat();
        wifiStaSignalIntensity5gGood = in.readFloat();
        wifiStaSignalIntensity5gPoor = in.readFloat();
        wifiStaSignalIntensity5gVeryPoor = in.readFloat();
        linkNegorate2p4gGood = in.readFloat();
        linkNegorate2p4gPoor = in.readFloat();
        linkNegorate5gGood = in.readFloat();
        linkNegorate5gPoor = in.readFloat();
        externapUplinkNegorate5gGood = in.readFloat();
        externapUplinkNegorate5gPoor = in.readFloat();
        apRepeaterSignalIntensity2p4gGood = in.readFloat();
        apRepeaterSignalIntensity2p4gPoor = in.readFloat();
        apRepeaterSignalIntensity5gGood = in.readFloat();
        apRepeaterSignalIntensity5gPoor = in.readFloat();
    }

    /**
     * Lets Android rebuild instances from a parcel through the protected constructor and allocate
     * typed arrays of them.
     */
    public static final Creator<EvaluationThreshold> CREATOR = new Creator<EvaluationThreshold>() {
        @Override
        public EvaluationThreshold createFromParcel(Parcel in) {
            return new EvaluationThreshold(in);
        }

        @Override
        public EvaluationThreshold[] newArray(int size) {
            return new EvaluationThreshold[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each getter's JSONField name is the key fastjson writes on serialization; it must match the
     * name on the corresponding setter so a round trip keeps the value. Keys follow one pattern:
     * the upper-case field name, band as 2P4G or 5G, level as GOOD, POOR or VERY_POOR.
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_2P4G_GOOD")
    public float getApRepeaterSignalIntensity2p4gGood() {
        return apRepeaterSignalIntensity2p4gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_2P4G_POOR")
    public float getApRepeaterSignalIntensity2p4gPoor() {
        return apRepeaterSignalIntensity2p4gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_5G_GOOD")
    public float getApRepeaterSignalIntensity5gGood() {
        return apRepeaterSignalIntensity5gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_5G_POOR")
    public float getApRepeaterSignalIntensity5gPoor() {
        return apRepeaterSignalIntensity5gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_EXTERNAP_UPLINK_NEGORATE_5G_GOOD")
    public float getExternapUplinkNegorate5gGood() {
        return externapUplinkNegorate5gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_EXTERNAP_UPLINK_NEGORATE_5G_POOR")
    public float getExternapUplinkNegorate5gPoor() {
        return externapUplinkNegorate5gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_2P4G_GOOD")
    public float getLinkNegorate2p4gGood() {
        return linkNegorate2p4gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_2P4G_POOR")
    public float getLinkNegorate2p4gPoor() {
        return linkNegorate2p4gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_5G_GOOD")
    public float getLinkNegorate5gGood() {
        return linkNegorate5gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_5G_POOR")
    public float getLinkNegorate5gPoor() {
        return linkNegorate5gPoor;
    }

    /**
     * Getters return the stored float directly; a threshold never set by the parser, a setter or
     * the parcel reads as 0.0f.
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_GOOD")
    public float getWifiStaSignalIntensity2p4gGood() {
        return wifiStaSignalIntensity2p4gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_POOR")
    public float getWifiStaSignalIntensity2p4gPoor() {
        return wifiStaSignalIntensity2p4gPoor;
    }

    /**
     * The very poor keys exist only for the Wi-Fi station signal intensity group, one per band.
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_VERY_POOR")
    public float getWifiStaSignalIntensity2p4gVeryPoor() {
        return wifiStaSignalIntensity2p4gVeryPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_GOOD")
    public float getWifiStaSignalIntensity5gGood() {
        return wifiStaSignalIntensity5gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_POOR")
    public float getWifiStaSignalIntensity5gPoor() {
        return wifiStaSignalIntensity5gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_VERY_POOR")
    public float getWifiStaSignalIntensity5gVeryPoor() {
        return wifiStaSignalIntensity5gVeryPoor;
    }

    /**
     * Setters carry the same JSONField names as the getters so fastjson reads each
     * HOME_INSIGHT_SUBSCRIBER_ASSESS_ key into the matching field when parsing; none of them
     * checks the value, so no ordering between the good, poor and very poor levels is enforced
     * here.
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_2P4G_GOOD")
    public void setApRepeaterSignalIntensity2p4gGood(float apRepeaterSignalIntensity2p4gGood) {
        this.apRepeaterSignalIntensity2p4gGood = apRepeaterSignalIntensity2p4gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_2P4G_POOR")
    public void setApRepeaterSignalIntensity2p4gPoor(float apRepeaterSignalIntensity2p4gPoor) {
        this.apRepeaterSignalIntensity2p4gPoor = apRepeaterSignalIntensity2p4gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_5G_GOOD")
    public void setApRepeaterSignalIntensity5gGood(float apRepeaterSignalIntensity5gGood) {
        this.apRepeaterSignalIntensity5gGood = apRepeaterSignalIntensity5gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_5G_POOR")
    public void setApRepeaterSignalIntensity5gPoor(float apRepeaterSignalIntensity5gPoor) {
        this.apRepeaterSignalIntensity5gPoor = apRepeaterSignalIntensity5gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_EXTERNAP_UPLINK_NEGORATE_5G_GOOD")
    public void setExternapUplinkNegorate5gGood(float externapUplinkNegorate5gGood) {
        this.externapUplinkNegorate5gGood = externapUplinkNegorate5gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_EXTERNAP_UPLINK_NEGORATE_5G_POOR")
    public void setExternapUplinkNegorate5gPoor(float externapUplinkNegorate5gPoor) {
        this.externapUplinkNegorate5gPoor = externapUplinkNegorate5gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_2P4G_GOOD")
    public void setLinkNegorate2p4gGood(float linkNegorate2p4gGood) {
        this.linkNegorate2p4gGood = linkNegorate2p4gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_2P4G_POOR")
    public void setLinkNegorate2p4gPoor(float linkNegorate2p4gPoor) {
        this.linkNegorate2p4gPoor = linkNegorate2p4gPoor;

    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_5G_GOOD")
    public void setLinkNegorate5gGood(float linkNegorate5gGood) {
        this.linkNegorate5gGood = linkNegorate5gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_5G_POOR")
    public void setLinkNegorate5gPoor(float linkNegorate5gPoor) {
        this.linkNegorate5gPoor = linkNegorate5gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_GOOD")
    public void setWifiStaSignalIntensity2p4gGood(float wifiStaSignalIntensity2p4gGood) {
        this.wifiStaSignalIntensity2p4gGood = wifiStaSignalIntensity2p4gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_POOR")
    public void setWifiStaSignalIntensity2p4gPoor(float wifiStaSignalIntensity2p4gPoor) {
        this.wifiStaSignalIntensity2p4gPoor = wifiStaSignalIntensity2p4gPoor;
    }

    /**
     * Parsing fills the very poor 2.4G level from its own key; omitting that key in JSON leaves
     * 0.0f even when the good and poor keys are present.
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_VERY_POOR")
    public void setWifiStaSignalIntensity2p4gVeryPoor(float wifiStaSignalIntensity2p4gVeryPoor) {
        this.wifiStaSignalIntensity2p4gVeryPoor = wifiStaSignalIntensity2p4gVeryPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_GOOD")
    public void setWifiStaSignalIntensity5gGood(float wifiStaSignalIntensity5gGood) {
        this.wifiStaSignalIntensity5gGood = wifiStaSignalIntensity5gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_POOR")
    public void setWifiStaSignalIntensity5gPoor(float wifiStaSignalIntensity5gPoor) {
        this.wifiStaSignalIntensity5gPoor = wifiStaSignalIntensity5gPoor;
    }


    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_VERY_POOR")
    public void setWifiStaSignalIntensity5gVeryPoor(float wifiStaSignalIntensity5gVeryPoor) {
        this.wifiStaSignalIntensity5gVeryPoor = wifiStaSignalIntensity5gVeryPoor;
    }

    /**
     * Creates an instance with every threshold at 0.0f; fastjson and callers then fill it through
     * the setters.
     */
    public EvaluationThreshold() {
    }

    /**
     * Writes the floats in the same order the Parcel constructor reads them: Wi-Fi station group,
     * linkNegorate, externapUplinkNegorate, then AP repeater; a field added later needs a matching
     * line at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(wifiStaSignalIntensity2p4gGood);
        dest.writeFloat(wifiStaSignalIntensity2p4gPoor);
        dest.writeFloat(wifiStaSignalIntensity2p4gVeryPoor);
        dest.writeFloat(wifiStaSignalIntensity5gGood);
        dest.writeFloat(wifiStaSignalIntensity5gPoor);
        dest.writeFloat(wifiStaSignalIntensity5gVeryPoor);
        dest.writeFloat(linkNegorate2p4gGood);
        dest.writeFloat(linkNegorate2p4gPoor);
        dest.writeFloat(linkNegorate5gGood);
        dest.writeFloat(linkNegorate5gPoor);
        dest.writeFloat(externapUplinkNegorate5gGood);
        dest.writeFloat(externapUplinkNegorate5gPoor);
        dest.writeFloat(apRepeaterSignalIntensity2p4gGood);
        dest.writeFloat(apRepeaterSignalIntensity2p4gPoor);
        dest.writeFloat(apRepeaterSignalIntensity5gGood);
        dest.writeFloat(apRepeaterSignalIntensity5gPoor);
    }
}
