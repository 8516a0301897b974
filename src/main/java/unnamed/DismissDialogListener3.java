package unnamed;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
  final SyncClickListener syncClickListener;

  DismissDialogListener3(SyncClickListener syncClickListener) {
    this.syncClickListener = syncClickListener;
  }
  
  /**
   * Does nothing; the dialog closes on its own when a button is tapped.
   */
  public void onClick(DialogInterface dialog, int which) {}
}
