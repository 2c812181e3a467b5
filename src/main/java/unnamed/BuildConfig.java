package unnamed;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.speedtest.common";
    @Deprecated
    public static final String LIBRARY_PACKAGE_NAME = "com.example.speedtest.common";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "product";
    public static final int VERSION_CODE = 40600300;
    public static final String VERSION_NAME = "4.6.0.300";
}
