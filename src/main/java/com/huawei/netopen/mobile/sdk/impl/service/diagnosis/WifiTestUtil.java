/*
 * Scores Wi-Fi diagnostic test items and builds an evaluation, with suggestions, from the Android
 * Wi-Fi state. Static helpers turn raw measurements (download rate, GET delay, ping, link speed,
 * RSSI, security capabilities) into TestItemResult objects, each with a fixed total.
 * setEvaluationScore averages those per item across test points and turns the summed scores into a
 * percentage. getWifiInfo, getNativeNeighborInfo and getNativeWiFiChannel read the WifiManager of
 * the context held by MobileSDKInitalCache, map scan frequencies to channel numbers through
 * frequencyToChannel, and compute per-channel interference. getEvaluationResult compares that
 * interference with the current channel to pick suggestions. The only shared state is
 * frequencyToChannel, filled in the static initializer and only read afterwards.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import android.content.Context;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.SmartHomeUtil;
import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.WifiUtil;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeNeighborInterferenceSourceInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWiFiChannel;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NeighborInterferenceSource;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SingleFrequencyBandEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SingleTestPosition;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.TestItemName;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.TestItemResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestPingResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestSuggestion;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiFrequencyBand;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiProtocalVersion;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiSecurityMethod;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static members; the private constructor below stops anyone creating an instance.
 */
@SuppressWarnings("unused")
public final class WifiTestUtil {

    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String logTag = WifiTestUtil.class.getCanonicalName();

    /**
     * Maps a centre frequency in MHz to a channel number. The static block at the end of the class
     * fills it, and getChannelByFrequency is the only reader.
     */
    private static final Map<Integer, Integer> frequencyToChannel = new HashMap<>();

    private WifiTestUtil() {
    }

    /**
     * Maps an RSSI in dBm to a level from 0 to 10 by half-open buckets, weaker to stronger; for
     * example -70 falls in [-74, -66) and gives 4. Anything at or above -32 gives 10, and anything
     * below -94 gives 0. calculateInterfere uses this level to weight each neighbouring network.
     */
    private static int rssiToLevel(int rssi) {
        int rssiLevel;
        if (rssi >= -100 && rssi < -94) {
            // 一格信号
            rssiLevel = 0;
        } else if (rssi >= -94 && rssi < -82) {
            // 2格信号
            rssiLevel = 1;
        } else if (rssi >= -82 && rssi < -78) {
            // 3格信号
            rssiLevel = 2;
        } else if (rssi >= -78 && rssi < -74) {
            // 4格信号
            rssiLevel = 3;
        } else if (rssi >= -74 && rssi < -66) {
            // 5格信号
            rssiLevel = 4;
        } else if (rssi >= -66 && rssi < -56) {
            // 6格信号
            rssiLevel = 5;
        } else if (rssi >= -56 && rssi < -46) {
            // 7格信号
            rssiLevel = 6;
        } else if (rssi >= -46 && rssi < -38) {
            // 8格信号
            rssiLevel = 7;
        } else if (rssi >= -38 && rssi < -34) {
            // 9格信号
            rssiLevel = 8;
        } else if (rssi >= -34 && rssi < -32) {
            // The [-34, -32) bucket, one step below full signal.
            rssiLevel = 9;
        } else if ((rssi >= -32 && rssi < -21) || (rssi >= -21)) {
            // 满格信号
            rssiLevel = 10;
        } else if (rssi < -100) {
            // Readings below the measured range get the same level as the weakest bucket.
            rssiLevel = 0;
        } else {
            rssiLevel = 0;
        }
        return rssiLevel;
    }

    /**
     * 计算带宽实际占用率得分
     *
     * @param bandwidthRate 带宽实际占用率
     * @return
     */
    public static TestItemResult calculateBandwidthRateScore(final float bandwidthRate) {
        // The score is taken straight from the ratio with no scaling, out of a total of 10. For
        // example 0.85 gives 8, and any ratio below 0.6, including zero or a negative one, still
        // gives 5.
        TestItemResult testItemResult = new TestItemResult();
        testItemResult.setTotal(10);
        if (bandwidthRate >= 1) {
            testItemResult.setScore(10);
        } else if (bandwidthRate >= 0.9) {
            testItemResult.setScore(9);
        } else if (bandwidthRate >= 0.8) {
            testItemResult.setScore(8);
        } else if (bandwidthRate >= 0.6) {
            testItemResult.setScore(6);
        } else {
            testItemResult.setScore(5);
        }
        return testItemResult;
    }

    /**
     * 计算文件传输协议得分
     *
     * @param httpResult 传输协议测试结果
     * @return
     */
    public static TestItemResult calculateFtpScore(final HttpResult httpResult) {
        // Picks a percentage from the rate thresholds, then scales it to the total of 10. A null
        // result scores 0.
        TestItemResult testItemResult = new TestItemResult();
        testItemResult.setTotal(10);

        int score;
        if (httpResult == null) {
            score = 0;
        } else {
            float rate = httpResult.getRate();
            if (rate <= 128) {
                score = 0;
            } else if (rate <= 256) {
                score = 60;
            } else if (rate <= 512) {
                score = 85;
            } else if (rate <= 1024) {
                score = 90;
            } else if (rate <= 5 * 1024) {
                score = 95;
            } else {
                score = 100;
            }
            // Integer scaling truncates: 85 becomes 85 * 10 / 100 = 8, and 95 becomes 9.
            score = score * testItemResult.getTotal() / 100;
        }
        testItemResult.setScore(score);

        return testItemResult;
    }

    /**
     * 计算http下载得分
     *
     * @param httpDownloadResult http下载测试结果
     * @param contractedBandwidth 合约带宽，为0则使用通用打分方法
     * @return 测试项目得分
     */
    public static TestItemResult calculateHttpDownloadScore(final HttpDownloadResult httpDownloadResult,
                                                            final int contractedBandwidth) {
        // Out of 35. A null result returns a score of 0 at once, before either scoring method
        // runs.
        TestItemResult testItemResult = new TestItemResult();
        testItemResult.setTotal(35);

        int score;
        if (httpDownloadResult == null) {
            testItemResult.setScore(0);
            return testItemResult;
        }

        //合约打分算法
        if (contractedBandwidth > 0) {
            // The rate is divided by 1024 before it is compared with contractedBandwidth. A rate
            // at or above the contract gets the full 35.
            float actualRate = httpDownloadResult.getRate() / 1024;
            if (actualRate >= contractedBandwidth) {
                score = testItemResult.getTotal();
            } else {
                float divide = actualRate / contractedBandwidth;
                // Proportional score, truncated by the cast. With a contract of 100 and an actual
                // rate of 40: 0.4 * 35 = 14.
                score = (int)(divide * testItemResult.getTotal());
            }
        } else {
            // Generic thresholds, used when no contract is given (zero or negative). For example,
            // a rate of 60 after division falls in [40, 80) and gives 60 percent.
            float rate = httpDownloadResult.getRate() / 1024;
            if (rate <= 15) {
                score = 0;
            } else if (rate < 40) {
                score = 30;
            } else if (rate < 80) {
                score = 60;
            } else if (rate <= 150) {
                score = 80;
            } else {
                score = 100;
            }

            // Converts the percentage to points: 60 * 35 / 100 = 21.
            score = score * testItemResult.getTotal() / 100;
        }
        testItemResult.setScore(score);

        return testItemResult;
    }

