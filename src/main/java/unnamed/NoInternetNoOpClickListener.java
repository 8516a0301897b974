/*
 * Dialog button handler with an empty click body; the fragment reference it holds is not used by
 * onClick.
 */
package unnamed;

import android.content.DialogInterface;

class NoInternetNoOpClickListener implements DialogInterface.OnClickListener {

    final CheckInFragment owner; NoInternetNoOpClickListener(CheckInFragment owner) {this.owner = owner;  }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        
    }
}
