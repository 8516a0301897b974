/*
 * Callback pair for an object moving to the background or the foreground; the argument is typed as
 * Object.
 */
package unnamed;

public interface ScreenListener {
    void goToBackground(Object context);

    void goToForeground(Object context);
}
