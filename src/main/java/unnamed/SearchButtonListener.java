/*
 * Opens the brand search screen through the fragment when its view is clicked.
 */
package unnamed;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {
    final BrandListFragment fragment;

    SearchButtonListener(BrandListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.openBrandSearch();
    }
}
