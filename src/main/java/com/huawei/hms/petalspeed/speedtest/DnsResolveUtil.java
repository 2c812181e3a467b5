package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

public class DnsResolveUtil {
    public static final String TAG = "DnsResolveUtil";

    // strip port from address
    public static String stripPort(String address) {
        if (StringUtil.isEmpty(address)) {
            return "";
        }

        if (address.contains(":")) {
            String[] contents = address.split(":");
            // An input of only colons splits to an empty array, so ":" comes back unchanged.
            if (contents.length > 0) {
                address = contents[0];
            }
        }

        return address;
    }

    // extract host from url
    public static String extractHost(String url) {
        if (StringUtil.isEmpty(url)) {
            return "";
        }

        // Without "//" the string is not split, so "a.com/x" comes back whole.
        String[] parts = url.split("//");
        if (parts.length > 1) {
            parts = parts[1].split("/");
        }

        return parts[0];
    }
}
