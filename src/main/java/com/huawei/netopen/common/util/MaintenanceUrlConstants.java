/*
 * Holds relative REST paths as string constants, which as interface fields are implicitly public,
 * static and final. Nothing here builds or sends a request, so whatever uses a constant must add
 * the host and any query string. Every path begins with "rest/" except QUERY_HOME_PUBLIC_IP_ADDR,
 * which begins with "/rest/". Four constants carry "%s" placeholders, five in all, and these must
 * be filled (for example with String.format) before the path can be used. Some paths appear twice,
 * such as the two speed-test record constants, so only the HTTP method or body used with them can
 * tell those calls apart.
 */
package com.huawei.netopen.common.util;

/**
 * rest api for maintain
 *
 */
public interface MaintenanceUrlConstants {
    
    // 获取最新APP版本
    String QUERY_LATEST_APP_VERSION = "rest/omapp/app-manager/v2/app-info";
    
    // 获取版本
    String QUERY_MANUFACTURING_INFO = "rest/omapp/omuser/v1/smartgateway/deviceManufacturingInfo";
    
    // 查询账号
    String QUERY_SUBNET_LIST = "rest/app/omuser/v1/user/subnet-list";

    /**
     * Holds the same white-list home-gateway prefix as HOME_GATEWAY_WHITELIST further down, with
     * an update-by-SN action added.
     */
    String WHITELIST_UPDATE_SUBNET = "rest/whitelist/v1/om/app/white-list/home-gateway/update-subnet-by-sn";
    /**
     * Unlike QUERY_SUBNET_LIST above, which sits under "rest/app", this path sits under
     * "rest/omapp".
     */
    String QUERY_SUBNET_LIST_BY_FILTER = "rest/omapp/omuser/v1/smartgateway/device-inventory/networks";

    // 用户登录
    String LOGIN = "rest/omapp/omuser/v1/user/action/login";

    /**
     * Pairs with LOGIN above, sharing the "user/action" prefix.
     */
    String LOGOUT = "rest/omapp/omuser/v1/user/action/logout";

    // 第三方用户登录
    String THIRD_LOGIN = "rest/omapp/omuser/v1/user/thirdaccount/login";

    // 发现设备接口
    String FIND_GATEWAY = "rest/maintainapp/1.0/smarthome/smartgateway/basic/info";

    // 更换设备接口
    String REPLACE_GATEWAY_SN = "rest/maintainapp/1.0/smarthome/smartgateway/replaceGateway";

    // APP UPGRADE
    String NEED_APP_FORCE_UPDATE = "rest/omapp/app-manager/v2/isNeedUpdate";

    // feature
    String GET_CLOULD_FEATURE = "rest/omapp/v1/feature";

    // 获取设备特征值
    String DEVICE_FEATURE = "rest/maintainapp/1.0/gateway-devices/device-features-info";

    // 一键测速,上报测试结果
    String SAVE_TEST_HISTORY_RECORD = "rest/home-network/om/app/v1/speed-test/record";

    // 一键测速,获取测试结果
    String TEST_HISTORY_RECORD = "rest/home-network/om/app/v1/speed-test/record";

    // 一键测速，查询测速配置信息
    String TEST_CONFIG_MANAGEMENT = "rest/home-network/om/app/v1/speed-test/config-management";

    // WiFi评估，上报测试结果
    String WIFITEST_REPORT = "rest/home-network/om/app/v1/wifi-test-evaluation";

    // WiFi评估，获取测评报告详情
    String GET_WIFITEST_REPORT_DETAIL = "rest/home-network/om/app/v1/wifi-test-evaluation/%s";

    // WiFi评估，获取家庭总体质量评级和联网情况评级
    String GET_GATEWAY_NETQUALITY = "rest/userinsight-service/om/app/v1/homenetworks/%s/quality-data";

    /**
     * Takes one "%s" value in the homenetworks segment, just as GET_GATEWAY_NETQUALITY does. The
     * single-user variant below takes a second "%s" after "users/", and the values fill in that
     * order.
     */
    String GET_ALL_APORSTANET_QUALITY = "rest/userinsight-service/om/app/v1/homenetworks/%s/users/quality-data";
    // WiFi评估，获取ApORStaNet质量详细信息
    String GET_APORSTANET_QUALITY = "rest/userinsight-service/om/app/v1/homenetworks/%s/users/%s/quality-data";

    // 家庭网络问题检测
    String QUERY_NETWORK_PROBLEM = "rest/ipxbotadapterservice/v1/task";

    // OM消息接口
    String QUERY_OM_MESSAGE_URL = "rest/omapp/omuser/v1/message-push/messages";

    // 用户反馈信息接口
    String FEEDBACK_SUGGESTION = "rest/omapp/omuser/v1/user/feedbackInfo";

    // ISP信息接口
    String GET_ISP_LIST = "rest/omapp/omuser/v1/tenant/sub-tenants";

