/*
 * Handles the button that closes the varietal panel, committing the panel's taps to the selected
 * brand and then refreshing the brand grid.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;

class BrandDoneClickListener implements View.OnClickListener {
    final BrandSelectionFragment fragment;

    BrandDoneClickListener(BrandSelectionFragment brandSelectionFragment) {
        this.fragment = brandSelectionFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.brandPanel.setVisibility(View.GONE);
        this.fragment.selectBrand(this.fragment.selectedBrand);
        // selectBrand has just stored a clickCounts entry for this brand, so get returns it. The
        // amount it incremented is then replaced by the varietal total, and a copy of the varietal
        // map is kept.
        this.fragment.clickCounts.get(this.fragment.selectedBrand.id).amount = String.valueOf(this.fragment.varietalAdapter.getTotalClicks());
        this.fragment.clickCounts.get(this.fragment.selectedBrand.id).setVarietals(new HashMap(this.fragment.varietalCounts));
        this.fragment.loadBrandsForCategory(this.fragment.selectedCategoryIndex);
        this.fragment.brandAdapter.notifyDataSetChanged();
    }
}
