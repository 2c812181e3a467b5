/*
 * A single process-wide registry of AppInterceptor objects, reached through getInstance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the interceptors that the application registers at start.
 */
public final class InterceptorManager {
    private static final InterceptorManager INSTANCE = new InterceptorManager();

    private final List<AppInterceptor> interceptors = new ArrayList<>();

    private InterceptorManager() {
    }

    public static InterceptorManager getInstance() {
        return INSTANCE;
    }

    public void addInterceptor(AppInterceptor interceptor) {
        // Interceptors are kept in registration order, and one added twice is held twice.
        interceptors.add(interceptor);
    }
}
