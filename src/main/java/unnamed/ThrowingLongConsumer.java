package unnamed;

import java.util.Objects;

/**
 * Works like a long consumer, but accept may throw E, which callers must handle or declare.
 */
@FunctionalInterface
public interface ThrowingLongConsumer<E extends Throwable> {

	void accept(long value) throws E;

	/**
	 * All callers share one raw-typed instance. It never throws, so it fits any E.
	 */
	static <E extends Throwable> ThrowingLongConsumer<E> noOp() {
		return NOOP;
	}

	/**
	 * Returns a composed {@code ThrowingLongConsumer} that performs, in sequence, this
	 * operation followed by the {@code after} operation. If performing either
	 * operation throws an exception, it is relayed to the caller of the
	 * composed operation.  If performing this operation throws an exception,
	 * the {@code after} operation will not be performed.
	 *
	 * @param after the operation to perform after this operation
	 * @return a composed {@code ThrowingLongConsumer} that performs in sequence this
	 * operation followed by the {@code after} operation
	 * @throws NullPointerException if {@code after} is null
	 */
	default ThrowingLongConsumer<E> andThen(ThrowingLongConsumer<E> after) {
		Objects.requireNonNull(after);
		return (long t) -> {
			accept(t);
			after.accept(t);
		};
	}

	ThrowingLongConsumer NOOP = new ThrowingLongConsumer<Throwable>() {
		@Override
		public void accept(long value) {
			// NOOP
		}
	};
}
