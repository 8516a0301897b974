/*
 * Handles taps on the upload button. A tap is ignored while a sync runs. When offline, it shows an
 * information dialog whose OK does nothing. Otherwise it asks for confirmation, and only that
 * dialog's sync button starts the upload chain, through SyncConfirmListener.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.AlertDialog;
import android.view.View;

import com.mibedor.cpgcamera.utils.NetworkUtils;

class SyncClickListener implements View.OnClickListener {
  final ReportsFragment fragment;
  
  SyncClickListener(ReportsFragment fragment) {
    this.fragment = fragment;
  }
  
  public void onClick(View view) {
    // This guard stops a tap from starting a second chain even if the button was still enabled.
    if (this.fragment.syncInProgress)
      return; 
    // Connectivity is checked against the application context of the fragment's activity.
    if (!NetworkUtils.isConnected(this.fragment.getActivity().getApplicationContext())) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
      builder.setTitle(this.fragment.getResources().getString(R.string.sync_title));
      builder.setMessage(this.fragment.getResources().getString(R.string.sync_offline_message));
      builder.setPositiveButton(this.fragment.getResources().getString(R.string.dialog_ok), new SyncOfflineDismissDialogListener(this));
      AlertDialog alertDialog = builder.create();
      alertDialog.show();
      return;
    } 
    // Both dialog buttons keep this listener, which gives them access to the fragment.
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.fragment.getActivity());
    alertDialogBuilder.setTitle(this.fragment.getResources().getString(R.string.sync_title));
    alertDialogBuilder.setMessage(this.fragment.getResources().getString(R.string.sync_confirm_message));
    alertDialogBuilder.setPositiveButton(this.fragment.getResources().getString(R.string.dialog_sync), new SyncConfirmListener(this));
    alertDialogBuilder.setNegativeButton(this.fragment.getResources().getString(R.string.dialog_later), new SyncCancelListener(this));
    AlertDialog alertDialog = alertDialogBuilder.create();
    alertDialog.show();
  }
}
