/*
 * A serializable marker record that ties a Point to a device item, a drawable icon resource, a
 * size, and flags for selection, testing and marking. Lombok @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.entity.housedata;

import androidx.annotation.DrawableRes;

import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.OntDeviceItem;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;

import java.io.Serializable;

import lombok.Data;
import unnamed.DeviceUtils;

@Data
public class Marker implements Serializable {
    private static final long serialVersionUID = -7282895810687124263L;
    private Point point;
    @DrawableRes
    private int icon;
    private OntDeviceItem routerInfo;
    private int size;

    private boolean isSelect;

    private boolean isTesting;

    private boolean needMark;

    public Marker(Point point, OntDeviceItem routerInfo, int size) {
        this.point = point;
        this.routerInfo = routerInfo;
        // routerInfo must be non-null. The icon is resolved only here, so a later setRouterInfo
        // leaves the icon unchanged.
        this.icon = DeviceUtils.getDeviceIconResOrDefault(BaseApplication.getInstance(), routerInfo.getDrawableName(), routerInfo.isOnt());
        this.size = size;
    }

    public Marker() {
    }
}