    /**
     * 计算http GET 得分
     *
     * @param httpGetResult HTTP GET测试结果
     * @return
     */
    public static TestItemResult calculateHttpGetScore(final HttpGetResult httpGetResult) {
        // Out of 5. Only the connection delay counts. A negative delay scores 0, like a delay over
        // 300.
        TestItemResult testItemResult = new TestItemResult();
        testItemResult.setTotal(5);

        int score;

        if (httpGetResult == null) {
            testItemResult.setScore(0);
            return testItemResult;
        }

        int time = httpGetResult.getConnectionDelay();
        if (time < 0) {
            score = 0;
        } else if (time < 50) {
            score = 100;
        } else if (time <= 100) {
            score = 60;
        } else if (time <= 300) {
            score = 30;
        } else {
            score = 0;
        }
        // For example, a delay of 80 gives 60 percent, and 60 * 5 / 100 = 3 points.
        score = score * testItemResult.getTotal() / 100;

        testItemResult.setScore(score);
        return testItemResult;
    }

    /**
     * Sums the weighted RSSI levels of neighbours on the given channel or up to two channels away.
     * A same-channel neighbour counts fully, one channel away counts 17/22 and two away 12/22,
     * each truncated on its own. For example, a neighbour at -60 dBm has level 5, and one channel
     * off it adds 5 * 17 / 22 = 3. A null list gives 0. The result is never negative, because
     * every level is at least 0.
     */
    public static int calculateInterfere(final int channel, final String currentBssid,
            final List<NeighborInterferenceSource> neighInterferenceSourceInfosList) {
        int interfere = 0;

        if (neighInterferenceSourceInfosList != null) {
            for (NeighborInterferenceSource neighborInterferenceSource : neighInterferenceSourceInfosList) {
                // When a current BSSID is known, the scan entry of the connected access point
                // itself is skipped. The match ignores case because getNativeNeighborInfo stores
                // BSSIDs in upper case.
                if (!StringUtils.isEmpty(currentBssid)
                    && neighborInterferenceSource.getBssId().equalsIgnoreCase(currentBssid)) {
                    continue;
                } else {
                    // The distance is measured in channel numbers, not MHz. Neighbours three or
                    // more numbers away add nothing.
                    int distance = neighborInterferenceSource.getChannel() - channel;
                    if (neighborInterferenceSource.getChannel() == channel) {
                        // 信道完全重叠
                        interfere += rssiToLevel(neighborInterferenceSource.getRssi());
                    } else if (1 == Math.abs(distance)) {
                        // 信道间隔为1
                        interfere += (rssiToLevel(neighborInterferenceSource.getRssi()) * 17) / 22;
                    } else if (2 == Math.abs(distance)) {
                        // 信道间隔为2
                        interfere += (rssiToLevel(neighborInterferenceSource.getRssi()) * 12) / 22;
                    }
                }

            }
        }

        return interfere;
    }

    /**
     * 计算Wi-Fi链路速率得分
     *
     * @param linkSpeed wifi链路速率
     * @return
     */
    public static TestItemResult calculateLinkSpeed(final int linkSpeed) {
        // Out of 20. The input is divided by 1024 because getWifiInfo stores the link speed
        // multiplied by 1024. A reported speed of 150 is stored as 153600, comes back as 150 and
        // scores 16.
        TestItemResult testItemResult = new TestItemResult();
        testItemResult.setTotal(20);

        //单位kbps
        int linkSpeedMbps = (int) (linkSpeed / 1024f);
        int score;
        // Any speed of 300 or more gets the full 20. The three joined ranges together cover
        // exactly that.
        if (linkSpeedMbps >= 866 || (linkSpeedMbps < 866 && linkSpeedMbps >= 433)
                || (linkSpeedMbps < 433 && linkSpeedMbps >= 300))  {
            score = 20;
        } else if (linkSpeedMbps < 300 && linkSpeedMbps >= 100) {
            score = 16;
        } else if (linkSpeedMbps < 100 && linkSpeedMbps >= 60) {
            score = 12;
        } else {
            score = 0;
        }
        testItemResult.setScore(score);
        return testItemResult;
    }

    public static NativeNeighborInterferenceSourceInfo.NeighborInterference calculateNeighborInterference(
            final int sameFrequencyCount) {
        // Classifies by the number of same-channel neighbours: 15 or more is STRONG, 3 to 14
        // NORMAL, 1 or 2 POOR, and zero or less NOONE.
        if (sameFrequencyCount >= 15) {
            return NativeNeighborInterferenceSourceInfo.NeighborInterference.STRONG;
        } else if (sameFrequencyCount >= 3) {
            return NativeNeighborInterferenceSourceInfo.NeighborInterference.NORMAL;
        } else if (sameFrequencyCount > 0) {
            return NativeNeighborInterferenceSourceInfo.NeighborInterference.POOR;
        } else {
            return NativeNeighborInterferenceSourceInfo.NeighborInterference.NOONE;
        }
    }

    /**
     * 计算网络连通性得分
     *
     * @param ping 网络联通测试结果
     * @return 测试项目结果
     */
    public static TestItemResult calculatePingScore(final WiFiTestPingResult ping) {
        // Out of 10. The delay and the loss each get a sub-score of 0 to 100. Each is weighted 5,
        // and the sum is divided by 100.
        TestItemResult testItemResult = new TestItemResult();
        testItemResult.setTotal(10);

        int scoreDelay;
        int scoreLoss;
        if (ping == null) {
            testItemResult.setScore(0);
            return testItemResult;
        }

        long networkTimeout = ping.getNetworkTimeout();
        float packetLossProbability = ping.getPacketLossProbability();

        if (networkTimeout < 20) {
            scoreDelay = 100;
        } else if (networkTimeout <= 100) {
            scoreDelay = 60;
        } else if (networkTimeout <= 300) {
            scoreDelay = 30;
        } else {
            scoreDelay = 0;
        }

        // Only an exact loss of zero earns full marks. For example, a delay of 50 (60) with a loss
        // of 2 (60) gives (300 + 300) / 100 = 6.
        if (packetLossProbability == 0) {
            scoreLoss = 100;
        } else if (packetLossProbability < 5) {
            scoreLoss = 60;
        } else if (packetLossProbability <= 10) {
            scoreLoss = 30;
        } else {
            scoreLoss = 0;
        }
        int score = (scoreDelay * 5 + scoreLoss * 5) / 100;

        testItemResult.setScore(score);
        return testItemResult;
    }

