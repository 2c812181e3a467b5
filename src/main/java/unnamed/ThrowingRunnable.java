/*
 * A Runnable counterpart whose run may throw the checked exception type E chosen by the caller.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingRunnable<E extends Throwable> {
    void run() throws E;
}
