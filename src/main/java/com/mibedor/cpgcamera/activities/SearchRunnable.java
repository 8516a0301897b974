/*
 * Performs the delayed search on the UI thread. Depending on searchPending, it either runs a
 * server search of global locations or filters the local cursor.
 */
package com.mibedor.cpgcamera.activities;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.GlobalLocationsSearchRequest;
import com.mibedor.cpgcamera.API.volley.Location;
import com.mibedor.cpgcamera.managers.SessionManager;

class SearchRunnable implements Runnable {
    final DelayedSearchTask task;

    SearchRunnable(DelayedSearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The timer has run its single task, so cancelling it ends the timer thread.
        task.watcher.activity.timer.cancel(); //Terminate the timer thread

        if (task.watcher.activity.searchPending) {
            // A global search needs more than four characters, e.g. "main" does nothing while
            // "mains" sends a request. Empty text clears the results with an empty array, and 1 to
            // 4 characters leave the previous results in place.
            if (task.query.length() > 4) {
                CPGAPI.showProgressDialog(task.watcher.activity, "Loading, please wait...", false, null);
                new GlobalLocationsSearchRequest(task.watcher.activity, task.query.toString(), SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getModuleIdentifier()).execute();
            } else if (task.query.length() == 0) {
                task.watcher.activity.showResults(new Location[0]);
            }
        } else {
            // Local filtering runs for any length, including empty text, through the cursor
            // adapter's filter.
            task.watcher.activity.cursorAdapter.getFilter().filter(task.query.toString());
        }
    }
}
