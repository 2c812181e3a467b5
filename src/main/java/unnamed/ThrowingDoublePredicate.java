/*
 * A double-valued predicate whose test may throw the checked exception type E. Its or, and and
 * negate combinators evaluate lazily and short-circuit, and two shared constant predicates give
 * fixed answers.
 */
package unnamed;

import java.util.Objects;

@FunctionalInterface
public interface ThrowingDoublePredicate<E extends Throwable> {
    /**
     * Returns the one shared raw-typed constant for every E; it never throws.
     */
    static <E extends Throwable> ThrowingDoublePredicate<E> alwaysTrue() {
        return ThrowingDoublePredicate.ALWAYS_TRUE;
    }

    static <E extends Throwable> ThrowingDoublePredicate<E> alwaysFalse() {
        return ThrowingDoublePredicate.ALWAYS_FALSE;
    }

    boolean test(double value) throws E;

    default ThrowingDoublePredicate<E> or(ThrowingDoublePredicate<E> predicate) {
        Objects.requireNonNull(predicate);

        // The second predicate runs only when this one returns false. An exception from this one
        // skips it.
        return (double value) -> this.test(value) || predicate.test(value);
    }

    default ThrowingDoublePredicate<E> and(ThrowingDoublePredicate<E> predicate) {
        Objects.requireNonNull(predicate);

        // The second predicate runs only when this one returns true.
        return (double value) -> this.test(value) && predicate.test(value);
    }

    default ThrowingDoublePredicate<E> negate() {
        return (double value) -> !this.test(value);
    }

    ThrowingDoublePredicate ALWAYS_FALSE = (double value) -> {
        return false;
    };

    ThrowingDoublePredicate ALWAYS_TRUE = (double value) -> {
        return true;
    };
}
