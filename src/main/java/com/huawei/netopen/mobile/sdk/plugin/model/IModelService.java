package com.huawei.netopen.mobile.sdk.plugin.model;

import com.huawei.netopen.mobile.sdk.plugin.model.product.Products;

import java.io.InputStream;

/**
 * Reads the products of a plugin's product model.
 */
public interface IModelService {
    Products getProducts(InputStream is);
}
