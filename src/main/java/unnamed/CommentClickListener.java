/*
 * Toggles a tapped comment in the current report's list of selected comment ids, then refreshes
 * the grid. The upload button is enabled only while at least one comment is selected. The list
 * lives on the report, so the adapter reads the same list when it redraws cells.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.util.ArrayList;
import java.util.List;

class CommentClickListener implements AdapterView.OnItemClickListener {

    final MgrReportSummaryFragment owner;
    final Button button;

    CommentClickListener(MgrReportSummaryFragment fragment, Button uploadButton) {
        owner = fragment;
        button = uploadButton;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<String> selectedCommentsIDs;
        if (SessionManager.getCurrentReport() == null) {
            return;
        }
        selectedCommentsIDs = SessionManager.getCurrentReport().getSelectedCommentsIDs();
        // A missing list is replaced by a new empty one and read back, so later adds go into the
        // list stored on the report.
        if (selectedCommentsIDs == null) {
            SessionManager.getCurrentReport().setSelectedCommentsIDs(new ArrayList<>());
            selectedCommentsIDs = SessionManager.getCurrentReport().getSelectedCommentsIDs();
        }
        Object item = owner.commentAdapter.getItem(position);
        if (!(item instanceof CPGAPI.CPGCommentData)) {
            return;
        }
        String commentId = ((CPGAPI.CPGCommentData) item).id;
        // Tapping a selected comment removes its id and tapping again adds it back, so two taps
        // leave the selection as it was.
        if (selectedCommentsIDs.contains(commentId)) {
            selectedCommentsIDs.remove(commentId);
        } else {
            selectedCommentsIDs.add(commentId);
        }
        button.setEnabled(selectedCommentsIDs.size() > 0);
        owner.commentAdapter.notifyDataSetChanged();
    }
}
