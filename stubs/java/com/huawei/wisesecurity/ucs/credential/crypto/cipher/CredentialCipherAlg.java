// Stand-in for the wisesecurity cipher algorithms.
package com.huawei.wisesecurity.ucs.credential.crypto.cipher;

public enum CredentialCipherAlg {
    AES_GCM
}
