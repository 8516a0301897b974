/*
 * Binds one row of the category strip, caching its title, status icon, row layout and toggle
 * views. updateState paints the selected or unselected styling and picks a status icon from a
 * recursive completeness check. A tap on the row itself goes through onClick here, while a tap on
 * the toggle goes to CategoryClickListener, which reads and writes the same category field. Both
 * paths end by reporting the position and active flag to the adapter's listener.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibedor.cpgcamera.API.beans.OPSBeans;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ControlCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView titleView;
    ImageView statusIcon;
    LinearLayout rowLayout;
    View toggleView;
    final ControlCategoryAdapter adapter;

    /**
     * The bound category bean; it must be non-null before updateState or either click path runs,
     * since all of them dereference it.
     */
    OPSBeans.OPSControlCategory category;

    public ControlCategoryViewHolder(ControlCategoryAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        titleView = (TextView) view.findViewById(R.id.title);
        statusIcon = (ImageView) view.findViewById(R.id.status_icon);
        toggleView = view.findViewById(R.id.toggle);
        rowLayout = (LinearLayout) view.findViewById(R.id.row_layout);

        view.setOnClickListener(this);
        toggleView.setOnClickListener(new CategoryClickListener(this, adapter));
    }

    /**
     * The selected flag chooses highlight or plain styling; the active flag chooses between the
     * disabled icon and the complete or error icon.
     */
    public void updateState(boolean selected, boolean active) {
        if (selected) {
            rowLayout.setBackgroundResource(R.color.bkg_cell_selected);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(adapter.activity.getActivity().getResources().getColor(R.color.white));
        } else {
            rowLayout.setBackgroundResource(R.color.bkg_cell);
            titleView.setTypeface(Typeface.DEFAULT);
            titleView.setTextColor(adapter.activity.getActivity().getResources().getColor(R.color.black));
        }

        boolean complete = isComplete(Arrays.asList(category), true);
        statusIcon.setBackgroundResource(active ? (complete ? R.drawable.bkg_status : R.drawable.bkg_status_error) : R.drawable.bkg_status_disabled);
    }

    /**
     * Returns the seed value for an empty list. Otherwise it is true only if the seed is true and
     * every entry has all mandatory fields defined and passes the same check on its own
     * sub-categories. Example: a category with mandatory fields defined but one child lacking them
     * yields false. The list must be non-null.
     */
    boolean isComplete(List<OPSBeans.OPSControlCategory> list, boolean complete) {
        if (list.size() > 0) {
            boolean allComplete = complete;
            Iterator<OPSBeans.OPSControlCategory> it = list.iterator();
            while (it.hasNext()) {
                OPSBeans.OPSControlCategory next = it.next();
                boolean mandatoryDefined = next.getAllMandatoryDefined() ? true : false;
                // once one entry is incomplete, the result stays false
                if (allComplete && mandatoryDefined && isComplete(next.getControlCategories(), complete)) {
                    allComplete = true;
                } else {
                    allComplete = false;
                }
            }
            return allComplete;
        }

        return complete;
    }

    @Override
    public void onClick(View v) {
        // A tap on a row that is already selected makes it active. A first tap on an unselected
        // row only selects it and keeps its current active flag.
        if (adapter.categories.get(getAdapterPosition()).getSelected())
            adapter.categories.get(getAdapterPosition()).setActive(true);

        adapter.categories.get(getAdapterPosition()).setSelected(true);

        boolean active = adapter.categories.get(getAdapterPosition()).getActive();
        updateState(true, active);

        adapter.listener.onItemSelected(getAdapterPosition(), active, v);

        // Rebinds every row, so rows that the listener deselected repaint with unselected styling.
        adapter.notifyDataSetChanged();
    }
}
