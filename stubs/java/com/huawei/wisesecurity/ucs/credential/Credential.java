// Stand-in for a wisesecurity credential: an access key naming a secret key, and its expiry time.
// toString() gives the form CredentialClient.genCredentialFromString reads back.
package com.huawei.wisesecurity.ucs.credential;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class Credential {
    private final String accessKey;

    private final byte[] secretKey;

    private final long expireTime;

    Credential(String accessKey, byte[] secretKey, long expireTime) {
        this.accessKey = accessKey;
        this.secretKey = secretKey.clone();
        this.expireTime = expireTime;
    }

    public String getAccessKey() {
        return accessKey;
    }

    /** Milliseconds since the epoch. */
    public long getExpireTime() {
        return expireTime;
    }

    public byte[] getSecretKey() {
        return secretKey.clone();
    }

    static Credential fromString(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        return new Credential(json.getString("accessKey"),
            Base64.decode(json.getString("secretKey"), Base64.NO_WRAP), json.getLong("expireTime"));
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("accessKey", accessKey)
                .put("secretKey", Base64.encodeToString(secretKey, Base64.NO_WRAP))
                .put("expireTime", expireTime).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
