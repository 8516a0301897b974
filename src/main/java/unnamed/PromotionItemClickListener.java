/*
 * Copies the tapped grid item's promotion id, name and support-brands flag into the session's
 * current report and into the report's OPP data being added, then asks the fragment's main
 * listener to show screen 4.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;

/**
 * Click listener that stores the selected promotion type and moves to the next screen
 *
 */
class PromotionItemClickListener implements AdapterView.OnItemClickListener  {
	final PromotionFragment fragment;
	
	PromotionItemClickListener(PromotionFragment _fragment) {
		fragment = _fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int clickedPosition, long arg3) {
		// Taps are ignored while no report is open, so nothing is stored and no navigation
		// happens.
		if (SessionManager.getCurrentReport() == null)
			return;
				
		CPGAPI.IdNamePromotionType brandName = (CPGAPI.IdNamePromotionType)fragment.adapter.getItem(clickedPosition);
		SessionManager.getCurrentReport().setPromotionTypeName(brandName.name);
		SessionManager.getCurrentReport().setSupportBrands(brandName.is_support_brands);
	    SessionManager.getCurrentReport().setPromotionTypeID(String.valueOf(brandName.id));
		
		// The OPP data is filled from the report's getters, so the three report setters above must
		// run first.
		SessionManager.getCurrentReport().getAddingOPPData().setPromotionId(SessionManager.getCurrentReport().getPromotionTypeID());
		SessionManager.getCurrentReport().getAddingOPPData().setPromotionName(SessionManager.getCurrentReport().getPromotionTypeName());
		SessionManager.getCurrentReport().getAddingOPPData().setSupportBrands(SessionManager.getCurrentReport().isSupportBrands());
		
		fragment.mainListener.showFragment(4, true, true);
	}
}
