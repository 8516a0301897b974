/*
 * Handles taps on a category row's toggle view. A tap on a row that is already selected flips its
 * active flag and repaints the status icon. A tap on an unselected row only selects it and
 * restyles it through the holder. Either way, the position and resulting active flag go to the
 * adapter's item-selected listener.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.view.View;

import com.mibedor.cpgcamera.API.beans.OPSBeans;

import java.util.Arrays;

class CategoryClickListener implements View.OnClickListener {
    final ControlCategoryAdapter adapter;
    final ControlCategoryViewHolder holder;

    CategoryClickListener(ControlCategoryViewHolder controlcategoryviewholder, ControlCategoryAdapter controlcategoryadapter) {
        holder = controlcategoryviewholder;
        adapter = controlcategoryadapter;
    }

    @Override
    public void onClick(View v) {
        boolean active = holder.category.getActive();

        if (holder.category.getSelected()) {
            active = !active;
            holder.category.setActive(active);
            // Checks this one category, and recursively its sub-categories, starting from a value
            // of true.
            boolean complete = holder.isComplete(Arrays.asList(new OPSBeans.OPSControlCategory[] {
                    holder.category
                }), true);

            holder.statusIcon.setBackgroundResource(active ? (complete ? R.drawable.bkg_status : R.drawable.bkg_status_error) : R.drawable.bkg_status_disabled);
        } else {
            holder.category.setSelected(true);
            holder.updateState(true, active);
        }

        holder.adapter.listener.onItemSelected(holder.getAdapterPosition(), active, v);
    }
}
