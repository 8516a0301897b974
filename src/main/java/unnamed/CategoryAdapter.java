/*
 * Adapts the category list to rows of the given layout, showing each category's name and, when
 * enabled at construction, a "Selected: n" label. getView takes the name and the count from the
 * item at the position. setSelectedBrandCount changes the count on the shared list item without
 * redrawing, so callers must notify the adapter afterwards, as the brand list fragment does.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;

import java.util.ArrayList;

/**
 * ArrayAdapter showing the brand categories, optionally with the number of selected brands.
 */
public class CategoryAdapter extends ArrayAdapter<CPGAPI.CategoryOfListAdapter> {
    private ArrayList<CPGAPI.CategoryOfListAdapter> categories;
    private int layoutResId;
    private boolean showSelectedCount;

    public CategoryAdapter(Context context,
                         int categoryRowViewResourceId,
                         ArrayList<CPGAPI.CategoryOfListAdapter> items,
                         boolean showSelectedCount) {
        super(context, categoryRowViewResourceId, items);
        this.layoutResId = categoryRowViewResourceId;
        this.showSelectedCount = showSelectedCount;
        this.categories = items;
    }

    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {
        String categoryName = getItem(position).category.getName();
        int selectedCount = getItem(position).selectedBrands;
        LinearLayout inflatedView;
        // A new row is the layout inflated into a fresh LinearLayout wrapper, and recycled rows
        // are those wrappers, which is why the cast below holds.
        if (convertView == null) {
            // inflate the layout
            inflatedView = new LinearLayout(getContext());
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(layoutResId, inflatedView, true);
        } else {
            inflatedView = (LinearLayout) convertView;
        }
        TextView categoryLabel = (TextView) inflatedView.findViewById(R.id.categoryLabel);
        categoryLabel.setText(categoryName);
        TextView selectedCountLabel = (TextView) inflatedView.findViewById(R.id.selectedCount);
        // When display is off the label is GONE, so it takes no space in the row.
        if(showSelectedCount) {
            selectedCountLabel.setVisibility(View.VISIBLE);
            selectedCountLabel.setText("Selected: " + String.valueOf(selectedCount));
        } else {
            selectedCountLabel.setVisibility(View.GONE);
        }
        return inflatedView;
    }

    /**
     * index must be a valid position in the list given to the constructor.
     */
    public void setSelectedBrandCount(int index, int count) {
        categories.get(index).selectedBrands = count;
    }
}
