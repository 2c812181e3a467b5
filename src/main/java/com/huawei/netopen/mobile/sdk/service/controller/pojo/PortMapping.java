/*
 * Represents one port mapping rule: index, enabled flag, protocol, internal client address, and
 * external and internal ports. It is filled either field by field through the setters or in one
 * step from a JSONObject whose keys are PortMappingIndex, PortMappingEnabled, ExternalPort,
 * InternalPort, PortMappingProtocol and InternalClient.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

/**
 * 端口映射信息
 *
 */
public class PortMapping {
    /**
     * 协议
     */
    private String portMappingProtocol;

    /**
     * 内部ip地址
     */
    private String internalClient;

    /**
     * 序号
     */
    private int portMappingIndex;

    /**
     * 映射开启状态
     */
    private boolean enable;

    /**
     * 外部端口
     */
    private int externalPort;

    /**
     * 内部端口
     */
    private int internalPort;

    /**
     * Leaves every field at its default: null strings, 0 for the ports and index, and enable
     * false.
     */
    public PortMapping() {
    }

    /**
     * Reads the numeric keys with fastjson's getIntValue, which yields 0 for a missing or null
     * key, so a JSON object without ExternalPort gives externalPort 0.
     */
    public PortMapping(JSONObject jsonObject) {
        this.portMappingIndex = jsonObject.getIntValue("PortMappingIndex");
        // Only a value equal to TRUE, ignoring case, enables the mapping: true or True gives true.
        // Any other value, for example 1, or a null result leaves enable false.
        this.enable = "TRUE".equalsIgnoreCase(JsonUtil.getParameter(jsonObject,"PortMappingEnabled"));
        this.externalPort = jsonObject.getIntValue("ExternalPort");
        this.internalPort = jsonObject.getIntValue("InternalPort");
        // The protocol and client address are kept as the strings returned, with no check of their
        // format.
        this.portMappingProtocol = JsonUtil.optString(jsonObject, "PortMappingProtocol");
        this.internalClient = JsonUtil.optString(jsonObject, "InternalClient");
    }

    /**
     * 获取外部端口
     *
     * @return 外部端口
     */
    public int getExternalPort() {
        return externalPort;
    }

    /**
     * 获取内部ip地址
     *
     * @return 内部ip地址
     */
    public String getInternalClient() {
        return internalClient;
    }

    /**
     * 获取内部端口
     *
     * @return 内部端口
     */
    public int getInternalPort() {
        return internalPort;
    }

    /**
     * 获取序号
     *
     * @return 序号
     */
    public int getPortMappingIndex() {
        return portMappingIndex;
    }

    /**
     * 获取协议
     *
     * @return 协议
     */
    public String getPortMappingProtocol() {
        return portMappingProtocol;
    }

    /**
     * 获取开启状态
     *
     * @return 开启状态
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * 设置映射开启状态
     *
     * @param enable 开启状态
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * 设置外部端口
     *
     * @param externalPort 外部端口
     */
    public void setExternalPort(int externalPort) {
        this.externalPort = externalPort;
    }

    /**
     * 设置内部ip地址
     *
     * @param internalClient 内部ip地址
     */
    public void setInternalClient(String internalClient) {
        this.internalClient = internalClient;
    }

    /**
     * 设置内部端口
     *
     * @param internalPort 内部端口
     */
    public void setInternalPort(int internalPort) {
        this.internalPort = internalPort;
    }

    /**
     * 设置序号
     *
     * @param portMappingIndex 序号
     */
    public void setPortMappingIndex(int portMappingIndex) {
        this.portMappingIndex = portMappingIndex;
    }

    /**
     * 设置协议
     *
     * @param portMappingProtocol 协议
     */
    public void setPortMappingProtocol(String portMappingProtocol) {
        this.portMappingProtocol = portMappingProtocol;
    }

}
