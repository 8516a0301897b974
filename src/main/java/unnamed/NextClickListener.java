/*
 * Forwards taps on the next button to the fragment's goNext, which advances the sub-category, the
 * category, or the screen.
 */
package unnamed;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final ScorecardScreenFragment fragment;

    NextClickListener(ScorecardScreenFragment scorecardsscreenfragment) {
        fragment = scorecardsscreenfragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goNext();
    }
}
