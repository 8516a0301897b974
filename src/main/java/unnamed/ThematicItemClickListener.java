/*
 * Records the thematic tapped in the grid on the current report, then opens fragment 9 if a
 * location is already chosen, otherwise fragment 8.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;

class ThematicItemClickListener implements AdapterView.OnItemClickListener {
    final  ThematicGridFragment owner;
    ThematicItemClickListener(ThematicGridFragment thematicGridFragment) {
        owner = thematicGridFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // With no current report there is nothing to record, so the tap is ignored.
        if (SessionManager.getCurrentReport() == null) return;

        CPGAPI.Thematic thematic;
        // The tapped position indexes the owner's adapter, whose items are Thematic objects.
        thematic = (CPGAPI.Thematic)owner.adapter.getItem(i);

        // "-1" marks the "no thematic" entry
        if (!thematic.getId().equals("-1")) {
            SessionManager.getCurrentReport().thematicID = thematic.getId();
            SessionManager.getCurrentReport().thematicDisplayName = thematic.getName();
        } else {
            // Clearing both fields records that no thematic applies to the report.
            SessionManager.getCurrentReport().thematicID = null;
            SessionManager.getCurrentReport().thematicDisplayName = null;
        }

        // Set on both branches, including the no-thematic entry.
        SessionManager.getCurrentReport().isThematicsAvailable = true;

        if (SessionManager.getCurrentReport().isLocationChosen()) {
            owner.mainListener.showFragmentAnimated(9, true, true, true);
        } else {
            owner.mainListener.showFragment(8, true, true);
        }
    }
}
