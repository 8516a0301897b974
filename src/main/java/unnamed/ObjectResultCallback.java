package unnamed;

/**
 * Receives the one object an ObjectResultReceiver was sent (null when the sender put null).
 */
public interface ObjectResultCallback<T> {

    void onResult(T obj);
}
