package unnamed;

import java.util.Objects;

@FunctionalInterface
public interface ThrowingLongPredicate<E extends Throwable> {

    /**
     * NONE and ALL are shared lambdas that never throw. That is why none() and all() can cast them
     * to any exception type.
     */
    public static final ThrowingLongPredicate<?> NONE = (long value) -> false;

    public static final ThrowingLongPredicate<?> ALL = (long value) -> true;

    public boolean test(long value) throws E;

    /**
     * @return the predicate that tests the values that both this predicate
     *         and the given {@code greaterPredicate} tests.
     */
    default ThrowingLongPredicate<E> and(ThrowingLongPredicate<E> greaterPredicate) {
        // A null argument fails when the predicates are combined, not later at test time.
        Objects.requireNonNull(greaterPredicate);
        // Short-circuits: greaterPredicate runs only when this predicate is true.
        return (long t) -> this.test(t) && greaterPredicate.test(t);
    }

    /**
     * @return the predicate that tests the values that this predicate does not test.
     */
    default ThrowingLongPredicate<E> negate() {
        return (long t) -> !this.test(t);
    }

    /**
     * @return the predicate that tests the values that either this predicate
     *         and/or the given {@code greaterPredicate} test.
     */
    default ThrowingLongPredicate<E> or(ThrowingLongPredicate<E> greaterPredicate) {
        Objects.requireNonNull(greaterPredicate);
        // Short-circuits: greaterPredicate runs only when this predicate is false.
        return (long t) -> this.test(t) || greaterPredicate.test(t);
    }

    @SuppressWarnings("unchecked")
    public static <E extends Throwable> ThrowingLongPredicate<E> none() {
        return (ThrowingLongPredicate<E>) NONE;
    }

    @SuppressWarnings("unchecked")
    public static <E extends Throwable> ThrowingLongPredicate<E> all() {
        return (ThrowingLongPredicate<E>) ALL;
    }
}
