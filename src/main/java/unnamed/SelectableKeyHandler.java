package unnamed;

/**
 * The scorecard screen, told which button item was tapped (by the item's selectable key) so it
 * opens the screen that key leads to.
 */
public interface SelectableKeyHandler {

    void openNextScreen(long selectableKey);
}
