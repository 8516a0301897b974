package unnamed;

import android.content.DialogInterface;

class NoOpClickListener2 implements DialogInterface.OnClickListener {

    final CheckInFragment owner; NoOpClickListener2(CheckInFragment owner) {this.owner = owner;  }
    /**
     * Dialog button handler with no action of its own.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        
    }
}
