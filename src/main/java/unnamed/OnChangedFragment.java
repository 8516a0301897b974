package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The host activity of the in-app fragments: it shows the screen with a given number (see
 * FragmentLauncher), or a given fragment under that number.
 */
public interface OnChangedFragment {

    void showFragment(int idFragment, boolean addToBackStack, boolean mustLogin, String... args);

    void showFragmentAnimated(int idFragment, boolean addToBackStack, boolean mustLogin, boolean animate, String... args);

    void replaceFragment(int idFragment, Fragment fragmentToReplace, boolean addToBackStack, boolean mustLogin, boolean animate, String... args);

    void setSessionStarted(boolean started);
}
