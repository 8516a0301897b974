/*
 * Orders actions by their order field, ascending, for the action grid's sort: orders 3 and 5 give
 * 3 - 5 = -2, so 3 comes first.
 */
package unnamed;

import com.mibedor.cpgcamera.API.CPGAPI;

import java.util.Comparator;

class ActionOrderComparator implements Comparator {
	final ActionGridAdapter adapter;

	ActionOrderComparator(ActionGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(Object object, Object object2) {
		return this.compareOrder((CPGAPI.Action) object, (CPGAPI.Action) object2);
	}

	public int compareOrder(CPGAPI.Action action, CPGAPI.Action action2) {
		return action.order - action2.order;
	}
}
