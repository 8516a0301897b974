/*
 * Toggles a tapped grid element in or out of the current report's selection list. The done button
 * is enabled only while at least one element is selected. Taps are ignored when there is no
 * current report.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.util.ArrayList;

class ElementSelectListener implements AdapterView.OnItemClickListener {
    final Button doneButton;
    final ElementItemAdapter adapter;
    final ElementGridFragment owner;

    ElementSelectListener(ElementGridFragment owner, ElementItemAdapter adapter, Button doneButton) {
        this.owner = owner;
        this.adapter = adapter;
        this.doneButton = doneButton;
    }

    public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
        if (SessionManager.getCurrentReport() == null) {
            return;
        }
        SessionManager.getCurrentReport().getAddingOPPData().getSelectedElementItems();
        // Creates the selection list on first use, so the contains, add and remove calls below
        // never see null.
        if (SessionManager.getCurrentReport().getAddingOPPData().getSelectedElementItems() == null) {
            SessionManager.getCurrentReport().getAddingOPPData().setSelectedElementItems(new ArrayList<>());
        }
        CPGAPI.ElementItem ei = this.adapter.getElementItem(pos);
        // A second tap on a selected item removes it again; matching uses the element item's
        // equals.
        if (SessionManager.getCurrentReport().getAddingOPPData().getSelectedElementItems().contains(ei)) {
            SessionManager.getCurrentReport().getAddingOPPData().getSelectedElementItems().remove(ei);
            SessionManager.getCurrentReport().getAddingOPPData().getSelectedElementItems().trimToSize();
        } else {
            SessionManager.getCurrentReport().getAddingOPPData().getSelectedElementItems().add(ei);
        }
        // Re-evaluated after every toggle, so removing the last selection disables the button.
        this.doneButton.setEnabled(SessionManager.getCurrentReport().getAddingOPPData().getSelectedElementItems().size() > 0);
        this.adapter.notifyDataSetChanged();
    }
}
