/*
 * Functional interface mapping a value to a long and allowed to throw E; zero() returns one shared
 * instance that yields 0 for any input.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingToLongFunction<T, E extends Throwable> {

    @SuppressWarnings("rawtypes")
    ThrowingToLongFunction ZERO = t -> 0L;

    @SuppressWarnings("unchecked")
    static <T, E extends Throwable> ThrowingToLongFunction<T, E> zero(){
        return ZERO;
    }

    long toLong(final T value) throws E;
}
