package unnamed;

import android.view.View;

/**
 * The result comes back in onActivityResult under request code 102.
 */
class SearchButtonListener2 implements View.OnClickListener {
    final BrandSelectionFragment fragment;

    SearchButtonListener2(BrandSelectionFragment brandSelectionFragment) {
        this.fragment = brandSelectionFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openBrandSearch();
    }
}
