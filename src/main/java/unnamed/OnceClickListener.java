/*
 * Starts the fragment's store search on click. The shared pendingRequest flag makes repeat clicks
 * do nothing until it is reset, as LocationFixTask does when it finishes.
 */
package unnamed;

import android.view.View;

class OnceClickListener implements View.OnClickListener {
    final CheckInFragment owner; OnceClickListener(CheckInFragment owner) {this.owner = owner;  }
            @Override
            public void onClick(View v) {
                // only call this once.
                if (!owner.pendingRequest) {
                    owner.pendingRequest = true;
                    owner.startStoreSearch();
                }
            }
        }