    /**
     * Returns a percentage: 100 for the 802.11ac value, 50 for the 802.11n value, and 0 for
     * anything else, including a null version, since equals(null) is false. nativeWifiInfo itself
     * must not be null.
     */
    public static int calculateProtocolVersion(final NativeWifiInfo nativeWifiInfo) {
        int score;

        String wifiProtocalVersion = nativeWifiInfo.getWifiProtocolVersion();
        if (WifiProtocalVersion.VER802_11AC.getValue().equals(wifiProtocalVersion)) {
            score = 100;
        } else if (WifiProtocalVersion.VER802_11N.getValue().equals(wifiProtocalVersion)) {
            score = 50;
        } else {
            score = 0;
        }

        return score;
    }

    /**
     * 计算无线协议版本得分
     *
     * @param nativeWifiInfo 无线连接信息
     * @return
     */
    public static TestItemResult calculateProtocolVersionScore(final NativeWifiInfo nativeWifiInfo) {
        // Scales the percentage to 20. For example, 802.11n gives 50 * 20 / 100 = 10.
        TestItemResult testItemResult = new TestItemResult();
        testItemResult.setTotal(20);

        int score = calculateProtocolVersion(nativeWifiInfo);
        score = score * testItemResult.getTotal() / 100;

        testItemResult.setScore(score);
        return testItemResult;
    }

    /**
     * 计算信号质量得分
     *
     * @param signalQuality
     * @return
     */
    public static TestItemResult calculateSignalStrengthScore(final NativeWifiInfo.SignalStrengthQuality signalQuality) {
        // signalQuality must not be null, because a switch on a null enum throws
        // NullPointerException. The scores are already on the total of 10, so no scaling follows.
        TestItemResult testItemResult = new TestItemResult();
        testItemResult.setTotal(10);

        int score;

        switch (signalQuality) {
            case GOOD:
                score = 10;
                break;
            case NORMAL:
                score = 9;
                break;
            case POOR:
                score = 2;
                break;
            case VERY_POOR:
            case UNUSABLE:
            default:
                score = 0;
                break;
        }

        testItemResult.setScore(score);

        return testItemResult;
    }

    /**
     * Sorts the given list in place by ascending interference. Every channel whose number equals
     * the number of the first entry is marked RECOMMEND, and every other channel is graded by its
     * count of networks. The same list is re-sorted and returned. Because the sort is stable, when
     * several channels tie for the lowest interference only the earliest of them in input order is
     * recommended. An empty list passes through unchanged.
     */
    public static List<NativeWiFiChannel> calculateTrafficCongestion(final List<NativeWiFiChannel> channelInfos) {
        Collections.sort(channelInfos, new InterfereComparator());

        for (NativeWiFiChannel nativeWiFiChannel : channelInfos) {
            NativeWiFiChannel.TrafficCongestion trafficCongestion;
            if (nativeWiFiChannel.getChannel() == channelInfos.get(0).getChannel()) {
                trafficCongestion = NativeWiFiChannel.TrafficCongestion.RECOMMEND;
            } else if (nativeWiFiChannel.getUsedWifiCount() >= 15) {
                trafficCongestion = NativeWiFiChannel.TrafficCongestion.CONGESTION;
            } else if (nativeWiFiChannel.getUsedWifiCount() > 5) {
                trafficCongestion = NativeWiFiChannel.TrafficCongestion.NORMAL;
            } else if (nativeWiFiChannel.getUsedWifiCount() > 3) {
                trafficCongestion = NativeWiFiChannel.TrafficCongestion.GOOD;
            } else {
                trafficCongestion = NativeWiFiChannel.TrafficCongestion.UNHINDERED;
            }
            nativeWiFiChannel.setTrafficCongestion(trafficCongestion);
        }

        // The re-sort must come after the tagging, because the tagging relies on the
        // lowest-interference channel being at index 0. Callers get the list in channel order.
        Collections.sort(channelInfos, new ChannelNumberComparator());

        return channelInfos;
    }

    /**
     * Computes the interference on the current channel and writes it back into neighInfo as a side
     * effect. It then returns 100 for none, 60 for 1 to 3, 20 for 4 to 9, and 0 for 10 or more.
     */
    public static int calculateWifiNeighborInterference(final NativeNeighborInterferenceSourceInfo neighInfo) {
        int channel = neighInfo.getCurrentChannel();
        List<NeighborInterferenceSource> neighInterferenceSourceInfosList = neighInfo.getNeighborInterferenceSourceList();
        // 计算当前信道受到的邻居干扰值
        int i = calculateInterfere(channel, neighInfo.getCurrentBssid(), neighInterferenceSourceInfosList);
        // 将干扰值保存到NeighInfo中
        neighInfo.setInterferenceValue(i);

        int score;
        if (i == 0) {
            score = 100;
        } else if (i <= 3) {
            score = 60;
        } else if (i < 10) {
            score = 20;
        } else {
            score = 0;
        }

        return score;

    }

    public static int calculateWifiSecurityMethod(final NativeWifiInfo wifiInfo) {
        // Upper-cases the method before comparing it with the enum names, so the match ignores
        // case. A null security method throws here.
        String secMethod = wifiInfo.getWifiSecurityMethod().toUpperCase(Locale.ENGLISH);
        int score;
        // The four WPA2 variants that include AES score 100, the two TKIP-only WPA2 variants score
        // 80, and everything else scores 0. getEvaluationResult adds a security suggestion for any
        // score below 100.
        if (secMethod.equals(WifiSecurityMethod.WPAWPA2_PSK_TKIP_AES.name()) 
            || secMethod.equals(WifiSecurityMethod.WPAWPA2_PSK_AES.name()) 
            || secMethod.equals(WifiSecurityMethod.WPA2_PSK_TKIP_AES.name()) 
            || secMethod.equals(WifiSecurityMethod.WPA2_PSK_AES.name())) {
            score = 100;
        } else if (secMethod.equals(WifiSecurityMethod.WPAWPA2_PSK_TKIP.name()) 
            || secMethod.equals(WifiSecurityMethod.WPA2_PSK_TKIP.name())) {
            score = 80;
        } else {
            score = 0;
        }

        return score;
    }

