package unnamed;

import com.mibedor.cpgcamera.managers.SessionManager;

/**
 * After a failed upload from the check-in/out screen: the report is kept in history, marked
 * upload_later, and the session is saved without it.
 */
class ResetSessionRunnable implements Runnable {
    private final CheckInOutFragment parent;

    ResetSessionRunnable(CheckInOutFragment parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.pendingAction = null;
        parent.saveToHistory();

        SessionManager.saveSession(null);
    }
}
