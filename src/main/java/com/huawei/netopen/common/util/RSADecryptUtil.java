/*
 * Decrypts Base64 RSA ciphertext with the private key stored under an alias in KeyStoreUtil's key
 * store. decryptString handles one value, and encryptLocalTokenMapString applies it to every value
 * of a JSON object string while keeping the keys. One instance is created lazily under a lock on
 * the class and then shared.
 */
package com.huawei.netopen.common.util;

import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.spec.MGF1ParameterSpec;
import java.util.ArrayList;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import org.json.JSONException;
import org.json.JSONObject;

public final class RSADecryptUtil {
    private static final String LOG_TAG = RSADecryptUtil.class.getName();
    private static RSADecryptUtil instance;

    private RSADecryptUtil() {
    }

    public static RSADecryptUtil getInstance() {
        synchronized (RSADecryptUtil.class) {
            if (instance == null) {
                instance = new RSADecryptUtil();
            }
            return instance;
        }
    }

    /**
     * Builds a new object with the same keys and decrypted values. If the token is not valid JSON,
     * the exception is logged and "{}", or the keys handled so far, is returned.
     */
    public final String encryptLocalTokenMapString(String token, String alias) {
        JSONObject jsonString = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject(token);
            Iterator<String> itt = jsonObject.keys();
            String key;
            while (itt.hasNext()) {
                key = itt.next();
                jsonString.put(key, decryptString(jsonObject.getString(key), alias));
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }

        return jsonString.toString();
    }

    public final String decryptString(String pass, String alias) {
        // An empty alias or ciphertext returns "" before the key store is touched.
        if ("".equals(alias) || "".equals(pass)) {
            return "";
        }

        String finalPass = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            KeyStoreUtil.getInstance().initKeyStore(alias);
        }

        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) KeyStoreUtil.getInstance().getKeyStore().getEntry(alias, null);
            // With no entry for the alias, the input comes back unchanged. In that case
            // encryptString returns "" instead.
            if (privateKeyEntry != null) {
                String transformation;

                // The transformation and OAEPParameterSpec must match those in
                // RSAEncryptUtil.encryptString, or values it produced will not decrypt. Both use
                // OAEP with SHA-256 and MGF1 SHA-1 on API 23+, and PKCS1 before that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    transformation = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
                } else {
                    transformation = "RSA/ECB/PKCS1Padding";
                }

                Cipher output = Cipher.getInstance(transformation);
                OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1", new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT);
                output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey(), spec);

                CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(Base64.decode(pass, Base64.DEFAULT)), output);
                ArrayList<Byte> values = new ArrayList<Byte>();
                int nextByte;
                // Reads the plaintext one byte at a time until -1, then copies the boxed bytes
                // into an array for UTF-8 decoding.
                while ((nextByte = cipherInputStream.read()) != -1) {
                    values.add((byte) nextByte);
                }

                byte[] bytes = new byte[values.size()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = values.get(i);
                }

                finalPass = new String(bytes, 0, bytes.length, "UTF-8");
            } else {
                return pass;
            }

        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | UnrecoverableEntryException
                | NoSuchPaddingException | KeyStoreException | InvalidAlgorithmParameterException e) {
            // Any listed failure is logged and leaves finalPass as "".
            Logger.error(LOG_TAG, "decryptString error", e);
        }

        return finalPass;

    }

}