    /**
     * Out of 5. The string must match exactly, case included. Unknown strings and null
     * (contains(null) is simply false) fall through to 0. A TKIP method gives 80 * 5 / 100 = 4.
     */
    public static TestItemResult calculateWifiSecurityScore(final String wifiSec) {
        TestItemResult testItemResult = new TestItemResult();
        testItemResult.setTotal(5);

        String[] openSecuritys = {"OPEN", "WEP_64", "WEP_128", "WPA_PSK_TKIP", "WPA_PSK_AES", "WPA_PSK_TKIP_AES"};
        String[] tkipSecuritys = {"WPA2_PSK_TKIP", "WPAWPA2_PSK_TKIP"};
        String[] aesSecuritys = {"WPA2_PSK_AES", "WPA2_PSK_TKIP_AES", "WPAWPA2_PSK_AES", "WPAWPA2_PSK_TKIP_AES"};

        int score;
        if (Arrays.asList(openSecuritys).contains(wifiSec)) {
            score = 0;
        } else if (Arrays.asList(tkipSecuritys).contains(wifiSec)) {
            score = 80;
        } else if (Arrays.asList(aesSecuritys).contains(wifiSec)) {
            score = 100;
        } else {
            score = 0;
        }
        score = score * testItemResult.getTotal() / 100;

        testItemResult.setScore(score);
        return testItemResult;
    }

    /**
     * True only for WIFI_STATE_ENABLED. Enabling, disabling, disabled and unknown all give false.
     */
    public static boolean checkWiFiStatusIsOpen() {
        WifiManager wifiManager = new WifiUtil(MobileSDKInitalCache.getInstance().getCtx()).getWifiManager();
        Logger.info(logTag, "checkWiFiStatusIsOpen wifiState: " + wifiManager.getWifiState());
        return WifiManager.WIFI_STATE_ENABLED == wifiManager.getWifiState();
    }

    /**
     * Returns 0 for any frequency not in the table. Callers that test channel > 14 therefore treat
     * such results as 2.4 GHz.
     */
    public static int getChannelByFrequency(int frequency) {
        return frequencyToChannel == null || frequencyToChannel.get(frequency) == null ? 0 :
                frequencyToChannel.get(frequency); 
    }

    /**
     * Builds a new channel-to-frequency map on each call, holding the candidate channels that
     * getNativeWiFiChannel scores. Iteration order of a HashMap is unspecified, so the resulting
     * channel list is sorted by number afterwards.
     */
    public static Map<Integer, Integer> getChannelMap() {
        Map<Integer, Integer> channelMap = new HashMap<>();
        channelMap.put(1, 2412);
        channelMap.put(2, 2417);
        channelMap.put(3, 2422);
        channelMap.put(4, 2427);
        channelMap.put(5, 2432);
        channelMap.put(6, 2437);
        channelMap.put(7, 2442);
        channelMap.put(8, 2447);
        channelMap.put(9, 2452);
        channelMap.put(10, 2457);
        channelMap.put(11, 2462);
        channelMap.put(12, 2467);
        channelMap.put(13, 2472);
        channelMap.put(34, 5170);
        channelMap.put(36, 5180);
        channelMap.put(38, 5190);
        channelMap.put(40, 5200);
        channelMap.put(42, 5210);
        channelMap.put(44, 5220);
        channelMap.put(46, 5230);
        channelMap.put(48, 5240);
        channelMap.put(50, 5250);
        channelMap.put(52, 5260);
        channelMap.put(54, 5270);
        channelMap.put(56, 5280);
        channelMap.put(58, 5290);
        channelMap.put(60, 5300);
        channelMap.put(62, 5310);
        channelMap.put(64, 5320);
        channelMap.put(100, 5500);
        channelMap.put(102, 5510);
        channelMap.put(104, 5520);
        channelMap.put(106, 5530);
        channelMap.put(108, 5540);
        channelMap.put(110, 5550);
        channelMap.put(112, 5560);
        channelMap.put(114, 5570);
        channelMap.put(116, 5580);
        channelMap.put(118, 5590);
        channelMap.put(120, 5600);
        channelMap.put(122, 5610);
        channelMap.put(124, 5620);
        channelMap.put(126, 5630);
        channelMap.put(128, 5640);
        channelMap.put(132, 5660);
        channelMap.put(134, 5670);
        channelMap.put(136, 5680);
        channelMap.put(138, 5690);
        channelMap.put(140, 5700);
        channelMap.put(142, 5710);
        channelMap.put(144, 5720);
        channelMap.put(149, 5745);
        channelMap.put(151, 5755);
        channelMap.put(153, 5765);
        channelMap.put(155, 5775);
        channelMap.put(157, 5785);
        channelMap.put(159, 5795);
        channelMap.put(161, 5805);
        channelMap.put(165, 5825);
        return channelMap;
    }

