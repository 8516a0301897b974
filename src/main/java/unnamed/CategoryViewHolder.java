/*
 * Holds the views of one category row and handles taps on it through static state on
 * ControlSubCategoryAdapter: the selection-mode flag, the click listener, the hosting fragment and
 * the single highlighted holder. A tap may highlight this row and notify the listener. It then
 * resets the previously highlighted holder and records this one as the highlighted holder.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibedor.cpgcamera.R;

class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    final ControlSubCategoryAdapter owner;
    TextView titleView;
    ImageView iconView;
    LinearLayout leftBar;
    LinearLayout rightBar;
    boolean selected;

    public CategoryViewHolder(final ControlSubCategoryAdapter owner, final View itemView) {
        super(itemView);
        this.selected = false;
        this.owner = owner;
        this.titleView = (TextView)itemView.findViewById(R.id.text);
        this.iconView = (ImageView)itemView.findViewById(R.id.status_icon);
        this.leftBar = (LinearLayout)itemView.findViewById(R.id.left_bar);
        this.rightBar = (LinearLayout)itemView.findViewById(R.id.right_bar);
        itemView.setOnClickListener((View.OnClickListener)this);
    }
    
    public void onClick(final View v) {
        // Outside selection mode a tap changes nothing: no highlight, no listener call, no change
        // to the highlighted holder.
        if (!ControlSubCategoryAdapter.selectionMode) {
            return;
        }
        // The row is highlighted and reported when its flag is false, or when its category is
        // marked selected. A row whose flag is true while its category is unselected is not
        // highlighted or reported, and its flag is only updated below.
        if (!this.selected || this.owner.categories.get(this.getAdapterPosition()).getSelected()) {
            this.leftBar.setBackgroundResource(R.color.tab_selected);
            this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
            this.titleView.setTextColor(ControlSubCategoryAdapter.fragment.getActivity().getResources().getColor(R.color.black));
            ControlSubCategoryAdapter.listener.onCategoryClick(this.getAdapterPosition(), v);
        }
        // This runs after the highlight above, so a previously selected other row loses its
        // styling, and the previously selected row always loses its flag.
        if (ControlSubCategoryAdapter.selectedHolder != null) {
            if (ControlSubCategoryAdapter.selectedHolder != this) {
                ControlSubCategoryAdapter.selectedHolder.leftBar.setBackgroundResource(R.color.colorAccentTransparent);
                ControlSubCategoryAdapter.selectedHolder.titleView.setTypeface(Typeface.DEFAULT);
                ControlSubCategoryAdapter.selectedHolder.titleView.setTextColor(ControlSubCategoryAdapter.fragment.getActivity().getResources().getColor(R.color.secondary_text));
            }
            ControlSubCategoryAdapter.selectedHolder.selected = false;
        }
        ControlSubCategoryAdapter.selectedHolder = this;
        // When this row was already the highlighted holder, its flag was just cleared above, so a
        // repeat tap on the same row leaves the flag true instead of flipping it back to false.
        this.selected = !this.selected;
    }
}
