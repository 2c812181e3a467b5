package com.huawei.netopen.common.util;

/**
 * A model that describes itself as JSON (org.json or fastjson, as each model builds it).
 */
public interface IMetadata {
    Object getMetadata();
}
