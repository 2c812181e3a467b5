package unnamed;

/**
 * Second name of the app's door to the SDK (ServiceManager), with the getters its callers use.
 */
public final class AppManager extends ServiceManager {
    private AppManager() {
    }

    public static ServiceManager getConfig() {
        return getInstance();
    }

    public static ServiceManager getWhiteListService() {
        return getInstance();
    }
}
