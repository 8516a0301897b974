/*
 * Receives the adapter position and the clicked view of a tapped category row.
 */
package unnamed;

import android.view.View;

public interface OnCategoryClickListener {

    void onCategoryClick(int position, View v);

}
