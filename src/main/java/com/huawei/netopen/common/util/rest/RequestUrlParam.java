/*
 * Pairs a request URL with its header map in one mutable holder, with Lombok getters and setters
 * for both.
 */
package com.huawei.netopen.common.util.rest;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * 请求地址及请求头
 *
 */
public class RequestUrlParam {
    /**
     * 请求地址
     */
    @Getter
    @Setter
    private String url;

    /**
     * 请求头
     */
    @Getter
    @Setter
    private Map<String, String> header;

    /**
     * Stores the caller's map reference as given, so later changes to that map show here.
     */
    public RequestUrlParam(String url, Map<String, String> header){
        this.url = url;
        this.header = header;
    }

}
