/*
 * Passes sub-category taps from the sub-category adapter to the fragment's selectSubCategory,
 * ignoring position -1, the no-position value.
 */
package unnamed;

import android.view.View;

class ScoreItemClickListener implements OnCategoryClickListener {
    final ScorecardScreenFragment fragment;

    ScoreItemClickListener(ScorecardScreenFragment scorecardscreenfragment) {
        fragment = scorecardscreenfragment;
    }

    @Override
    public void onCategoryClick(int position, View view) {
        if (-1 == position) {
            return;
        }
        fragment.selectSubCategory(position);
    }
}
