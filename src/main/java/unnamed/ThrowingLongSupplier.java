package unnamed;

/**
 * 可抛出异常的 long 结果提供者，
 * 可以作为 {@code java.util.function.LongSupplier} 的替代，主要在Lambda表达式或函数引用中使用
 *
 * <p>
 * 这是一个 {@code FunctionalInterface} 其功能方法是 {@link #getAsLong()}
 * </p>
 *
 * @see java.util.function.LongSupplier
 */
@FunctionalInterface
public interface ThrowingLongSupplier<E extends Throwable> {

    /**
     * 获取long结果
     *
     * @return 一个结果
     * @throws E 可以被抛出
     */
    long getAsLong() throws E;

}
