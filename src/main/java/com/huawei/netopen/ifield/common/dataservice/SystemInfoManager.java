/*
 * Caches the gateway's system information through the MacDataCache base, as one lazily created
 * instance shared app-wide. For each gateway id the base asks createEntry for a SystemInfoRequest,
 * whose doInvoke calls the controller service with the request's mac. A successful answer is
 * stored in GatewayContext and its product class is saved through DeviceUtils before the caller's
 * callback sees it. A failure is forwarded to the caller first and then logged.
 */
package com.huawei.netopen.ifield.common.dataservice;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.ServiceManager;

/**
 * 系统信息缓存
 */
public final class SystemInfoManager extends MacDataCache<SystemInfo, SystemInfoManager.SystemInfoRequest>
{
    public static final String SYSTEM_INFO_KEY = "1";
    
    private static final String TAG = "SystemInfoManager";
    
    /**
     * Thirty seconds, passed to every SystemInfoRequest as the timeout argument of the MacRequest
     * constructor.
     */
    private static final long CACHE_TIMEOUT_MS = 30000;
    
    private SystemInfoManager()
    {
    }
    
    /**
     * The holder class is loaded on the first call, so the instance is built then, and the JVM's
     * class initialisation makes that single construction thread-safe.
     */
    public static SystemInfoManager getInstance()
    {
        return SingletonHolder.INSTANCE;
    }
    
    @Override
    protected SystemInfoRequest createEntry(String gatewayId)
    {
        return new SystemInfoRequest(gatewayId);
    }
    
    
    
    private static class SingletonHolder
    {
        public static final SystemInfoManager INSTANCE = new SystemInfoManager();
    }
    
    protected class SystemInfoRequest extends MacDataCache<SystemInfo, SystemInfoRequest>.MacRequest
    {
        public SystemInfoRequest(String gatewayId)
        {
            super(TAG, gatewayId, CACHE_TIMEOUT_MS);
        }
    
        @Override
        protected void doInvoke(Invocation callback)
        {
            Logger.info(TAG, "invoke mControllerService.getSystemInfo ");
            ServiceManager.getControllerService().getSystemInfo(mac, new Callback<SystemInfo>()
            {
                @Override
                public void handle(SystemInfo systemInfo)
                {
                    Logger.info(TAG, "mControllerService.getSystemInfo callback.");
                    // GatewayContext is updated before the caller is notified, so code run from
                    // the callback already reads the new system info.
                    GatewayContext.getInstance().setSystemInfo(systemInfo);
                    DeviceUtils.saveRecentOnt(mac, systemInfo.getProductClass());
                    callback.handle(systemInfo);
                    
                }
                
                @Override
                public void exception(ActionException exception)
                {
                    callback.exception(exception);
                    Logger.warn(TAG, "Fail to get system info, %s", exception.getErrorMessage());
                }
            });
        }
    }
}
