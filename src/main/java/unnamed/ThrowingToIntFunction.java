package unnamed;

/**
 * Maps a value to an int and may throw {@code E}.
 */
@FunctionalInterface
public
interface ThrowingToIntFunction<T, E extends Throwable> {
    /**
     * A single shared instance that ignores its input and always returns 0 without throwing.
     */
    ThrowingToIntFunction ZERO = v -> 0;

    /**
     * Returns the shared raw ZERO through an unchecked conversion, whatever T and E are.
     */
    static <T, E extends Throwable> ThrowingToIntFunction<T, E> zero()
    {
        return ZERO;
    }

    int applyAsInt(T v) throws E;
}
