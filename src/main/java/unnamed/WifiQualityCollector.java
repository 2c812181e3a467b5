/*
 * Rates Wi-Fi quality from per-AP channel traffic and reduces it to GOOD, MEDIUM, BAD or
 * DISCONNECTED. refreshWifiQuality either replays the stored state through notifyIfComplete or
 * starts a new round. In a new round, LanDeviceQueryTask loads the online top-level devices, may
 * append the ONT, and queryAllDevices issues one query per device. Each reply fills the 2.4 GHz or
 * 5 GHz map and raises completedQueries, and notifyIfComplete reports once that count equals the
 * device count. queryGeneration is shared by every callback and makes replies from an older round
 * return without touching state.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.netopen.ifield.common.dataservice.CachedSdkCaller;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceCache;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceGroups;
import com.huawei.netopen.ifield.common.dataservice.SystemInfoManager;
import com.huawei.netopen.ifield.common.entity.WiFiInfo;
import com.huawei.netopen.ifield.common.entity.WiFiQuality;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TrafficInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetch wifi information and calculate quality
 * 收集wifi信息的工具类
 */
public final class WifiQualityCollector {
    private static final String TAG = "rs";

    //满分
    private static final int MAX_SCORE = 100;

    /**
     * A score at or above this maps to GOOD, both per entry in applyTrafficInfo and overall in
     * scoreToQuality.
     */
    private static final int GOOD_THRESHOLD = 80;

    /**
     * Lower bound for MEDIUM, below which the result is BAD. It is also the fixed strength used
     * when no traffic figure is found.
     */
    private static final int MEDIUM_THRESHOLD = 60;

    private static final int RADIO_BAND_COUNT = 2;

    //缓存有效时间，毫秒
    private static final int CACHE_VALID_MS = 60_000;

    //本次测试总共的返回的个数.如果该值等于lanDevices.size，那么就返回测量结果
    private int completedQueries;

    //每次测量结果返回的时候，都会吧结果记录到的g2p4Entries和g5Entries中

    private final Map<String, WiFiInfo> g2p4Entries = new HashMap<>();

    private final Map<String, WiFiInfo> g5Entries = new HashMap<>();

    //测量结果返回的回调函数
    private CallbackTypes.EmptyCallback<WiFiQuality> callback;

    //每次开始新的查询时递增，用于丢弃之前查询的返回
    private int queryGeneration;

    //上次刷新的时间
    private long lastRefreshTime;

    /**
     * Target of the last fresh query. It is null before the first one, which lets
     * refreshWifiQuality consider the cache for any target.
     */
    private String lastTargetId;

    //需要查询的在线设备
    private final List<LanDevice> lanDevices = new ArrayList<>();

    //查询ONT时得到的射频类型，一旦为G2P4就不再改变
    private RadioType radioType = null;

    private static final WifiQualityCollector INSTANCE=new WifiQualityCollector();

    private WifiQualityCollector(){

    }




    /**
     * Once G2P4 is stored, later values are ignored until refreshWifiQuality resets the field to
     * null for a new round.
     */
    private void updateRadioType(RadioType radioType) {
        if (this.radioType != RadioType.G2P4) {
            this.radioType = radioType;
        }
    }

    /**
     * G2P4 selects the 2.4 GHz map, and any other value, null included, selects the 5 GHz map. An
     * entry without a quality is removed by SSID instead of stored, so the maps hold only scored
     * entries.
     */
    private void putEntry(RadioType radioType, WiFiInfo entry) {
        if (entry.getQuality() != null) {
            (RadioType.G2P4.equals(radioType) ? g2p4Entries : g5Entries).put(entry.getSsid(), entry);
        } else {
            (RadioType.G2P4.equals(radioType) ? g2p4Entries : g5Entries).remove(entry.getSsid());
        }
    }

