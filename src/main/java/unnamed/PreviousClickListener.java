/*
 * Forwards taps on the previous button to the fragment's goPrevious, which steps back by one
 * sub-category or one category.
 */
package unnamed;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final ScorecardScreenFragment fragment;

    PreviousClickListener(ScorecardScreenFragment scorecardsscreenfragment) {
        fragment = scorecardsscreenfragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goPrevious();
    }
}
