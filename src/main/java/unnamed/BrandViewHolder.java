/*
 * Holds one brand tile's views plus the brand it shows and its pending thumbnail task, which
 * BitmapLoadTask compares and cancels.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BrandViewHolder {
	public RelativeLayout layout;
	public ImageView imageView;
	public TextView nameView;
	public TextView clicksView;
	public ImageView badgeView;
	public ImageView extraView;
	String brandId;
	BitmapLoadTask task;
}
