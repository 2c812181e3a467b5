/*
 * Pairs a LanguageType with a selected flag so that a list row can show its radio state; the flag
 * starts false and the list owner sets it.
 */
package com.huawei.netopen.ifield.business.personal.pojo;

/**
 * 语言选项
 */
public class LanguageItem {
    private LanguageType language;

    private boolean selected;

    public LanguageItem(LanguageType language) {
        this.language = language;
    }

    public LanguageType getLanguage() {
        return language;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLanguage(LanguageType language) {
        this.language = language;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
