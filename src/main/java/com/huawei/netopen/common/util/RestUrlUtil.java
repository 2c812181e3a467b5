/*
 * Holds relative REST path constants for gateway reboot tasks, third-party account unbinding,
 * function statistics reporting and gateway unbinding.
 */
package com.huawei.netopen.common.util;

/**
 *
 * RestUrlUtil
 *
 */
public class RestUrlUtil {
    
    /**
     * 获取当前连接的设备上报重启指令的执行状态
     */
    public static final String GET_GATEWAY_REBOOT_TASK =
        "rest/consumerapp/1.0/gateway-devices/gateway/reboot/task/query";
    
    /**
     * 下发当前连接的设备重启指令的接口
     */
    public static final String SET_GATEWAY_REBOOT_TASK = "rest/consumerapp/1.0/gateway-devices/gateway/reboot/task";

    /**
     * 解除第三方账号绑定关系
     */
    public static final String UNBIND_THIRD_ACCOUNT = "rest/app/consumer/third-platform-user/action/unbind";

    /**
     * Differs from the constant of the same name in MaintenanceUrlConstants, using a "consumer"
     * segment in place of "om".
     */
    public static final String REPORT_APP_USED_FUNCTION = "rest/userinsight-service/consumer/app/v1/function/statistics";
    
    /**
     * 解绑家庭网关接口
     */
    public static final String DEL_GATEWAY = "rest/app/v1/family/unbind";
}
