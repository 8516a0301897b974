/*
 * Caches the name TextView of one amount row, stored as that row's tag.
 */
package unnamed;

import android.widget.TextView;

class AmountViewHolder {
	protected TextView nameView;
}
