/*
 * Int-indexed function that may throw E; empty() hands out one shared raw lambda returning null
 * for any index.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingIntFunction<R, E extends Throwable> {
    ThrowingIntFunction NONE = index -> null;

    @SuppressWarnings("unchecked")
    static <R, E extends Throwable> ThrowingIntFunction<R, E> empty(){
        return NONE;
    }

    R apply(int index) throws E;
}
