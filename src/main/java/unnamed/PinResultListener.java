package unnamed;

/**
 * Implemented by the PIN screen: CheckPinRequest hands it the server's answer on the entered PIN.
 */
public interface PinResultListener {

    void onPinResult(boolean correct);
}
