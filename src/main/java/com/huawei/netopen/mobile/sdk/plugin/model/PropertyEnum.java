package com.huawei.netopen.mobile.sdk.plugin.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One value a property may take, with its title.
 */
@Getter
public class PropertyEnum implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String value;

    @Setter
    private String title;

    public PropertyEnum(String value) {
        this.value = value;
    }
}
