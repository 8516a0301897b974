/*
 * Stores the tapped amount's value on the brand data being added to the current report, then
 * chooses which fragment to show next.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;

class AmountItemClickListener implements AdapterView.OnItemClickListener {
	final AmountFragment fragment;

	AmountItemClickListener(AmountFragment amountFragment) {
		this.fragment = amountFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		if ( SessionManager.getCurrentReport() == null )
			return;

		CPGAPI.IdValue amount = (CPGAPI.IdValue) this.fragment.adapter.getItem(position);
		SessionManager.getCurrentReport().getAddingBrandData().amount = amount.value;

		// There are three outcomes. If points of sale exist for the selected brand type and
		// thematics are unavailable, it shows 36. Otherwise a chosen location gives 9, shown
		// animated, and anything else gives 8.
		if ( SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getPointsOfSaleForSelectedBrandType().size() > 0 && !SessionManager.getCurrentReport().isThematicsAvailable ) {
			this.fragment.mainListener.showFragment(36, true, true);
		} else if ( SessionManager.getCurrentReport().isLocationChosen() ) {
			this.fragment.mainListener.showFragmentAnimated(9, true, true, true, new String[0]);
		} else {
			this.fragment.mainListener.showFragment(8, true, true);
		}
	}
}
