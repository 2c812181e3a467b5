package com.huawei.netopen.mobile.sdk.plugin;

import com.huawei.netopen.mobile.sdk.plugin.model.app.Apps;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Products;

import java.util.List;

import lombok.Data;

/**
 * plugin entity class
 */
@Data
public class Plugin {

    /**
     * plugin symbolic name
     */
    private String symbolicName;

    /**
     * plugin path
     */
    private String pluginPath;

    /**
     * apps object in plugin
     */
    private Apps apps;

    /**
     * plugin version
     */
    private String pluginVersion;

    /**
     * products object in plugin
     */
    private List<Products> products;
}
