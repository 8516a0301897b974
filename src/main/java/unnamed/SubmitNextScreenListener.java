/*
 * Positive-button handler for the submit dialog that openNextScreen shows. It keeps the fragment
 * and the target screen, and opens that screen through the fragment, which marks it as in the
 * report.
 */
package unnamed;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.API.beans.OPSBeans;

class SubmitNextScreenListener implements DialogInterface.OnClickListener {
    final ScorecardScreenFragment fragment;
    final OPSBeans.OPSScreen screen;

    SubmitNextScreenListener(ScorecardScreenFragment scorecardscreenfragment, OPSBeans.OPSScreen ss) {
        fragment = scorecardscreenfragment;
        screen = ss;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.openScreen(screen);
    }
}
