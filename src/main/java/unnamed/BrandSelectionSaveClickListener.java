/*
 * Saves the tapped brands into the current report and moves to the next screen. It copies the
 * values of the fragment's clickCounts into a list. For edited data, it writes the list into that
 * data and ends the edit. For added data, it writes the list and the report's photos into that
 * data, commits it, and clears the photos. The next screen is chosen by the numeric id passed to
 * showFragmentAnimated.
 */
package unnamed;

import android.view.View;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.OpsAppModule;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

class BrandSelectionSaveClickListener implements View.OnClickListener {
    final BrandSelectionFragment fragment;

    BrandSelectionSaveClickListener(BrandSelectionFragment brandSelectionFragment) {
        this.fragment = brandSelectionFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.getCurrentReport() != null) {
            // A snapshot list of the map's values; the entry objects themselves are shared with
            // clickCounts.
            ArrayList brandsData = new ArrayList(this.fragment.clickCounts.values());
            if (this.fragment.isThs) {
                // isOps only changes where the THS adding path goes after the data is committed.
                boolean isOps = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof OpsAppModule;
                if (this.fragment.getCurrentReport().isEditingTHSData()) {
                    this.fragment.getCurrentReport().getEditingTHSData().setBrandsData(brandsData);
                    this.fragment.getCurrentReport().clearEditingTHSData();
                    if (isOps) {
                        this.fragment.mainListener.showFragmentAnimated(20, true, true, true);
                    } else {
                        this.fragment.mainListener.showFragmentAnimated(20, true, true, true);
                    }
                } else {
                    // Order matters: brands and photos are set on the adding data before it is
                    // committed, and only then are the adding data, the photos and photo_filename
                    // cleared.
                    this.fragment.getCurrentReport().getAddingTHSData().setBrandsData(brandsData);
                    this.fragment.getCurrentReport().getAddingTHSData().setPhotoFiles(this.fragment.getCurrentReport().getPhotoFiles());
                    this.fragment.getCurrentReport().setAddingTHSDataToTHSData();
                    this.fragment.getCurrentReport().clearAddingTHSData();
                    this.fragment.getCurrentReport().clearPhotoFiles();
                    this.fragment.getCurrentReport().photo_filename = null;
                    if (isOps) {
                        // The finished nested report, its taps counted from its bars and given its own
                        // upload id, joins its parent's list, which screen 52 shows.
                        this.fragment.getCurrentReport().taps_amount = this.fragment.getCurrentReport().getAmountOfAllBrandsFromBarsTHS();
                        this.fragment.getCurrentReport().uniqueID = Long.toString(new Date().getTime()) + UUID.randomUUID().toString();
                        // SessionManager.getCurrentReport is the parent, while the fragment's
                        // getCurrentReport returned the running nested report. Clearing the
                        // running report makes the parent current again.
                        SessionManager.getCurrentReport().addTempNestedTHSReport(this.fragment.getCurrentReport());
                        SessionManager.getCurrentReport().setRunningNestedCPGReport(null);
                        this.fragment.mainListener.showFragmentAnimated(52, true, true, true);
                    } else {
                        this.fragment.mainListener.showFragmentAnimated(19, true, true, true);
                    }
                }
            } else if (this.fragment.getCurrentReport().isEditingOPPData()) {
                this.fragment.getCurrentReport().getEditingOPPData().setBrandsData(brandsData);
                this.fragment.getCurrentReport().clearEditingOPPData();
                this.fragment.mainListener.showFragmentAnimated(26, true, true, true);
            } else {
                this.fragment.getCurrentReport().getAddingOPPData().setBrandsData(brandsData);
                this.fragment.getCurrentReport().getAddingOPPData().setPhotoFiles(this.fragment.getCurrentReport().getPhotoFiles());
                // When this brand type has element items, the adding data is not committed and
                // screen 32 is shown instead. The data and photos are left in place.
                if (SessionManager.User.LOGIN_RESPONSE.isElementItemsForBrandTypeIdOPP(this.fragment.getAppModule().getSelectedBrandType().getId())) {
                    this.fragment.mainListener.showFragmentAnimated(32, true, true, true);
                    return;
                }
                this.fragment.getCurrentReport().setAddingOPPDataToOPPData();
                this.fragment.getCurrentReport().clearAddingOPPData();
                this.fragment.getCurrentReport().clearPhotoFiles();
                this.fragment.getCurrentReport().photo_filename = null;
                this.fragment.mainListener.showFragmentAnimated(26, true, true, true);
            }
        }
    }
}
