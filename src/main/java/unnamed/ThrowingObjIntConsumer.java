package unnamed;

/**
 * An ThrowingObjIntConsumer similar to the Consumer interface, but accepts a primitive {@code int} as the second
 * parameter and may throw an exception while performing the operation.
 *
 * @param <T> the type of object parameter.
 * @param <E> the type of exception thrown.
 */
@FunctionalInterface
public interface ThrowingObjIntConsumer<T, E extends Throwable> {
    /**
     * ThrowingObjIntConsumer do nothing. Exists only for the generic intend.
     */
    ThrowingObjIntConsumer NOOP = (t, i) -> {
    };

    /**
     * Returns a correctly typed ThrowingObjIntConsumer that does nothing.
     */
    @SuppressWarnings("unchecked")
    static <T, E extends Throwable> ThrowingObjIntConsumer<T, E> noop() {
        // The unchecked cast is harmless because NOOP ignores both arguments and never throws, so
        // one shared instance serves every T and E.
        return (ThrowingObjIntConsumer<T, E>) NOOP;
    }


    /**
     * Performs this operation on the given arguments.
     *
     * @param value the object argument.
     * @param i     the int argument.
     */
    void accept(T value, int i) throws E;
}
