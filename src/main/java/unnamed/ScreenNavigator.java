package unnamed;

/**
 * A host that opens a numbered screen with arguments, as CategoryClickListener asks of its context.
 * Hosts that open such screens override openScreen.
 */
public interface ScreenNavigator {

    default void openScreen(int screenId, boolean addToBackStack, boolean animate, String... args) {
    }
}
