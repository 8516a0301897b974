/*
 * Dialog button handler that always opens the fragment's manual store search, whatever button
 * index it gets.
 */
package unnamed;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final CheckInFragment owner; RetryClickListener(CheckInFragment owner) {this.owner = owner;  }
        @Override   public void onClick(final DialogInterface dialog, final int id)
        {
            owner.openManualSearch();
        }
}
