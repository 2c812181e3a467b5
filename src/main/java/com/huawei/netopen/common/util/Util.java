package com.huawei.netopen.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.inject.Inject;

import lombok.Generated;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import unnamed.SecureRandomFactory;

public class Util {

    protected static final String API_TRUE = "1";
    protected static final String DEFAULT_IP = "";

    private static final String TAG = Util.class.getCanonicalName();

    protected static final int BASE = 16;
    protected static final int MAX_DECIMAL_SINGLE_DIGIT = 9;
    protected static final int NUMBER_OF_DIGIT = 8;
    protected static final String DEFAULT_SEQUENCE_ID_DIGIT = "0";

    @SuppressLint("TrulyRandom")
    public static int createID() {
        return (int) Math.floor(getSecureRandom().nextDouble() * 100000000);
    }

    public static String createSequenceID() {
        StringBuffer sequenceBuffer = new StringBuffer();
        for (int i = 0; i < NUMBER_OF_DIGIT; i++) {
            int sequenceDigit = (int) Math.floor(getSecureRandom().nextFloat() * BASE);
            String sequenceDigitStr = String.valueOf(sequenceDigit);
            if (sequenceDigit > MAX_DECIMAL_SINGLE_DIGIT) {
                if (sequenceDigit > BASE) {
                    sequenceDigitStr = DEFAULT_SEQUENCE_ID_DIGIT;
                } else {
                    sequenceDigitStr = String.valueOf((char) (sequenceDigit + 55));
                    Integer.toHexString(sequenceDigit);
                }
            }
            sequenceBuffer.append(sequenceDigitStr);
        }
        return sequenceBuffer.toString();
    }

    /**
     * get packageinfo
     * @param context
     * @return PackageInfo
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (null == packageManager) {
                return null;
            }
            return packageManager.getPackageInfo(context.getPackageName(), 16384);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "", e);
            return null;
        }
    }

    public static String getResourcePath(String apkPath) {
        String normalizedPath = Normalizer.normalize(apkPath, Normalizer.Form.NFKC);
        if (StringUtils.isEmpty(normalizedPath)) {
            return "";
        } else {
            int lastSlashIndex = normalizedPath.lastIndexOf('/');
            if (lastSlashIndex >= 0) {
                String parentPath = normalizedPath.substring(0, normalizedPath.lastIndexOf('/'));
                File file = new File(parentPath);
                if (!file.isDirectory()) {
                    return getResourcePath(parentPath);
                }
                String resourcePath = normalizedPath + File.separator + "resource" + File.separator;
                File resourceFile = new File(resourcePath);
                if (resourceFile.exists()) {
                    return resourcePath;
                } else {
                    return getResourcePath(parentPath);
                }
            } else {
                return "";
            }
        }
    }

    public static SecureRandom getSecureRandom() {
        return SecureRandomFactory.create();
    }

    public static String getTime(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    public static Date getTime(String timeStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date;
        try {
            date = simpleDateFormat.parse(timeStr);
        } catch (ParseException e) {
            date = new Date();
            Logger.error(TAG, "getTime error");
        }
        return date;
    }

    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    public static boolean isDomainName(String domainString) {
        Pattern pattern = Pattern.compile("^(?=^.{3,255}$)[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]"
                + "{0,62})+$");
        return pattern.matcher(domainString).matches();
    }

    public static boolean isIp(String address) {
        Pattern pattern = Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2"
                + "[0-4]\\d|25[0-5])){3}");
        return pattern.matcher(address).matches();
    }

    public static boolean isVersionUpdate(String version, String newVersion) {
        boolean isVersionUpdate = false;
        if (version.equals(newVersion)) {
            return false;
        }
        String[] oldVers = version.split("\\.");
        String[] newOldVers = newVersion.split("\\.");
        for (int i = 0; i < oldVers.length && i < newOldVers.length; i++) {
            int oldVersion = Integer.parseInt(oldVers[i]);
            int newVer = Integer.parseInt(newOldVers[i]);
            if (oldVersion > newVer) {
                break;
            } else if (oldVersion < newVer) {
                isVersionUpdate = true;
                break;
            }
        }
        return isVersionUpdate;
    }

    public boolean isCallbackUnTrustServerNotify(List<HwCertificate> unTrustCerts, HwCertificate serverCert) {
        return unTrustCerts.isEmpty() || !unTrustCerts.contains(serverCert);
    }

    public boolean isOntSupportSSL() {
        return API_TRUE.equals(baseSharedPreferences.getString("OntSupportSSL"));
    }

    public void loadCachedCerts(KeyStore keyStore, String alias, int aliasInt) throws KeyStoreException {
        String certString = baseSharedPreferences.getString("https_certificate");
        if (!StringUtils.isEmpty(certString)) {
            Object serializableCerts = StringSDKUtils.string2SerializeObject(certString);
            if (serializableCerts != null) {
                try {
                    for (Certificate certificate : (Certificate[]) serializableCerts) {
                        keyStore.setCertificateEntry(alias + aliasInt, certificate);
                        aliasInt++;
                    }
                } catch (KeyStoreException ke) {
                    throw ke;
                }
            }
        }
    }

    public int loadSystemCA(@NonNull KeyStore keyStore, String alias, int aliasInt) throws KeyStoreException,
            CertificateException, IOException, NoSuchAlgorithmException {
        if (keyStore == null) {
            throw new IllegalArgumentException("keyStore is marked non-null but is null");
        }
        KeyStore androidSystemCAsStore = KeyStore.getInstance("AndroidCAStore");
        androidSystemCAsStore.load(null, null);
        Enumeration<String> aliases = androidSystemCAsStore.aliases();
        while (aliases.hasMoreElements()) {
            keyStore.setCertificateEntry(alias + aliasInt,
                    androidSystemCAsStore.getCertificate(aliases.nextElement()));
            aliasInt++;
        }
        return aliasInt;
    }

    @Inject
    @Generated
    public Util(@NonNull BaseSharedPreferences baseSharedPreferences,
                @NonNull MobileSDKInitialCache mobileSDKInitialCache) {
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException(
                    "baseSharedPreferences is marked non-null but is null");
        }
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException(
                    "mobileSDKInitialCache is marked non-null but is null");
        }
        this.baseSharedPreferences = baseSharedPreferences;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
    }

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final MobileSDKInitialCache mobileSDKInitialCache;
}
