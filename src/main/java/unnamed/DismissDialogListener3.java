package unnamed;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
  final SyncClickListener syncClickListener;

  DismissDialogListener3(SyncClickListener paramSyncClickListener) {
    this.syncClickListener = paramSyncClickListener;
  }
  
  /**
   * Does nothing; the dialog closes on its own when a button is tapped.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
