/*
 * Empty dialog button handler: clicking runs no code of its own, and the held fragment is unused
 * here.
 */
package unnamed;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final CheckInFragment owner; NoOpClickListener(CheckInFragment owner) {this.owner = owner;  }
    @Override
        public void onClick(DialogInterface dialog, int id) {

        }
}
