package com.huawei.netopen.ifield.business.homepage.pojo;

/**
 * One search history entry: the keyword shown, its match type (SearchResultItem.TYPE name) and the
 * gateway MAC it resolved to (may be empty).
 */
public class HistoryEntity {
    private final String name;

    private final String type;

    private final String value;

    public HistoryEntity(String name, String type, String value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getKeyword() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getMatchType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getMac() {
        return value;
    }
}
