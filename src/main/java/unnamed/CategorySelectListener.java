/*
 * Receives category selections from the category adapter and forwards them to the fragment's
 * selectCategory, ignoring position -1, the no-position value.
 */
package unnamed;

import android.view.View;

class CategorySelectListener implements OnItemSelectedListener {
    final ScorecardScreenFragment fragment;

    CategorySelectListener(ScorecardScreenFragment scorecardscreenfragment) {
        fragment = scorecardscreenfragment;
    }

    @Override
    public void onItemSelected(int position, boolean b, View view) {
        if (-1 == position) {
            return;
        } else {
            // If the tapped category is already flagged selected but is not the fragment's current
            // index, the old category's flag is cleared first, so two rows never show as selected.
            if (fragment.screen.getControlCategories().get(position).getSelected() && fragment.selectedIndex != position) {
                fragment.screen.getControlCategories().get(fragment.selectedIndex).setSelected(false);
                fragment.categoryAdapter.notifyDataSetChanged();
            }
            fragment.selectCategory(position, b);
            return;
        }
    }
}