    /**
     * Attaches the per-point results and computes the overall score first. It then collects
     * poor-signal points and checks coverage, and only after that reads the live connection for
     * the bandwidth, security and channel checks. If there is no current connection, it returns
     * early with the score and poor-signal points but without setting the suggestion list.
     */
    public static SingleFrequencyBandEvaluationResult getEvaluationResult(int contractedRate, List<SinglePointTestResult> singlePointTestResultList) {
        SingleFrequencyBandEvaluationResult singleFrequencyBandEvaluationResult = new SingleFrequencyBandEvaluationResult();
        singleFrequencyBandEvaluationResult.setTestDate(new Date());
        singleFrequencyBandEvaluationResult.setContractedBandwidth(contractedRate);

        // 遍历测试结果，生成分析和建议
        List<WiFiTestSuggestion> suggestionList = new ArrayList<>();
        singleFrequencyBandEvaluationResult.setSinglePointTestResultList(singlePointTestResultList);
        setEvaluationScore(singleFrequencyBandEvaluationResult);

        List<SingleTestPosition> poorSignalPointList = new ArrayList<>();
        List<SingleTestPosition> noWifiPointList = new ArrayList<>();
        for (SinglePointTestResult testResult: singlePointTestResultList) {
            NativeWifiInfo wifiInfo = testResult.getWifiInfo();
            if (wifiInfo != null) {
                // 找到信号弱的点
                NativeWifiInfo.SignalStrengthQuality quality = wifiInfo.getSignalStrengthQuality();
                // Any quality below NORMAL (POOR, VERY_POOR or UNUSABLE) marks the point as poor.
                // A point without Wi-Fi info is counted apart.
                if (NativeWifiInfo.SignalStrengthQuality.GOOD != quality &&
                        NativeWifiInfo.SignalStrengthQuality.NORMAL != quality) {
                    poorSignalPointList.add(testResult.getTestPosition());
                }
            } else {
                // 找到未连接Wi-Fi的点
                noWifiPointList.add(testResult.getTestPosition());
            }
        }
        singleFrequencyBandEvaluationResult.setPoorSignalPointList(poorSignalPointList);
        // Suggests coverage when at least one point has a poor signal, or when every point lacks
        // Wi-Fi. With three points, one POOR point is enough, and so are three points without
        // Wi-Fi. Two points without Wi-Fi and one good point give no suggestion, and an empty list
        // never does.
        if (!singlePointTestResultList.isEmpty() && (!poorSignalPointList.isEmpty() || (noWifiPointList.size() == singlePointTestResultList.size()))) {
            // Wi-Fi覆盖情况较差，请购买AP设备，增强覆盖范围
            WiFiTestSuggestion coverage = new WiFiTestSuggestion();
            coverage.setSuggestionCode(1);
            coverage.setSuggestionHTML("Wi-Fi network coverage is relatively poor, please buy AP devices, enhanced coverage.");
            suggestionList.add(coverage);
        }

        NativeWifiInfo curWifiInfo = getWifiInfo();
        if (null == curWifiInfo) {
            Logger.error(logTag, "getEvaluationResult nativeWifiInfo is null");
            return singleFrequencyBandEvaluationResult;
        }
        // 带宽达标率 = 链路速率/合约带宽*100%，最大为100
        if (contractedRate > 0) {
            int linkedSpeed = curWifiInfo.getLinkedSpeed();
            // linkedSpeed already carries the factor of 1024 from getWifiInfo. For example, 102400
            // * 100 / 204800 gives 50. Results above 100 are capped, and a contractedRate of zero
            // or less skips the whole block.
            int tempRate = (linkedSpeed * 100) / contractedRate;
            double qualifiedRate = tempRate > 100 ? 100.0 : tempRate;
            singleFrequencyBandEvaluationResult.setQualifiedRate(qualifiedRate);
        }

        // 无线安全等级低于100时建议如下：
        int wifiSecurityScore = calculateWifiSecurityMethod(curWifiInfo);
        // A score below 100 means TKIP-only WPA2 or anything weaker.
        if (wifiSecurityScore < 100) {
            // Wi-Fi网络存在安全隐患，建议选择更安全的Wi-Fi协议，如WPAWPA2_PSK_TKIP_AES
            WiFiTestSuggestion wiFiSafeSuggestion = new WiFiTestSuggestion();
            wiFiSafeSuggestion.setSuggestionCode(2);
            wiFiSafeSuggestion.setSuggestionHTML("Wi-Fi network unsafe, please choose a secure Wi-Fi protocol, such as WPAWPA2_PSK_TKIP_AES.");
            suggestionList.add(wiFiSafeSuggestion);
        }

        // Reads scan results again through getNativeWiFiChannel to get the interference of every
        // candidate channel.
        List<NativeWiFiChannel> nativeWiFiChannelList = getNativeWiFiChannel();
        int channelDelayScore = 0;
        // minInterfere starts at 60, so a channel's interference becomes the minimum only if it is
        // below 60. If the current channel is not among the candidates, channelDelayScore stays 0
        // and no channel suggestion follows.
        int minInterfere = 60;
        int curChannel = curWifiInfo.getChannel();

        for (NativeWiFiChannel nativeWiFiChannel: nativeWiFiChannelList) {
            int score = nativeWiFiChannel.getInterfere();
            if (score < minInterfere) {
                minInterfere = score;
            }
            if (nativeWiFiChannel.getChannel() == curChannel) {
                channelDelayScore = score;
            }
        }

        // Suggests a channel change when the current channel's interference is more than 10
        // percent above the best: current 20 with best 17 gives 3/20 = 0.15, which suggests, while
        // best 19 gives 0.05, which does not. The first condition keeps the divisor above zero.
        if (channelDelayScore > minInterfere && (((double)(channelDelayScore - minInterfere) / (double)channelDelayScore) > 0.1)) {
            // Wi-Fi网络未使用最佳信道，请选择最佳信道。
            WiFiTestSuggestion wiFiChannelSuggestion = new WiFiTestSuggestion();
            wiFiChannelSuggestion.setSuggestionCode(3);
            wiFiChannelSuggestion.setSuggestionHTML("Wi-Fi network non optimal channel, select the best channel.");
            suggestionList.add(wiFiChannelSuggestion);
        }
        // Wi-Fi评测建议
        singleFrequencyBandEvaluationResult.setSuggestionList(suggestionList);
        return singleFrequencyBandEvaluationResult;
    }

    // 分析Wi-Fi邻居情况
    public static NativeNeighborInterferenceSourceInfo getNativeNeighborInfo(String curBssid, List<ScanResult> scanResultList) {

        int foundChannel = 0;
        int foundFrequency = 0;
        // 取出当前BSSID的信道
        for (ScanResult scanResult: scanResultList) {
            if (curBssid.equals(scanResult.BSSID)) {
                foundFrequency = scanResult.frequency;
                // 通过频率找到信道
                foundChannel = getChannelByFrequency(foundFrequency);
                break;
            }
        }

        // 遍历SCAN之后，离当前信道近的邻居Wi-Fi
        NativeNeighborInterferenceSourceInfo nativeNeighborInterferenceSourceInfo = new NativeNeighborInterferenceSourceInfo();
        List<NeighborInterferenceSource> neighborInterferenceSourceList = new ArrayList<>();
        int sameFrequencyCount = 0;
        int adjacentFrequencyCount = 0;
        NeighborInterferenceSource neighborInterferenceSource;

        for (ScanResult scanResult: scanResultList) {
            neighborInterferenceSource = new NeighborInterferenceSource();
            neighborInterferenceSource.setBssId(scanResult.BSSID.toUpperCase(Locale.ENGLISH));
            neighborInterferenceSource.setRssi(scanResult.level);
            neighborInterferenceSource.setRssiPercent(getRssiPercent(scanResult.level));
            neighborInterferenceSource.setSsidName(scanResult.SSID);
            neighborInterferenceSource.setFrequency(scanResult.frequency);
            int channel = getChannelByFrequency(scanResult.frequency);
            neighborInterferenceSource.setChannel(channel);
            // Every neighbour is given the 802.11n version value, whatever the scan result holds.
            neighborInterferenceSource.setWifiProtocolVersion(WifiProtocalVersion.VER802_11N.getValue());

            // 分析Wi-Fi邻居时，当前连接的Wi-Fi不计入总数
            if (curBssid.equals(scanResult.BSSID) == false) {
                // 分析Wi-Fi邻居时，找到同频的Wi-Fi
                if (foundChannel == channel) {
                    neighborInterferenceSource.setSameFrequency(true);
                    sameFrequencyCount++;
                } else if (
                        (scanResult.frequency < foundFrequency + 11)
                                && (scanResult.frequency > foundFrequency - 11)
                        ) {
                    // 当前频率前后11MHz以内的邻居计为邻频，不计入同频
                    neighborInterferenceSource.setSameFrequency(false);
                    adjacentFrequencyCount++;
                } else {
                    neighborInterferenceSource.setSameFrequency(false);
                }
            } else {
                neighborInterferenceSource.setSameFrequency(false);
            }

            // Channel numbers above 14 are 5 GHz. Channel 0, from an unknown frequency, lands in
            // 2.4 GHz.
            if (channel > 14) {
                neighborInterferenceSource.setWifiFrequencyBand(WifiFrequencyBand.FREQUENCY_BAND_5G);
            } else {
                neighborInterferenceSource.setWifiFrequencyBand(WifiFrequencyBand.FREQUENCY_BAND_24G);
            }
            neighborInterferenceSourceList.add(neighborInterferenceSource);
        }
        // 获取邻居Wi-Fi列表
        nativeNeighborInterferenceSourceInfo.setNeighborInterferenceSourceList(neighborInterferenceSourceList);
        // 获取同频率的邻居Wi-Fi
        nativeNeighborInterferenceSourceInfo.setSameFrequencyCount(sameFrequencyCount);
        // 获取邻近频率的邻居Wi-Fi
        nativeNeighborInterferenceSourceInfo.setAdjacentFrequencyCount(adjacentFrequencyCount);
        // 获取当前邻居Wi-Fi干扰情况
        nativeNeighborInterferenceSourceInfo.setNeighborInterference(calculateNeighborInterference(sameFrequencyCount));
        // 获取当前信道
        nativeNeighborInterferenceSourceInfo.setCurrentChannel(foundChannel);
        // 获取当前BSSID
        nativeNeighborInterferenceSourceInfo.setCurrentBssid(curBssid);
        return nativeNeighborInterferenceSourceInfo;
    }

