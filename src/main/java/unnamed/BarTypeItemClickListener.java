/*
 * Records the tapped bar type on the report in use, both in its instore fields and in the THS data
 * being added, then shows fragment 4.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mibedor.cpgcamera.API.CPGAPI;

class BarTypeItemClickListener implements AdapterView.OnItemClickListener {
	final BarTypeFragment fragment;

	BarTypeItemClickListener(BarTypeFragment holdableFragment) {
		this.fragment = holdableFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// Without a report there is nowhere to store the choice, so the tap is ignored.
		if ( this.fragment.currentReport() == null )
			return;
		final CPGAPI.IdName barType = (CPGAPI.IdName) this.fragment.adapter.getItem(position);

		this.fragment.currentReport().instore_bar_type_id = barType.id;
		this.fragment.currentReport().instore_bar_type_name = barType.name;
		this.fragment.currentReport().getAddingTHSData().setBarId(this.fragment.currentReport().instore_bar_type_id);
		this.fragment.currentReport().getAddingTHSData().setBarName(barType.name);

		this.fragment.mainListener.showFragment(4, true, true);
	}
}
