/*
 * Applies its allow-list in resolveClass, before any class is loaded. Names in java.security.cert,
 * arrays of those types and byte arrays pass; anything else ends the read with
 * InvalidClassException. Example: a serialized X509Certificate[] has the name
 * [Ljava.security.cert.X509Certificate; and is accepted.
 */
package com.huawei.netopen.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads back only what the SDK stores serialized: certificates (and their arrays) with their
 * byte data.
 */
public class SecureObjectInputStream extends ObjectInputStream {
    private static final String CERT_PACKAGE = "java.security.cert.";

    public SecureObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        String name = desc.getName();
        if (!name.startsWith(CERT_PACKAGE) && !name.startsWith("[L" + CERT_PACKAGE) && !"[B".equals(name)) {
            throw new InvalidClassException(name, "not allowed");
        }
        return super.resolveClass(desc);
    }
}
