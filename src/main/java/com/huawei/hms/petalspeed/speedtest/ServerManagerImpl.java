/*
 * Finds, pings and caches speed-test servers for the rest of the library. A nearest-server query
 * sends the cached location's geohash row and column and any node-type filter to the remote
 * service, pings the returned servers concurrently, and keeps the first one that answers; it runs
 * as a Future that getBestServer waits on. Network and GPS callbacks clear the best server and
 * submit a new query. Paged and keyword listings cache every server by id and fill in its
 * distance. pingServer times one HTTP request from its metrics. The cache map, the best-server id
 * and future, the cached location and the node-type filter are shared across threads and calls.
 */
package com.huawei.hms.petalspeed.speedtest;

import android.text.TextUtils;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestFinishedInfo;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.petalspeed.speedtest.common.gps.GpsHelper;
import com.huawei.hms.petalspeed.speedtest.common.gps.LocationInfo;
import com.huawei.hms.petalspeed.speedtest.common.gps.LocationUtils;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.AppContextHolder;
import com.huawei.hms.petalspeed.speedtest.common.utils.NetWorkHelper;
import com.huawei.hms.petalspeed.speedtest.common.utils.PermissionUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.TimeUtil;
import com.huawei.hms.petalspeed.speedtest.exception.SpeedTestException;
import com.huawei.hms.petalspeed.speedtest.http.response.RecentServerBean;
import com.huawei.hms.petalspeed.speedtest.http.response.ServerListBean;
import com.huawei.hms.petalspeed.speedtest.inner.PetalException;
import com.huawei.hms.petalspeed.speedtest.inner.PetalRequest;
import com.huawei.hms.petalspeed.speedtest.inner.httpclient.HttpClientManager;
import com.huawei.hms.petalspeed.speedtest.listener.ServerManager;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;

import unnamed.ExecutorFactory;
import unnamed.UrlConfig;

/**  Server management class */
public class ServerManagerImpl implements ServerManager, NetWorkHelper.NetworkListener, GpsHelper.GpsStateListener {
    public static final String TAG = "ServerManagerImpl";

    public static final String QUERY_PATH = "/search/v1/speed-nodes/query";

    public static final String QUERY_BY_IDS_PATH = "/search/v1/speed-nodes/query-by-ids";

    public static final String QUERY_NEAREST_PATH = "/search/v1/speed-nodes/query-nearest";

    public static final String FUZZY_QUERY_PATH = "/search/v1/speed-nodes/fuzzy-query";

    public static final int DEFAULT_SIZE = 5;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    public static volatile ServerManagerImpl instance;

    /**
     * Runs the concurrent pings of pingBestServer; servers beyond its DEFAULT_SIZE threads wait in
     * the queue.
     */
    public final ExecutorService pingExecutor;

    /**
     * Keyed by server id, so a later server with the same id replaces the earlier entry; written
     * only through cacheServer and read by getCachedServer and isServerUsable.
     */
    public final Map<String, EditableSpeedTestServer> serversById;

    /**
     * Holds the last network type passed to onNetworkChanged, and is compared against the next
     * one; onDisconnected resets it to DEFAULT_SIZE.
     */
    public int serverCount;

    /**
     * Set only after getBestServer consumes a successful query, and cleared to "" whenever a new
     * query starts or a query fails.
     */
    public volatile String bestServerId;

    /**
     * Non-null while a best-server query is pending or its result has not yet been taken by
     * getBestServer; callbacks may replace it at any time.
     */
    public volatile Future<EditableSpeedTestServer> bestServerFuture;

    /**
     * Null until setServerFilter is called; when non-empty it is sent as the "nodeTypes" array in
     * both the nearest and listing queries.
     */
    public ArrayList<Integer> nodeTypes;

    /**
     * Loaded lazily and, once non-null, reused for every later request body and distance
     * computation.
     */
    public LocationInfo cachedLocation;

    /**
     * Registers with the network and GPS helpers, so their callbacks can start best-server queries
     * as soon as the instance exists.
     */
    public ServerManagerImpl() {
        this.serverCount = DEFAULT_SIZE;
        this.serversById = Collections.synchronizedMap(new LinkedHashMap<>(8));
        // Pool size matches the "size" asked of the nearest-server query, so a full answer can be
        // pinged with one thread per server.
        this.pingExecutor = ExecutorFactory.newFixedThreadPool(DEFAULT_SIZE, "recent_servers_ping");
        NetWorkHelper.getInstance().addListener(this);
        GpsHelper.getInstance().addListener(this);
    }

