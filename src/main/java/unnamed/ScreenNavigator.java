package unnamed;

/**
 * A host that opens a numbered screen with arguments, as CategoryClickListener asks of its context.
 */
public interface ScreenNavigator {

    void openScreen(int screenId, boolean addToBackStack, boolean animate, String... args);
}
