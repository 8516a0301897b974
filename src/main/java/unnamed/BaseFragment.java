/*
 * Base fragment that binds to its host activity as both OnChangedFragment and ActionBarController
 * in onAttach, and relies on those references later in the lifecycle. onStart pushes the
 * subclass's showsActionBar and showsTabs answers to the host. onCreate tracks a screen named
 * after the concrete class when isAnalyticsEnabled allows it. Subclasses change behaviour by
 * overriding the boolean hooks; the host references exist only after onAttach runs.
 */
package unnamed;

import com.android.volley.VolleyError;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.API.volley.VolleyClient;

public class BaseFragment extends Fragment implements BackPressHandler {

    /**
     * Listener which calls any related connected class
     */
    public OnChangedFragment mainListener;
    public ActionBarController actionListener;

    /**
     * Both casts use the same activity; if it lacks either interface, the failure is rethrown with
     * the activity named, so the fragment never attaches to such a host.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.mainListener = (OnChangedFragment) activity;
            this.actionListener = (ActionBarController) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnChangedFragment or OnChangedActionBar");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The simple class name is used, so each subclass is tracked as its own screen.
        if (isAnalyticsEnabled()) {
            ScreenTracker.trackScreen(this.getActivity(), this.getClass().getSimpleName(), null);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("BaseFragment", this.getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, so returning to a fragment restores its own bar and tab
        // visibility after another fragment changed it.
        this.actionListener.setActionBarVisible(this.showsActionBar());
        this.actionListener.setTabsVisible(this.showsTabs());
    }

    public boolean showsActionBar() {
        return true;
    }

    public boolean showsTabs() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever the request code or result code, clears the host's session-started flag.
        this.mainListener.setSessionStarted(false);
    }

    public void showError(VolleyError ex) {
        // Skipped when detached, since there is no activity to show the toast in.
        if (this.getActivity() != null) {
            Toast.makeText(this.getActivity(), VolleyClient.ReadableMessageForThrowable(ex), Toast.LENGTH_LONG).show();
        }
    }

    protected boolean isAnalyticsEnabled() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
