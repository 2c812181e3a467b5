package com.huawei.netopen.common.util.rest;

/**
 * 请求地址
 *
 */
public final class Method {
    /**
     * 获取云端功能
     */
    public static final String GET_CLOULD_FEATURE = "rest/app/consumer/v2/feature";

    /**
     * 获取云端功能（未登录）
     */
    public static final String GET_CLOULD_FEATURE_WITHOUTLOGIN = "rest/app/consumer/v1/feature";

    /**
     * 查询应用版本接口
     */
    public static final String VERSION_NUM = "rest/queryAppversion?";

    /**
     * 查询应用图片接口
     */
    public static final String QUERY_APPIMAGE = "rest/getAppImage?";

    /**
     * 应用操作接口
     */
    public static final String OPERATE_APP = "rest/AppOperation?";

    /**
     * 查询最新家庭资讯接口
     */
    public static final String QUERY_NEW_FAMILY_NEWS = "rest/queryNewFamilyNews?";

    /**
     * 提意见和反馈上传图片
     */
    public static final String FEEDBACK_PICTURE = "rest/app/1.0/feedback/feedbackPictureUpload?";

    /**
     * 提意见和反馈下载图片
     */
    public static final String FEEDBACK_PIC_DOWNLOAD = "rest/app/1.0/feedback/feedbackPictureDownload";

    /**
     * 提意见和反馈保存反馈信息接口
     */
    public static final String FEEDBACK_SUGGESTION = "rest/saveFeedbackInfo?";

    /**
     * 反馈评价接口
     */
    public static final String FEEDBACK_EVALUATE = "rest/app/1.0/feedback/action/evaluate";

    /**
     * 查询设备特性接口
     */
    public static final String DEVICE_FEATURE = "rest/home-gateway-proxy/v1/gateway-devices/%s/device-features/%s";

    /**
     * 用户家庭信息查询接口
     */
    public static final String USER_FAMILY_INFO = "rest/app/1.0/userFamilyInfo";

    /**
     * 云网关下发
     */
    public static final String CLOUD_TRANSMISSION = "rest/consumerapp/1.0/smarthome/smartgateway/transmissionOnt";

    /**
     * eplus下发
     */
    public static final String EPLUS_MIDDLE_PLATFORM = "api/smarthome/smartgateway/transmissionOnt";

    /**
     * 维修APP云网关下发
     */
    public static final String MAINTENANCE_TRANSMISSION = "rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt";

    /**
     * 维修APP查询网关信息接口
     */
    public static final String FIND_GATEWAY = "rest/maintainapp/1.0/smarthome/smartgateway/basic";

    /**
     * 查询反馈列表
     */
    public static final String QUERY_FEEDBACK_LIST = "rest/app/1.0/feedback/feedback-list";

    /**
     * 查询反馈详情
     */
    public static final String GET_FEEDBACK_DETAIL = "rest/app/1.0/feedback/feedback-detail";

    /**
     * 查询acc策略状态
     */
    public static final String GET_ACCSTRATEGY_STATE = "rest/home-network/consumer/app/v1/device-inventory/acc-strategy";

    /**
     * 设置acc策略
     */
    public static final String SET_CONSUMER_ACCSTRATEGY = "rest/home-network/consumer/app/v1/device-inventory/acc-strategy";
    /**
     * 查询测速历史记录
     */
    public static final String TEST_HISTORY_RECORD = "rest/home-network/consumer/app/v1/speed-test/record";

    /**
     * 查询测速门限
     */
    public static final String GET_EVALUATION_THRESHOLD = "rest/app/consumer/v1/evaluation-threshold";

    /**
     * 上报测速历史
     */
    public static final String SAVE_TEST_HISTORY_RECORD = "rest/home-network/consumer/app/v1/speed-test/record";

    /** 测速配置查询 */

    public static final String TEST_CONFIG_MANAGEMENT = "rest/home-network/consumer/app/v1/speed-test/config-management";

    /**
     * 查询AP版本
     */
    public static final String QUERY_AP_VERSION = "rest/hgservice/app/v1/device-management/ap-version/query";

    /**
     * 升级AP版本
     */
    public static final String UPGRADE_AP_VERSION = "rest/hgservice/app/v1/device-management/ap-version/upgrade";

    /**
     * app向企业云查询ont制造信息接口uri
     */
    public static final String QUERY_MANUFACTURING_INFO = "rest/app/consumer/v1/smartgateway/deviceManufacturingInfo";

    /**
     * 私有构造
     */
    private Method(){
    }

}
