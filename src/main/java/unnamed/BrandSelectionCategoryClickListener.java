/*
 * Handles a tap on a brand selection category. It records the tapped position, loads that
 * category's brands, then redraws the brand list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class BrandSelectionCategoryClickListener implements AdapterView.OnItemClickListener {
    final BrandSelectionFragment fragment;

    BrandSelectionCategoryClickListener(BrandSelectionFragment brandSelectionFragment) {
        this.fragment = brandSelectionFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before loading, because selectBrand and the restore in onCreateView read
        // selectedCategoryIndex.
        this.fragment.selectedCategoryIndex = position;
        this.fragment.loadBrandsForCategory(position);
        // Redraws only after the load, so the rows show the new category.
        this.fragment.brandAdapter.notifyDataSetChanged();
    }
}
