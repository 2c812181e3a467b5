// Stand-in for the wisesecurity credential cipher: AES-GCM (128-bit tag) with the credential's secret
// key and the given IV, through javax.crypto.
package com.huawei.wisesecurity.ucs.credential.crypto.cipher;

import android.util.Base64;

import com.huawei.wisesecurity.ucs.common.exception.UcsCryptoException;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.credential.Credential;
import com.huawei.wisesecurity.ucs.credential.CredentialClient;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CredentialCipher {
    private static final int TAG_BITS = 128;

    private final Credential credential;

    private final byte[] iv;

    CredentialCipher(Credential credential, byte[] iv) {
        this.credential = credential;
        this.iv = iv.clone();
    }

    public EncryptHandler getEncryptHandler() {
        return new EncryptHandler();
    }

    public class EncryptHandler {
        private byte[] plain = new byte[0];

        public EncryptHandler from(String text) {
            plain = text.getBytes(StandardCharsets.UTF_8);
            return this;
        }

        public String toBase64() throws UcsCryptoException {
            try {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(credential.getSecretKey(), "AES"),
                    new GCMParameterSpec(TAG_BITS, iv));
                return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
            } catch (GeneralSecurityException e) {
                throw new UcsCryptoException(2001, "encrypt failed: " + e.getMessage());
            }
        }
    }

    public static class Builder {
        private CredentialCipherAlg alg;

        private byte[] iv;

        private Credential credential;

        public Builder withAlg(CredentialCipherAlg alg) {
            this.alg = alg;
            return this;
        }

        public Builder withIv(byte[] iv) {
            this.iv = iv;
            return this;
        }

        public Builder withCredential(Credential credential) {
            this.credential = credential;
            return this;
        }

        public Builder withCredentialClient(CredentialClient client) {
            return this;
        }

        public CredentialCipher build() throws UcsException {
            if (alg != CredentialCipherAlg.AES_GCM || iv == null || credential == null) {
                throw new UcsException(2002, "cipher needs AES_GCM, an IV and a credential");
            }
            return new CredentialCipher(credential, iv);
        }
    }
}