    /**
     * Returns an empty list when the scan results are null, when there is no connection info, or
     * when it has no BSSID. An empty scan list only logs and goes on, so every candidate channel
     * still comes back, with a count of 0.
     */
    public static List<NativeWiFiChannel> getNativeWiFiChannel() {
        List<NativeWiFiChannel> nativeWiFiChannelList = new ArrayList<>();

        WifiManager wifiManager = new WifiUtil(MobileSDKInitalCache.getInstance().getCtx()).getWifiManager();

        List<ScanResult> scanResultList = wifiManager.getScanResults();
        if (scanResultList == null) {
            Logger.error(logTag, "wifiManager.getScanResults() failed");
            return nativeWiFiChannelList;
        }

        if (scanResultList.isEmpty()) {
            Logger.error(logTag, "wifiManager.getScanResults() is empty");
        }

        // 分析Wi-Fi邻居情况
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            Logger.error(logTag, "wifiManager.getConnectionInfo() failed");
            return nativeWiFiChannelList;
        }

        String connectInfoBssid = wifiInfo.getBSSID();
        if (connectInfoBssid == null) {
            Logger.error(logTag, "wifiManager.getConnectionInfo().getBSSID() failed");
            return nativeWiFiChannelList;
        }
        // 获取邻居Wi-Fi信息
        NativeNeighborInterferenceSourceInfo nativeNeighborInfo = getNativeNeighborInfo(connectInfoBssid, scanResultList);
        List<NativeWiFiChannel> crowedList  = new ArrayList<>();
        Iterator<Map.Entry<Integer, Integer>> it = WifiTestUtil.getChannelMap().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Integer> entry = it.next();
            // Despite its name, channel here holds the map value, a centre frequency in MHz.
            int channel = entry.getValue();
            int count = 0;
            for (ScanResult scanResult: scanResultList) {
                // The key is the channel number. For 5 GHz, a result counts if it is within 5 MHz
                // of the centre. For 2.4 GHz the window is 10 MHz, so channel 6 at 2437 counts
                // results from 2427 to 2447 but not 2422.
                if (entry.getKey() > 14) { // 5G
                    if (scanResult.frequency < channel + 6 && scanResult.frequency > channel - 6) {
                        count++;
                    }
                } else { // 2.4G
                    if (scanResult.frequency < channel + 11 && scanResult.frequency > channel - 11) {
                        count++;
                    }
                }
            }

            // Each candidate channel gets its count, band and interference. The interference comes
            // from calculateInterfere over all neighbours, leaving out the connected access point.
            NativeWiFiChannel nativeWiFiChannel = new NativeWiFiChannel();
            nativeWiFiChannel.setChannel(entry.getKey());
            nativeWiFiChannel.setFrequency(entry.getValue());
            nativeWiFiChannel.setUsedWifiCount(count);
            if (entry.getKey() > 14) {
                //5g
                nativeWiFiChannel.setWifiFrequencyBand(WifiFrequencyBand.FREQUENCY_BAND_5G);
            } else {
                //2.4g
                nativeWiFiChannel.setWifiFrequencyBand(WifiFrequencyBand.FREQUENCY_BAND_24G);
            }

