package unnamed;

/**
 * Marks SdkFacade as the object that the app extends with its own calls (ServiceManager).
 */
public interface SdkExtension {
}
