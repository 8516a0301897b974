/*
 * Builds and runs the app's navigation drawer. It has an expandable main list, with one group per
 * application in the login response and each module's brand types as that group's children, plus
 * an optional secondary list that sits in the main list's header. The selected group, child and
 * flat position live in the static fields of SessionManager.User. onCreate restores them from the
 * saved bundle, populateDrawerItems clamps them to the built groups, and navigateTo writes them
 * back to both the session and preferences. The host activity must implement NavigationCallbacks
 * and call setUp before drawerToggle is used. selectItem decides whether a pick re-highlights the
 * current row, navigates at once or asks for confirmation, and restoreSelection marks the
 * secondary row of whichever ranking or notifications fragment is resumed.
 */
package com.mibedor.cpgcamera.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.profile.entities.ProfileInfo;
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoBrandType;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule.BrandType;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.modules.PromosAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.utils.SafeIntParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.BrandTypeItem;
import com.squareup.picasso.Picasso;
import unnamed.ItemGroup;
import unnamed.ModuleListAdapter;
import unnamed.UserRankingsFragment;

public class NavigationDrawerFragment extends BaseFragment {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Bundle keys for the group and child positions, used with STATE_SELECTED_POSITION.
     * onSaveInstanceState writes all three and onCreate reads them back.
     */
    private static final String STATE_SELECTED_GROUP = "selected_navigation_drawer_group_position";
    private static final String STATE_SELECTED_CHILD = "selected_navigation_drawer_child_position";

    /**
     * Shared preference telling whether the user has already learned about the drawer.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    NavigationCallbacks callbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    ActionBarDrawerToggle drawerToggle;

    /**
     * Assigned only in setUp. Until then isDrawerOpen returns false, while lockDrawer,
     * unlockDrawer, openDrawer and closeDrawer use these fields without a null check.
     */
    DrawerLayout drawerLayout;
    View fragmentContainerView;

    /**
     * Static, so every instance shares them. populateDrawerItems sets them to the clamped session
     * positions just before calling selectItem.
     */
    static int groupPosition;
    static int childPosition;
    /**
     * Created only by setupListViews, that is, when populateDrawerItems runs with reCreateAdapter
     * true and at least one group. populateDrawerItems(false) and updatePromoBrandType expect it
     * to exist already.
     */
    ExpandableMenuAdapter drawerAdapter;
    ExpandableListView mainList;
    /**
     * secondaryList and secondaryAdapter are created only in onCreateView when the rankings or atl
     * condition holds. Otherwise they stay null, which is why every secondary-list method checks
     * both.
     */
    ExpandableListView secondaryList;
    ModuleListAdapter secondaryAdapter;
    /**
     * Read from default shared preferences in onCreate. When it is false, setUp opens the drawer
     * straight away.
     */
    boolean userLearnedDrawer;