    /**
     *  Singleton instance
     *
     * @return the shared instance
     */
    public static ServerManagerImpl getInstance() {
        if (instance == null) {
            synchronized (ServerManagerImpl.class) {
                if (instance == null) {
                    instance = new ServerManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * A null result from LocationUtils is not stored, so the next call tries to get the location
     * again.
     */
    private LocationInfo getCachedLocation() {
        if (cachedLocation == null) {
            cachedLocation = LocationUtils.getLocation(AppContextHolder.getAppContext());
        }
        return cachedLocation;
    }

    private void cacheServers(List<EditableSpeedTestServer> servers) {
        for (EditableSpeedTestServer server : servers) {
            cacheServer(server);
        }
    }

    /**
     * Runs on the executor through submitBestServerQuery; its exceptions reach getBestServer
     * wrapped in an ExecutionException.
     */
    private EditableSpeedTestServer queryNearestServer() throws Exception {
        this.cachedLocation = getCachedLocation();

        String url = UrlConfig.getInstance().getBaseUrl() + QUERY_NEAREST_PATH;
        // An empty index stands for "no location", and then row and column are left out of the
        // request.
        int[] reqData = new int[0];
        LocationInfo location = cachedLocation;
        if (location != null) {
            reqData = location.getGeoHashIndex();
        }

        PetalRequest.Builder builder = new PetalRequest.Builder();
        builder.url(url);
        if (reqData.length != 0) {
            builder.body("column", reqData[1]);
            builder.body("row", reqData[0]);
        }
        builder.body("size", DEFAULT_SIZE);
        if (this.nodeTypes != null && this.nodeTypes.size() > 0) {
            JSONArray serverTypes = new JSONArray();
            for(Integer sType: this.nodeTypes) {
                serverTypes.put(sType.intValue());
            }
            builder.body("nodeTypes", serverTypes);
        }
        builder.tokenType("PetalTokenGetFactory");
        RecentServerBean.Servers servers =
            HttpClientManager.getInstance().httpSyn(builder.build(), RecentServerBean.Servers.class);
        EditableSpeedTestServer bestServer;
        EditableSpeedTestServer editableSpeedTestServer;
        // A null response or list fails the query, so getBestServer clears the future and throws.
        if (servers == null || servers.getServers() == null) {
            throw new PetalException(new IOException("bestServer is null"));
        }

        // An empty list leaves no server to ping, so pingBestServer throws instead of returning.
        bestServer = pingBestServer(servers.getServers());
        cacheServer(bestServer);

        // computeDistance returns the same object it was given, so the cached entry also carries
        // the distance and the best-server flag.
        editableSpeedTestServer = computeDistance(bestServer);
        editableSpeedTestServer.setBestTestServerFlag(1);
        return editableSpeedTestServer;
    }

    /**
     * A null server is ignored; CDN servers are stamped with the current elapsed-realtime seconds
     * before being stored.
     */
    private void cacheServer(EditableSpeedTestServer editableServer) {
        if (editableServer != null) {
            if (editableServer.getType() == SpeedTestServer.SERVER_TYPE_CDN) {
                editableServer.setRefreshTime(TimeUtil.elapsedRealtimeSeconds());
            }
            serversById.put(editableServer.getId(), editableServer);
        }
    }

    private Future<EditableSpeedTestServer> submitBestServerQuery() {
        return ExecutorFactory.getExecutor(TAG).submit(() -> queryNearestServer());
    }

    /**
     * Invalidates the best server and starts a new query; the identity check in getBestServer
     * keeps an older future's result from being recorded.
     */
    @Override
    public void onEnabled() {
        this.bestServerId = "";
        this.bestServerFuture = submitBestServerQuery();
    }

    @Override
    public void onDisabled() {
    }

    @Override
    public void onDisconnected() {
        this.serverCount = DEFAULT_SIZE;
    }

    /**
     * A new query starts only when the type differs from the stored one, e.g. 1 followed by 2
     * queries again, while 2 followed by 2 does not.
     */
    @Override
    public void onNetworkChanged(int networkType) {
        if (this.serverCount != networkType) {
            this.bestServerId = "";
            this.bestServerFuture = submitBestServerQuery();
        }

        this.serverCount = networkType;
    }

    /**
     * Calculate the distance from the current point to the server in kilometers.
     *
     * @param server server info bean
     * @return the distance
     *
     * @see EditableSpeedTestServer
     */
    public EditableSpeedTestServer computeDistance(EditableSpeedTestServer server) {
        // -1 is reported when there is no cached location or either coordinate is empty or "-1".
        double distance = -1;
        String latitude = server.getLatitude();
        String longitude = server.getLongitude();
        LocationInfo cachedLocation = this.cachedLocation;
        if (cachedLocation != null && !TextUtils.isEmpty(longitude) && !TextUtils.equals(longitude.trim(), "-1")
            && !TextUtils.isEmpty(latitude) && !TextUtils.equals(latitude.trim(), "-1")) {
            // Unparsable coordinates fall back to 0.0 before the distance is taken.
            int dist = cachedLocation.distanceTo(StringUtil.parseDouble(latitude, 0.0d), StringUtil.parseDouble(longitude, 0.0d));
            // Turns the whole-number distance into thousandths rounded half-up to one decimal:
            // 12345 gives 12.345 and then 12.3, while 12350 gives 12.35 and then 12.4.
            distance = BigDecimal.valueOf(dist / 1000.0d).setScale(1, 4).doubleValue();
        }
        server.setDistance(distance);
        return server;
    }

    public EditableSpeedTestServer getCachedServer(String serverId) {
        return this.serversById.get(serverId);
    }

    /**
     * Ping all servers concurrently.
     * The first server that answers a ping becomes the best server.
     *
     * @param bestServerBeans a list of server info bean
     * @return the bestServerBean editable result
     * @see EditableSpeedTestServer
     */
    public EditableSpeedTestServer pingBestServer(List<EditableSpeedTestServer> bestServerBeans) throws IOException {
        AtomicReference<EditableSpeedTestServer> atomicReference = new AtomicReference<>();
        AtomicReference<Exception> atomicReferenceEx = new AtomicReference<>();

        // One count is enough: the first server that succeeds, or the last one to fail, releases
        // the wait; an empty list starts at zero so await returns at once.
        CountDownLatch downLatch = new CountDownLatch(bestServerBeans.isEmpty() ? 0 : 1);
        AtomicInteger index = new AtomicInteger();
        for (int j = 0; j < bestServerBeans.size(); j++) {
            EditableSpeedTestServer servers = bestServerBeans.get(j);
            // Every task shares the latch, the success and error references and the failure
            // counter; j is only used in log messages.
            this.pingExecutor.execute(new ServerPingTask(downLatch, servers, j, atomicReferenceEx, atomicReference, index,
                bestServerBeans));
        }
        try {
            downLatch.await();
        } catch (InterruptedException e) {
            LogManager.logError(TAG, "pingsForBestServerBean downLatch await time out.");
        }
        EditableSpeedTestServer balancedEditableSpeedTestServer = atomicReference.get();
        if (balancedEditableSpeedTestServer == null) {
            // The cause is the last ping exception any task recorded, or null if none was.
            throw new SpeedTestException("ping best speed server failed.", atomicReferenceEx.get());
        }
        return balancedEditableSpeedTestServer;
    }

    /**
     * Ping a server three times; report it as best if any ping succeeded,
     * and release the latch once every server has failed.
     */
    public static void pingForBest(CountDownLatch downLatch, EditableSpeedTestServer bean, int j,
                                   AtomicReference<Exception> atomicReferenceEx,
                                   AtomicReference<EditableSpeedTestServer> atomicReference, AtomicInteger index,
                                   List<EditableSpeedTestServer> bestServerBeans) {
        // Counts successful pings out of three attempts, and stops early once another task has
        // released the latch.
        int flag = 0;
        for (int i = 0; i < 3; i++) {
            try {
                if (downLatch.getCount() == 0L) {
                    return;
                }
                getInstance().pingServer(bean);
                flag++;
            } catch (IOException e) {
                LogManager.logInfo(TAG, "serverBeans ping failed,  index = "
                    + j + ", ioException message = " + e.getMessage());
                // Each failure overwrites the shared error, so the caller sees whichever failure
                // was stored last.
                atomicReferenceEx.set(e);
            }
        }
        if (flag > 0) {
            atomicReference.set(bean);
            downLatch.countDown();
            return;
        }
        // Only servers that failed all three attempts are counted; with 3 servers, the third total
        // failure brings the count to 3 and releases the waiting caller.
        index.getAndIncrement();
        if (index.get() == bestServerBeans.size()) {
            downLatch.countDown();
        }
    }

    @Override
    public SpeedTestServer getBestServer() throws IOException {
        // A missing location permission is only logged; the lookup still goes ahead.
        if (!PermissionUtil.hasLocationPermission(AppContextHolder.getAppContext())) {
            LogManager.logError(TAG, "The application lacks location permissions.");
        }
        // Holding the monitor while waiting on the future makes concurrent callers share one query
        // instead of each starting its own.
        synchronized (this) {
            EditableSpeedTestServer cachedServer = getCachedServer(this.bestServerId);
            // The cached server is returned only when no newer query is pending and it still
            // reports itself valid.
            if (this.bestServerFuture == null && cachedServer != null && cachedServer.isValid()) {
                return cachedServer;
            }
            if (this.bestServerFuture == null) {
                this.bestServerFuture = submitBestServerQuery();
            }
            Future<EditableSpeedTestServer> future = this.bestServerFuture;
            try {
                SpeedTestServer speedTestServer = future.get();
                // If a callback replaced the future during the wait, the result is still returned
                // but not recorded, and the newer query is left in place.
                if (this.bestServerFuture == future) {
                    this.bestServerId = speedTestServer.getId();
                    this.bestServerFuture = null;
                }
                return speedTestServer;
            } catch (ExecutionException | InterruptedException e) {
                if (this.bestServerFuture == future) {
                    this.bestServerFuture = null;
                    this.bestServerId = "";
                }
                LogManager.logError(TAG, "refreshing bestServer failed, exception message = " + e.getMessage());
                throw new IOException("refreshing bestServer failed", e);
            }
        }
    }

    @Override
    public List<SpeedTestServer> getServer(int pageNo, int pageSize) throws IOException {
        return queryServers("", pageNo, pageSize, false);
    }

    @Override
    public List<SpeedTestServer> getServer(String keyword, int pageNo, int pageSize) throws IOException {
        return queryServers(keyword, pageNo, pageSize, true);
    }

    /**
     * check if this server has type 0 or is a valid cached server from speednode service.
     *
     * @param server speed server bean
     * @return whether the server can be used
     *
     * @see SpeedTestServer
     */
    public boolean isServerUsable(SpeedTestServer server) {
        // Operator servers always count as usable; any other server must be in the cache and pass
        // its own validity check.
        if (server.getType() == SpeedTestServer.SERVER_TYPE_OPERATOR) {
            return true;
        } else if (this.serversById.containsKey(server.getId())) {
            return this.serversById.get(server.getId()).isValid();
        } else {
            return false;
        }
    }

    /**
     * Fails with an IOException when the server is null, and with a SpeedTestException when it has
     * no ping URL or the client gives no finished-request info.
     */
    public long pingServer(EditableSpeedTestServer server) throws IOException {
        if (server == null) {
            throw new IOException("ping fail !!");
        }

        // serverBean发送包的 HttpPingUrl
        HttpClient client = SpeedTestHttpClients.getInstance().getPingClient();
        Request.Builder builder = client.newRequest();
        if (!TextUtils.isEmpty(server.getHttpPingUrl())) {
            builder.url(server.getHttpPingUrl());
            if (null != server.getHttpPingHeaders() && server.getHttpPingHeaders().size() != 0) {
                HashMap<String, String> header = server.getHttpPingHeaders();
                if (header != null) {
                    for (Map.Entry<String, String> entry : header.entrySet()) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
            }

            Submit submit = client.newSubmit(builder.build());
            Response<ResponseBody> response = submit.execute();
            // The status code is only logged, so a non-success response still yields a timing; the
            // response is closed even if reading the code throws.
            try {
                int code = response.getCode();
                LogManager.logInfo(TAG, "ping response code: " + code);
            } finally {
                response.close();
            }
            RequestFinishedInfo requestFinishedInfo = submit.getRequestFinishedInfo();
            if (requestFinishedInfo != null) {
                // The result is the time from the start of the request headers to the end of the
                // response headers, taken from the client's real-time metrics.
                return requestFinishedInfo.getMetricsRealTime().getResponseHeadersEndTime() - requestFinishedInfo.getMetricsRealTime().getRequestHeadersStartTime();
            }
        }
        throw new SpeedTestException("requestFinishedInfo == null");
    }

    public EditableSpeedTestServer queryServerById(SpeedTestServer server) throws IOException {
        PetalRequest.Builder builder = new PetalRequest.Builder();
        JSONArray idArr = new JSONArray();
        idArr.put(server.getId());
        builder.url(UrlConfig.getInstance().getBaseUrl() + QUERY_BY_IDS_PATH);
        builder.body("list", idArr);
        builder.tokenType("PetalTokenGetFactory");

        ServerListBean.ServerListData serverListData =
            HttpClientManager.getInstance().httpSyn(builder.build(), ServerListBean.ServerListData.class);
        List<EditableSpeedTestServer> serverBeans = serverListData == null ? null : serverListData.getList();
        // Anything other than exactly one match returns null and caches nothing.
        if (serverBeans == null || serverBeans.size() != 1) {
            return null;
        }

        cacheServer(serverBeans.get(0));
        return serverBeans.get(0);
    }

    @Override
    public void setServerFilter(ServerFilter serverFilter) {
        // A null filter keeps the previous types; an empty type array gives an empty list, which
        // leaves nodeTypes out of later requests.
        if (serverFilter != null) {
            int[] types = serverFilter.getServerTypes();
            this.nodeTypes = new ArrayList<>();
            for (int t: types) {
                this.nodeTypes.add(Integer.valueOf(t));
            }
        }
    }

    private List<SpeedTestServer> queryServers(String keyword, int pageNo, int pageSize, boolean isFuzzyQuery) throws IOException {
        // Non-positive page numbers or sizes return null instead of throwing, so callers must
        // check for null.
        if (pageNo <= 0) {
            LogManager.logError(TAG,
                pageNo + " is an illegal parameter.The pageNumber is expected to be a positive integer.");
            return null;
        }

        if (pageSize <= 0) {
            LogManager.logError(TAG,
                pageSize + " is an illegal parameter.The pageSize is expected to be a positive integer.");
            return null;
        }

        if (!PermissionUtil.hasLocationPermission(AppContextHolder.getAppContext())) {
            LogManager.logError(TAG, "The application lacks location permissions.");
        }

        PetalRequest.Builder builder = new PetalRequest.Builder();

        String url = UrlConfig.getInstance().getBaseUrl();
        // Only the keyword search sends the keyword; the plain listing uses the query path with
        // paging and location alone.
        if (isFuzzyQuery) {
            url += FUZZY_QUERY_PATH;
            builder.body("keyword", keyword);
        } else {
            url += QUERY_PATH;
        }
        builder.url(url);
        builder.body("pageSize", pageSize);
        builder.body("pageIndex", pageNo);
        int[] geoHashIndex = new int[0];
        this.cachedLocation = getCachedLocation();
        if (this.cachedLocation != null) {
            geoHashIndex = this.cachedLocation.getGeoHashIndex();
        }

        if (geoHashIndex.length != 0) {
            builder.body("column", geoHashIndex[1]);
            builder.body("row", geoHashIndex[0]);
        }

        if (this.nodeTypes != null && this.nodeTypes.size() > 0) {
            JSONArray serverTypes = new JSONArray();
            for(Integer sType: this.nodeTypes) {
                serverTypes.put(sType.intValue());
            }
            builder.body("nodeTypes", serverTypes);
        }

        builder.tokenType("PetalTokenGetFactory");

        RecentServerBean.Servers servers =
            HttpClientManager.getInstance().httpSyn(builder.build(), RecentServerBean.Servers.class);
        if (servers == null) {
            throw new SpeedTestException("exception occurred in get server info");
        }
        if (servers.getServers() == null) {
            throw new SpeedTestException("");
        }

        List<EditableSpeedTestServer> serverBeans = servers.getServers();
        List<SpeedTestServer> speedTestServers = new ArrayList<>();
        // Every returned server is cached before its distance is set, and the cached objects
        // themselves are the ones given distances.
        cacheServers(serverBeans);
        for (EditableSpeedTestServer serverBean : serverBeans) {
            speedTestServers.add(computeDistance(serverBean));
        }
        return speedTestServers;
    }
}
