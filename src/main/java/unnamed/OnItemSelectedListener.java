/*
 * Callback that receives a category row's adapter position and its active flag after a tap.
 */
package unnamed;

import android.view.View;

public interface OnItemSelectedListener {
    void onItemSelected(int position, boolean isActive, View view);
}
