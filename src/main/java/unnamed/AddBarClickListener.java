package unnamed;

import android.view.View;

import com.mibedor.cpgcamera.managers.SessionManager;

/**
 * Starts one more bar on the bars grid: a fresh bar is added, and its type is asked first.
 */
class AddBarClickListener implements View.OnClickListener {
    private final ThsGridFragment parent;

    AddBarClickListener(ThsGridFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.getCurrentReport().setAddingTHSData(new SessionManager.THSCPGReportData());
        parent.mainListener.showFragment(17, true, true);
    }
}
