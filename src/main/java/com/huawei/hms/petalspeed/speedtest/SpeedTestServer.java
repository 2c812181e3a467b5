package com.huawei.hms.petalspeed.speedtest;

import android.os.Parcelable;

/** 服务器信息 */
public abstract class SpeedTestServer implements Parcelable {
    /** Default distance. */
    public static final double DEFAULT_DISTANCES = -1.0;

    /** 类型为“0”的为运营商服务器 */
    public static final int SERVER_TYPE_OPERATOR = 0;

    /** 类型为“1”的为CDN厂商的服务器 */
    public static final int SERVER_TYPE_CDN = 1;

    /**
     * Returns the id of the server.
     *
     * @return the id of the server.
     */
    public abstract String getId();

    /**
     * Obtains the name of the server.
     *
     * @return the name of the server.
     */
    public abstract String getName();

    /**
     * Obtains the name of the service operator.
     *
     * @return the name of the service operator.
     */
    public abstract String getOperator();

    /**
     * Obtains the country code of the server.
     *
     * @return the country code of the server.
     */
    public abstract String getCountryCode();

    /**
     * Obtains the city where the server is located.
     *
     * @return the city where the server is located.
     */
    public abstract String getCity();

    /**
     * Obtains the distance between the server and user.
     *
     * @return the distance between the server and user.
     */
    public abstract double getDistance();

    /**
     * Obtains the service type, operator type or CDN type.
     *
     * @return the service type.
     */
    public abstract int getType();
}
