package com.huawei.hms.petalspeed.speedtest.listener;

import com.huawei.hms.petalspeed.speedtest.ServerFilter;
import com.huawei.hms.petalspeed.speedtest.SpeedTestServer;

import java.io.IOException;
import java.util.List;

/**
 * server manager
 *
 */
public interface ServerManager {
    /**
     * get best server
     *
     * @return best server
     * @throws IOException network io exception
     */
    SpeedTestServer getBestServer() throws IOException;

    /**
     * get ServerList
     *
     * @param page
     *            current page
     * @param size
     *            page size
     * @return ServerList
     * @throws IOException
     *             getServerList io error
     */
    List<SpeedTestServer> getServer(int page, int size) throws IOException;

    /**
     * get ServerList
     *
     * @param serverType
     *            serverType
     * @param page
     *            page
     * @param size
     *            size
     * @return ServerList
     * @throws IOException
     *             io exception
     */
    List<SpeedTestServer> getServer(String serverType, int page, int size) throws IOException;

    /**
     * server filter
     *
     * @param serverFilter
     *            serverFilter
     */
    void setServerFilter(ServerFilter serverFilter);
}
