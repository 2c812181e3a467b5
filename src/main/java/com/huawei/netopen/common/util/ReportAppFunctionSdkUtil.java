/*
 * Lazily created singleton that passes used-function names to a registered callback. The callback
 * sits in a static field, so setCallback replaces it for every caller.
 */
package com.huawei.netopen.common.util;

public final class ReportAppFunctionSdkUtil {
    private static ReportAppFunctionCallback callback;

    static class SingletonHolder {
        public static ReportAppFunctionSdkUtil singleton = new ReportAppFunctionSdkUtil();
    }

    public static ReportAppFunctionSdkUtil getInstance() {
        return SingletonHolder.singleton;
    }

    private ReportAppFunctionSdkUtil() {
    }

    public void cacheUsedFunctionInfo(String function) {
        // Names reported before a callback is set are dropped, not queued.
        if (callback != null) {
            callback.cacheUsedFunctionInfo(function);
        }
    }

    public interface ReportAppFunctionCallback {
        void cacheUsedFunctionInfo(String function);
    }

    public void setCallback(ReportAppFunctionCallback callback) {
        ReportAppFunctionSdkUtil.callback = callback;
    }

}
