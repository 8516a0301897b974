package unnamed;

/**
 * A screen that sets the toolbar title itself (despite the name, it has nothing to do with
 * locations). A null title leaves the host's title as it is.
 */
public interface ToolbarTitleProvider {

    String getTitle();
}
