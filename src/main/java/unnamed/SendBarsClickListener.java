package unnamed;

import android.view.View;

import com.mibedor.cpgcamera.managers.SessionManager;

/**
 * Sends the bars' report from the upload screen (20), which shows its score under the domain logo.
 */
class SendBarsClickListener implements View.OnClickListener {
    private final ThsGridFragment parent;

    SendBarsClickListener(ThsGridFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.mainListener.replaceFragment(20, UploadReportFragment.newInstance(SessionManager.User.LOGIN_RESPONSE.domainLogo),
                true, true, false);
    }
}
