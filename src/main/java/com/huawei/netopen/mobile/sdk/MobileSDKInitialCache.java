/*
 * Singleton holder for SDK start-up settings: server, port, locale, app type, the application
 * context, backup server IPs and a gateway password. The context acts as a gate. The backup IP
 * setters, the local token check and the password accessors all call validateContext, which throws
 * SDKNotInitializedException until setCtx has stored a non-null context. setCtx accepts only an
 * Application context. Each backup IP is kept in its own field and also in a shared map, which is
 * written to preferences under the current server value. getTransmissionUrl picks the request path
 * from the app type.
 */
package com.huawei.netopen.mobile.sdk;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.huawei.netopen.common.exception.SDKInvalidContextType;
import com.huawei.netopen.common.exception.SDKNotInitializedException;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ESightPlatformType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MobileSDKInitialCache {

    private static final String TAG = MobileSDKInitialCache.class.getCanonicalName();

    @Getter @Setter private String server;

    @Getter @Setter private String domainId;

    @Getter @Setter private String userName;

    /**
     * The constructor applies this port (30110) until setPort replaces it.
     */
    private static final int DEFAULT_NCE_PORT = 30110;

    @Getter
    @Setter
    private int port;

    @Getter
    @Setter
    private Locale locale;

    @Setter
    private IEplusHandler iEplusHandler;

    @Getter
    private String backupServerIp;

    @Getter
    private String xconnectBackupServerIp;

    /**
     * Shared by both backup IP setters; each write saves the whole map, so the entry stored
     * earlier under the other key is saved again too.
     */
    @Getter
    private final Map<String, String> backupServerIpMaps;

    private Context ctx;

    @Setter
    @Getter
    @NonNull
    private AppType appType;

    private String gatewayEncryptPassword;

    @Setter
    private ESightPlatformType eSightPlatformType;

    @Inject
    public MobileSDKInitialCache() {
        // The server value is also the preferences key for the backup IP map, so it should be set
        // before any backup IP is stored.
        server = "";
        port = DEFAULT_NCE_PORT;
        locale = Locale.getDefault();
        appType = AppType.GENERIC;
        backupServerIpMaps = new HashMap<>();
    }

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(@Nullable Context ctx) {
        // A null context is accepted and clears the stored one, after which validateContext fails
        // again; any non-null context that is not an Application, such as an Activity, throws
        // instead.
        if (ctx != null && !(ctx instanceof Application)) {
            String errMsg = String.format(
                    Locale.ENGLISH,
                    "Expecting application context but received [%s]. Stop the SDK initialization process to prevent memory leak issue.",
                    ctx.getClass().getName()
            );
            Logger.error(TAG, errMsg);
            throw new SDKInvalidContextType(errMsg);
        } else {
            this.ctx = ctx;
        }
    }

    public String getTransmissionUrl() {
        String transmissionUrl;
        // EPLUS uses the handler's URL when a handler has been set and a fixed path otherwise;
        // MAINTENANCE has its own path; every other type, including the default GENERIC, uses the
        // consumer path.
        switch (appType) {
            case EPLUS:
                if (iEplusHandler != null) {
                    transmissionUrl = iEplusHandler.getEplusTransmissionUrl();
                } else {
                    transmissionUrl = "api/smarthome/smartgateway/transmissionOnt";
                }
                break;
            case MAINTENANCE:
                transmissionUrl = "rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt";
                break;
            default:
                transmissionUrl = "rest/consumerapp/1.0/smarthome/smartgateway/transmissionOnt";
                break;
        }
        return transmissionUrl;
    }

    public IEplusHandler getIEplusHandler() {
        return iEplusHandler;
    }

    public boolean hasLocalToken(@NonNull BaseSharedPreferences baseSharedPreferences) {
        validateContext();
        // A token counts as present only if the stored "local_token" string is neither null nor
        // empty.
        return StringUtils.isNotEmpty(baseSharedPreferences.getString("local_token"));
    }

    private void refreshBackupServerIp(
            BaseSharedPreferences baseSharedPreferences,
            String key,
            String value
    ) {
        // Both keys share one map: setting backupServerIp and then xconnectBackupServerIp leaves
        // both entries in it, and a null value is stored as an entry too.
        backupServerIpMaps.put(key, value);
        // The whole map is saved under the current server value, so changing the server later
        // makes writes go to a different preferences entry.
        baseSharedPreferences.putHashMapData(server, backupServerIpMaps);
    }

    public void setXconnectBackupServerIp(
            @NonNull BaseSharedPreferences baseSharedPreferences,
            @Nullable String xconnectBackupServerIp
    ) {
        // The context check runs before anything is changed, so an uninitialized SDK changes
        // neither the field nor the saved map.
        validateContext();
        this.xconnectBackupServerIp = xconnectBackupServerIp;
        refreshBackupServerIp(baseSharedPreferences, "xconnectBackupServerIp", xconnectBackupServerIp);
    }

    public void setBackupServerIp(
            @NonNull BaseSharedPreferences baseSharedPreferences,
            @Nullable String backupServerIp
    ) {
        validateContext();
        this.backupServerIp = backupServerIp;
        refreshBackupServerIp(baseSharedPreferences, "backupServerIp", backupServerIp);
    }

    private void validateContext() {
        if (ctx == null) {
            Logger.error(TAG, "SDK has not been initialized yet.");
            throw new SDKNotInitializedException("SDK has not been initialized yet.");
        }
    }

    public void setGatewayAdminPassword(@NonNull String gatewayAdminPassword) {
        validateContext();
        // The password is stored only when StringUtils.isNotEmpty accepts it. Otherwise the previous value is kept.
        if (StringUtils.isNotEmpty(gatewayAdminPassword)) {
            this.gatewayEncryptPassword = gatewayAdminPassword;
        }
    }

    public String getGatewayAdminPassword() {
        validateContext();
        // The stored password is checked only against the context, not against what
        // setGatewayAdminPassword last received.
        return StringSDKUtils.emptyToNull(gatewayEncryptPassword);
    }
}
