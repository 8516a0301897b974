package unnamed;

/**
 * A fragment that is asked before the host handles Back. Returning false keeps the screen; true
 * lets the host go back.
 */
public interface BackPressHandler {

    boolean onBackPressed();
}
