// Stand-in for the wisesecurity signing algorithms.
package com.huawei.wisesecurity.ucs.credential.crypto.signer;

public enum CredentialSignAlg {
    HMAC_SHA256
}
