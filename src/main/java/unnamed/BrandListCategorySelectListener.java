/*
 * Handles taps on the category list by storing the chosen position as the selected category,
 * reloading that category's brands and telling the brand adapter to redraw.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class BrandListCategorySelectListener implements AdapterView.OnItemClickListener {
    final BrandListFragment fragment;

    BrandListCategorySelectListener(BrandListFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        this.fragment.selectedCategoryIndex = position;
        this.fragment.loadBrandsForCategory(position);
        this.fragment.brandAdapter.notifyDataSetChanged();
    }
}
