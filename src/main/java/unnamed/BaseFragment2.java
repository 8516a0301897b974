package unnamed;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Base of the check-in screen: a map fragment whose own view is the map, so the screen asks
 * itself for the map. It is not a BaseFragment (FragmentLauncher and FragmentSwitchTask treat it
 * apart).
 */
public class BaseFragment2 extends SupportMapFragment {
}
