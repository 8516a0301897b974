/*
 * RecyclerView adapter that shows OPS control categories, one row per category, and reports
 * whether the active categories have their mandatory values filled in. Rows are inflated from
 * layout_ops_item, and each bind sets the holder's category, title and selected/active state. A
 * null list given to the constructor becomes an empty list, so getItemCount and the check never
 * see null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.beans.OPSBeans;

import java.util.ArrayList;
import java.util.List;

public class ControlCategoryAdapter extends RecyclerView.Adapter<ControlCategoryViewHolder>
{

    public ControlCategoryAdapter(androidx.fragment.app.Fragment activity, List<OPSBeans.OPSControlCategory> categories)
    {
        if (categories != null)
            this.categories = categories;
        else
            this.categories = new ArrayList<OPSBeans.OPSControlCategory>();
        this.activity = activity;
    }
    public void setListener(OnItemSelectedListener listener)
    {
        this.listener = listener;
    }
    /**
     * Holds the caller's list by reference, not a copy; it is never null after construction.
     */
    List<OPSBeans.OPSControlCategory> categories = null;
    androidx.fragment.app.Fragment activity = null;
    /**
     * Set through setListener, and stays null if that is never called.
     */
    OnItemSelectedListener listener = null;


    @Override
    public ControlCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View viewRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ops_item, parent, false);
        return new ControlCategoryViewHolder(this, viewRow);
    }

    @Override
    public void onBindViewHolder(ControlCategoryViewHolder holder, int position)
    {
        // Holders are reused across positions, so each bind must overwrite the category kept by
        // the holder.
        holder.category = categories.get(position);
        holder.titleView.setText(categories.get(position).getName());
        holder.updateState(categories.get(position).getSelected(), categories.get(position).getActive());
    }

    @Override
    public int getItemCount()
    {
        return categories.size();
    }

    /**
     * With exactly one category, its own flag decides even if it is inactive. With several,
     * inactive ones are skipped, and an active category with an unfilled active sub-category
     * returns false at once. For example, one inactive undefined category gives false, but two
     * inactive undefined ones give true. An empty list gives true.
     */
    public boolean allMandatoryDefined() {

        if (1 == categories.size()) {
            return categories.get(0).getAllMandatoryDefined();
        }
        else {
            boolean flag = true;
            for (OPSBeans.OPSControlCategory category : categories) {
                // An inactive category leaves the running flag as it is. An active one keeps it true
                // only if its own mandatory values are defined, e.g. [defined, undefined], both
                // active, gives false.
                if ( (flag && category.getAllMandatoryDefined())
                        || (flag && !category.getActive()))
                    flag = true;
                else
                    flag = false;
                // an active sub-category with undefined mandatory values fails the check
                if (category.getControlCategories() != null
                        && category.getControlCategories().size() > 0
                        && category.getActive() && flag) {
                    List<OPSBeans.OPSControlCategory> subCategories = category.getControlCategories();
                    for (OPSBeans.OPSControlCategory subCategory : subCategories) {
                        if (subCategory.getActive() && !subCategory.getAllMandatoryDefined())
                            return false;
                    }
                }
            }
            return flag;
        }
    }
}
