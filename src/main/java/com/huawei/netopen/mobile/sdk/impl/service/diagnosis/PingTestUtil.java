/*
 * Runs the system ping command and pulls numbers out of its text output. getPingTestResult runs
 * "ping -c 5" against a checked address or domain and returns up to 4096 characters of the merged
 * output. The get* parsers each take that text and find one value by locating a fixed marker: loss
 * percent, received count, TTL, average round-trip time or transmitted count. Every parser returns
 * 0 for empty text, for a missing marker or for a number that cannot be parsed.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

/**
 * PingTestUtil, 网络诊断相关的类
 *
 */
public final class PingTestUtil {

    private static final String logTag = PingTestUtil.class.getName();

    private PingTestUtil() {
    }

    /**
     * 在后台线程读取输入流并记录到日志
     *
     * @param inputStream 待读取的输入流
     */
    public static void dealInputStream(final InputStream inputStream) {
        // Reading runs on a ThreadUtils thread so the caller does not wait for the stream to end.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                StringBuffer buffer = new StringBuffer();
                try {
                    while (true) {
                        // Bytes are read one at a time and cast straight to char, so multi-byte
                        // characters are not decoded. The text is logged once, at end of stream,
                        // or up to the point where an IOException stops reading.
                        int ch = inputStream.read();
                        if (ch == -1) {
                            break;
                        }

                        buffer.append((char)ch);
                    }

                    Logger.error(logTag, "dealInputStream " + buffer.toString());
                } catch (IOException ex) {
                    Logger.error(logTag, "dealInputStream error " + buffer.toString());
                }
            }
        });
    }

    /**
     * 获取PING丢包率
     * 
     * @param strPingTestTexts 待解析命令行输出字符串
     * @return PING丢包率
     */
    public static int getPingPacketLossProbability(String strPingTestTexts) {
        int packetLossProbability = 0;

        if (StringUtils.isEmpty(strPingTestTexts)) {
            return packetLossProbability;
        }

        // The text is cut at the first '%' and the number after the last comma before it is taken.
        // Example: "5 packets transmitted, 4 received, 20% packet loss" becomes "5 packets
        // transmitted, 4 received, 20", then " 20", then 20.
        int findLostKey = strPingTestTexts.indexOf("%");

        if (-1 != findLostKey) {
            String strPacketLossProbability = strPingTestTexts.substring(0, findLostKey);
            strPacketLossProbability = strPacketLossProbability.substring(strPacketLossProbability.lastIndexOf(",") + 1);

            try {
                packetLossProbability = Integer.parseInt(strPacketLossProbability.trim());
            } catch (NumberFormatException ex) {
                Logger.error(logTag, "getPingPacketLossProbability NumberFormatException");
                packetLossProbability = 0;
            }
        }

        return packetLossProbability;
    }

    /**
     * 获取响应包数
     * 
     * @param strPingTestTexts 待解析命令行输出字符串
     * @return 响应包数
     */
    public static int getPingReceiveCount(String strPingTestTexts) {
        int receiveCount = 0;

        if (StringUtils.isEmpty(strPingTestTexts)) {
            return receiveCount;
        }

        // "ted, " matches the end of "transmitted, ". The text after it is cut at the next space.
        // Example: "5 packets transmitted, 4 received, ..." gives "4".
        String strPingReceiverKey = "ted, ";
        int pingReceiverIndex = strPingTestTexts.indexOf(strPingReceiverKey);

        if (-1 != pingReceiverIndex) {
            strPingTestTexts = strPingTestTexts.substring(pingReceiverIndex + strPingReceiverKey.length());
            strPingTestTexts = strPingTestTexts.substring(0, strPingTestTexts.indexOf(" "));

            try {
                receiveCount = Integer.parseInt(strPingTestTexts.trim());
            } catch (NumberFormatException ex) {
                Logger.error(logTag, "getPingPacketLossProbability NumberFormatException");
                receiveCount = 0;
            }
        }

        return receiveCount;
    }

    /**
     * 获取生存时间数
     * 
     * @param strPingTestTexts 待解析命令行输出字符串
     * @return 生存时间数
     */
    public static int getPingTTL(String strPingTestTexts) {
        int pingTtl = 0;

        if (StringUtils.isEmpty(strPingTestTexts)) {
            return pingTtl;
        }

        String strTTLKey = "ttl=";
        // Only the first "ttl=" is read, which comes from the first reply line. Example:
        // "icmp_seq=1 ttl=57 time=12.3 ms" becomes "57 time=...", is cut before "time=" to "57 ",
        // and trims to 57.
        int iTTLKey = strPingTestTexts.indexOf(strTTLKey);

        if (-1 != iTTLKey) {
            strPingTestTexts = strPingTestTexts.substring(iTTLKey + strTTLKey.length());
            strPingTestTexts = strPingTestTexts.substring(0, strPingTestTexts.indexOf("time="));

            try {
                pingTtl = Integer.parseInt(strPingTestTexts.trim());
            } catch (NumberFormatException ex) {
                Logger.error(logTag, "getPingPacketLossProbability NumberFormatException");
                pingTtl = 0;
            }
        }

        return pingTtl;
    }

    /**
     * PING功能
     * 
     * @param ipAddress IP地址或域名
     * @return 执行结果
     */
    public static String getPingTestResult(String ipAddress) {
        String command = "ping";
        // Passed as "-c 5", so ping sends five requests and then prints its summary, which the
        // parsers read.
        final int pingCount = 5;
        String pingOutput = "";
        String ip = ipAddress;

        Process process = null;

        Logger.info(logTag, "getPingTestResult ipAddress: " + ipAddress);

        // Anything that is neither an IP address nor a domain name returns "" before any process
        // is started, so only those values reach the command line.
        if (!Util.isIp(ip) && !Util.isDomainName(ip)) {
            return "";
        }

        // The arguments are passed as an array to ProcessBuilder, so no shell takes part and the
        // address stays a single argument.
        String[] cmdlineArgs = new String[] { command, "-c", "" + pingCount, ip };

        try {
            final int maxLen = 4096;
            ProcessBuilder builder = new ProcessBuilder(cmdlineArgs);
            // Error text is merged into the standard output, so ping's error messages end up in
            // the returned string too.
            builder.redirectErrorStream(true);
            process = builder.start();
            StringBuffer stringBuffer = new StringBuffer();

            try (InputStream input = process.getInputStream(); InputStream stream = process.getErrorStream()) {
                // At most 4096 characters are read; anything further is dropped, and the finally
                // block destroys the process.
                for (int i = 0; i < maxLen; i++) {
                    int c = input.read();
                    if (c == -1) {
                        break;
                    }

                    stringBuffer.append((char) c);
                }
                dealInputStream(stream);
                pingOutput = stringBuffer.toString();
                Logger.info(logTag, "ping output: " + pingOutput);
            }
        } catch (IOException ex) {
            Logger.error(logTag, "getNetworkTimeout Exception");
        } catch (OutOfMemoryError e) {
            Logger.error(logTag, "getNetworkTimeout Exception");
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return pingOutput;
    }

    /**
     * 获取PING超时
     * 
     * @param strPingTestTexts 待解析命令行输出字符串
     * @return PING超时
     */
    public static long getPingTimeout(String strPingTestTexts) {
        long avgRTT = 0;

        if (StringUtils.isEmpty(strPingTestTexts)) {
            return avgRTT;
        }

        // The avg field is located through the "min/avg/max/mdev = ..." summary. Example: "rtt
        // min/avg/max/mdev = 10.1/12.5/15.0/1.2 ms" is cut to "= 10.1/12.5/...", then
        // "12.5/15.0/1.2 ms", then "12.5".
        int indexOfAvgRtt = strPingTestTexts.indexOf("/avg/");

        if (-1 != indexOfAvgRtt) {
            String strAvgRtt = strPingTestTexts.substring(indexOfAvgRtt);
            strAvgRtt = strAvgRtt.substring(strAvgRtt.indexOf("="), strAvgRtt.length()).trim();
            strAvgRtt = strAvgRtt.substring(strAvgRtt.indexOf('/') + 1, strAvgRtt.length()).trim();
            strAvgRtt = strAvgRtt.substring(0, strAvgRtt.indexOf('/'));

            try {
                // BigDecimal parses the decimal and longValue drops the fraction, so 12.5 ms
                // becomes 12.
                avgRTT = new BigDecimal(strAvgRtt).longValue();
            } catch (NumberFormatException e) {
                Logger.error(logTag, "strAvgRtt NumberFormatException");
                avgRTT = 0;
            }

        }

        return avgRTT;
    }

    /**
     * 获取发送包数量
     * 
     * @param strPingTestTexts 待解析命令行输出字符串
     * @return 发送包数量
     */
    public static int getPingTransmitCount(String strPingTestTexts) {
        int transmitCount = 0;

        if (StringUtils.isEmpty(strPingTestTexts)) {
            return transmitCount;
        }

        // The marker matches the end of the "... statistics ---" line together with its newline.
        // The 8 skipped characters are that marker's length, so the number that starts the next
        // line is read. Example: "5 packets transmitted, ..." gives 5.
        int transmitCountKey = strPingTestTexts.indexOf("ics ---\n");

        if (-1 != transmitCountKey) {
            strPingTestTexts = strPingTestTexts.substring(transmitCountKey + 8);
            strPingTestTexts = strPingTestTexts.substring(0, strPingTestTexts.indexOf(" "));

            try {
                transmitCount = Integer.parseInt(strPingTestTexts.trim());
            } catch (NumberFormatException ex) {
                Logger.error(logTag, "getPingPacketLossProbability NumberFormatException");
                transmitCount = 0;
            }
        }

        return transmitCount;
    }
}