    //检查是否所有的设备都已经返回了。只有全部返回了，才进行评估返回值的计算和结果返回。
    // 计算总分的方式：如果只有2.4GHz有值，就用算出来的2.4GHz分数。如果只有5GHz有值，就用5GHz分数。如果都有值，取两者的平均值
    private void notifyIfComplete(){
        // Called after every reply and for cache replays, and does nothing until the reply count
        // reaches the device count. An empty device list with a count of 0 passes this check at
        // once.
        if (completedQueries==lanDevices.size()){
            if (callback==null){
                return;
            }
            //没有任何无线信号
            if (g2p4Entries.isEmpty()&&g5Entries.isEmpty()){
                callback.handle(WiFiQuality.DISCONNECTED);
                return;
            }
            float score;
            //核心逻辑：
            //(1)只有2.4GHz最后结果就是averageScore（g2p4Entries）
            //(2)只有5GHz最后结果就是averageScore（g5Entries）
            //(3)两者都有，结果为两者的平均值
            if (g2p4Entries.isEmpty()){
                score=averageScore(g5Entries);
            }else if (!g5Entries.isEmpty()){
                // With both bands present the result is the plain mean of the two band averages:
                // 90 and 70 give 80, which scoreToQuality turns into GOOD.
                score=(averageScore(g2p4Entries)+averageScore(g5Entries))/2.0f;
            }else {
                score=averageScore(g2p4Entries);
            }
            callback.handle(scoreToQuality(score));

        }
    }

    //清除数据
    private void clearEntries() {
        g2p4Entries.clear();
        g5Entries.clear();
    }

    //把离线的设备去掉，仅仅保留需要测量的在线的设备
    private List<LanDevice> filterOnlineDevices(LanDeviceGroups groups) {
        List<LanDevice> results = new ArrayList<>();
        for (LanDevice device : groups.getTopLevelDevices()) {
            if (device.isOnline()) {
                results.add(device);
            }
        }
        return results;
    }

    /**
     * Both entries carry a null quality, so putEntry removes any same-SSID entry from each band
     * map and adds nothing. A device that could not be measured therefore contributes no score.
     */
    private void addDefaultEntries(LanDevice device) {
        WiFiInfo entry2p4 = new WiFiInfo(device.getMac(), device.getName(), device.getApDeviceType(), null);
        entry2p4.setQuality(null);
        putEntry(RadioType.G2P4, entry2p4);
        WiFiInfo entry5 = new WiFiInfo(device.getMac(), device.getName(), device.getApDeviceType(), null);
        entry5.setQuality(null);
        putEntry(RadioType.G5, entry5);
    }
    //拿到某个AP的无线信号测量值
    private void queryApTraffic(String targetId, LanDevice device, boolean queryOnt) {
        // The round number is captured now so that replies arriving after a newer refresh are
        // dropped before they touch the count or the maps.
        final int generation = queryGeneration;
        // On the ONT path a fixed identifier is sent in place of the device MAC.
        ServiceManager.getService().getApTrafficInfo(targetId, queryOnt ? "000000000000" : device.getMac(),
                new Callback<List<ApTrafficInfo>>() {
                    @Override
                    public void handle(List<ApTrafficInfo> apTrafficInfoList) {
                        if (generation != queryGeneration) {
                            return;
                        }
                        completedQueries++;
                        if (apTrafficInfoList.isEmpty()) {
                            addDefaultEntries(device);
                        } else {
                            // Each reported radio gives one entry, which applyTrafficInfo scores
                            // for its current channel and putEntry files under that radio's band.
                            for (ApTrafficInfo trafficInfo : apTrafficInfoList) {
                                WiFiInfo entry = new WiFiInfo(device.getMac(), device.getName(), device.getApDeviceType(), trafficInfo.getCurrentChannel());
                                applyTrafficInfo(entry, trafficInfo.getCurrentChannel(), trafficInfo.getTrafficInfoList());
                                putEntry(trafficInfo.getRadioType(), entry);
                            }
                            if (queryOnt) {
                                updateRadioType(apTrafficInfoList.get(0).getRadioType());
                            }
                        }
                        notifyIfComplete();
                    }

                    @Override
                    public void exception(ActionException e) {
                        if (generation != queryGeneration) {
                            return;
                        }
                        // A failed query still counts toward completion; otherwise the round would
                        // never report.
                        completedQueries++;
                        Logger.error(TAG, "getApTrafficInfo failed", e);
                        addDefaultEntries(device);
                        notifyIfComplete();
                    }
                });
    }

