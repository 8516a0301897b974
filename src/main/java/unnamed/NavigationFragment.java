/*
 * Inflates the navigation layout and attaches a handler to its logout button. The handler reaches
 * the inherited main listener through this fragment. No other view in the layout is wired here.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class NavigationFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_navigation,
				container, false);

		Button logoutButton = (Button) rootView.findViewById(R.id.logout);
		logoutButton.setOnClickListener(new NavigationClickListener(this));

		return rootView;
	}
}
