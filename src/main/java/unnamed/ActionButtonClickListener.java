/*
 * Handles the next button of an ActionFragment: each tap passes 29 and three true flags to the
 * fragment's mainListener.showFragmentAnimated.
 */
package unnamed;

import android.view.View;

class ActionButtonClickListener implements View.OnClickListener {
	final ActionFragment fragment;

	ActionButtonClickListener(ActionFragment actionFragment) {
		this.fragment = actionFragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.mainListener.showFragmentAnimated(29, true, true, true, new String[0]);
	}
}
