/*
 * Fires on the Timer's background thread once the typing delay ends and moves the search for its
 * captured query onto the UI thread through SearchRunnable.
 */
package com.mibedor.cpgcamera.activities;

import java.util.TimerTask;

class DelayedSearchTask extends TimerTask {
    final SearchTextWatcher watcher;
    final CharSequence query;

    DelayedSearchTask(SearchTextWatcher watcher, CharSequence query) {
        this.watcher = watcher;
        this.query = query;
    }

    @Override
    public void run() {
        watcher.activity.runOnUiThread(new SearchRunnable(DelayedSearchTask.this));
    }
}
