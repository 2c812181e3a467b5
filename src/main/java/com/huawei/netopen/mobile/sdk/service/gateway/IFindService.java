package com.huawei.netopen.mobile.sdk.service.gateway;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.SubnetInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 查找家庭网关
 *
 */
public interface IFindService extends Service {
    /**
     * 指定关键字查找家庭网关
     *
     * @param keyword  关键字Map表，key为属性，value为值
     *                 例如关键字为SN，值key为“SN”，值为“01234567”
     * @param callback 回调
     */
    void find(Map<String, String> keyword, Callback<GatewayDevice> callback);

    /**
     * 查询子网信息
     *
     * @param callback 回调
     */
    void querySubnetList(Callback<SubnetInfo> callback);

    /**
     * 根据过滤条件查询子网设备列表
     *
     * @param filter   过滤条件
     * @param callback 回调方法
     */
    void querySubnetListByFilter(JSONObject filter, Callback<List<GatewayDevice>> callback);

    /**
     * 替换网关SN
     *
     * @param gateway  查询到的网关信息
     * @param staticSn 锁定SN
     * @param callback 回调
     */
    void replaceGatewaySn(GatewayDevice gateway, String staticSn, Callback<GatewayDevice> callback);
}
