package unnamed;

/**
 * Told that an ObjectResultReceiver got a result without an object.
 */
public interface ResultCallback {

    void onResult();
}
