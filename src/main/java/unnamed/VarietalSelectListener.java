/*
 * Callback for a varietal chosen in the grid, identified by its id.
 */
package unnamed;

public interface VarietalSelectListener
{
    void onVarietalSelected(Integer varietalId);
}
