/*
 * Long-press handler for the OPP list that asks for confirmation before deleting an entry. The
 * confirm and cancel handlers receive this listener so they can reach the fragment.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class OppItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ReportSummaryFragment fragment;

    OppItemLongClickListener(ReportSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parentView, View view, int position, long id) {
        final int finalPosition = position;
        // Removal is offered only when more than one entry exists, so the last entry cannot be
        // deleted this way. True is returned either way, which consumes the long press.
        if (fragment.adapter.getReports().size() > 1) {
            AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getActivity());

            alert.setMessage("Are you sure you want to remove?");
            alert.setPositiveButton(R.string.dialog_delete, new RemoveOppConfirmListener(this, finalPosition));
            alert.setNegativeButton(R.string.dialog_cancel,
                    new NoOpCancelListener(this));

            alert.create().show();
        }

        return true;
    }
}
