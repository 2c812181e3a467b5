/*
 * Turns the community and room-count conditions into a query string by putting them into the
 * parent's ordered condition map and then joining that map.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 预置户型查询条件
 */
@Getter
@Setter
public class QueryHouseTypeMapParamFilter extends QueryStringParam {
    private String communityId;

    private int roomNum;

    private int roomNumMore;

    @Override
    public String toQueryString() {
        put("communityId", communityId);
        // A positive roomNumMore replaces roomNum: communityId "c1" with roomNumMore 3 gives
        // "communityId::c1;roomNumMore::3". Otherwise roomNum is sent, even when it is zero.
        if (roomNumMore > 0) {
            put("roomNumMore", String.valueOf(roomNumMore));
        } else {
            put("roomNum", String.valueOf(roomNum));
        }
        return super.toQueryString();
    }
}
