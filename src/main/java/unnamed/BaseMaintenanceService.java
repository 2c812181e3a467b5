package unnamed;

/**
 * Base of the app's wrappers over the maintenance SDK services; they look the service up on each
 * call and keep no state.
 */
public abstract class BaseMaintenanceService {
}
