/*
 * View click handler that opens the fragment's manual store search, whichever view was clicked.
 */
package unnamed;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final CheckInFragment owner; RefreshClickListener(CheckInFragment owner) {this.owner = owner;  }
            @Override
            public void onClick(View v) {
                owner.openManualSearch();
            }
        }
