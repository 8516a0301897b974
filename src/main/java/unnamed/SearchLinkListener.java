/*
 * Opens the brand search from the search link, the same action as the search button; results reach
 * onActivityResult.
 */
package unnamed;

import android.view.View;

class SearchLinkListener implements View.OnClickListener {
    final BrandSelectionFragment fragment;

    SearchLinkListener(BrandSelectionFragment brandSelectionFragment) {
        this.fragment = brandSelectionFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openBrandSearch();
    }
}
