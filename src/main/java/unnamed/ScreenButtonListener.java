/*
 * Handles the next button of OPSBrandsScreenFragment. For a score-summary target it asks the user
 * to confirm submitting the scorecard; for any other target it opens the screen at once. Both
 * paths end in the fragment's openScreen, using the screen given at construction.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mibedor.cpgcamera.API.beans.OPSBeans;

class ScreenButtonListener implements View.OnClickListener {
    final OPSBrandsScreenFragment fragment;
    final OPSBeans.OPSScreen screen;


    ScreenButtonListener(OPSBrandsScreenFragment fragment, OPSBeans.OPSScreen screen) {
        this.fragment = fragment;
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {

        // This case-insensitive check is the same one that relabels the button to Done.
        if (screen.getType().equalsIgnoreCase("ScoreSummary")) {
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage("Submit Scorecard?")
                    .setPositiveButton("Submit", new SubmitDialogListener(this))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .show();
        } else {
            fragment.openScreen(screen);
        }
    }
}
