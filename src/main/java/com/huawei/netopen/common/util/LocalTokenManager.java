package com.huawei.netopen.common.util;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.entity.LocalInfoEntity;
import com.huawei.netopen.common.entity.LocalTokenEntity;

import lombok.Generated;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

public class LocalTokenManager {

    /**
     * LocalTokenType
     */
    public enum LocalTokenType {
        ONT,
        KERNAL
    }

    private static final String TAG = LocalTokenManager.class.getSimpleName();

    public static final String IS_LOCAL_LOGIN = "is_local_login";

    private static final String LOCAL_TOKEN_MAP = "local_token_map";


    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @Inject
    @Generated
    public LocalTokenManager(@NonNull BaseSharedPreferences baseSharedPreferences) {
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        this.baseSharedPreferences = baseSharedPreferences;
    }

    /**
     * 返回名称以token结尾的LocalTokenType，找不到时返回ONT
     *
     * @param token token
     * @return LocalTokenType
     * @see LocalTokenType
     */
    public static LocalTokenType getTokenType(String token) {
        for (LocalTokenType tokenType : LocalTokenType.values()) {
            if (tokenType.name()
                    .endsWith(token)) {
                return tokenType;
            }
        }
        return LocalTokenType.ONT;
    }

    private LocalTokenEntity getLocalTokenEntity(String onLineId) {
        String content = baseSharedPreferences.getString(LOCAL_TOKEN_MAP);
        if (StringUtils.isEmpty(content) || StringUtils.isEmpty(onLineId)) {
            return new LocalTokenEntity();
        }

        try {
            JSONObject localTokenMap = FastJsonAdapter.parseObject(content);
            for (Object oltKey : localTokenMap.keySet()) {
                String oltKeyStr = oltKey.toString();
                if (onLineId.equals(oltKeyStr)) {
                    LocalTokenEntity localTokenEntity = new LocalTokenEntity(FastJsonAdapter
                            .parseObject(JsonUtil.optString(localTokenMap, oltKeyStr)));
                    return localTokenEntity;
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getLocalTokenEntity failed");
        }
        return new LocalTokenEntity();
    }

    private void saveLocalTokenOne(String onLineId, LocalTokenEntity localTokenEntity) {
        localTokenEntity.setTimeStamp(System.currentTimeMillis());
        JSONObject localTokenMap = new JSONObject();
        localTokenMap.put(onLineId, localTokenEntity.toJSONObject());
        baseSharedPreferences.setString(LOCAL_TOKEN_MAP, localTokenMap.toString());
    }

    private static final String LOCAL_TOKEN_MAP_ALL = "local_token_map_all";

    private void saveLocalTokenAll(String onLineId, LocalInfoEntity localTokenEntity) {
        try {
            localTokenEntity.setTimeStamp(System.currentTimeMillis());

            String content = baseSharedPreferences.getString(LOCAL_TOKEN_MAP_ALL);
            JSONObject localTokenMap;
            if (StringUtils.isEmpty(content)) {
                localTokenMap = new JSONObject();
            } else {
                localTokenMap = FastJsonAdapter.parseObject(content);
            }
            localTokenMap.put(onLineId, localTokenEntity.toJSONObject());
            baseSharedPreferences.setString(LOCAL_TOKEN_MAP_ALL, localTokenMap.toString());
        } catch (JSONException e) {
            Logger.error(TAG, "saveLocalTokenAll failed");
        }
    }

    /**
     * 检查是否已拿到LocalToken且当前属于本地登录
     *
     * @param onLineId onLineId
     * @return boolean
     */
    public boolean checkNearWay(String onLineId) {
        return StringUtils.isNotEmpty(getLocalToken(onLineId)) && isLocalLogin();
    }

    /**
     * 清除本地用户密码以及本地Token数据
     */
    public void clear() {
        baseSharedPreferences.remove("LOCAL_USER_PWD");
        baseSharedPreferences.remove("local_token");
        baseSharedPreferences.remove(LOCAL_TOKEN_MAP);
    }


    /**
     * getHistoryLocalInfoEntity
     *
     * @param onLineId onLineId
     * @return LocalInfoEntity
     */
    public LocalInfoEntity getHistoryLocalInfoEntity(String onLineId) {
        return getLocalInfoEntity(onLineId);
    }

    /**
     * getLocalInfoEntity
     *
     * @param onLineId onLineId
     * @return LocalInfoEntity
     */
    public LocalInfoEntity getLocalInfoEntity(String onLineId) {
        String content = baseSharedPreferences.getString(LOCAL_TOKEN_MAP_ALL);
        if (StringUtils.isEmpty(content) || StringUtils.isEmpty(onLineId)) {
            return new LocalInfoEntity();
        }

        try {
            JSONObject localTokenMap = FastJsonAdapter.parseObject(content);
            for (Object oltKey : localTokenMap.keySet()) {
                String oltKeyStr = oltKey.toString();
                if (onLineId.equals(oltKeyStr)) {
                    LocalInfoEntity localTokenEntity = new LocalInfoEntity(FastJsonAdapter
                            .parseObject(JsonUtil.optString(localTokenMap, oltKeyStr)));
                    return localTokenEntity;
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getLocalInfoEntity failed");
        }
        return new LocalInfoEntity();
    }

    /**
     * 获取本地Token串
     *
     * @param onLineId onLineId
     * @return String
     */
    public String getLocalToken(String onLineId) {
        return this.getLocalTokenEntity(onLineId)
                .getLocalToken();
    }

    /**
     * 当前是不是属于本地登录
     *
     * @return boolean
     */
    public boolean isLocalLogin() {
        return baseSharedPreferences.isTrue(IS_LOCAL_LOGIN, false);
    }

    /**
     * refreshLocalLoginTime
     *
     * @param onLineId onLineId
     */
    public void refreshLocalLoginTime(String onLineId) {
        this.saveLocalTokenAll(onLineId, this.getHistoryLocalInfoEntity(onLineId));
    }

    /**
     * removeLocalToken
     *
     * @param onLineId onLineId
     */
    public void removeLocalToken(String onLineId) {
        try {
            String content = baseSharedPreferences.getString(LOCAL_TOKEN_MAP_ALL);
            JSONObject localTokenMap = FastJsonAdapter.parseObject(content);
            localTokenMap.remove(onLineId);
            baseSharedPreferences.setString(LOCAL_TOKEN_MAP_ALL, localTokenMap.toString());
        } catch (JSONException e) {
            Logger.error(TAG, "removeLocalToken failed");
        }
    }

    /**
     * saveLocalInfo
     *
     * @param onLineId onLineId
     */
    public void saveLocalInfo(String onLineId) {
        LocalTokenEntity localInfoEntity = this.getLocalInfoEntity(onLineId);

        this.saveLocalTokenOne(onLineId, new LocalTokenEntity(localInfoEntity.getLocalToken(), localInfoEntity
                .getLocalTokenType()));
    }

    /**
     * saveLocalInfo
     *
     * @param onLineId     onLineId
     * @param localToken   localToken
     * @param localAccount localAccount
     */
    public void saveLocalInfo(String onLineId, LocalTokenEntity localToken, String localAccount) {
        this.saveLocalTokenOne(onLineId, localToken);

        this.saveLocalTokenAll(onLineId, new LocalInfoEntity(localToken.getLocalToken(), localToken.getLocalTokenType(),
                localAccount));
    }

    /**
     * setLocalLoginStatus
     *
     * @param isLocalLogin isLocalLogin
     */
    public void setLocalLoginStatus(boolean isLocalLogin) {
        baseSharedPreferences.setBoolean(IS_LOCAL_LOGIN, isLocalLogin);
    }
}
