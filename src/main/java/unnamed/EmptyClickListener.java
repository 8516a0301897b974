/*
 * A click listener with no action. Setting it on a view makes the view clickable while tapping it
 * does nothing.
 */
package unnamed;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final PhotoGridAdapter owner;

    EmptyClickListener(PhotoGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