    public static WifiQualityCollector getInstance(){
        return INSTANCE;
    }




    private LanDevice toLanDevice(SystemInfo info){
        LanDevice lanDevice=new LanDevice();
        lanDevice.setMac(info.getMAC());
        lanDevice.setName(info.getDevAliasName());
        lanDevice.setApDeviceType(info.getProductClass());
        return lanDevice;
    }

    @NonNull
    private WiFiQuality scoreToQuality(float score){
        if (score >= GOOD_THRESHOLD) {
            return WiFiQuality.GOOD;
        } else if (score >= MEDIUM_THRESHOLD) {
            return WiFiQuality.MEDIUM;
        }
        return WiFiQuality.BAD;
    }

    private void queryAllDevices(String targetId) {
        for (final LanDevice device: lanDevices) {
            // Unsupported device types count as done at once without a network call, and
            // notifyIfComplete may report here if this was the last outstanding device.
            if (AppFlags.UNSUPPORTED_TRAFFIC_TYPES.contains(device.getApDeviceType())) { // 这些设备类型不查询流量信息
                ++completedQueries;
                addDefaultEntries(device);
                notifyIfComplete();
                continue;
            }
            queryApTraffic(targetId, device, !device.isAp());
        }
    }

    public void applyTrafficInfo(WiFiInfo wiFiInfo, String channel, @NonNull List<TrafficInfo> trafficInfoList) {
        //根据当前信道的流量占用计算信号质量
        String traffic = "";
        // The loop does not stop at the first match, so the last TrafficInfo with this channel
        // decides.
        for (TrafficInfo info : trafficInfoList) {
            if (info.getChannel().equals(channel)) {
                traffic = info.getTraffic();
            }
        }

        if (TextUtils.isEmpty(traffic)) {
            wiFiInfo.setSignalStrength(MEDIUM_THRESHOLD);
            wiFiInfo.setQuality(WiFiQuality.MEDIUM);
            return;
        }

        // 100 minus the traffic of the current channel
        float signalStrength = MAX_SCORE - AppUtils.parseIntOrMinusOne(traffic);
        wiFiInfo.setSignalStrength(signalStrength);
        wiFiInfo.setQuality(signalStrength >= GOOD_THRESHOLD ? WiFiQuality.GOOD : signalStrength >= MEDIUM_THRESHOLD ? WiFiQuality.MEDIUM : WiFiQuality.BAD);
    }

    /**
     * Sums the strengths of entries that have a quality but divides by the full map size; putEntry
     * keeps only entries with a quality, so the two counts agree. Example: 85 and 55 give 70. The
     * empty-map result of 100 is never reached from notifyIfComplete, which passes only non-empty
     * maps.
     */
    public float averageScore(@NonNull Map<String, WiFiInfo> entries) {
        if (entries.isEmpty()) {
            return MAX_SCORE;
        }
        float finalScore = 0.0F;
        for (Map.Entry<String, WiFiInfo> entry: entries.entrySet()) {
            WiFiInfo info = entry.getValue();
            if (info != null && info.getQuality() != null) {
                finalScore += info.getSignalStrength();
            }
        }
        return finalScore / (float) entries.size();
    }

