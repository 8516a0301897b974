/*
 * Handles the OK button of ThsGridAdapter's missing-bar alert by asking the host fragment's main
 * listener to show screen 3.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ThsActionConfirmListener implements OnClickListener {
	final ThsGridAdapter adapter;
	
	ThsActionConfirmListener(ThsGridAdapter aAdapter){
		adapter = aAdapter;		
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.host.mainListener.showFragment(3, false, false);			
	}
}
