/*
 * Holds a location row's name and address views and is stored as the row's tag by LocationAdapter.
 */
package unnamed;

import android.widget.TextView;

class LocationViewHolder {
    TextView nameView;
    TextView addressView;
}
