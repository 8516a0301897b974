package unnamed;

import android.view.View;

/**
 * Send button of the check-in/out screen: submits the session's report.
 */
class ReportSubmitClickListener implements View.OnClickListener {
    private final CheckInOutFragment parent;

    ReportSubmitClickListener(CheckInOutFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.submitReport();
    }
}
