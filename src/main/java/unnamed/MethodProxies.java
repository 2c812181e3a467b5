/*
 * Turns a reflective Method into an instance of a single-method interface. The Method is first
 * converted to a MethodHandle through a lookup made in this class, then wrapped with
 * MethodHandleProxies. Each toX helper only passes its interface to asInterface. For an instance
 * method, the handle takes the receiver as its first argument, so a one-parameter interface such
 * as Function can wrap a no-argument instance method. A null interface or method throws
 * NullPointerException with that argument's name. A refused access throws
 * UncheckedIllegalAccessException wrapping the IllegalAccessException.
 */
package unnamed;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandleProxies;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.lang3.exception.UncheckedIllegalAccessException;

/**
 * java.lang.reflect.Method工具类
 *
 * @see Method
 */
public final class MethodProxies {
  
  private MethodProxies() {
  }
  
  public static <T, U> BiConsumer<T, U> toBiConsumer(final Method method) {
    // The raw class makes the generic result an unchecked conversion. Type arguments are not
    // checked against the method.
    return asInterface(BiConsumer.class, method);
  }
  
  public static <T, U, R> BiFunction<T, U, R> toBiFunction(final Method method) {
    return asInterface(BiFunction.class, method);
  }
  
  public static <T, U> FailableBiConsumer<T, U, Throwable> toFailableBiConsumer(final Method method) {
    return asInterface(FailableBiConsumer.class, method);
  }
  
  public static <T, U, R> FailableTriFunction<T, U, R, Throwable> toFailableTriFunction(final Method method) {
    return asInterface(FailableTriFunction.class, method);
  }
  
  public static <T, R> FailableFunction<T, R, Throwable> toFailableFunction(final Method method) {
    return asInterface(FailableFunction.class, method);
  }
  
  public static <R> FailableSupplier<R, Throwable> toFailableSupplier(final Method method) {
    return asInterface(FailableSupplier.class, method);
  }
  
  public static <T, R> Function<T, R> toFunction(final Method method) {
    return asInterface(Function.class, method);
  }
  
  public static <T> T asInterface(final Class<T> interfaceClass, final Method method) {
    Objects.requireNonNull(interfaceClass, "interfaceClass");
    // interfaceClass is checked before the method is unreflected, so a null interface is reported
    // even when the method is also null.
    return MethodHandleProxies.asInterfaceInstance(interfaceClass, unreflectUnchecked(method));
  }
  
  public static <R> Supplier<R> toSupplier(final Method method) {
    return asInterface(Supplier.class, method);
  }
  
  private static Method requireMethod(final Method method) {
    return Objects.requireNonNull(method, "method");
  }
  
  private static MethodHandle unreflectMethod(final Method method) throws IllegalAccessException {
    // Access is checked as seen from MethodProxies, unless the Method has already been made
    // accessible.
    return MethodHandles.lookup().unreflect(requireMethod(method));
  }
  
  private static MethodHandle unreflectUnchecked(final Method method) {
    try {
      return unreflectMethod(method);
    } catch (final IllegalAccessException e) {
      throw new UncheckedIllegalAccessException(e);
    }
  }
  
}
