package unnamed;

/**
 * Called with the result of a task that succeeded.
 *
 * @param <T> result type
 */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
