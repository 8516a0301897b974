package unnamed;

import android.view.View;

/**
 * Click handler for the next button of NestedSurveysListFragment.
 */
class NextClickListener2 implements View.OnClickListener {

    final NestedSurveysListFragment fragment;

    NextClickListener2(NestedSurveysListFragment  fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStackImmediate();
    }
}
