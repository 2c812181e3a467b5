package com.huawei.netopen.ifield.business.homepage.pojo;

/**
 * A device model offered in the AP install guide: its name and the drawable shown for it.
 */
public class WpsGuideEntity {
    private final String name;

    private final int iconRes;

    public WpsGuideEntity(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getIcon() {
        return iconRes;
    }
}
