/*
 * Loads key-to-text maps from UTF-8 properties files to localise XML attribute values.
 * getResourceMap reads the base file, then a locale-specific sibling whose suffix depends on the
 * language code and, for some languages, the cached SDK locale's country, and overlays the sibling
 * on the base. getResString resolves a key against such a map and falls back to the key itself.
 * Missing or unreadable files are logged and treated as empty, so lookups degrade to base text or
 * raw keys.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * properties 资源文件解析
 */
public class ResourceParser {

    private static final String LOG_TAG = ResourceParser.class.getCanonicalName();

    /**
     * Path of the base file, expected to contain ".properties" so that locale variants can be
     * derived from it.
     */
    private String filePath;

    public ResourceParser(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 加载properties文件
     *
     * @param result 文件路径
     * @return 资源文件的properties
     */
    private Map<String, String> loadPropertiesFile(String result) {
        // Returns an empty or partial map instead of throwing, both when the file is absent (as
        // for a locale variant that does not exist, or the empty path used when no variant
        // applies) and on read errors.
        Map<String, String> rMap = new HashMap<>();
        File file = new File(result);
        try (FileInputStream inputStream = new FileInputStream(file)) {
            Properties prop = this.parser(inputStream);
            for (Map.Entry<Object, Object> entry : prop.entrySet()) {
                rMap.put((String) entry.getKey(), (String) entry.getValue());
            }
        } catch (FileNotFoundException e) {
            Logger.error(LOG_TAG, "FileNotFoundException", e);
        } catch (IOException e) {
            Logger.error(LOG_TAG, "IOException", e);
        }
        return rMap;
    }

    /**
     * 从资源映射中获取字段对应的字符串
     *
     * @param resourceMap 资源文件
     * @param resString   需要转换的是字段
     * @return 转换之后的字段
     */
    public static String getResString(Map<String, String> resourceMap, String resString) {
        // A null key gives "", a null map or an unknown key gives the key itself; for example,
        // with map {"t": "Lamp"}, "t" gives "Lamp" and "x" gives "x".
        String rStr = "";
        if (resString == null) {
            return rStr;
        }
        if (resourceMap == null) {
            return resString;
        }
        if (resourceMap.containsKey(resString)) {
            return resourceMap.get(resString);
        } else {
            return resString;
        }
    }

    /**
     * 获取资源文件的properties
     *
     * @param language 语言
     * @return 资源文件的properties
     */
    public Map<String, String> getResourceMap(String language) {

        String filePath = this.filePath;
        String nFilePath = "";

        // 加载默认语言properties
        Map<String, String> defaultMap = loadPropertiesFile(this.filePath);

        // 加载当前语种properties
        int idx = filePath.indexOf(".properties");
        if (idx >= 0) {
            if ("zh".equals(language)) {
                nFilePath = filePath.substring(0, idx) + "_zh_CN.properties";
            } else if ("en".equals(language)) {
                nFilePath = filePath.substring(0, idx) + "_en_US.properties";
            } else if ("ru".equals(language)) {
                nFilePath = filePath.substring(0, idx) + "_ru_RU.properties";
            } else if ("es".equals(language)) {
                // For Spanish, the cached SDK locale's country (not the JVM default) chooses
                // between the _es_LA and _es_ES files.
                if ("rUS".equalsIgnoreCase(MobileSDKInitalCache.getInstance().getLocale().getCountry())
                        || "US".equalsIgnoreCase(MobileSDKInitalCache.getInstance().getLocale().getCountry())) {
                    nFilePath = filePath.substring(0, idx) + "_es_LA.properties";
                } else {
                    nFilePath = filePath.substring(0, idx) + "_es_ES.properties";
                }
            } else if ("ar".equals(language)) {
                nFilePath = filePath.substring(0, idx) + "_ar_LAS.properties";
            } else if ("de".equals(language)) {
                nFilePath = filePath.substring(0, idx) + "_de_DE.properties";
            } else if ("fr".equals(language)) {
                nFilePath = filePath.substring(0, idx) + "_fr_FR.properties";
            } else if ("th".equals(language)) {
                nFilePath = filePath.substring(0, idx) + "_th_TH.properties";
            } else if ("my".equals(language)) {
                // For "my", country "rMM" selects the _my_UMY file and any other country the
                // _my_ZMY file.
                if ("rMM".equalsIgnoreCase(MobileSDKInitalCache.getInstance().getLocale().getCountry())) {
                    nFilePath = filePath.substring(0, idx) + "_my_UMY.properties";
                } else {
                    nFilePath = filePath.substring(0, idx) + "_my_ZMY.properties";
                }
            } else if ("ca".equals(language)) {
                nFilePath = filePath.substring(0, idx) + "_es_CA.properties";
            } else {
                // Any other language ignores the passed code and uses the JVM default locale; for
                // example, a default of ja_JP gives "strings_ja_JP.properties", and an empty
                // country gives a name ending in "_.properties".
                Locale systemLocale = Locale.getDefault();
                String systemLanguage = systemLocale.getLanguage();
                String systemCountry = systemLocale.getCountry();
                nFilePath = filePath.substring(0, idx) + "_" + systemLanguage + "_" + systemCountry + ".properties";
            }
        }

        Map<String, String> localMap = loadPropertiesFile(nFilePath);

        // Overlay step: locale entries replace base entries with the same key, and keys found only
        // in the base file remain as fallbacks.
        for (Map.Entry<String, String> entry : localMap.entrySet()) {
            defaultMap.put(entry.getKey(), entry.getValue());
        }
        return defaultMap;
    }

    /**
     * properties转换器
     *
     * @param inputStream 文件流
     * @return 转换之后的properties
     */
    public Properties parser(FileInputStream inputStream) {
        Properties prop = new Properties();
        try {
            // Reads through a UTF-8 reader, so non-Latin text in the files loads directly; on an
            // IO error the error is logged and whatever was loaded so far is returned.
            prop.load(new InputStreamReader(inputStream, "utf-8"));
        } catch (IOException e) {
            Logger.error(LOG_TAG, "IOException", e);
        }
        return prop;
    }
}
