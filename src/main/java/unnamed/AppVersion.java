/*
 * Exposes BuildConfig's version code, version name and build type as constants and static getters,
 * together with a fixed "Version" key string.
 */
package unnamed;

public class AppVersion {

    public static final String VERSION_KEY = "Version";
    public static final int VERSION_CODE = BuildConfig.VERSION_CODE;
    public static final String VERSION_NAME = BuildConfig.VERSION_NAME;
    public static final String BUILD_TYPE = BuildConfig.BUILD_TYPE;

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    public static String getBuildType() {
        return BUILD_TYPE;
    }

}
