/*
 * Host contract for showing or hiding the action bar and tabs.
 */
package unnamed;

public interface ActionBarController {
    void setActionBarVisible(boolean visible);

    void setTabsVisible(boolean visible);
}
