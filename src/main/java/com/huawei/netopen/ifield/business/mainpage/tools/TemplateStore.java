/*
 * Keeps one Template bean in memory and mirrors its fields into the private "quote_cache"
 * preferences, with each declared field name as the key. The lazily created singleton fills the
 * bean from preferences once, in its constructor, and each later save updates both the bean and
 * the preferences. Values for "username" and "phone" are encrypted on the way out and decrypted on
 * the way back in, so the bean holds them unencrypted.
 */
package com.huawei.netopen.ifield.business.mainpage.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class TemplateStore {

    private static final String QUOTE_CACHE_NAME = "quote_cache";

    private static final String[] SENSITIVE_KEYS = new String[]{"username", "phone"};

    /**
     * Static, so every caller of getTemplate shares this one object and sees any change to it.
     */
    private static final Template template = new Template();

    private static final Set<String> SENSITIVE_KEY_SET = new HashSet<>(Arrays.asList(SENSITIVE_KEYS));

    private final SharedPreferences preferences;

    private TemplateStore() {
        preferences = BaseApplication.getInstance().getSharedPreferences(QUOTE_CACHE_NAME,
                Context.MODE_PRIVATE);
        restoreTemplate();
    }

    public static TemplateStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private String readValue(String key) {
        String value = preferences.getString(key, null);
        // Only "username" and "phone" pass through decrypt. The value is null when the key was
        // never written.
        return SENSITIVE_KEY_SET.contains(key) ? Decryptor.decrypt(value) : value;
    }

    private void restoreTemplate() {
        // A field whose stored value is null, empty or blank keeps the bean's current value.
        for (Field field : Template.class.getDeclaredFields()) {
            String key = field.getName();
            String value = readValue(key);
            if (!StringUtils.isEmptyOrBlank(value)) {
                BeanPropertySetter.setProperty(template, key, field.getType(), value);
            }
        }
    }

    public Template getTemplate() {
        return template;
    }

    public void saveTemplate(JSONObject templateJson) {
        if (templateJson == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Every declared field is written, not only those present in the JSON. A missing key, a
        // blank value or the text "null" becomes "" in both the bean and the preferences.
        for (Field field : Template.class.getDeclaredFields()) {
            String key = field.getName();
            String value = templateJson.getString(key);
            if (StringUtils.isEmptyOrBlank(value) || "null".equals(value)) {
                value = "";
            }
            // The bean is set before encryption, so it keeps the unencrypted value while only the
            // stored copy is encrypted.
            BeanPropertySetter.setProperty(template, key, field.getType(), value);
            if (SENSITIVE_KEY_SET.contains(key)) {
                value = Encryptor.encrypt(value);
            }
            editor.putString(key, value);
        }
        // apply writes the batch asynchronously; the in-memory bean is already up to date.
        editor.apply();
    }

    public void saveTemplateBean(Template template) {
        saveTemplate((JSONObject) JSON.toJSON(template));
    }

    /**
     * The holder class defers creating the store, and so reading preferences, until the first
     * getInstance call. Class initialization guarantees that creation happens only once.
     */
    private static class InstanceHolder {
        public static final TemplateStore INSTANCE = new TemplateStore();
    }
}
