package unnamed;

/**
 * The gateway controller as the AP check screen names it (ServiceManager.getControllerService).
 */
public final class SdkManager {
    private SdkManager() {
    }

    public static ServiceManager getSdkAdapter() {
        return ServiceManager.getControllerService();
    }
}
