/*
 * Holds process-wide SDK settings that exist before login: the Android context, server and
 * xconnect addresses with their ports, locale, plugin directory, user name, gateway admin password
 * and a callback for untrusted servers. One instance is created at class load and shared through
 * getInstance. switchGroup swaps the primary and secondary xconnect addresses and makes the new
 * primary the server address too. The two backup-IP setters also persist a settings map through
 * BaseSharedPreferences. Only server and xconnectServer are read and written under the lock
 * object; every other field is a plain field.
 */
package com.huawei.netopen.common.cache;

import android.content.Context;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.network.security.UntrustServerNotifyCallback;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 用于非登录时的基础数据缓存
 */
public final class MobileSDKInitalCache {
    
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares this
     * one object.
     */
    private static MobileSDKInitalCache instance = new MobileSDKInitalCache();

    /**
     * Static rather than per-instance, so a callback can be registered without touching the
     * singleton; it stays null until registerUntrustServerNotifyCallback is called.
     */
    private static UntrustServerNotifyCallback untrustServerNotifyCallback;
    
    private Context ctx;
    
    private String pluginDir;
    
    private volatile String server = "127.0.0.1";
    
    private int port = 9011;
    
    private String userName;
    
    private Locale locale = Locale.getDefault();
    
    private String gatewayAdminPassword;
    
    //websocket监听端口
    private int webSocketPort = 10003;
    /**
     * Collects every key written by saveSetting, and the whole map, not just the changed entry, is
     * persisted on each save.
     */
    private Map<String, String> settings = new HashMap<String, String>();
    
    private volatile String xconnectServer = "127.0.0.1";
    
    private int xconnectPort = 9011;
    
    /**
     * Secondary xconnect address; switchGroup returns false and changes nothing while this is null
     * or empty.
     */
    private String xconnectServer2; 
    private int accessPort = 30110;
    
    /**
     * Only getServer, setServer, getXconnectServer and setXconnectServer take this lock, each for
     * a single field access.
     */
    private final Object lock = new Object();
    
    private String xconnectBackupServerIp;
    
    private String backupServerIp;
    
    private MobileSDKInitalCache() {
    }
    
    private void saveSetting(String key, String value) {
        settings.put(key, value);
        // The preferences key is whatever xconnectServer holds at this moment, so saves made
        // before and after setXconnectServer or switchGroup land under different keys.
        BaseSharedPreferences.putHashMapData(xconnectServer, settings);
    }
    
    public static MobileSDKInitalCache getInstance() {
        return instance;
    }
    
    public static UntrustServerNotifyCallback getUntrustServerNotifyCallback() {
        return untrustServerNotifyCallback;
    }
    
    public static boolean hasCalledInitMethod() {
        // True once setCtx has stored a non-null context; setCtx(null) makes it false again.
        return getInstance().getCtx() != null;
    }
    
    /**
     * 判断是否有本地登录的token，判断是否免登
     */
    public static boolean hasLocalToken() {
        String localToken = BaseSharedPreferences.getString("local_token");
        // An empty stored token counts as no local token.
        if (StringUtils.isEmpty(localToken)) {
            return false;
        }
        return true;
    }
    
    /**
     * 用于注册设置调用者是否信任自签名证书的回调
     * 
     * @param untrustServerNotifyCallback 信任自签名证书的回调
     */
    public static void registerUntrustServerNotifyCallback(
        UntrustServerNotifyCallback untrustServerNotifyCallback) {
        MobileSDKInitalCache.untrustServerNotifyCallback = untrustServerNotifyCallback;
    }
    
    public final int getAccessPort() {
        return accessPort;
    }
    
    public final String getBackupServerIp() {
        return backupServerIp;
    }
    
    public final Context getCtx() {
        return ctx;
    }
    
    public final String getGatewayAdminPassword() {
        // Empty values are reported as null, so callers get either a non-empty password or null.
        if (!StringUtils.isEmpty(gatewayAdminPassword)) {
            return gatewayAdminPassword;
        }
        return null;
    }
    
    public final Locale getLocale() {
        return locale;
    }
    
    public final String getPluginDir() {
        return pluginDir;
    }
    
    public final int getPort() {
        return port;
    }
    
    public final String getServer() {
        synchronized (lock) {
            return server;
        }
    }

	public final String getUserName() {
        return userName;
    }
    
	public final int getWebSocketPort() {
	    return webSocketPort;
    }
    
    public final String getXconnectBackupServerIp() {
        return xconnectBackupServerIp;
    }
    
    public final int getXconnectPort() {
        return xconnectPort;
    }
    
    public final String getXconnectServer() {
        synchronized (lock) {
            return xconnectServer;
        }
    }
    
    public final String getXconnectServer2() {
        return xconnectServer2;
    }
    
    public final void setAccessPort(final int accessPort) {
        this.accessPort = accessPort;
    }
    
    public final void setBackupServerIp(final String backupServerIp) {
        this.backupServerIp = backupServerIp;
        saveSetting("backupServerIp", backupServerIp);
    }
    
    public final void setCtx(final Context ctx) {
        this.ctx = ctx;
    }
    
    public final void setGatewayAdminPassword(String gatewayAdminPassword) {
        // Null or empty input is ignored and the previous password is kept, so this setter cannot
        // clear a password once one is set.
        if (!StringUtils.isEmpty(gatewayAdminPassword)) {
            this.gatewayAdminPassword = gatewayAdminPassword;
        }
    }
    
    public final void setLocale(final Locale locale) {
        this.locale = locale;
    }
    
    public final void setPluginDir(final String pluginDir) {
        this.pluginDir = pluginDir;
    }
    
    public final void setPort(final int port) {
        this.port = port;
    }
    
    /**
     * 设置服务器地址，线程安全的模型
     * @param server 服务器地址
     */
    public final void setServer(final String server) {
        synchronized (lock) {
            this.server = server;
        }
    }
    
    public final void setUserName(final String userName) {
        this.userName = userName;
    }
    
    public final void setWebSocketPort(int webSocketPort) {
        this.webSocketPort = webSocketPort;
    }
    
    public final void setXconnectBackupServerIp(final String xconnectBackupServerIp) {
        this.xconnectBackupServerIp = xconnectBackupServerIp;
        saveSetting("xconnectBackupServerIp", xconnectBackupServerIp);
    }
    
    public final void setXconnectPort(final int xconnectPort) {
        this.xconnectPort = xconnectPort;
    }
    
    public final void setXconnectServer(final String xconnectServer) {
        synchronized (lock) {
            this.xconnectServer = xconnectServer;
        }
    }
    
    public final void setXconnectServer2(final String xconnectServer2) {
        this.xconnectServer2 = xconnectServer2;
    }
    
    /**
     * 切换服务器地址
     */
    public final boolean switchGroup() {
        if (StringUtils.isEmpty(instance.getXconnectServer2())) {
            return false;
        }
        String primary = instance.getXconnectServer();
        String secondary = instance.getXconnectServer2();
        // Example: xconnectServer A, server X and xconnectServer2 B become B, B and A; a second
        // call gives A, A and B, so server always follows the current primary.
        instance.setXconnectServer(secondary);
        instance.setServer(secondary);
        instance.setXconnectServer2(primary);
        return true;
    }
    
}
