package unnamed;

import android.app.Activity;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Base of the check-in screen: a map fragment whose own view is the map, so the screen asks
 * itself for the map. It is not a BaseFragment (FragmentLauncher and FragmentSwitchTask treat it
 * apart), so it keeps its own link to the host, mainListener, and its own Back check.
 */
public class BaseMapFragment extends SupportMapFragment implements BackPressHandler {

    public OnChangedFragment mainListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement OnChangedFragment, or attaching fails with a ClassCastException.
        this.mainListener = (OnChangedFragment) activity;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
