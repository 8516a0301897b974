/*
 * Holds the label of one element cell so ElementItemAdapter can rebind a reused view without
 * looking the label up again.
 */
package unnamed;

import com.mibedor.cpgcamera.views.SquareFontFitTextView;

class ElementViewHolder {
	final ElementItemAdapter adapter;

	ElementViewHolder(ElementItemAdapter aData){
		adapter = aData;		
	}	
	protected SquareFontFitTextView label;
	
}
