/*
 * Click listener that starts the fragment's brand search, the same as the search button.
 */
package unnamed;

import android.view.View;

class SearchIconListener implements View.OnClickListener {
    final BrandListFragment fragment;

    SearchIconListener(BrandListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.openBrandSearch();
    }
}
