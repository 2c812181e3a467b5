/*
 * Lists the languages the app offers. Each constant carries a string value equal to its own name,
 * and that value is what gets stored and parsed back.
 */
package com.huawei.netopen.ifield.business.personal.pojo;

import unnamed.StringUtils;

/**
 * 语言类型
 */
public enum LanguageType {
    /**
     * 自动
     */
    AUTO("AUTO"),
    /**
     * 简体中文
     */
    SIMPLIFIED_CHINESE("SIMPLIFIED_CHINESE"),
    /**
     * 繁体中文
     */
    TRADITIONAL_CHINESE("TRADITIONAL_CHINESE"),
    /**
     * 英语
     */
    ENGLISH("ENGLISH"),
    /**
     * 阿拉伯语
     */
    ARABIC("ARABIC"),
    /**
     * 西班牙语
     */
    SPANISH("SPANISH"),
    /**
     * 西班牙语(RUS)
     */
    SPANISH_RUS("SPANISH_RUS"),
    /**
     * 德语
     */
    GERMAN("GERMAN"),
    /**
     * 法语
     */
    FRENCH("FRENCH"),
    /**
     * 泰国
     */
    THAILAND("THAILAND"),
    /**
     * 缅甸语-uni
     */
    BURMESE_UMY("BURMESE_UMY"),
    /**
     * 缅甸语-ZG
     */
    BURMESE_ZMY("BURMESE_ZMY"),
    /**
     * 葡萄牙语
     */
    PORTUGUESE("PORTUGUESE"),
    /**
     * 俄语
     */
    RUSSIAN("RUSSIAN");

    private final String value;

    LanguageType(String value) {
        this.value = value;
    }

    /**
     * 根据文字创建语言类型
     *
     * @param value 语言代码
     * @return 语言类型
     */
    public static LanguageType createLanguageType(String value) {
        // Input that StringUtils.isEmpty reports as empty falls back to AUTO.
        if (StringUtils.isEmpty(value)) {
            return AUTO;
        }

        // Matches the value linearly and ignores case, so "english" gives ENGLISH, while an
        // unknown code such as "xx" falls through to AUTO below; the method never returns null.
        for (LanguageType type : values()) {
            if (type.getValue().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return AUTO;
    }

    public String getValue() {
        return value;
    }
}
