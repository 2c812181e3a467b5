// Stand-in for the wisesecurity credential client. The credential service is not rebuilt: a credential
// is issued locally (random access key and 256-bit secret key, valid for one day), with no network
// traffic.
package com.huawei.wisesecurity.ucs.credential;

import android.content.Context;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class CredentialClient {
    private static final long VALIDITY_MILLIS = TimeUnit.DAYS.toMillis(1);

    private static final int SECRET_KEY_BYTES = 32;

    private final Context context;

    CredentialClient(Builder builder) {
        this.context = builder.context;
    }

    public Credential applyCredential(String appId) throws UcsException {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new UcsException(1001, "context or appId missing");
        }
        byte[] secretKey = new byte[SECRET_KEY_BYTES];
        new SecureRandom().nextBytes(secretKey);
        return new Credential(UUID.randomUUID().toString(), secretKey,
            System.currentTimeMillis() + VALIDITY_MILLIS);
    }

    public Credential genCredentialFromString(String text) throws UcsException {
        if (text == null) {
            throw new UcsException(1002, "no credential");
        }
        try {
            return Credential.fromString(text);
        } catch (JSONException | IllegalArgumentException e) {
            throw new UcsException(1002, "bad credential: " + e.getMessage());
        }
    }

    public static class Builder {
        private Context context;

        /** Network settings of the credential service: kept for the API, nothing is fetched. */
        public Builder networkRetryTime(int times) {
            return this;
        }

        public Builder networkTimeOut(int millis) {
            return this;
        }

        public Builder serCountry(String country) {
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public CredentialClient build() {
            return new CredentialClient(this);
        }
    }
}
