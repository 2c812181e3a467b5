package unnamed;

@FunctionalInterface
public interface ThrowingIntFunction2<R, E extends Throwable> {
    ThrowingIntFunction2 NONE = index -> null;

    /**
     * Returns the shared NONE instance, which yields null for every index and never throws.
     */
    @SuppressWarnings("unchecked")
    static <R, E extends Throwable> ThrowingIntFunction2<R, E> empty(){
        return NONE;
    }

    R apply(int index) throws E;
}
