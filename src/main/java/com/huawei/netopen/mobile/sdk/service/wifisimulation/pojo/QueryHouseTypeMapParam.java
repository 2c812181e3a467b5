/*
 * A paging request for preset house types: limit and offset pick the page and filter holds the
 * conditions, all three given at construction.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * 分页查询预置户型参数
 */
@Getter
@Setter
@AllArgsConstructor
public class QueryHouseTypeMapParam {
    private int limit;

    private int offset;

    private QueryHouseTypeMapParamFilter filter;
}
