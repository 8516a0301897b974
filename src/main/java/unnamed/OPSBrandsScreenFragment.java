/*
 * Shows one report screen's control categories in a two-column grid and moves the user on to the
 * next screen in the flow. newInstance puts the screen ID in the arguments. onCreate finds that
 * screen in the current report's root flow and marks its categories active. Only when the OPS app
 * module is active does onCreateView find the following screen and attach a ScreenButtonListener
 * to the next button, which leads back to openScreen. The adapter is built in onCreateView and
 * filled in onStart, so setupRecyclerView has to run before onStart.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.beans.OPSBeans;
import com.mibedor.cpgcamera.adapters.ControlCategoryAdapter;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.OpsAppModule;

public class OPSBrandsScreenFragment extends BaseFragment implements TitleProvider {
    /**
     * The screen ID travels in the arguments bundle, so onCreate can read it again when the
     * fragment is recreated.
     */
    public static OPSBrandsScreenFragment newInstance(long screenId) {
        OPSBrandsScreenFragment instance = new OPSBrandsScreenFragment();
        Bundle args = new Bundle();
        args.putLong(SCREEN_ID_KEY, screenId);
        instance.setArguments(args);
        return instance;
    }

    static final String SCREEN_ID_KEY = "OPSBrandsScreenFragment.SCREEN_ID_KEY";

    public OPSBeans.OPSScreen screen;

    RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private ControlCategoryAdapter categoryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long screenId = getArguments().getLong(SCREEN_ID_KEY);
        OPSBeans.OPSScreen result = SessionManager.getCurrentReport().getRootOPSScreenFlow().findScreenByID(screenId, true);
        screen = result;

        // If no screen matches the ID, screen stays null and no category is activated.
        if(result != null) {
            for(OPSBeans.OPSControlCategory cc: result.getControlCategories()) {
                cc.setActive(true);
                // Activation goes only two levels deep: top-level categories and their direct
                // children.
                for(OPSBeans.OPSControlCategory cc2: cc.getControlCategories()) {
                    cc2.setActive(true);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_brands_screen, container, false);

        recyclerView =  rootView.findViewById(R.id.category_list);

        if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof OpsAppModule) {
            OPSBeans.OPSScreenFlow flow = SessionManager.getCurrentReport().getRootOPSScreenFlow();
            // Finds the screen again by its object ID and asks it for the screen that follows it
            // in the same flow.
            final OPSBeans.OPSScreen nextScreen = flow.findScreenByID(screen.getObjectID()).findNextScreen(flow);
            Button nextButton = (Button) rootView.findViewById(R.id.nextButton);
            // When the next screen is the score summary, the button reads Done and its listener
            // asks for confirmation first.
            if (nextScreen.getType().equalsIgnoreCase("ScoreSummary")) {
                nextButton.setText("Done");
            }
            nextButton.setOnClickListener(new ScreenButtonListener(this,nextScreen));
        }
        setupRecyclerView();
        return rootView;
    }

    void openScreen(OPSBeans.OPSScreen nextScreen) {
        // Marks the target screen as part of the report before a fragment is built for it.
        nextScreen.isInReport = true;
        androidx.fragment.app.Fragment fragment = OPSBeans.createFragment(nextScreen);
        mainListener.replaceFragment(40, fragment, true, true, false, null);
    }

    @Override
    public String getTitle() {
        return screen.getName();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The categories are set again on every start, so the grid reflects the screen's current
        // categories whenever the user comes back to it.
        categoryAdapter.setCategories(screen.getControlCategories());
    }

    private void setupRecyclerView() {
        layoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        categoryAdapter = new ControlCategoryAdapter();
        recyclerView.setAdapter(categoryAdapter);
    }

}