            // 计算干扰度
            nativeWiFiChannel.setInterfere(calculateInterfere(nativeWiFiChannel.getChannel(), connectInfoBssid, nativeNeighborInfo.getNeighborInterferenceSourceList()));
            crowedList.add(nativeWiFiChannel);

        }
        // Tags congestion and returns the list in channel-number order.
        nativeWiFiChannelList = calculateTrafficCongestion(crowedList);
        return nativeWiFiChannelList;
    }

    /**
     * Guesses the protocol from the link speed that Android reports in Mbps: below 2 gives
     * 802.11a, below 11 gives 802.11b, below 54 gives 802.11g, up to 600 gives 802.11n, and above
     * that 802.11ac. For example, 150 gives 802.11n and 866 gives 802.11ac.
     */
    public static String getProtocolVersionByLinkSpeed(final int linkSpeed) {
        String protocolVersion = "";
        if (linkSpeed < 2) {
            protocolVersion =  "802.11a";
        } else if (linkSpeed < 11) {
            protocolVersion =  "802.11b";
        } else if (linkSpeed < 54) {
            protocolVersion =  "802.11g";
        } else if (linkSpeed <= 600) {
            protocolVersion =  "802.11n";
        } else {
            protocolVersion =  "802.11ac";
        }

        return protocolVersion;
    }

    public static int getRssiPercent(final int rssi) {
        // RSSI为-96到-54，转化为0到100的百分比
        int percent = ((rssi + 96) * 100) / (-54 + 96);
        if (percent > 100) {
            percent = 100;
        }

        return percent;
    }

    /**
     * Returns null when there is no connection info or when the BSSID or SSID is null. Otherwise
     * it fills identity, speed, signal, band, channel, security and addressing from the
     * connection, the scan results and DHCP.
     */
    public static NativeWifiInfo getWifiInfo() {
        WifiManager wifiManager = new WifiUtil(MobileSDKInitalCache.getInstance().getCtx()).getWifiManager();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        NativeWifiInfo nativeWifiInfo = new NativeWifiInfo();

        if (wifiInfo == null
                || wifiInfo.getBSSID() == null || wifiInfo.getSSID() == null) {
            return null;
        }

        nativeWifiInfo.setBssid(wifiInfo.getBSSID().toUpperCase(Locale.ENGLISH));

        nativeWifiInfo.setSsid(getWifiSsid(wifiInfo.getSSID()));

        int linkSpeed = wifiInfo.getLinkSpeed();
        nativeWifiInfo.setWifiProtocolVersion(getProtocolVersionByLinkSpeed(linkSpeed));
        // Stored multiplied by 1024; calculateLinkSpeed divides it back, and getEvaluationResult
        // uses it as is.
        nativeWifiInfo.setLinkedSpeed(linkSpeed * 1024);

        int rssi = wifiInfo.getRssi();
        nativeWifiInfo.setSignalStrength(rssi);
        nativeWifiInfo.setSignalStrengthQuality(getWifiQuality(rssi));

        List<ScanResult> scanResultList = wifiManager.getScanResults();

        String wifiSecurityMethod = "";
        if (scanResultList != null) {
            for (ScanResult scanResult: scanResultList) {
                // The loop does not break, so if several scan entries match, the last one wins.
                // With no match, channel and band stay unset and the capabilities stay empty.
                if (wifiInfo.getBSSID().equals(scanResult.BSSID)) {
                    wifiSecurityMethod = scanResult.capabilities;
                    int channel = getChannelByFrequency(scanResult.frequency);
                    Logger.info(logTag, "getWifiInfo channel: " + channel);
                    // 信道大于14为5G
                    if (channel > 14) {
                        nativeWifiInfo.setWifiFrequencyBand(WifiFrequencyBand.FREQUENCY_BAND_5G);
                    } else {
                        nativeWifiInfo.setWifiFrequencyBand(WifiFrequencyBand.FREQUENCY_BAND_24G);
                    }

                    nativeWifiInfo.setChannel(channel);
                }
            }
        }
        // Empty capabilities contain no marker, so they map to OPEN.
        nativeWifiInfo.setWifiSecurityMethod(getWifiSecurityMethod(wifiSecurityMethod));

        nativeWifiInfo.setIp(StringSDKUtils.intToIp(wifiInfo.getIpAddress()));

        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // Without DHCP info, the gateway, mask and DNS fields are left unset.
        if (dhcpInfo != null) {
            nativeWifiInfo.setGateway(StringSDKUtils.intToIp(dhcpInfo.gateway));
            nativeWifiInfo.setSubnetMask(StringSDKUtils.intToIp(dhcpInfo.netmask));
            nativeWifiInfo.setDns1(StringSDKUtils.intToIp(dhcpInfo.dns1));
            nativeWifiInfo.setDns2(StringSDKUtils.intToIp(dhcpInfo.dns2));
        }

        return nativeWifiInfo;
    }

    /**
     * Thresholds in dBm: -67 and above is GOOD, -70 to -68 NORMAL, -80 to -71 POOR, -90 to -81
     * VERY_POOR, and below that UNUSABLE. For example, -75 gives POOR.
     */
    public static NativeWifiInfo.SignalStrengthQuality getWifiQuality(final int rssi) {
        if (rssi >= -67) {
            return NativeWifiInfo.SignalStrengthQuality.GOOD;
        } else if (rssi >= -70) {
            return NativeWifiInfo.SignalStrengthQuality.NORMAL;
        } else if (rssi >= -80) {
            return NativeWifiInfo.SignalStrengthQuality.POOR;
        } else if (rssi >= -90) {
            return NativeWifiInfo.SignalStrengthQuality.VERY_POOR;
        } else {
            return NativeWifiInfo.SignalStrengthQuality.UNUSABLE;
        }
    }

    /**
     * Reads the scan capability string by substring, and the order of the checks decides the
     * outcome. A string that contains WPA-PSK takes the first branch even if it also contains
     * WPA2. For example, "[WPA-PSK-CCMP+TKIP][WPA2-PSK-CCMP+TKIP]" gives WPAWPA2_PSK_TKIP_AES,
     * "[WPA2-PSK-CCMP]" gives WPA2_PSK_AES, and "[WEP]" gives WEP_128. capabilities must not be
     * null.
     */
    public static String getWifiSecurityMethod(final String capabilities) {
        String secMethod;
        if (capabilities.contains("WPA-PSK")) {
            if (capabilities.contains("WPA2-PSK") && capabilities.contains("TKIP")) {
                secMethod = WifiSecurityMethod.WPAWPA2_PSK_TKIP_AES.name();
            } else if (capabilities.contains("TKIP")) {
                secMethod = WifiSecurityMethod.WPA_PSK_TKIP_AES.name();
            } else {
                secMethod = WifiSecurityMethod.WPA_PSK_AES.name();
            }
        } else if (capabilities.contains("WPA2")) {
            if (capabilities.contains("TKIP")) {
                secMethod = WifiSecurityMethod.WPA2_PSK_TKIP.name();
            } else {
                secMethod = WifiSecurityMethod.WPA2_PSK_AES.name();
            }
        } else if (capabilities.contains("WEP")) {
            secMethod = WifiSecurityMethod.WEP_128.name();
        } else {
            secMethod = WifiSecurityMethod.OPEN.name();
        }

        return secMethod;
    }

    /**
     * ssid must not be null. From API 17, the surrounding double quotes are removed, so "\"Home\""
     * becomes Home. The length check stops a lone quote character from reaching substring(1, 0),
     * which would throw.
     */
    public static String getWifiSsid(final String ssid) {
        String srcSsid = ssid;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && srcSsid.startsWith("\"") && srcSsid.endsWith("\"") && srcSsid.length() > 1) {
            srcSsid = srcSsid.substring(1, srcSsid.length() - 1);
        }
        return srcSsid;
    }

    /**
     * 检测GPS是否打开
     *
     * @return true表示打开了GPS
     */
    public static boolean isGpsOpen() {
        // Only the GPS provider is checked; network-based location has no effect on the result.
        LocationManager manager = (LocationManager) MobileSDKInitalCache.getInstance().getCtx()
                .getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }

        return false;
    }

    /**
     * For each TestItemName, goes over all points, sums the scores and counts the points that hold
     * that item. The total and appraise are taken from the last point that holds it. Each point
     * must have a non-null item map. The overall score is all point scores times 100 over all
     * point totals, not an average of the averages. With A at 8/10 and 6/10 and B at 30/35 at one
     * point, the averages are 7 and 30, and the overall score is 4400 / 55 = 80.
     */
    public static void setEvaluationScore(SingleFrequencyBandEvaluationResult singleFrequencyBandEvaluationResult) { // NOSONAR
        HashMap<String, TestItemResult> testItemResult = new HashMap<>();

        int totalScore = 0;
        int totalFullScore = 0;
        List<SinglePointTestResult> singlePointTestResultList = singleFrequencyBandEvaluationResult.getSinglePointTestResultList();
        // A null or empty list leaves the score at 0 and the item map empty.
        if (singlePointTestResultList != null && !singlePointTestResultList.isEmpty()) {
            TestItemName[] testItemNames = TestItemName.values();

            String[] testItemNameStrs = new String[testItemNames.length];
            for (int i = 0; i < testItemNames.length; i++) {
                testItemNameStrs[i] = testItemNames[i].name();
            }

            int[] scoreTime = new int[testItemNameStrs.length];
            int[] score = new int[testItemNameStrs.length];
            int[] actualCount = new int[testItemNameStrs.length];
            int[] itemTotal = new int[testItemNameStrs.length];
            String[] appraise = new String[testItemNameStrs.length];

            for (int i = 0; i < testItemNameStrs.length; i++) {
                for (SinglePointTestResult singleTestResult: singlePointTestResultList) {
                    Map<String, TestItemResult> itemResult = singleTestResult.getTestItemResult();
                    if (itemResult.get(testItemNameStrs[i]) != null) {
                        TestItemResult pointItemResult = itemResult.get(testItemNameStrs[i]);
                        scoreTime[i]++;
                        score[i] += pointItemResult.getScore();
                        totalScore += pointItemResult.getScore();
                        itemTotal[i] = pointItemResult.getTotal();
                        totalFullScore += pointItemResult.getTotal();
                        appraise[i] = pointItemResult.getAppraise();
                    }
                }
            }

            int[] averageScore = new int[testItemNameStrs.length];
            for (int i = 0; i < testItemNameStrs.length; i++) {
                // A zero sum short-circuits, which also avoids dividing by a count of zero. A
                // non-zero sum implies at least one point. The integer average truncates.
                averageScore[i] = score[i] == 0 ? 0 : (score[i] / scoreTime[i]);
                actualCount[i] = scoreTime[i];
                // Items missing from every point are left out of the map.
                if (actualCount[i] != 0) {
                    TestItemResult avgscoreResult = new TestItemResult();
                    avgscoreResult.setScore(averageScore[i]);
                    avgscoreResult.setTotal(itemTotal[i]);
                    avgscoreResult.setAppraise(appraise[i]);
                    testItemResult.put(testItemNameStrs[i], avgscoreResult);
                }
            }
        }
        // The guard keeps the division away from a zero total.
        singleFrequencyBandEvaluationResult.setEvaluationScore(totalFullScore > 0 ? ((totalScore *100)/ totalFullScore):0);
        singleFrequencyBandEvaluationResult.setTestItemResult(testItemResult);
    }

    /**
     * Multiplies the rate by 8000 / 1024, formats it to two decimals and parses it back. For
     * example, 128 gives 1000.00, which becomes 1000.0. On NumberFormatException it logs and
     * returns 0.0.
     */
    public static float speedUnitTrans(final float rate) {
        float tempRate = 0.0f;
        try {
            tempRate = Float.valueOf(
                    SmartHomeUtil.processFormat(new DecimalFormat(".00")).format(rate * 8000 / 1024));
        } catch (NumberFormatException e) {
            Logger.error(logTag, "", e);
        }
        return tempRate;
    }

    static {
        // Runs once when the class loads. Keys are centre frequencies in MHz and values are
        // channel numbers; 2484 maps to channel 14.
        frequencyToChannel.put(2412, 1);
        frequencyToChannel.put(2417, 2);
        frequencyToChannel.put(2422, 3);
        frequencyToChannel.put(2427, 4);
        frequencyToChannel.put(2432, 5);
        frequencyToChannel.put(2437, 6);
        frequencyToChannel.put(2442, 7);
        frequencyToChannel.put(2447, 8);
        frequencyToChannel.put(2452, 9);
        frequencyToChannel.put(2457, 10);
        frequencyToChannel.put(2462, 11);
        frequencyToChannel.put(2467, 12);
        frequencyToChannel.put(2472, 13);
        frequencyToChannel.put(2484, 14);
        frequencyToChannel.put(5035, 7);
        frequencyToChannel.put(5040, 8);
        frequencyToChannel.put(5045, 9);
        frequencyToChannel.put(5055, 11);
        frequencyToChannel.put(5060, 12);
        frequencyToChannel.put(5080, 16);
        frequencyToChannel.put(5170, 34);
        frequencyToChannel.put(5180, 36);
        frequencyToChannel.put(5190, 38);
        frequencyToChannel.put(5200, 40);
        frequencyToChannel.put(5210, 42);
        frequencyToChannel.put(5220, 44);
        frequencyToChannel.put(5230, 46);
        frequencyToChannel.put(5240, 48);
        frequencyToChannel.put(5260, 52);
        frequencyToChannel.put(5280, 56);
        frequencyToChannel.put(5300, 60);
        frequencyToChannel.put(5320, 64);
        frequencyToChannel.put(5500, 100);
        frequencyToChannel.put(5520, 104);
        frequencyToChannel.put(5540, 108);
        frequencyToChannel.put(5560, 112);
        frequencyToChannel.put(5580, 116);
        frequencyToChannel.put(5600, 120);
        frequencyToChannel.put(5620, 124);
        frequencyToChannel.put(5640, 128);
        frequencyToChannel.put(5660, 132);
        frequencyToChannel.put(5680, 136);
        frequencyToChannel.put(5700, 140);
        frequencyToChannel.put(5720, 144);
        frequencyToChannel.put(5745, 149);
        frequencyToChannel.put(5765, 153);
        frequencyToChannel.put(5785, 157);
        frequencyToChannel.put(5805, 161);
        frequencyToChannel.put(5825, 165);
        frequencyToChannel.put(4915, 183);
        frequencyToChannel.put(4920, 184);
        frequencyToChannel.put(4925, 185);
        frequencyToChannel.put(4935, 187);
        frequencyToChannel.put(4940, 188);
        frequencyToChannel.put(4945, 189);
        frequencyToChannel.put(4960, 192);
        frequencyToChannel.put(4980, 196);
    }

    /**
     * Orders channels by ascending interference. Subtraction does not overflow because
     * interference values are small and non-negative. It is a raw Comparator, so any element that
     * is not a NativeWiFiChannel throws ClassCastException.
     */
    private static final class InterfereComparator implements Serializable, Comparator {
        private InterfereComparator() { }

        @Override
        public final int compare(final Object first, final Object second) {
            NativeWiFiChannel firstChannel = (NativeWiFiChannel) first;
            NativeWiFiChannel secondChannel = (NativeWiFiChannel) second;
            return firstChannel.getInterfere() - secondChannel.getInterfere();
        }
    }

    /**
     * Orders channels by ascending channel number, for the final ordering in
     * calculateTrafficCongestion. Like InterfereComparator, it casts both arguments to
     * NativeWiFiChannel.
     */
    private static final class ChannelNumberComparator implements Serializable, Comparator {
        private ChannelNumberComparator() { }

        @Override
        public final int compare(final Object first, final Object second) {
            NativeWiFiChannel firstChannel = (NativeWiFiChannel) first;
            NativeWiFiChannel secondChannel = (NativeWiFiChannel) second;
            return firstChannel.getChannel() - secondChannel.getChannel();
        }
    }
}
