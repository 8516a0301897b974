/*
 * Stores the tapped brand's value as the current report's in-store location name. It then asks the
 * owner's mainListener to show the next fragment.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;

class BrandGridItemClickListener implements AdapterView.OnItemClickListener {
    final BrandGridFragment owner;

    BrandGridItemClickListener(BrandGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        CPGReport currentReport = SessionManager.getCurrentReport();
        // With no running report the tap is ignored and no navigation happens.
        if (currentReport == null)
            return;

        // The item comes from the adapter at click time, which reads the brand list again.
        CPGAPI.IdValue brand = (CPGAPI.IdValue) this.owner.adapter.getItem(pos);
        currentReport.instore_location_name = brand.value;

        this.owner.mainListener.showFragment(6, true, true);
    }
}
