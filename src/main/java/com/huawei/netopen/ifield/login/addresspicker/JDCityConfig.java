/*
 * Holds the picker's show type, chosen through Builder, which starts at PRO_CITY_DIS.
 */
package com.huawei.netopen.ifield.login.addresspicker;

/**
 * Which levels the address picker shows.
 */
public class JDCityConfig {
    public enum ShowType {
        PRO_CITY_DIS
    }

    private final ShowType showType;

    private JDCityConfig(Builder builder) {
        showType = builder.showType;
    }

    public static class Builder {
        /**
         * PRO_CITY_DIS is the enum's only value, so every built config carries it.
         */
        private ShowType showType = ShowType.PRO_CITY_DIS;

        public Builder setJDCityShowType(ShowType showType) {
            this.showType = showType;
            return this;
        }

        public JDCityConfig build() {
            return new JDCityConfig(this);
        }
    }
}
