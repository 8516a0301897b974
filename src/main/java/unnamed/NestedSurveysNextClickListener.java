/*
 * Leaves the nested-report list on the click by popping the back stack at once, returning to the
 * screen beneath.
 */
package unnamed;

import android.view.View;

/**
 * Click handler for the next button of NestedSurveysListFragment.
 */
class NestedSurveysNextClickListener implements View.OnClickListener {

    final NestedSurveysListFragment fragment;

    NestedSurveysNextClickListener(NestedSurveysListFragment  fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Runs synchronously; with an empty back stack it returns false and nothing changes.
        fragment.getFragmentManager().popBackStackImmediate();
    }
}
