package unnamed;

import android.app.Application;
import android.os.Looper;

/**
 * Reports uncaught exceptions to a callback before the handler that was installed before passes them on.
 */
public final class CrashCatcher {
    private CrashCatcher() {
    }

    public static void install(Application application, CrashCallback callback) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, th) -> {
            if (thread == Looper.getMainLooper().getThread()) {
                callback.onLooperException(th);
            } else {
                callback.onUncaughtException(thread, th);
            }
            if (previous != null) {
                previous.uncaughtException(thread, th);
            }
        });
    }
}
