/*
 * Holds one varietal cell's views, stored on the cell's tag so the adapter can reuse them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class VarietalViewHolder
{
    public RelativeLayout container;
    public TextView nameText;
    public TextView countText;
    public ImageView icon;
    public ImageView extraIcon;
}
