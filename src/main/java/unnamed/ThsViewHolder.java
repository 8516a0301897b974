/*
 * Keeps the five subviews of one bar cell so ThsGridAdapter can rebind a reused cell without
 * finding them again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ThsViewHolder {
	ImageView photoView;
	ImageView removeView;
	TextView nameView;
	TextView handlesView;
	TextView brandsView;
}
