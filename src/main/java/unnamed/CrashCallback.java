package unnamed;

/**
 * Told of an exception that no code caught: on the main (looper) thread, or on another thread.
 */
public abstract class CrashCallback {
    protected abstract void onLooperException(Throwable th);

    protected abstract void onUncaughtException(Thread thread, Throwable th);
}
