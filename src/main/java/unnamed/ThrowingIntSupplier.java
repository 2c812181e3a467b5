/*
 * Functional interface whose getAsInt returns an int and may throw E.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingIntSupplier<E extends Throwable> {
  
  int getAsInt() throws E;
}
