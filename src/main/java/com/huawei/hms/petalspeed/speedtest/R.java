package com.huawei.hms.petalspeed.speedtest;

/**
 * Resource identifiers used by the speed test module.
 */
public final class R {
    /**
     * Private constructors here and in the nested classes keep the holders from being
     * instantiated.
     */
    private R() { }

    /**
     * Each nested class groups constants of one resource type.
     */
    public static final class attr {
        public static final int huawei_module_network_services = 0x7f030000;
        private attr() { }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 0x7f060177;
        public static final int emui_color_gray_10 = 0x7f060178;
        public static final int emui_color_gray_7 = 0x7f06017e;
        private color() { }
    }

    public static final class id {
        public static final int content_layout = 0x7f0a0104;
        private id() { }
    }

    public static final class string {
        public static final int aimodule_exclude_domain = 0x7f100032;
        public static final int app_name = 0x7f10008c;
        public static final int decimals_patten = 0x7f10012b;
        public static final int networkkit_httpdns_domain = 0x7f1002e5;
        public static final int spec_ip_0 = 0x7f1004b7;
        public static final int spec_ip_1 = 0x7f1004b8;
        public static final int spec_ip_2 = 0x7f1004b9;
        private string() { }
    }
}
