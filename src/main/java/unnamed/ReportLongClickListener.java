/*
 * Long-pressing a report row opens a confirmation dialog that names the report's location. The
 * delete button receives the report object itself, and the cancel button does nothing. Returning
 * true consumes the long press, so no item click follows it.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.mibedor.cpgcamera.managers.SessionManager;

class ReportLongClickListener implements AdapterView.OnItemLongClickListener {
  final ReportsFragment fragment;
  
  ReportLongClickListener(ReportsFragment param1ReportsFragment) {
    this.fragment = param1ReportsFragment;
  }
  
  public boolean onItemLongClick(AdapterView<?> param1AdapterView, View param1View, int param1Int, long param1Long) {
    SessionManager.CPGReport r = (SessionManager.CPGReport)this.fragment.reportAdapter.getItem(param1Int);
    AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
    builder.setMessage("Are you sure you want to remove " + r.location_name + "?");
    builder.setPositiveButton(R.string.dialog_delete, new RemoveReportListener(this, r));
    builder.setNegativeButton(R.string.dialog_cancel, new RemoveCancelListener(this));
    builder.create().show();
    return true;
  }
}
