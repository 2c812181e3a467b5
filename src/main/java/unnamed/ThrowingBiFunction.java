package unnamed;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableFunction;

/**
 * 接受两个参数并返回结果、可抛出异常的函数
 * 这是一个 {@code FunctionalInterface} 其功能方法是{@link #apply(Object, Object)}。
 *
 * T – 第一个参数的类型
 * U – 第二个参数的类型
 * R – 结果的类型
 * E – 可抛出的异常类型
 * see java.util.function.BiFunction
 */
@FunctionalInterface
public interface ThrowingBiFunction<T, U, R, E extends Throwable> {

    /** 总是返回 null 的函数 */
    ThrowingBiFunction NULL_FUNCTION = (t, u) -> null;

    /**
     * 返回一个将输入转换为null的函数。
     *
     * @return 返回null的函数
     */
    @SuppressWarnings("unchecked")
    static <T, U, R, E extends Throwable> ThrowingBiFunction<T, U, R, E> nullFunction() {
        // The shared instance ignores both inputs and returns null, which fits every R. The
        // unchecked cast therefore never fails at a call.
        return (ThrowingBiFunction<T, U, R, E>) NULL_FUNCTION;
    }

    /**
     * 将此函数应用于给定的参数。
     *
     * @param input1 第一个函数参数
     * @param input2 第二个函数参数
     * @return 函数结果
     * @throws E 可以被抛出
     */
    R apply(T input1, U input2) throws E;

    /**
     * 描述
     * 返回一个组合函数，首先将此函数应用于其输入，然后将after函数应用于结果。如果任何函数执行期间引发异常，则将其转发到组合函数的调用方。
     * 参数说明
     * @param after -在应用此函数之后要应用的函数 V -组合函数和后续函数的最终结果的类型
     * @return 一个组合函数，首先应用该函数，然后应用另一个函数。
     * @throws NullPointerException 如果after为null。
     */
    default <V> ThrowingBiFunction<T, U, V, E> andThen(FailableFunction<? super R, ? extends V, E> after) {
        // Null is rejected here at composition time, not at the first call. If apply throws, after
        // is never run.
        Objects.requireNonNull(after);
        return (final T t, final U u) -> {
            R r = apply(t, u);
            return after.apply(r);
        };
    }
}
