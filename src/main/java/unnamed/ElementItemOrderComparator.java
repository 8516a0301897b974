/*
 * Orders element items by ascending order value; ElementItemAdapter uses it to sort its items.
 */
package unnamed;

import com.mibedor.cpgcamera.API.CPGAPI.ElementItem;

import java.util.Comparator;

class ElementItemOrderComparator implements Comparator {
	final ElementItemAdapter adapter;

	ElementItemOrderComparator(ElementItemAdapter elementItemAdapterP){
		adapter = elementItemAdapterP;		
	}	

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByOrder((ElementItem)lhs, (ElementItem)rhs);
	}
	
	public int compareByOrder(ElementItem item1, ElementItem item2) {
		// The sign of the difference decides the order; for example, orders 5 and 2 give 3, which
		// places the second item first.
		return item1.order - item2.order;
	}

}
