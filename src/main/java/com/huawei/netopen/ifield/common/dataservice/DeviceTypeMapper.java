/*
 * Maps a free-form device type string to an int code, such as the drawable resource used as the
 * OTT box default, by case-insensitive substring matching against a fixed list of keywords.
 * Callers construct it with some codes, fill in others through setters, then call buildTypeMap,
 * which copies every code field into typeCodes. resolveType reads only that map and defaultType,
 * so a keyword setter called after buildTypeMap has no effect until buildTypeMap runs again, while
 * setDefaultType takes effect at once.
 */
package com.huawei.netopen.ifield.common.dataservice;

import android.text.TextUtils;

import com.huawei.linkhome.assistant.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceTypeMapper {
    private static final String TV_KEY = "tv";
    private static final String PHONE_KEY = "phone";
    private static final String PAD_KEY = "pad";
    private static final String PC_KEY = "pc";
    private static final String ROUTER_KEY = "router";
    private static final String SMART_DEVICE_KEY = "smartdevice";
    private static final String WATCH_KEY = "watch";
    private static final String SMART_SPEAKER_KEY = "smartspeaker";
    private static final String STB_KEY = "stb";
    private static final String CAMERA_KEY = "camera";
    private static final String GAMES_KEY = "games";
    private static final String OTT_TV_BOX_KEY = "otttvbox";
    /**
     * Order matters because the first key found inside the input wins: otttvbox precedes tv so
     * "OTTTVBox" gets the box code, not the TV code, and "iPhone" passes pc and pad before
     * matching phone.
     */
    private static final String[] DEVICE_TYPE_KEYS = {PC_KEY, PAD_KEY, PHONE_KEY, OTT_TV_BOX_KEY, TV_KEY, ROUTER_KEY, CAMERA_KEY, GAMES_KEY, SMART_DEVICE_KEY, WATCH_KEY, SMART_SPEAKER_KEY, STB_KEY};
    private final Map<String, Integer> typeCodes = new HashMap<>();
    private int defaultType;
    private int pcType;
    private int padType;
    private int phoneType;
    private int ottTvBoxType;
    private int tvType;
    private int routerType;
    private int cameraType;
    private int gamesType;
    private int smartDeviceType;
    private int watchType;
    private int smartSpeakerType;
    private int stbType;

    /**
     * Pad and phone codes become 0, and the OTT box code falls back to R.drawable.ic_ott_tv_box.
     */
    DeviceTypeMapper(int pcType, int tvType) {
        this(pcType, 0, 0, tvType);
    }

    DeviceTypeMapper(int pcType, int padType, int phoneType, int tvType) {
        this(pcType, padType, phoneType, R.drawable.ic_ott_tv_box, tvType);
    }

    DeviceTypeMapper(int pcType, int padType, int phoneType, int ottTvBoxType, int tvType) {
        this.pcType = pcType;
        this.padType = padType;
        this.phoneType = phoneType;
        this.ottTvBoxType = ottTvBoxType;
        this.tvType = tvType;
    }

    /**
     * Every key is written, so a type whose field was never set maps to 0, and resolveType then
     * returns 0 for it rather than defaultType.
     */
    public DeviceTypeMapper buildTypeMap() {
        typeCodes.put(PC_KEY, pcType);
        typeCodes.put(PAD_KEY, padType);
        typeCodes.put(PHONE_KEY, phoneType);
        typeCodes.put(OTT_TV_BOX_KEY, ottTvBoxType);
        typeCodes.put(TV_KEY, tvType);
        typeCodes.put(ROUTER_KEY, routerType);
        typeCodes.put(CAMERA_KEY, cameraType);
        typeCodes.put(GAMES_KEY, gamesType);
        typeCodes.put(SMART_DEVICE_KEY, smartDeviceType);
        typeCodes.put(WATCH_KEY, watchType);
        typeCodes.put(SMART_SPEAKER_KEY, smartSpeakerType);
        typeCodes.put(STB_KEY, stbType);
        return this;
    }

    /**
     * Null or empty input returns defaultType. For example "Smart-TV" lowercases to "smart-tv",
     * contains "tv" and returns the tv code. Before buildTypeMap the map is empty, so every input
     * returns defaultType.
     */
    public int resolveType(String deviceType) {
        if (TextUtils.isEmpty(deviceType)) {
            return defaultType;
        }
        // Locale.ENGLISH keeps lowercasing, and so keyword matching, the same under locales with
        // special case rules such as Turkish.
        String lowerType = deviceType.toLowerCase(Locale.ENGLISH);
        for (String key : DEVICE_TYPE_KEYS) {
            if (lowerType.contains(key) && typeCodes.containsKey(key)) {
                return typeCodes.get(key);
            }
        }
        return defaultType;
    }

    public void setCameraType(int type) {
        cameraType = type;
    }

    void setDefaultType(int type) {
        defaultType = type;
    }

    public void setGamesType(int type) {
        gamesType = type;
    }

    public void setPcType(int type) {
        pcType = type;
    }

    public void setPhoneType(int type) {
        phoneType = type;
    }

    public void setRouterType(int type) {
        routerType = type;
    }

    void setSmartDeviceType(int type) {
        smartDeviceType = type;
    }

    void setSmartSpeakerType(int type) {
        smartSpeakerType = type;
    }

    void setStbType(int type) {
        stbType = type;
    }

    public void setTvType(int type) {
        tvType = type;
    }

    void setWatchType(int type) {
        watchType = type;
    }
}
