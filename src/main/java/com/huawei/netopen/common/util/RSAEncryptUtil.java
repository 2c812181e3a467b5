/*
 * Encrypts strings with the public key from the certificate of the key store entry under an alias,
 * returning Base64 text that RSADecryptUtil.decryptString reverses with the matching private key.
 * encryptLocalTokenMapString encrypts each value of a JSON object string under its own key. One
 * instance is created lazily under a class lock and then shared.
 */
package com.huawei.netopen.common.util;

import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.spec.MGF1ParameterSpec;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import org.json.JSONException;
import org.json.JSONObject;

public final class RSAEncryptUtil {
    private static final String LOG_TAG = RSAEncryptUtil.class.getName();
    private static RSAEncryptUtil instance;

    private RSAEncryptUtil() {
    }

    public static RSAEncryptUtil getInstance() {
        synchronized (RSAEncryptUtil.class) {
            if (instance == null) {
                instance = new RSAEncryptUtil();
            }
            return instance;
        }
    }

    /**
     * Parses the token as a JSON object and puts each encrypted value under its original key.
     * Invalid JSON is logged and yields "{}", or the keys handled so far.
     */
    public final String encryptLocalTokenMapString(String token, String alias) {
        JSONObject jsonString = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject(token);
            Iterator<String> itt = jsonObject.keys();
            String key;
            while (itt.hasNext()) {
                key = itt.next();
                jsonString.put(key, encryptString(jsonObject.getString(key), alias));
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }

        return jsonString.toString();
    }

    public final String encryptString(String pass, String alias) {
        // An empty alias or input returns "", as do a missing key store entry and any caught
        // failure. An empty result therefore always means nothing was encrypted.
        if ("".equals(alias) || "".equals(pass)) {
            return "";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            KeyStoreUtil.getInstance().initKeyStore(alias);
        }

        byte[] encryptedData = null;

        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) KeyStoreUtil.getInstance().getKeyStore().getEntry(alias, null);
            if (pass.isEmpty() || privateKeyEntry == null) {
                return "";
            }

            String transformation;

            // Uses OAEP with SHA-256 on API 23+ and PKCS1 before that.
            // RSADecryptUtil.decryptString makes the same choice with the same spec, and the two
            // must stay in step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                transformation = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
            } else {
                transformation = "RSA/ECB/PKCS1Padding";
            }

            Cipher input = Cipher.getInstance(transformation);
            OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1", new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT);
            input.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey(), spec);
            ByteArrayOutputStream outPutStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outPutStream, input);
            cipherOutputStream.write(pass.getBytes("UTF-8"));
            // Closing the stream finishes the cipher, so the ciphertext in outPutStream is only
            // complete after close.
            cipherOutputStream.close();
            encryptedData = outPutStream.toByteArray();
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | UnrecoverableEntryException
                | NoSuchPaddingException | KeyStoreException | InvalidAlgorithmParameterException e) {
            Logger.error(LOG_TAG, "encryptString error", e);
        }

        if (encryptedData == null) {
            return "";
        } else {
            // Base64.DEFAULT output includes line breaks, which the Base64.DEFAULT decode in
            // decryptString accepts.
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);

        }
    }

}
