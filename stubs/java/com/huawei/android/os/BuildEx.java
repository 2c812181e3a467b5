// Stand-in for the EMUI ROM build class: reads the EMUI API level from the system property, 0 on other
// ROMs.
package com.huawei.android.os;

public final class BuildEx {
    private BuildEx() {
    }

    public static final class VERSION {
        public static final int EMUI_SDK_INT = readInt("ro.build.hw_emui_api_level");

        private VERSION() {
        }

        private static int readInt(String key) {
            try {
                Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("getInt", String.class, int.class).invoke(null, key, 0);
                return value instanceof Integer ? (Integer) value : 0;
            } catch (ReflectiveOperationException | RuntimeException e) {
                return 0;
            }
        }
    }
}
