/*
 * Handles long presses on the nested report list by asking whether to remove the pressed report.
 * The confirm button gets a RemoveConfirmListener holding that report, and the cancel button does
 * nothing. Returning true consumes the long press, so no ordinary click follows it.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

class NestedReportLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {

    final NestedSurveysListFragment fragment;

    NestedReportLongClickListener(NestedSurveysListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // The report is taken from the list's adapter at the pressed position, so it matches the
        // row shown.
        final SessionManager.CPGReport report = (SessionManager.CPGReport) fragment.listView.getAdapter().getItem(position);

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setMessage("Are you sure you want to remove " + report.location_name + "?");
        builder.setPositiveButton(R.string.remove, new RemoveConfirmListener(this, report));
        builder.setNegativeButton(R.string.cancel, new NestedReportCancelDialogListener(this));
        builder.create().show();
        return true;
    }
}