    /**
     * One listener instance, attached to the main list in setupListViews each time the adapter is
     * rebuilt.
     */
    ExpandableListView.OnChildClickListener childClickListener = new NavigationChildClickListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that does not implement NavigationCallbacks fails here at attach time
            // with a ClassCastException carrying this message, instead of failing later when a
            // callback is first used.
            callbacks = (NavigationCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to false when the key was never stored, so on a first launch setUp opens the
        // drawer.
        userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(PREF_USER_LEARNED_DRAWER, false);

        // Runs only on recreation. The bundle values overwrite the session statics, and getInt
        // yields 0 for any key that is missing.
        if (savedInstanceState != null) {
            SessionManager.User.NAVIGATION_POSITION = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            SessionManager.User.NAVIGATION_GROUP_POSITION = savedInstanceState.getInt(STATE_SELECTED_GROUP);
            SessionManager.User.NAVIGATION_CHILD_POSITION = savedInstanceState.getInt(STATE_SELECTED_CHILD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.navigation_drawer_layout, container, false);

        mainList = (ExpandableListView) view.findViewById(R.id.navigation_list_main);

        String appVersion = "App version: " + CPGAPI.getAppVersion(getActivity(), false);
        TextView appVersionTextView = (TextView) view.findViewById(R.id.drawer_app_version_text_view);
        appVersionTextView.setText(appVersion);

        // Gets the freshly inflated view because getView() is still null inside onCreateView.
        updateProfileHeader(view);

        LinearLayout header = (LinearLayout) view.findViewById(R.id.navigation_header_layout);

        boolean isDtaActive = SessionManager.User.LOGIN_RESPONSE != null && SessionManager.User.LOGIN_RESPONSE.getApplications().contains("dta");
        boolean isLagunitasActive = SessionManager.User.LOGIN_RESPONSE != null && SessionManager.User.LOGIN_RESPONSE.hasLagunitas();
        // The expression reduces to "registration not allowed, or user verified". If registration
        // is allowed and the user is unverified, the result is false; in every other case it is
        // true.
        boolean isUserAccessVerified = !(SessionManager.User.CONFIG.isDomainAllowsRegistration() && (!SessionManager.User.CONFIG.isDomainAllowsRegistration() || !SessionManager.User.CONFIG.isUserVerified()));
        boolean isAtlActive = SessionManager.User.LOGIN_RESPONSE != null && SessionManager.User.LOGIN_RESPONSE.getAtlModule() != null;

        View rankings = view.findViewById(R.id.navigation_rankings_button);
        // The rankings button shows only when dta or Lagunitas is active and access is verified.
        // Otherwise it is GONE.
        rankings.setVisibility(isDtaActive || isLagunitasActive ? isUserAccessVerified ? View.VISIBLE : View.GONE : View.GONE);

        // The secondary list is built under the same condition as the rankings button, or when an
        // atl module exists. With only atl present, the list exists but the rankings button stays
        // hidden.
        if (((isDtaActive || isLagunitasActive) && isUserAccessVerified) || isAtlActive) {
            secondaryList = new ExpandableListView(getActivity());
            secondaryList.setDividerHeight(0);
            // Single choice mode means the setItemChecked calls in restoreSelection and
            // selectSecondaryItem leave one checked row in this list.
            secondaryList.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
            secondaryList.setChildIndicator(null);
            secondaryList.setGroupIndicator(null);
            secondaryAdapter = new NavigationMenuAdapter(this, getActivity());

            LinearLayout secondaryContainer = (LinearLayout) view.findViewById(R.id.twin_lists_container);

            // Move the rankings button, the secondary list and the footer into the main list's header
            LinearLayout layout = (LinearLayout) view;
            // The container and its children are detached from the root first, because an Android
            // view can have only one parent. Rows added to a list take AbsListView.LayoutParams,
            // which is why the container and footer get new layout params.
            layout.removeView(secondaryContainer);
            secondaryContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // This is the same rankings button found earlier. Inside the container the order
            // becomes rankings button, secondary list, footer.
            View dta = view.findViewById(R.id.navigation_rankings_button);
            layout.removeView(dta);
            View footer = view.findViewById(R.id.navigation_twin_lists_footer);
            layout.removeView(footer);
            footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            secondaryContainer.addView(dta);
            secondaryContainer.addView(secondaryList);
            secondaryContainer.addView(footer);
            // Adding a header shifts every flat position in the main list by the header count.
            // setMainItemChecked adds getHeaderViewsCount to compensate.
            mainList.addHeaderView(secondaryContainer);
            secondaryList.setAdapter(secondaryAdapter);
        }

        header.setOnClickListener(new ResetClickListener(this));

        // If the user is authorized to use the application
        if (SessionManager.User.LOGIN_RESPONSE != null) {
            populateDrawerItems(true);
            // Must follow populateDrawerItems, because updatePromoBrandType reads the adapter that
            // call builds.
            updatePromoBrandType();
        } else {
            AlertDialog.Builder alertDialog = CPGAPI.createAlertDialogBuilder(getResources().getString(R.string.cpg_api_dialog_no_domain_error_message), getActivity());
            alertDialog.setPositiveButton("OK", new LogoutDialogListener(this));
            AlertDialog dialog = alertDialog.create();
            dialog.show();
        }

        // An editable profile makes the edit button and the header container clickable. Otherwise,
        // as when the domain loads no profile, the logo image is replaced.
        if (SessionManager.User.getProfile() != null && SessionManager.User.getProfile().isEditable()) {
            // A single listener serves both the edit button and the twin_lists_container view.
            // That view is found by id even after it has been moved into the main list header.
            NavigationActionClickListener clickListener = new NavigationActionClickListener(this);

            View editProfileButton = view.findViewById(R.id.navigation_edit_button);
            editProfileButton.setOnClickListener(clickListener);

            View profileHeader = view.findViewById(R.id.twin_lists_container);
            profileHeader.setOnClickListener(clickListener);
        } else {
            ImageView logoImageView = (ImageView) view.findViewById(R.id.drawer_logo_image_view);
            logoImageView.setImageResource(R.drawable.background_edit_pen_logo);
        }


        return view;
    }

    /**
     * A null argument falls back to getView(). Nothing happens while the view or the profile is
     * still null. Otherwise the name and email are set and Picasso loads the profile logo into the
     * logo image asynchronously.
     */
    public void updateProfileHeader(View navigationDrawerLayout)
    {
        if (navigationDrawerLayout == null) {
            navigationDrawerLayout = getView();
        }
        ProfileInfo profileInfo = SessionManager.User.getProfile();
        if (navigationDrawerLayout != null && profileInfo != null)
        {
            TextView profileName = (TextView) navigationDrawerLayout.findViewById(R.id.navigation_profile_name_text_view);
            profileName.setText(profileInfo.getFullName());

            TextView profileEmail = (TextView) navigationDrawerLayout.findViewById(R.id.navigation_profile_email_text_view);
            profileEmail.setText(profileInfo.getEmail());

            ImageView logo = (ImageView) navigationDrawerLayout.findViewById(R.id.drawer_logo_image_view);

            Picasso.with(getActivity()).load(profileInfo.getLogo()).into(logo);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment take part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // drawerToggle is assigned only in setUp, so setUp must have run before the view state is
        // restored. syncState matches the indicator to whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the configuration change so the toggle can update its indicator.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the shared session positions, not fields of this fragment, so they survive process
        // recreation through onCreate.
        outState.putInt(STATE_SELECTED_POSITION, SessionManager.User.NAVIGATION_POSITION);
        outState.putInt(STATE_SELECTED_GROUP, SessionManager.User.NAVIGATION_GROUP_POSITION);
        outState.putInt(STATE_SELECTED_CHILD, SessionManager.User.NAVIGATION_CHILD_POSITION);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, selectItem and navigateTo must not run, because both call methods on
        // callbacks.
        callbacks = null;
    }

    /**
     * Builds one ItemGroup per application name, in the order the login response lists them.
     * Modules other than sts and ops contribute their brand types as children, each with a parsed
     * integer id and an icon resolved by name. It then clamps the stored positions to what was
     * built, stores them, and selects that item.
     */
    public void populateDrawerItems(boolean reCreateAdapter) {
        if (SessionManager.User.LOGIN_RESPONSE != null) {
            List<String> applications = SessionManager.User.LOGIN_RESPONSE.getApplications();
            ArrayList<ItemGroup> groups = new ArrayList<>();

            for (int i = 0; i < applications.size(); i++) {
                ArrayList<BrandTypeItem> options = new ArrayList<>();

                // sts and ops modules get an empty options list, so their groups have no children.
                if (!(SessionManager.User.LOGIN_RESPONSE.getAppModuleByName(applications.get(i)) instanceof StsAppModule)
                        && !(SessionManager.User.LOGIN_RESPONSE.getAppModuleByName(applications.get(i)) instanceof OpsAppModule)) {
                    ArrayList<BrandType> brandTypes = new ArrayList<>(Arrays.asList(SessionManager.User.LOGIN_RESPONSE.getAppModuleByName(applications.get(i)).getBrandTypes()));

                    for (int j = 0; j < brandTypes.size(); j++) {
                        // The child icon is matched from drawer_child_icons using the lower-cased
                        // brand name.
                        options.add(new BrandTypeItem(brandTypes.get(j).getName(), SafeIntParser.parseIntOrZero(brandTypes.get(j).getId()), resolveTypedResourceId(brandTypes.get(j).getName().toLowerCase(), R.array.drawer_child_icons)));
                    }
                }

                String groupTitleForDrawer = SessionManager.User.LOGIN_RESPONSE.getAppModuleByName(applications.get(i)).getAppNameForDrawer();
                // The group title is the upper-cased application name. navigateTo and isBrandGroup
                // later look modules up by this title. The shown label comes from
                // getAppNameForDrawer.
                groups.add(new ItemGroup(applications.get(i).toUpperCase(), resolveTypedResourceId(applications.get(i).toLowerCase(), R.array.drawer_group_icons), options, groupTitleForDrawer));
            }

            // With no applications, only this dialog is shown. The positions, the adapter and the
            // selection stay as they were.
            if (groups.size() < 1) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle("Inconsistency at the applications.");
                alertDialog.setPositiveButton("Dismiss", null);

                AlertDialog alert = alertDialog.create();
                alert.show();
            } else {

                // Example: with 3 groups and a stored group of 5, the group resets to 0.
                if (groups.size() <= SessionManager.User.NAVIGATION_GROUP_POSITION) {
                    SessionManager.User.NAVIGATION_GROUP_POSITION = 0;
                }

                // Example: if the group has 2 options and the stored child is 4, the child becomes
                // 0. A group titled sts has no options, so any stored child of 0 or more becomes
                // -1, which marks the group itself.
                if (groups.get(SessionManager.User.NAVIGATION_GROUP_POSITION).getOptions().size() <= SessionManager.User.NAVIGATION_CHILD_POSITION) {
                    if (groups.get(SessionManager.User.NAVIGATION_GROUP_POSITION).getTitle().equalsIgnoreCase("sts")) {
                        SessionManager.User.NAVIGATION_CHILD_POSITION = -1;
                    } else {
                        SessionManager.User.NAVIGATION_CHILD_POSITION = 0;
                    }
                }

                // Example: group 1, child 2 gives position 4. Group 2, child -1 (sts) gives 2.
                // This matches the list row when no earlier group is expanded.
                SessionManager.User.NAVIGATION_POSITION = SessionManager.User.NAVIGATION_GROUP_POSITION + SessionManager.User.NAVIGATION_CHILD_POSITION + 1;
                groupPosition = SessionManager.User.NAVIGATION_GROUP_POSITION;
                childPosition = SessionManager.User.NAVIGATION_CHILD_POSITION;

                // true creates a new adapter and its listeners. false only refreshes the existing
                // drawerAdapter.
                if (reCreateAdapter) {
                    setupListViews(groups);
                } else {
                    drawerAdapter.notifyDataSetChanged();
                }
                // Passes the same values just written to the session, so selectItem takes its
                // first branch: highlight and forward, with no navigation.
                selectItem(groupPosition, childPosition);
            }
        }
    }

    public boolean isDrawerOpen() {
        // Returns false before setUp has assigned the layout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // The view with the given id in the activity is the drawer pane that opens and closes.
        // Callers must invoke this after the activity's content view exists.
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // Set a custom shadow that overlays the main content when the drawer opens.
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // ActionBarDrawerToggle ties together the proper interactions
        // between the navigation drawer and the action bar app icon.
        drawerToggle = new DrawerToggleListener(this, getActivity(), this.drawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Show the hamburger button instead of the "up" icon
        drawerToggle.setDrawerIndicatorEnabled(true);

        // If the user hasn't learned about the drawer yet, open it.
        if (!userLearnedDrawer) {
            // Shown on first use until the stored preference says the user knows the drawer.
            this.drawerLayout.openDrawer(fragmentContainerView);
        }

        // post defers DrawerStateSyncRunnable until the layout's queued work, such as the first
        // layout pass, has run.
        this.drawerLayout.post(new DrawerStateSyncRunnable(this));

        // Registering the toggle as a listener lets the indicator follow drawer slide and
        // open/close events.
        this.drawerLayout.addDrawerListener(drawerToggle);
    }

    /**
     * The target id comes from the activity intent's FRAGMENT_ID_KEY, defaulting to -1. Picking
     * the current item re-highlights it and forwards ids 34, 35, 47 to selectGroup or 37, 38 to
     * selectChild. Any other item navigates at once in the cases below, and otherwise asks for
     * confirmation.
     */
    public void selectItem(int groupPosition, int childPosition) {
        int destinationFragmentId = getActivity().getIntent().getIntExtra("FRAGMENT_ID_KEY", -1);

        if (groupPosition == SessionManager.User.NAVIGATION_GROUP_POSITION
                && childPosition == SessionManager.User.NAVIGATION_CHILD_POSITION) {
            highlightSelection(groupPosition, childPosition);

            if (destinationFragmentId == 34
                    || destinationFragmentId == 35
                    || destinationFragmentId == 47) {
                callbacks.selectGroup(destinationFragmentId);
            }

            if (destinationFragmentId == 37
                    || destinationFragmentId == 38) {
                callbacks.selectChild(destinationFragmentId);
            }
        } else if ((SessionManager.getCurrentReport() == null
                && (destinationFragmentId == 3
                || destinationFragmentId == 37
                || destinationFragmentId == 38
                || destinationFragmentId == 34
                || destinationFragmentId == 35
                || destinationFragmentId == 47)
                || SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof StsAppModule
                || destinationFragmentId <= -1)) {
            navigateTo(groupPosition, childPosition, true);
            mainListener.showFragment(3, false, false);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

            alertDialog.setMessage(getResources().getString(R.string.navigation_drawer_alert_text));
            // The positive, negative and cancel outcomes each get a listener that carries the
            // requested group and child.
            alertDialog.setPositiveButton(getResources().getString(R.string.alert_dialog_positive_button), new GroupChildConfirmListener(this, groupPosition, childPosition));
            alertDialog.setNegativeButton(getResources().getString(R.string.alert_dialog_negative_button), new ReselectDialogListener(this, groupPosition, childPosition));
            alertDialog.setOnCancelListener(new CancelDialogListener(this, groupPosition, childPosition));

            AlertDialog alert = alertDialog.create();
            alert.show();
        }
    }

    /**
     * Expands the group, checks its flat row (group + child + 1, before the header offset) and
     * closes the drawer if setUp has run. The session positions are left unchanged.
     */
    public void highlightSelection(int groupPosition, int childPosition) {
        mainList.expandGroup(groupPosition);
        checkMainItem(groupPosition + childPosition + 1);

        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
    }

    public void reselect() {
        reselectCurrent();
    }

    /**
     * Commits a selection only when the group exists and the child is valid. A child of -1 passes
     * for any group. For a non-brand group, a child equal to the children count also passes; for
     * example, child 0 on a group with 0 children is accepted, and no child item is read for it.
     */
    public void navigateTo(int groupPosition, int childPosition, boolean isSavingData) {
        // Only save if the values in the menu exists
        // If the flat menu groups is greater then the flat menu group being selected
        if (drawerAdapter != null && drawerAdapter.getGroupCount() > groupPosition
                // If the flat menu group children is greater then the flat menu group being selected, or if it's -1 (STS report group)
                && (drawerAdapter.getChildrenCount(groupPosition) > childPosition || childPosition == -1
                || (drawerAdapter.getChildrenCount(groupPosition) >= childPosition && !isBrandGroup(groupPosition)))) {

            // Example: group 0, child 1 gives flat position 2.
            SessionManager.User.NAVIGATION_POSITION = groupPosition + childPosition + 1;
            SessionManager.User.NAVIGATION_GROUP_POSITION = groupPosition;
            SessionManager.User.NAVIGATION_CHILD_POSITION = childPosition;

            mainList.expandGroup(SessionManager.User.NAVIGATION_GROUP_POSITION);
            checkMainItem(SessionManager.User.NAVIGATION_POSITION);

            GenericAppModule appModule = SessionManager.User.LOGIN_RESPONSE.getAppModuleByName(((ItemGroup) mainList.getExpandableListAdapter().getGroup(SessionManager.User.NAVIGATION_GROUP_POSITION)).getTitle());
            // The module is found through the selected group's title, and its identifier becomes
            // the active module name read by getActiveAppModule below and by updatePromoBrandType.
            SessionManager.User.ACTIVE_APP_MODULE_NAME = appModule.getModuleIdentifier();

            if (isBrandModule(appModule)) {
                // The child's label is resolved to a BrandType on the active module, which is then
                // told that brand is selected.
                BrandType brand = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getBrandTypeByName(((BrandTypeItem) mainList.getExpandableListAdapter().getChild(SessionManager.User.NAVIGATION_GROUP_POSITION, SessionManager.User.NAVIGATION_CHILD_POSITION)).getLabel());
                SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().setSelectedBrandType(brand, getActivity());
            }

            if (isSavingData) {
                // Only an activated sts report is put into history. An activated report already at
                // index 0 is removed first, so repeated navigation keeps a single activated entry
                // at the top before the history is saved.
                if (SessionManager.getCurrentReport() != null && SessionManager.getCurrentReport().isActivatedSTS()) {
                    if ((SessionManager.User.LOGIN_RESPONSE.getStsAppModule().getAppReport().HISTORY_REPORTS.reports.size() > 0)
                            && SessionManager.User.LOGIN_RESPONSE.getStsAppModule().getAppReport().HISTORY_REPORTS.reports.get(0).isActivatedSTS()) {
                        // Replace the activated STS report at the top of the history
                        SessionManager.User.LOGIN_RESPONSE.getStsAppModule().getAppReport().HISTORY_REPORTS.reports.remove(0);
                    }
                    SessionManager.User.LOGIN_RESPONSE.getStsAppModule().getAppReport().HISTORY_REPORTS.reports.add(0, SessionManager.getCurrentReport());
                    SessionManager.saveReportHistory(getActivity());
                }

                // Clear the current report
                SessionManager.setCurrentReport(null);

                updatePromoBrandType();
            }

            // Called after the session state is updated, so the host refreshes against the new
            // selection.
            callbacks.refresh();

            // Persisted under preference keys that differ from the bundle keys, so the selection
            // also outlasts the saved instance state.
            SessionManager.putIntPreference(getActivity(), "SELECTED_NAVIGATION_DRAWER_POSITION", SessionManager.User.NAVIGATION_POSITION);
            SessionManager.putIntPreference(getActivity(), "SELECTED_NAVIGATION_DRAWER_GROUP_POSITION", SessionManager.User.NAVIGATION_GROUP_POSITION);
            SessionManager.putIntPreference(getActivity(), "SELECTED_NAVIGATION_DRAWER_CHILD_POSITION", SessionManager.User.NAVIGATION_CHILD_POSITION);

            if (drawerLayout != null) {
                drawerLayout.closeDrawer(fragmentContainerView);
            }
        }
    }

    private boolean isBrandGroup(int groupPosition) {
        // Resolves the module from the drawer group's title and applies the same sts/ops exclusion
        // used when the children were built.
        return isBrandModule(SessionManager.User.LOGIN_RESPONSE.getAppModuleByName(((ItemGroup) drawerAdapter.getGroup(groupPosition)).getTitle()));
    }

    /**
     * Every module but STS and OPS lists its brand types as the children of its group.
     */
    private static boolean isBrandModule(GenericAppModule appModule) {
        return !(appModule instanceof StsAppModule) && !(appModule instanceof OpsAppModule);
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    public ExpandableMenuAdapter getDrawerAdapter() {
        return drawerAdapter;
    }

    /**
     * lockDrawer, unlockDrawer, openDrawer and closeDrawer all require setUp to have assigned
     * drawerLayout and fragmentContainerView.
     */
    public void lockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(fragmentContainerView);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(fragmentContainerView);
    }

    /**
     * Replaces the main adapter and attaches group, child and expand listeners. The secondary list
     * gets its own listeners only when onCreateView created it.
     */
    private void setupListViews(ArrayList<ItemGroup> groups) {
        drawerAdapter = new ExpandableMenuAdapter(getActivity(), groups);
        mainList.setAdapter(drawerAdapter);
        mainList.setOnChildClickListener(childClickListener);
        mainList.setOnGroupClickListener(new NavigationGroupClickListener(this));
        mainList.setOnGroupExpandListener(new ExclusiveGroupExpandListener(this));

        if (secondaryList != null) {
            secondaryList.setOnGroupClickListener(new NavigationGroupTapListener(this));
            secondaryList.setOnChildClickListener(new NavigationChildTapListener(this));
            secondaryList.setOnGroupExpandListener(new MenuGroupExpandListener(this));
        }
    }

    /**
     * Sets the list height to rows × (item_height + divider height), where rows is the group count
     * plus the children of groupPosition when OPENING. Example: 4 groups, group 1 has 3 children,
     * 48px items, 0 divider: OPENING group 1 gives 7 rows and 336px, CLOSING gives 4 rows and
     * 192px.
     */
    void adjustListHeight(ExpandableListView expandableListView, int groupPosition, DrawerState drawerState) {
        ViewGroup.LayoutParams layoutParams = expandableListView.getLayoutParams();

        // A view with no layout params yet, which happens before it has a parent, is left
        // untouched.
        if (layoutParams == null) {
            return;
        }

        int groupCount = expandableListView.getExpandableListAdapter().getGroupCount();
        int totalRows = 0;

        for (int i = 0; i < groupCount; i++) {
            totalRows++;

            if (groupPosition == i && DrawerState.OPENING == drawerState) {
                totalRows += expandableListView.getExpandableListAdapter().getChildrenCount(i);
            }
        }

        int listHeight = (int) ((totalRows * getResources().getDimensionPixelSize(R.dimen.item_height))
                + (totalRows * expandableListView.getDividerHeight()));
        layoutParams.height = listHeight;

        // Header and footer heights are added when present. getHeight is 0 before the first layout
        // pass, so those additions have effect only after layout.
        if (expandableListView.getHeaderViewsCount() > 0) {
            View secondaryContainer = expandableListView.findViewById(R.id.twin_lists_container);
            if (secondaryContainer != null) {
                layoutParams.height += secondaryContainer.getHeight();
            }
        }

        if (expandableListView.getFooterViewsCount() > 0) {
            View secondaryFooter = expandableListView.findViewById(R.id.navigation_twin_lists_footer);
            if (secondaryFooter != null) {
                layoutParams.height += secondaryFooter.getHeight();
            }
        }

        expandableListView.setLayoutParams(layoutParams);
    }

    /**
     * Scans the typed array for the first entry whose string contains the trimmed, lower-cased
     * key, and uses index 0 when none matches. It returns that entry's resource id, or -1 if the
     * entry has none. The array is recycled before returning, as TypedArray requires.
     */
    private int resolveTypedResourceId(String stringToBeContainedInArray, int arrayResourceReference) {
        // Look up the icon whose resource name contains the given string
        TypedArray typedArrayResources = getResources().obtainTypedArray(arrayResourceReference);
        int destinationIndex = 0;

        for (int i = 0; i < typedArrayResources.length(); i++) {
            if (typedArrayResources.getString(i).contains(stringToBeContainedInArray.toLowerCase().trim())) {
                destinationIndex = i;
                break;
            }
        }

        int drawerResourceId = typedArrayResources.getResourceId(destinationIndex, -1);
        typedArrayResources.recycle();
        return drawerResourceId;
    }

    public boolean isRankingFragmentShown() {
        return isFragmentVisible(getActivity(), "ranking display verification",
                34,
                35);
    }

    public boolean isRankingFragment47Shown() {
        return isFragmentVisible(getActivity(), "ranking display verification",
                47);
    }

    public boolean isNotificationsFragmentShown() {
        return isFragmentVisible(getActivity(), "notifications display verification",
                37,
                38);
    }

    public boolean isNotificationsFragment56Shown() {
        return isFragmentVisible(getActivity(), "notifications display verification",
                56);
    }

    /**
     * Each id is used as a fragment tag string. Returns true as soon as one matching fragment is
     * resumed, and false for a null or finishing activity.
     */
    private static boolean isFragmentVisible(FragmentActivity activity, String tag, int... fragmentIds) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        for (int fragmentId : fragmentIds) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(fragmentId));
            if (fragment != null && fragment.isResumed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the secondary list by unchecking its rows, collapsing every group and shrinking its
     * height. It then marks the first match, in this priority: ranking 34/35, ranking 47,
     * notifications 37/38, notifications 56.
     */
    private void restoreSelection() {
        clearSecondaryChecks();

        if (secondaryList != null && secondaryAdapter != null) {
            for (int i = 0; i < secondaryAdapter.getGroupCount(); i++) {
                secondaryList.collapseGroup(i);
                adjustListHeight(secondaryList, i, DrawerState.CLOSING);
            }
        }

        if (isRankingFragmentShown()) {
            if (secondaryList == null || secondaryAdapter == null) {
                return;
            }

            String rankingFragmentBrandTypeId = null;

            // The brand id is read from the fragment tagged 34, cast to UserRankingsFragment. If
            // that fragment is absent or has no brand id, the list stays collapsed.
            Fragment rankingFragment = getActivity().getSupportFragmentManager().findFragmentByTag(String.valueOf(34));
            if (rankingFragment != null) {
                rankingFragmentBrandTypeId = ((UserRankingsFragment) rankingFragment).getBrandTypeId();
            }

            if (rankingFragmentBrandTypeId != null) {
                BrandType[] brandTypes = SessionManager.User.LOGIN_RESPONSE.getDtaAppModule().getBrandTypes();
                int index = 0;
                for (BrandType brandType : brandTypes) {
                    if (brandType.getId() != null && brandType.getId().equalsIgnoreCase(rankingFragmentBrandTypeId)) {
                        int dtaGroupIndex = secondaryAdapter.indexOfGroup(1);
                        secondaryList.expandGroup(dtaGroupIndex);
                        // The pre-increment makes the matched array index one larger before use.
                        // For example, a match at brand index 2 selects child 3 and checks flat
                        // row 3.
                        secondaryList.setSelectedChild(dtaGroupIndex, ++index, true);
                        secondaryList.setItemChecked(index, true);
                        // Unchecks the main list's rows so only the secondary row appears
                        // selected.
                        setMainItemChecked(SessionManager.User.NAVIGATION_GROUP_POSITION, false);
                        setMainItemChecked(SessionManager.User.NAVIGATION_POSITION, false);
                        adjustListHeight(secondaryList, dtaGroupIndex, DrawerState.OPENING);
                        break;
                    }
                    index++;
                }
            }
        } else if (isRankingFragment47Shown()) {
            // The numbers passed here are looked up through secondaryAdapter.indexOfGroup to find
            // the row to check.
            selectSecondaryItem(3);
        } else if (isNotificationsFragmentShown()) {
            selectSecondaryItem(2);
        } else if (isNotificationsFragment56Shown()) {
            selectSecondaryItem(4);
        }
    }

    private void selectSecondaryItem(int position) {
        if (secondaryList != null && secondaryAdapter != null) {
            int notificationsGroupIndex = secondaryAdapter.indexOfGroup(position);
            // The group index is used as a flat row, which lines up because restoreSelection has
            // just collapsed every secondary group.
            secondaryList.setItemChecked(notificationsGroupIndex, true);
            setMainItemChecked(SessionManager.User.NAVIGATION_GROUP_POSITION, false);
            setMainItemChecked(SessionManager.User.NAVIGATION_POSITION, false);
            if (mainList != null && drawerAdapter != null) {
                for (int i = 0; i < drawerAdapter.getGroupCount(); i++) {
                    mainList.collapseGroup(i);
                }
            }
            adjustListHeight(secondaryList, notificationsGroupIndex, DrawerState.OPENING);
        }
    }

    /**
     * Unchecks row i and rows i + j + 1 for each child j. Example: 2 groups with 2 children each
     * clears rows 0, 1, 2 for the first group and 1, 2, 3 for the second.
     */
    final void clearSecondaryChecks() {
        if (secondaryAdapter != null && secondaryList != null && secondaryAdapter.getGroupCount() > 0) {
            for (int i = 0; i < secondaryAdapter.getGroupCount(); i++) {
                secondaryList.setItemChecked(i, false);
                for (int j = 0; j < secondaryAdapter.getChildrenCount(i); j++) {
                    secondaryList.setItemChecked(i + j + 1, false);
                }
            }
        }
    }

    void setMainItemChecked(int position, boolean value) {
        if (mainList != null) {
            // Example: with the secondary container as the main list's single header, position 2
            // becomes list row 3.
            position = position + mainList.getHeaderViewsCount();
            mainList.setItemChecked(position, value);
        }
    }

    final void checkMainItem(int index) {
        setMainItemChecked(index, true);
    }

    /**
     * Re-checks the main selection first, then restoreSelection. That may uncheck the main rows
     * again when a secondary fragment is resumed, so the secondary state takes priority.
     */
    final void reselectCurrent() {
        mainList.expandGroup(SessionManager.User.NAVIGATION_GROUP_POSITION);
        checkMainItem(SessionManager.User.NAVIGATION_POSITION);
        restoreSelection();
    }

    /**
     * Only a promos module is affected, and a child that is not a BrandTypeItem is ignored. It relies
     * on drawerAdapter having been built by populateDrawerItems.
     */
    private void updatePromoBrandType() {
        String activeAppModuleName = SessionManager.User.ACTIVE_APP_MODULE_NAME;
        GenericAppModule appModule = SessionManager.User.LOGIN_RESPONSE.getAppModuleByName(activeAppModuleName);
        if (appModule instanceof PromosAppModule) {
            PromosAppModule promosAppModule = (PromosAppModule) appModule;

            // The child is read at the session's group and child positions. Its integer id is
            // mapped through PromoBrandType.Companion.getById into the promo report's current
            // brand type.
            Object navigationChild = drawerAdapter.getChild(SessionManager.User.NAVIGATION_GROUP_POSITION, SessionManager.User.NAVIGATION_CHILD_POSITION);
            if (navigationChild instanceof BrandTypeItem) {
                BrandTypeItem brandItem = (BrandTypeItem) navigationChild;
                PromoBrandType promoBrandType = PromoBrandType.Companion.getById(brandItem.getId());

                promosAppModule.getPromoReport().setCurrentBrandType(promoBrandType);
            }
        }
    }

    @Override
    protected boolean isAnalyticsEnabled() {
        // Reports analytics as disabled for this fragment.
        return false;
    }
}
