/*
 * Feeds a RecyclerView with control categories, one CategoryViewHolder per row, and styles each
 * row by a selection mode. The list set in the constructor or by setCategories is never null,
 * because null input becomes an empty list. The selection-mode flag, click listener, fragment and
 * highlighted holder are static, so every adapter instance shares them and CategoryViewHolder
 * reads them on tap. setCategories sets the mode before notifyDataSetChanged, so the rebinding it
 * triggers uses the new mode.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mibedor.cpgcamera.API.beans.OPSBeans;
import com.mibedor.cpgcamera.R;

import java.util.ArrayList;
import java.util.List;

public class ControlSubCategoryAdapter extends RecyclerView.Adapter {


    List<OPSBeans.OPSControlCategory> categories;
    /**
     * Static even though setListener is an instance method, so the listener set last on any
     * adapter receives taps from every row.
     */
    static OnCategoryClickListener listener;
    static boolean selectionMode;
    // Only one holder is highlighted at a time; the previous one is reset on click.
    static CategoryViewHolder selectedHolder;

    /**
     * Each constructor call overwrites this, and every row then reads its text colours through the
     * fragment of the most recently constructed adapter.
     */
    static Fragment fragment;

    public ControlSubCategoryAdapter(Fragment fragment, List<OPSBeans.OPSControlCategory> categories) {

        if (categories != null) {
            this.categories = categories;
        } else {
            this.categories = new ArrayList<>();
        }

        ControlSubCategoryAdapter.fragment = fragment;

    }

    public void setCategories(List<OPSBeans.OPSControlCategory> categories, boolean selectionMode) {

        ControlSubCategoryAdapter.selectionMode = selectionMode;

        if (categories != null) {
            this.categories = categories;
        } else {
            this.categories = new ArrayList<>();
        }

        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategoryView((CategoryViewHolder) holder, position);
    }


    /**
     * Inflates the row without attaching it to parent, because RecyclerView attaches rows itself;
     * viewType is ignored, so every row uses the same layout.
     */
    public CategoryViewHolder createCategoryHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_tab, parent, false);

        return new CategoryViewHolder(this, v);
    }


    /**
     * A row is drawn as selected only when selection mode is on and its category is selected. In
     * selection mode the icon shows whether all mandatory items are defined; outside it every row
     * gets the no-icon drawable and solid accent bars.
     */
    public void bindCategoryView(CategoryViewHolder holder, int position) {

        boolean selected;

        if (selectionMode && categories.get(position).getSelected()) {
            selected = true;
        } else {
            selected = false;
        }

        holder.titleView.setText(categories.get(position).getName());

        int categoryDrawable;

        if (selectionMode) {
            categoryDrawable = (categories.get(position).getAllMandatoryDefined()) ?
                    R.drawable.ic_filled : R.drawable.ic_empty;
        } else {
            categoryDrawable = R.drawable.ic_no_icon;
        }

        holder.iconView.setBackgroundResource(categoryDrawable);

        // For example, with selection mode on and an unselected category, the left bar gets the
        // transparent accent; with selection mode off it always gets the solid accent.
        holder.leftBar.setBackgroundResource((selected) ? R.color.tab_selected :
                ((selectionMode) ? R.color.colorAccentTransparent : R.color.colorAccent));
        holder.rightBar.setBackgroundResource((selectionMode) ? R.color.colorAccentTransparent :
                R.color.colorAccent);

        holder.titleView.setTypeface((selected) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.titleView.setTextColor((selected) ?
                fragment.getActivity().getResources().getColor(R.color.black) :
                fragment.getActivity().getResources().getColor(R.color.secondary_text));

        // The flag is copied from the category whether or not selection mode is on, unlike the
        // styling above, so with the mode off a row can be flagged selected while drawn
        // unselected.
        holder.selected = categories.get(position).getSelected();
    }

    public OPSBeans.OPSControlCategory getCategory(int position) {
        return categories.get(position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }


}
