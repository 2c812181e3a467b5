// Stand-in for the wisesecurity credential signer: HMAC-SHA256 with the credential's secret key,
// through javax.crypto; the signature is Base64 (no line breaks).
package com.huawei.wisesecurity.ucs.credential.crypto.signer;

import android.util.Base64;

import com.huawei.wisesecurity.ucs.common.exception.UcsCryptoException;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.credential.Credential;
import com.huawei.wisesecurity.ucs.credential.CredentialClient;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CredentialSigner {
    private final Credential credential;

    CredentialSigner(Credential credential) {
        this.credential = credential;
    }

    public SignHandler getSignHandler() {
        return new SignHandler();
    }

    public class SignHandler {
        private byte[] content = new byte[0];

        public SignHandler from(String text) {
            content = text.getBytes(StandardCharsets.UTF_8);
            return this;
        }

        public String signBase64() throws UcsCryptoException {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(credential.getSecretKey(), "HmacSHA256"));
                return Base64.encodeToString(mac.doFinal(content), Base64.NO_WRAP);
            } catch (GeneralSecurityException e) {
                throw new UcsCryptoException(2003, "sign failed: " + e.getMessage());
            }
        }
    }

    public static class Builder {
        private CredentialSignAlg alg;

        private Credential credential;

        public Builder withAlg(CredentialSignAlg alg) {
            this.alg = alg;
            return this;
        }

        public Builder withCredential(Credential credential) {
            this.credential = credential;
            return this;
        }

        public Builder withCredentialClient(CredentialClient client) {
            return this;
        }

        public CredentialSigner build() throws UcsException {
            if (alg != CredentialSignAlg.HMAC_SHA256 || credential == null) {
                throw new UcsException(2004, "signer needs HMAC_SHA256 and a credential");
            }
            return new CredentialSigner(credential);
        }
    }
}
