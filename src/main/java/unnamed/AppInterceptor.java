package unnamed;

/**
 * The application's interceptor, registered with the InterceptorManager when the application is attached.
 */
public class AppInterceptor {
}
