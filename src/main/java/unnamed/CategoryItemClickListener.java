/*
 * Handles taps on the brand grid. A tapped brand is either counted at once through selectBrand or,
 * for OPP brand types with varietals, opened in the varietal panel.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final BrandSelectionFragment fragment;

    CategoryItemClickListener(BrandSelectionFragment brandSelectionFragment) {
        this.fragment = brandSelectionFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.fragment.getCurrentReport() != null) {
            // Direct selection applies unless the module is OPP with varietals loaded and the
            // first varietal's brand type equals the module's selected brand type. Only the first
            // varietal is checked.
            if (this.fragment.isThs || this.fragment.varietalAdapter == null || this.fragment.varietalAdapter.getCount() <= 0 || !this.fragment.getAppModule().getSelectedBrandType().getId().equals(this.fragment.varietalAdapter.getVarietal(0).varietal.brand_type)) {
                if (this.fragment.brandAdapter.getBrand(position) != null) {
                    this.fragment.selectBrand(this.fragment.brandAdapter.getBrand(position).brand);
                }
            } else {
                this.fragment.brandPanel.setVisibility(View.VISIBLE);
                if (this.fragment.brandAdapter.getBrand(position) != null) {
                    this.fragment.selectedBrand = this.fragment.brandAdapter.getBrand(position).brand;
                    if (this.fragment.clickCounts.containsKey(this.fragment.selectedBrand.id)) {
                        // The panel starts from the brand's saved varietal counts, or from an
                        // empty map for an untapped brand, and refreshBrandList then shows them.
                        this.fragment.varietalCounts = this.fragment.clickCounts.get(this.fragment.selectedBrand.id).getVarietals();
                    } else {
                        this.fragment.varietalCounts = new HashMap<Integer, Integer>();
                    }
                    this.fragment.refreshBrandList();
                }
            }
        }
    }
}
