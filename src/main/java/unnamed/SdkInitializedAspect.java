package unnamed;

import com.huawei.netopen.common.exception.SDKException;
import com.huawei.netopen.common.exception.SDKNotInitializedException;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.DeclarePrecedence;

/**
 * aop: checks that the SDK has been initialized before a method annotated with SDKInitialized runs.
 */
@DeclarePrecedence("FailedInQuietAspect, SDKInitializedAspect, *")
@Aspect
public class SdkInitializedAspect {
    private static final String TAG = SdkInitializedAspect.class.getSimpleName();

    public static SdkInitializedAspect INSTANCE;
    private static Throwable initError;

    private static final String POINTCUT = "execution(@com.huawei.netopen.aspect.SDKInitialized * *(..))";

    static {
        // Creating the instance in a static block and keeping any failure in initError lets class
        // loading succeed; getInstance reports the stored cause on first use.
        try {
            createInstance();
        } catch (Throwable th) {
            initError = th;
        }
    }

    private static void createInstance() {
        INSTANCE = new SdkInitializedAspect();
    }

    /**
     * get instance
     *
     * @return instance
     */
    public static SdkInitializedAspect getInstance() {
        if (INSTANCE == null) {
            // The stored creation error is attached as the cause, so a failed static init shows up
            // here rather than as a bare null.
            throw new NoAspectBoundException("com.huawei.netopen.aspect.SDKInitializedAspect", initError);
        }
        return INSTANCE;
    }

    /**
     * check if the aspect instance has been created
     *
     * @return true if the aspect instance exists
     */
    public static boolean isInitialized() {
        return INSTANCE != null;
    }

    /**
     * advice of pointcut
     *
     * @param joinPoint join point
     * @throws SDKException if the SDK is not initialized or its status cannot be checked
     */
    @Before(POINTCUT)
    public void checkInitialized(JoinPoint joinPoint) throws SDKException {
        Logger.debug(TAG, "In SDKInitializedAspect.");
        MobileSDKInitialCache cache;
        MobileSDKInitialCache maintenanceCache;
        try {
            cache = DaggerComponentRegister.getRegisteredComponent().getConfigProvider().mobileSDKInitialCache();
            maintenanceCache = DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceContext()
                    .mobileSDKInitialCache();
            // The SDK counts as initialized if either the main or the maintenance cache holds a
            // context. Only both being null raises.
            if (null == cache.getCtx() && null == maintenanceCache.getCtx()) {
                throw new SDKNotInitializedException("SDK has not been initialized yet!");
            }
        } catch (SDKNotInitializedException e) {
            // Rethrown unchanged so the not-initialized case is not wrapped in the generic
            // SDKException below.
            throw e;
        } catch (Exception e) {
            // Any other exception while fetching either cache is logged and wrapped, so callers
            // only ever see SDKException types.
            Logger.error(TAG, "Failed to validate SDK status.", e);
            throw new SDKException("Failed to validate SDK status.", e);
        }
    }
}
