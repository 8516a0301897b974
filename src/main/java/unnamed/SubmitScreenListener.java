/*
 * Positive-button handler for the submit dialog that goNext shows at the end of the scorecard. It
 * keeps the fragment and the target screen, and opens that screen through the fragment, which
 * marks it as in the report.
 */
package unnamed;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.API.beans.OPSBeans;

class SubmitScreenListener implements DialogInterface.OnClickListener {
    final ScorecardScreenFragment fragment;
    final OPSBeans.OPSScreen screen;

    SubmitScreenListener(ScorecardScreenFragment scorecardscreenfragment, OPSBeans.OPSScreen ss) {
        fragment = scorecardscreenfragment;
        screen = ss;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.openScreen(screen);
    }
}
