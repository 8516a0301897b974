/*
 * Handles taps on the brand grid. When there is a current report and the adapter has a wrapper at
 * the tapped position, the wrapped brand goes to the fragment's proceedWithBrand with its flag set
 * to true.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final BrandListFragment fragment;

    BrandItemClickListener(BrandListFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SessionManager.CPGReport report = this.fragment.getCurrentReport();
        if (report != null) {
            if (this.fragment.brandAdapter.getBrand(position) != null) {
                CPGAPI.Brand brand = this.fragment.brandAdapter.getBrand(position).brand;
                this.fragment.proceedWithBrand(brand, true);
            }
        }
    }
}
