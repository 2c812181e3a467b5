/*
 * A functional supplier of a primitive short whose getter may throw E.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingShortSupplier<E extends Throwable> {
    short getValue() throws E;
}