    /**
     * The callback is stored first so that a cache replay or the new round reports to it. The
     * cache is replayed when the target is unchanged, or none was queried yet, and either useCache
     * is set or under 60 s have passed. A different target always starts a new round.
     */
    public void refreshWifiQuality(final String targetId, final boolean queryOnt, CallbackTypes.EmptyCallback<WiFiQuality> callback, boolean useCache) {
        this.callback = callback;
        long refreshTime = System.currentTimeMillis();
        if (lastTargetId == null || lastTargetId.equals(targetId)) {
            if (useCache || refreshTime - lastRefreshTime < CACHE_VALID_MS) {
                Logger.info(TAG, "Callback cache result");
                // The replay reports only if the last round has finished; if it is still running,
                // the pending replies report to the newly stored callback.
                notifyIfComplete();
                return;
            }
        }

        Logger.info(TAG, "Start refresh wifi quality");
        // Order matters: state is cleared and queryGeneration is raised before LanDeviceQueryTask
        // is built, because the task captures the generation at construction.
        clearEntries();
        queryGeneration++;
        lastRefreshTime = refreshTime;
        completedQueries = 0;
        lastTargetId = targetId;
        radioType = null;
        LanDeviceCache.getInstance().loadCurrent(new LanDeviceQueryTask(queryOnt, targetId));
    }
    //未得到射频类型时默认为G2P4
    public RadioType getRadioType() {
        return radioType == null ? RadioType.G2P4 : radioType;
    }

    //查询设备列表，忽略过期的缓存结果
    private class LanDeviceQueryTask extends CachedSdkCaller.CacheAwareCallback<LanDeviceGroups> {
        private final boolean queryOnt;

        private final String targetId;

        /**
         * Read while refreshWifiQuality constructs the task, after the increment, so it identifies
         * this round.
         */
        private final int generation = queryGeneration;

        public LanDeviceQueryTask(boolean queryOnt, String targetId) {
            super(TAG);
            this.queryOnt = queryOnt;
            this.targetId = targetId;
        }

        @Override
        public void onResult(LanDeviceGroups data, boolean fromCache, boolean staled) {
            // ignore staled cache
            if (fromCache && staled || generation != queryGeneration) {
                return;
            }
            lanDevices.clear();
            //把返回的设备放入到lanDevices中去。前提是设备处于在线状态
            lanDevices.addAll(filterOnlineDevices(data));

            if (queryOnt) {
                SystemInfoManager.getInstance().loadCurrent(new CachedSdkCaller.CacheAwareCallback<SystemInfo>(TAG) {
                    @Override
                    public void onResult(SystemInfo data, boolean fromCache, boolean staled) {
                        // ignore staled cache
                        if (fromCache && staled || generation != queryGeneration) {
                            return;
                        }
                        // The ONT is appended as one more device, so it adds one to the count that
                        // notifyIfComplete waits for.
                        LanDevice ont = toLanDevice(data);
                        lanDevices.add(ont);
                        queryAllDevices(targetId);
                    }

                    @Override
                    public void exception(ActionException e) {
                        if (generation != queryGeneration) {
                            return;
                        }
                        // Proceeds without the ONT. When no devices were found, queryAllDevices
                        // issues nothing and notifyIfComplete is never reached, so GOOD is
                        // reported directly below.
                        queryAllDevices(targetId);
                        Logger.debug(TAG, "failed to query ont systemInfo");
                        if (lanDevices.isEmpty()) {
                            callback.handle(WiFiQuality.GOOD);
                        }
                    }
                });
            } else {
                // With no devices, no query would ever reply, so GOOD is reported directly.
                if (lanDevices.isEmpty()) {
                    callback.handle(WiFiQuality.GOOD);
                    return;
                }
                queryAllDevices(targetId);
            }
        }

        @Override
        public void exception(ActionException e) {
            // Collected entries and the device list are dropped, so the callback (and a later
            // cache replay) reports DISCONNECTED.
            if (generation != queryGeneration) {
                return;
            }
            clearEntries();
            lanDevices.clear();
            Logger.error(TAG, "gatherWiFiQualityInfo queryLanDeviceList failed", e);
            notifyIfComplete();
        }
    }

}
