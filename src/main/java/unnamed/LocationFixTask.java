/*
 * Waits in the background for a device location fix while a cancelable progress dialog is shown,
 * then hands the result to the check-in fragment. onPreExecute replaces any shared
 * CPGAPI.progressDialog, sets the timeout and requests location. doInBackground polls
 * LocationHelper every half second. onPostExecute dismisses the dialog, clears the fragment's
 * pendingRequest and fetchTask, then either updates the map and refreshes or shows an error.
 * Dismissing the dialog zeroes timeoutSeconds, which ends the polling loop early.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.utils.LocationHelper;

class LocationFixTask extends AsyncTask<Void, Void, Void>
{
    final CheckInFragment owner;

    LocationFixTask(CheckInFragment parent) {owner = parent;}
    boolean found = false;
    int progressPercent = 0;
    /**
     * Set in onPreExecute; doInBackground doubles it into a count of half-second polls.
     */
    long timeoutSeconds = 0;
    long elapsedSeconds = 0;
    long startTime = 0L;

    @Override
    protected void onPreExecute() {
        // A pending user request waits 60 seconds and anything else 4. For example, 60 gives 120
        // polls of 500 ms.
        timeoutSeconds = owner.pendingRequest ? 30 * 2 : 2 * 2;
        LocationHelper.stopLocationUpdates(owner.getActivity());
        if (CPGAPI.progressDialog != null) {
            CPGAPI.progressDialog.dismiss();
            CPGAPI.progressDialog = null;
        }
        ProgressDialog progress = new ProgressDialog(owner.getActivity());
        progress.setMessage("Finding location, please wait...");
        progress.setCancelable(true);
        progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new LocationFixDismissDialogListener(LocationFixTask.this));
        progress.setOnDismissListener(new ResetTimeoutDismissListener(LocationFixTask.this));
        progress.setOnCancelListener(new CancelLocationFixListener(LocationFixTask.this));
        CPGAPI.progressDialog = progress;
        CPGAPI.progressDialog.show();
        startTime = System.currentTimeMillis();
        LocationHelper.requestLocation(owner.getActivity(), false, 0);
    }

    @Override
    protected void onProgressUpdate(Void... values) {

        if (CPGAPI.progressDialog != null) {
            if (owner.pendingRequest) {
                // Counts down from 60 using elapsedSeconds; with 10 elapsed it reads "50 seconds
                // left...".
                String secondsLeft = ((30 * 2) - elapsedSeconds) + " seconds left...";
                // Below an accuracy score of 25 only the countdown shows; from 25 up the
                // percentage is added.
                String text = "Finding location, please wait" + (progressPercent < 25 ? ", " + secondsLeft : " (about " + progressPercent + "% of the target precision), " + secondsLeft);
                CPGAPI.progressDialog.setMessage(text);
            }
        }
        super.onProgressUpdate(values);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // poll twice per second until the timeout runs out
        for (int i = 0; i < timeoutSeconds * 2; i++) {
            if (LocationHelper.isAccurate())
            {
                // An accurate fix copies the coordinates to the fragment and ends the wait before
                // the timeout.
                owner.deviceLocation = new Location("");
                owner.deviceLocation.setLatitude(LocationHelper.latitude);
                owner.deviceLocation.setLongitude(LocationHelper.longitude);
                found = true;
                return null;
            }
            if (CPGAPI.progressDialog != null) {
                if (owner.pendingRequest) {
                    progressPercent = LocationHelper.getAccuracyScore();
                    publishProgress();
                }
            }
            SystemClock.sleep(500);
            if (owner.pendingRequest) {
                // Two polls make one second, so elapsedSeconds rises on each even i after the
                // first (i = 2, 4, 6...) and only while a request is pending.
                if (i > 0 && i % 2 == 0) {
                    elapsedSeconds++;
                }
            }
        }
        // Once the timeout runs out, any known location is accepted even if it is not accurate.
        if (LocationHelper.hasLocation()) {
            owner.deviceLocation = new Location("");
            owner.deviceLocation.setLatitude(LocationHelper.latitude);
            owner.deviceLocation.setLongitude(LocationHelper.longitude);
            found = true;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void v)
    {
        MetadataTracker.trackLocations("GPS",System.currentTimeMillis() - startTime);
        owner.pendingRequest = false;
        owner.fetchTask = null;
        if (CPGAPI.progressDialog != null) {
            CPGAPI.progressDialog.dismiss();
            CPGAPI.progressDialog = null;
        }
        // A cancelled task shows neither the map update nor the error dialog.
        if (isCancelled())
            return;
        if (found)
        {
            owner.updateMapMarker();
            owner.refresh();
        }
        else {
            owner.showErrorDialog("Could not acquire the device location.");
        }
    }
}
