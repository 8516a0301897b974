/*
 * Posted by the fragment after a successful send. Through the host activity cast to RootActivity,
 * it moves on to fragment 46 when the login response's mode flag is set, otherwise to fragment 3.
 */
package unnamed;

import com.mibedor.cpgcamera.activities.RootActivity;
import com.mibedor.cpgcamera.managers.SessionManager.User;

class ReportSentRunnable implements Runnable {
    final EmailFragment fragment;

    ReportSentRunnable(EmailFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (User.LOGIN_RESPONSE.isLagunitasMode()) {
            ((RootActivity) this.fragment.getActivity()).showFragment(46, false, false);
        } else {
            ((RootActivity) this.fragment.getActivity()).showFragment(3, false, false);
        }
    }
}