    /**
     * This is the only path here that starts with '/', so joining it to a base that ends in '/'
     * produces a double slash.
     */
    String QUERY_HOME_PUBLIC_IP_ADDR = "/rest/maintainapp/1.0/ont/homePublicIpAddr";

    // 获取设备备注名接口
    String GET_DEVICE_MEMONAME = "rest/smartgateway/v1/device/memo-name/query";

    // 设置设备备注名接口
    String SET_DEVICE_MEMONAME = "rest/smartgateway/v1/device/memo-name";

    // 开始日志收集接口
    String COLLECT_ONT_LOG = "rest/maintainapp/1.0/start-log-collect";

    // 查询收集状态信息
    String QUERY_COLLECT_STATUS = "rest/maintainapp/1.0/log-collect-status";

    // 查询设备备份恢复记录
    String QUERY_DEVICE_BACKUP_RECORDS = "rest/homegateway/om/app/v1/ont/backup/configFile/lastBackupTime";

    // 获取分布式评级阀值接口
    String GET_EVALUATION_THRESHOLD = "rest/omapp/omuser/v1/evaluation-threshold";

    // 备份设备
    String BACKUP_RECOVERY_DEVICE = "rest/homegateway/om/app/v1/ont/backup/configFile";
    
    // 查询设备备份恢复结果
    String BACKUP_RECOVERY_DEVICE_RESULT = "rest/homegateway/om/app/v1/ont/backup/configFile/queryStatus";

    // 用户应用上报接口
    String REPORT_APP_USED_FUNCTION = "rest/userinsight-service/om/app/v1/function/statistics";

    // 修改密码
    String MODIFY_PWD = "rest/omapp/omuser/v1/user/password";

    // 未登录修改密码
    String MODIFY_PWD_WITHOUT_LOGIN = "rest/omapp/omuser/v2/user/password";
    
    /**
     * This path and the next three share the "rest/omapp/plugin/v1" prefix.
     */
    String QUERY_APP = "rest/omapp/plugin/v1/app-list";
    
    /**
     * The query paths here end in "action/query", while the list path above does not.
     */
    String GET_APP_IMAGE = "rest/omapp/plugin/v1/app-icon-list/action/query";
    
    /**
     * Unlike the plugin paths around it, this one carries no version-style action suffix.
     */
    String OPERATE_APP = "rest/omapp/plugin/v1/manuallyoperateplugin";
    
    /**
     * Follows the same "action/query" form as GET_APP_IMAGE.
     */
    String GET_APP_INFO = "rest/omapp/plugin/v1/app-detail-list/action/query";
    
    /**
     * 更新用户附加信息
     */
    String UPDATE_APP_INFO = "rest/omapp/omuser/v1/user/action/app-info";
    
    /**
     * 添加家庭网关到组织
     */
    String HOME_GATEWAY_WHITELIST = "rest/whitelist/v1/om/app/white-list/home-gateway";
    
    /**
     * 通过MAC地址/SN删除企业网关
     */
    String DELETE_HOME_GATEWAY_WHITELIST_BYMAC = "rest/whitelist/v1/om/app/white-list/home-gateway/delete-by-mac";
    /**
     * Shares the javadoc above with the by-MAC path, and differs from it only in the last segment.
     */
    String DELETE_HOME_GATEWAY_WHITELIST_BYSN = "rest/whitelist/v1/om/app/white-list/home-gateway/delete-by-sn";

    /**
     * 判断组织下指定SN/MAC地址的网关是否存在
     */
    String HOME_GATEWAY_DEVICE_EXIST = "rest/whitelist/v1/om/app/white-list/home-gateway/device-exist";

    /**
     * 问题反馈查询接口
     */
    String QUERY_FEEDBACK_LIST = "rest/omapp/omsrv/v1/user-feedback-list";

    /**
     * 问题反馈详情接口
     */
    String GET_FEEDBACK_DETAIL = "rest/omapp/omsrv/v1/feedback-detail";

    /**
     * 上传问题反馈日志
     */
    String UPLOAD_LOG = "rest/omapp/omuser/v1/feedbackLogUpload.action";
    
    /**
     * 下载问题反馈的图片
     */
    String PICTURE_DOWNLOAD = "rest/omapp/omsrv/v1/consumer/action/download-feedback-attachment";
    
    /**
     * 上传问题反馈的图片
     */
    String UPLOAD_PIC = "rest/omapp/omuser/v1/feedbackPictureUpload.action";
    
    /**
     * 租户回复问题
     */
    String REPLY_FEEDBACK = "rest/omapp/omsrv/v1/feedback/action/reply";
    
    /**
     * 获取平台地址信息
     */
    String GET_PLATFORM_ADDRESS = "rest/app/consumer/v1/user/action/cloud-platform-address";
    
    /**
     * 开启代维功能
     */
    String START_MAINT_AGENT = "rest/omapp/omuser/v1/tenant/maintain-agent/entry";
    
    /**
     * 结束代维功能
     */
    String STOP_MAINT_AGENT = "rest/omapp/omuser/v1/tenant/maintain-agent/exit";

}
