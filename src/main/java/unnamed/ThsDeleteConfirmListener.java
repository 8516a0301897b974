/*
 * Deletes a confirmed bar from the report, from the adapter's bitmap cache and from the adapter's
 * own list, then refreshes the grid. The index comes from the delete icon's tag, which
 * ThsGridAdapter sets to the grid position minus the header count.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

import com.mibedor.cpgcamera.utils.PhotoData;

class ThsDeleteConfirmListener implements OnClickListener {
	final ThsDeleteClickListener listener;
	final View view;

	ThsDeleteConfirmListener(ThsDeleteClickListener listener, View view){
		this.listener = listener;		
		this.view = view;
	}	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.adapter.report.removeElementTHSData((Integer)view.getTag());
		// The cache key is the file name of the bar's first photo. It is read before the bar is
		// removed from thsData, because afterwards the same index would point to a different bar.
		listener.adapter.bitmapCache.remove(((PhotoData) listener.adapter.thsData.get((Integer)view.getTag())
				  .getPhotoFiles().get(0))
				  .getFileName());
		
		// intValue() selects remove(int index) rather than remove(Object).
		listener.adapter.thsData.remove(((Integer)view.getTag()).intValue());
		listener.adapter.notifyDataSetChanged();			
	}
}
