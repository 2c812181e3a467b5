/*
 * Describes an installable app by name, title, entry, icon, feature expressions, roles, properties
 * and manifest data, and checks whether a gateway supports its features. Instances are built from
 * an App model, from a parcel, or by injection. Each one holds a DeviceFeatureUtil that
 * hasGatewayFeatures delegates to, passing the stored feature expressions. Parceling writes the
 * scalar fields, then both string lists, then both map sizes, then both maps' entries, and the
 * creator reads them back in that same order. resourcePath and the util are not parceled, so an
 * unparceled copy has a null resourcePath and takes its util from the no-argument constructor.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.VisibleForTesting;

import com.huawei.netopen.common.util.DeviceFeatureUtil;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.plugin.model.app.App;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import javax.inject.Inject;

public class AppMeta implements Parcelable {
    /**
     * Uses the no-argument constructor, so unparceling resolves a DeviceFeatureUtil from a
     * registered component.
     */
    public static final Creator<AppMeta> CREATOR = new Creator<AppMeta>() {
        @Override
        public AppMeta createFromParcel(Parcel in) {
            AppMeta data = new AppMeta();
            data.setName(in.readString());
            data.setTitle(in.readString());
            data.setEntry(in.readString());
            data.setIcon(in.readString());
            data.setFeatureExps(in.createStringArrayList());
            data.setRoles(in.createStringArrayList());
            // Both sizes come before any entries, matching writeToParcel. For example, sizes 2 and
            // 1 mean that two property key/value pairs follow, then one manifest pair.
            int pSize = in.readInt();
            int mSize = in.readInt();
            // A fresh map is set first so the loop can put into it through the getter.
            data.setProperties(new HashMap<>(pSize));
            for (int i = 0; i < pSize; i++) {
                String key = in.readString();
                String value = in.readString();
                data.getProperties().put(key, value);
            }
            data.setManifestInfo(new HashMap<>(mSize));
            for (int i = 0; i < mSize; i++) {
                String key = in.readString();
                String value = in.readString();
                data.getManifestInfo().put(key, value);
            }
            return data;
        }

        @Override
        public AppMeta[] newArray(int size) {
            return new AppMeta[size];
        }
    };
    private final DeviceFeatureUtil deviceFeatureUtil;
    @Getter
    @Setter
    private String name;
    @Setter
    @Getter
    private String title;
    @Getter
    @Setter
    private String entry;
    @Setter
    @Getter
    private String icon;
    @Getter
    @Setter
    private List<String> featureExps;
    /**
     * Starts empty, unlike properties, which stays null until it is set.
     */
    @Setter
    private Map<String, String> manifestInfo = new HashMap<>();
    @Getter
    @Setter
    private String resourcePath;

    @Getter
    @Setter
    private List<String> roles;

    @Setter
    @Getter
    private Map<String, String> properties;

    public AppMeta() {
        // Picks the maintenance component's util when the cached app type is MAINTENANCE, and the
        // general component's util otherwise.
        this(AppType.MAINTENANCE.equals(DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceContext().mobileSDKInitialCache().getAppType()) ?
                DaggerMaintenanceComponentRegister.getRegisteredComponent().deviceFeatureUtil() :
                DaggerComponentRegister.getRegisteredComponent().getDeviceFeatureUtil());
    }

    @Inject
    public AppMeta(DeviceFeatureUtil deviceFeatureUtil) {
        this.deviceFeatureUtil = deviceFeatureUtil;
    }

    public AppMeta(App target) {
        this();
        name = target.getName();
        title = target.getTitle();
        entry = target.getEntry();
        icon = target.getIcon();
        featureExps = target.getFeatureExps();
        manifestInfo = target.getManifestInfo();
        resourcePath = target.getResourcePath();
        // Roles and properties are set through setters; the other fields are assigned directly
        // from the App.
        this.setRoles(target.getRoles());
        this.setProperties(target.getProperties());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(entry);
        dest.writeString(icon);
        dest.writeStringList(featureExps);
        dest.writeStringList(roles);

        // properties and manifestInfo must both be non-null here. Both sizes are written before
        // either map's entries, so the reader knows how many pairs belong to each map.
        dest.writeInt(properties.size());
        dest.writeInt(manifestInfo.size());
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        for (Map.Entry<String, String> entry : manifestInfo.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    @VisibleForTesting
    protected DeviceFeatureUtil getDeviceFeatureUtil() {
        return deviceFeatureUtil;
    }

    /**
     * The answer arrives through the callback from the held util, judged against this app's
     * featureExps for the given device serial.
     */
    public void hasGatewayFeatures(String deviceSn, Callback<Boolean> callback) {
        deviceFeatureUtil.hasGatewayFeatures(deviceSn, featureExps, callback);
    }

    public Map<String, String> getManifestInfo() {
        return this.manifestInfo;
    }
}
