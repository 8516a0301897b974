/*
 * Opens the system location source settings from a dialog button. Any exception from
 * startActivity, such as no matching settings activity or a detached fragment, is caught and shown
 * as a long toast instead of propagating.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

class StoreSearchOpenLocationSettingsListener implements DialogInterface.OnClickListener {
    final CheckInFragment owner; StoreSearchOpenLocationSettingsListener(CheckInFragment owner) {this.owner = owner;  }
            @Override   public void onClick(final DialogInterface dialog, final int id)
            {
                try {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    owner.startActivity(intent);
                }
                catch (Exception e) {
                    Toast.makeText(owner.getActivity(), "Can't open Location settings.", Toast.LENGTH_LONG).show();
                }
            }
}
