/*
 * Opens the brand search activity from the search button; the chosen brand returns to the
 * fragment's onActivityResult.
 */
package unnamed;

import android.view.View;

class BrandSelectionSearchButtonListener implements View.OnClickListener {
    final BrandSelectionFragment fragment;

    BrandSelectionSearchButtonListener(BrandSelectionFragment brandSelectionFragment) {
        this.fragment = brandSelectionFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openBrandSearch();
    }
}
