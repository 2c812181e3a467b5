/*
 * Serializable record of one plugin sent down by the platform, with Lombok getters and setters and
 * a local needUpdate flag.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 平台下发的插件信息及本机是否需要更新
 */
@Getter
@Setter
public class PluginListItem implements Serializable {
    /**
     * Fixed serialVersionUID keeps serialized forms compatible while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String symbolicName;

    private String pluginName;

    private String pluginType;

    private String nativeType;

    private String newVersion;

    private String downloadURL;

    /**
     * Defaults to false when it is not set.
     */
    private boolean needUpdate;
}
