/*
 * Hosts the app's screens as numerically tagged fragments in one container, under a toolbar and a
 * navigation drawer, and carries out the navigation callbacks of the screens and the drawer. Each
 * screen switch is wrapped in a Runnable that runs at once while the activity is resumed, and
 * otherwise from onResume. Back-stack changes refresh the drawer indicator, the toolbar title and
 * subtitle, and the drawer selection, all derived from the session's active module and from which
 * tagged fragments are resumed. A PIN-protected module gets a banner with a PIN header once more
 * than a day has passed since its stored session time.
 */
package com.mibedor.cpgcamera.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.versions.VersionLogoutManager;
import com.mibedor.cpgcamera.managers.NotificationHelper;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.modules.PromosAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;
import com.mibedor.cpgcamera.utils.LocationResultListener;
import com.mibedor.cpgcamera.utils.LocationResultRequester;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.ActionBarController;
import unnamed.BackPressHandler;
import unnamed.BaseActivity;
import unnamed.ToolbarTitleProvider;
import unnamed.MetadataTracker;
import unnamed.OnChangedFragment;
import unnamed.OnProfileUpdatedListener;
import unnamed.ReportsFragment;
import unnamed.ScreenNavigator;
import unnamed.TitleProvider;
import unnamed.TrackingException;
import unnamed.TrackingTimer;
import unnamed.ValidityCheck;

public class RootActivity extends BaseActivity implements OnChangedFragment, OnProfileUpdatedListener, FragmentManager.OnBackStackChangedListener, NavigationCallbacks, LocationResultRequester, ActionBarController, ScreenNavigator {

    private NavigationDrawerFragment navigationDrawer;
    private TextView titleTextView;
    private TextView subTitleTextView;
    private LinearLayout panelLayout;
    private FrameLayout fragmentContainer;
    private EditText searchEditText;
    private AlertDialog dialog;
    /**
     * When false, a back press that no fragment handler consumes and no open drawer takes is
     * dropped instead of popping the stack; setHomeUpEnabled keeps it in step with the up arrow.
     */
    private boolean homeUpEnabled = true;
    /**
     * Static, so it outlives this instance: a fresh onCreate clears it, the first onStart only
     * refreshes the module header and then sets it, and every later onStart shows the module
     * banner.
     */
    public static boolean sessionStarted = false;
    /**
     * Set by the screens that own them (PhotoCaptureFragment, PromoSummaryFragment); nothing reads
     * them here.
     */
    public static boolean isCheckDataEntryMode = false;
    public static boolean promosVisible;
    private LinearLayout plainLayout;
    private LinearLayout pinLayout;

    private ImageView moduleIcon;
    private TextView moduleTitle;
    /**
     * Assigned only inside isPinRequired when the module has a PIN; saveLastSessionTime writes
     * through it, so it relies on such a check having run first.
     */
    private SharedPreferences preferences;

    /**
     * Told the outcome when the permission result for request code 101 arrives.
     */
    private LocationResultListener locationCallback;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each task clears itself after it runs, so only a switch requested while paused runs on
     * onResume.
     */
    Runnable pendingStart = null;
    /**
     * Holds the latest replaceFragment task, which onResume runs when it was requested while the
     * activity was not resumed.
     */
    Runnable pendingReplace = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The session is restored before super.onCreate recreates any saved fragments, and it is
        // checked right after.
        SessionManager.resumeSession(this);

        super.onCreate(savedInstanceState);

        SessionManager.checkSession(RootActivity.this);

        setContentView(R.layout.activity_root);

        // Registered before any screen is shown, so every later push or pop reaches
        // onBackStackChanged.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        panelLayout = (LinearLayout) findViewById(R.id.panel_layout);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        searchEditText = (EditText) findViewById(R.id.pinEditText);
        plainLayout = (LinearLayout) findViewById(R.id.plain_header);
        pinLayout = (LinearLayout) findViewById(R.id.pin_header);
        moduleIcon = (ImageView) findViewById(R.id.modulePanelImageIcon);
        moduleTitle = (TextView) findViewById(R.id.panelTitle);

        searchEditText.setOnEditorActionListener(new PinEditorActionListener(this));
        panelLayout.setOnClickListener(new ModuleClickListener(this));

        updateDrawerIndicator();

        navigationDrawer = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        subTitleTextView = (TextView) toolbar.findViewById(R.id.toolbar_subtitle_text);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Wires the drawer fragment to the DrawerLayout before any screen is shown.
        navigationDrawer.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer));

        // On recreation the fragment manager restores the screens itself, so the first screen, the
        // notification and the login tracking are skipped.
        if (savedInstanceState != null) {
            return;
        }

        // Screen 3 is the root: it is not put on the back stack, and while it is visible the home
        // button toggles the drawer instead of going back.
        showFragment(3, false, false);

        if(SessionManager.User.LOGIN_RESPONSE.isSTSActive()){
            NotificationHelper.showNotification(getResources().getString(R.string.notification_message_reports), this);
        }
        // Clearing the flag makes the coming onStart take its first-start branch; tracking is
        // ended before the elapsed login time is read.
        sessionStarted = false;
        TrackingTimer.INSTANCE.endTracking2();
        try {
            MetadataTracker.trackLoginProcess(TrackingTimer.INSTANCE.getElapsedTime());
        } catch (TrackingException e) {
            // Tracking failures are ignored
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GenericAppModule app = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();

        // After the first start every start shows the banner; the first start shows it only when a
        // PIN is required.
        if(sessionStarted){
            updateModuleView(true, app);
        }else{
            refreshModuleHeader(app);
            sessionStarted = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs a screen switch requested while the activity was not resumed.
        if (pendingStart != null) {
            pendingStart.run();
        }
        if (pendingReplace != null) {
            pendingReplace.run();
        }

        SessionManager.resumeSession(this);
        syncNavigationSelection();

        // The app version is checked on every resume, with a VersionCallback bound to this
        // activity.
        VersionLogoutManager.checkAppVersion(this, new VersionCallback(this));
    }

    @Override
    protected void onPause() {
        // The session is saved before the superclass pause runs.
        SessionManager.saveSession(this);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SessionManager.saveSession(this);
    }

    @Override
    protected void onDestroy() {
        SessionManager.saveSession(this);
        // An AlertDialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed and released first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        CPGAPI.release();

        super.onDestroy();
    }

    /**
     * Later checks override earlier ones. The order is module name, dashboards (tags "34", "35"),
     * ops dashboard ("47"), notifications, then a ToolbarTitleProvider fragment's own title.
     */
    public void updateToolbarTitle() {

        // With no active module or an unlisted module type the title stays empty unless a later
        // check sets it.
        GenericAppModule moduleActive = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();

        String toolbarTitle = "";

        if (moduleActive instanceof DtaAppModule || moduleActive instanceof ThsAppModule
                || moduleActive instanceof OppAppModule || moduleActive instanceof NppAppModule
                || moduleActive instanceof MgrAppModule || moduleActive instanceof StsAppModule || moduleActive instanceof PromosAppModule) {
            toolbarTitle = moduleActive.getAppNameForToolBar();
        } else if (moduleActive instanceof OpsAppModule) {

            // Takes the last non-null fragment in the manager's list, which need not be the one in
            // the container.
            Fragment fragment = null;
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if(f != null) {
                    fragment = f;
                }
            }
            if (fragment != null && fragment instanceof TitleProvider) {
                toolbarTitle = ((TitleProvider) fragment).getTitle();
            } else {
                toolbarTitle = moduleActive.getAppNameForToolBar();
            }
        }
        Fragment dashboard = getSupportFragmentManager().findFragmentByTag(String.valueOf(34));
        Fragment profitsDashboard = getSupportFragmentManager().findFragmentByTag(String.valueOf(35));
        Fragment opsDashboard = getSupportFragmentManager().findFragmentByTag(String.valueOf(47));
        // && binds tighter than ||, so either dashboard being resumed sets the shared dashboard
        // title.
        if (dashboard != null && dashboard.isResumed() || profitsDashboard != null && profitsDashboard.isResumed()) {
            toolbarTitle = getResources().getString(R.string.module_title_dashboard);
        }
        if (opsDashboard != null && opsDashboard.isResumed()) {
            toolbarTitle = getResources().getString(R.string.module_title_ops_dashboard);
        }
        if(navigationDrawer.isNotificationsFragmentShown()) {
            toolbarTitle = getResources().getString(R.string.item_notification_history);
        }
        Fragment displayedFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if(displayedFragment instanceof ToolbarTitleProvider){
            String titleFromFragment = ((ToolbarTitleProvider) displayedFragment).getTitle();
            // A null title keeps the module or dashboard title; a non-null one also clears the
            // subtitle.
            if(titleFromFragment != null){
                subTitleTextView.setText(null);
                toolbarTitle = titleFromFragment;
            }
        }

        // The up arrow is shown only while the displayed fragment reports itself complete.
        if(displayedFragment instanceof ValidityCheck){
            getSupportActionBar().setDisplayHomeAsUpEnabled(((ValidityCheck) displayedFragment).isComplete());
        }

        // Promos modules never keep a subtitle, whichever step set one.
        clearPromosSubtitle();

        titleTextView.setText(toolbarTitle);
        syncNavigationSelection();

    }

    public void clearPromosSubtitle(){
        GenericAppModule moduleActive = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
        if(moduleActive instanceof PromosAppModule){
            subTitleTextView.setText(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is open or not yet found, the superclass builds the menu; otherwise no
        // items are added, the title is refreshed each time the menu is created, and returning
        // true keeps the menu shown.
        if (navigationDrawer == null || navigationDrawer.isDrawerOpen()) {
            return super.onCreateOptionsMenu(menu);
        } else {
            updateToolbarTitle();
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button toggles the drawer on the root screen (tag "3") and acts as back
        // elsewhere; every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {

            Fragment current = getSupportFragmentManager().findFragmentByTag(String.valueOf(3));

            if (current != null && current.isVisible()) {
                if(navigationDrawer.isDrawerOpen()) {
                    navigationDrawer.closeDrawer();
                } else {
                    navigationDrawer.openDrawer();
                }

                return true;
            }

            onBackPressed();
        }

        return true;
    }

    @Override
    public void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();

        Fragment f = fm.findFragmentById(R.id.fragment_container);

        if (f != null) {
            // A handler returning false has consumed the press, so nothing else happens.
            if (f instanceof BackPressHandler) {
                boolean result = ((BackPressHandler) f).onBackPressed();
                if (!result) {
                    return;
                }
            }
        }

        // An open drawer is closed instead of navigating.
        if (navigationDrawer.isDrawerOpen()) {
            navigationDrawer.closeDrawer();

        } else {

            if (homeUpEnabled) {

                super.onBackPressed();

                // Records the tag of the fragment now in the container as an int extra, which
                // requires the container to still hold a fragment whose tag parses as an integer.
                getIntent().putExtra(
                        "FRAGMENT_ID_KEY", Integer.valueOf(fm.findFragmentById(R.id.fragment_container).getTag())
                );
            }
        }

    }

    /*
     * Refreshes the drawer indicator, the toolbar title and the drawer selection
     */
    @Override
    public void onBackStackChanged() {

        // The title update also runs syncNavigationSelection, so the drawer positions are current
        // when reselect runs.
        updateDrawerIndicator();

        updateToolbarTitle();

        navigationDrawer.reselect();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // popBackStack is asynchronous; onBackStackChanged refreshes the UI once the pop
        // completes.
        getSupportFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void refresh() {
        // Re-evaluates whether the active module needs its PIN banner, then clears the subtitle.
        refreshModuleHeader(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule());
        subTitleTextView.setText(null);
    }

    @Override
    public void selectBrand(GenericAppModule.BrandType brandType) {
        // Opens dashboard screen 34 on the back stack, animated, with the brand id as its only
        // argument (null when no brand); the subtitle changes only for a non-null brand.
        showFragmentAnimated(34, true, true, true, new String[]{brandType != null ? brandType.getId() : null});
        if(brandType != null) {
            subTitleTextView.setText(brandType.getName());
        }
    }

    @Override
    public void closeDrawer() {
        // Opens the ops dashboard (tag 47) with no arguments and subtitles it with the NPP
        // module's first brand, so that module must have at least one brand type.
        GenericAppModule.BrandType brandType = SessionManager.User.LOGIN_RESPONSE.getNppAppModule().getBrandTypes()[0];
        showFragmentAnimated(47, true, true, true, new String[]{});
        if(brandType != null) {
            subTitleTextView.setText(brandType.getName());
        }
    }

    @Override
    public void reload() {
        showConfirmDialog();
    }

    @Override
    public void selectGroup(int groupNum) {
        // Each removal also pops one back-stack entry, so group 35 pops two entries and groups 34
        // and 47 one each; other numbers do nothing.
        if(groupNum == 35) {
            removeFragmentByTag(35);
            removeFragmentByTag(34);
        }
        if(groupNum == 34) {
            removeFragmentByTag(34);
        }
        if (groupNum == 47) {
            removeFragmentByTag(47);
        }
    }

    @Override
    public void selectChild(int groupNum) {
        // Same pattern for children: 38 removes 38 and 37, while 37 removes only itself.
        if(groupNum == 38) {
            removeFragmentByTag(38);
            removeFragmentByTag(37);
        }
        if(groupNum == 37) {
            removeFragmentByTag(37);
        }
    }

    private void removeFragmentByTag(int fragTag) {

        // The remove is committed asynchronously, and the pop is queued even when no fragment has
        // the tag, so each call pops an entry whether or not the tag was found.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(fragTag));

        if(fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }

        getSupportFragmentManager().popBackStack();

    }

    @Override
    public void openSettings() {
        // Screen 37 gets a null argument array, unlike the empty arrays that the other callers
        // here pass.
        showFragmentAnimated(37, true, true, true, (String[])null);
        subTitleTextView.setText(null);
    }

    @Override
    public void logout() {
        // Screen 56, opened on the back stack, animated, with no arguments.
        showFragmentAnimated(56, true, true, true, new String[]{});
    }

    @Override
    public void refreshProfileHeader() {
        navigationDrawer.updateProfileHeader(null);
    }

    @Override
    public void setSessionStarted(boolean started) {
        sessionStarted = started;
    }

    @Override
    public void showFragment(int idFragment, boolean addToBackStack, boolean mustLogin, String... args) {
        // Same as showFragmentAnimated without animation; the launcher receives only the id, the
        // arguments, the animation flag and the back-stack flag.
        showFragmentAnimated(idFragment, addToBackStack, mustLogin, false, args);
    }

    @Override
    public void replaceFragment(int idFragment, Fragment fragmentToReplace, boolean addToBackStack, boolean mustLogic, boolean animate, String... args) {

        // Only the latest replace request is held.
        pendingReplace = new FragmentSwitchTask(this, idFragment, fragmentToReplace, animate, addToBackStack);

        // While the activity is not resumed the task waits for onResume.
        if(isActivityResumed()) {
            pendingReplace.run();
        }

    }

    @Override
    public void showFragmentAnimated(int idFragment, boolean addToBackStack, boolean mustLogin, boolean animate, String... args) {

        // Replaces any earlier pending start, so of several requests made while paused only the
        // last runs at onResume.
        pendingStart = new FragmentLauncher(this, idFragment, args, animate, addToBackStack);

        if(isActivityResumed()) {
            pendingStart.run();
        }

    }

    @Override
    public void openScreen(int screenId, boolean addToBackStack, boolean animate, String... args) {
        showFragmentAnimated(screenId, addToBackStack, true, animate, args);
    }

    @Override
    public void setActionBarVisible(boolean visible) {
        // Changes only the up arrow and back handling; the bar itself stays visible.
        setHomeUpEnabled(visible);
    }

    @Override
    public void setTabsVisible(boolean visible) {

        // Hidden tabs lock the drawer, and visible tabs unlock it.
        if (visible) {
            navigationDrawer.unlockDrawer();
        } else {
            navigationDrawer.lockDrawer();
        }
    }

    /**
     * Disabling hides the up arrow and the drawer indicator; enabling restores the up arrow and
     * lets the back-stack depth choose the indicator again.
     */
    final void setHomeUpEnabled(boolean homeUpEnabled) {

        this.homeUpEnabled = homeUpEnabled;

        if (getSupportActionBar() != null) {
            if (homeUpEnabled) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                updateDrawerIndicator();

            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                navigationDrawer.getDrawerToggle().setDrawerIndicatorEnabled(false);
            }
        }
    }

    private void updateDrawerIndicator() {

        int stackSize = getSupportFragmentManager().getBackStackEntryCount();

        if (navigationDrawer != null && navigationDrawer.getDrawerToggle() != null) {
            // The drawer indicator appears only on the root screen, when the back stack is empty;
            // any pushed entry shows the up arrow instead.
            navigationDrawer.getDrawerToggle().setDrawerIndicatorEnabled(stackSize == 0);
        }
    }

    public void lockNavigationDrawer() {
        if (navigationDrawer != null)
            navigationDrawer.populateDrawerItems(false);
    }

    private void syncNavigationSelection() {
        if (navigationDrawer != null && SessionManager.User.LOGIN_RESPONSE != null && SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() != null && (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getSelectedBrandType() != null || SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof StsAppModule)) {

            GenericAppModule.BrandType brandType = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getSelectedBrandType();

            int group = 0;

            int child = 0;

            String subTitle = "";

            if (brandType != null) {

                // child ends as the selected brand's index in the module's list, and group as the
                // module identifier's index in the login applications; e.g. brands [A, B, C] with
                // B selected and applications ["x", "y"] with module "y" give child 1 and group 1.
                List<GenericAppModule.BrandType> brands = new ArrayList<>(Arrays.asList(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getBrandTypes()));

                subTitle = brandType.getName();

                for (GenericAppModule.BrandType incoming : brands) {
                    if (brandType.equals(incoming)) {

                        List<String> apps = SessionManager.User.LOGIN_RESPONSE.getApplications();

                        int count = 0;
                        for (String app : apps) {

                            if (app.equals(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getModuleIdentifier())) {
                                group = count;
                                break;
                            }

                            count++;
                        }

                        break;
                    }
                    child++;
                }

                // The selected brand is not in the list
                if (child == brands.size()) {
                    child = 0;
                }

                // group is computed only on a brand match, so a missing brand gives 0 and 0; the
                // drawer is touched only when a position changes, and NAVIGATION_POSITION is group
                // + child + 1, which is 3 in the example above.
                if (SessionManager.User.NAVIGATION_GROUP_POSITION != group || SessionManager.User.NAVIGATION_CHILD_POSITION != child) {
                    SessionManager.User.NAVIGATION_GROUP_POSITION = group;
                    SessionManager.User.NAVIGATION_CHILD_POSITION = child;
                    SessionManager.User.NAVIGATION_POSITION = SessionManager.User.NAVIGATION_GROUP_POSITION +
                                SessionManager.User.NAVIGATION_CHILD_POSITION + 1;
                    navigationDrawer.selectItem(SessionManager.User.NAVIGATION_GROUP_POSITION, SessionManager.User.NAVIGATION_CHILD_POSITION);
                }

            } else {

                // An STS module without a brand selects its group with child -1, so
                // NAVIGATION_POSITION equals the group index.
                if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof StsAppModule) {
                    List<String> apps = SessionManager.User.LOGIN_RESPONSE.getApplications();

                    int count = 0;
                    for (String app : apps) {

                        if (app.equals(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getModuleIdentifier())) {
                            group = count;
                            break;
                        }

                        count++;
                    }
                    child = -1;

                    if (SessionManager.User.NAVIGATION_GROUP_POSITION != group || SessionManager.User.NAVIGATION_CHILD_POSITION != child) {
                        SessionManager.User.NAVIGATION_GROUP_POSITION = group;
                        SessionManager.User.NAVIGATION_CHILD_POSITION = child;
                        SessionManager.User.NAVIGATION_POSITION = SessionManager.User.NAVIGATION_GROUP_POSITION +
                                    SessionManager.User.NAVIGATION_CHILD_POSITION + 1;
                        navigationDrawer.selectItem(SessionManager.User.NAVIGATION_GROUP_POSITION, SessionManager.User.NAVIGATION_CHILD_POSITION);
                    }
                }
            }
            // The brand subtitle is applied only when no dashboard is resumed, notifications are
            // hidden and the displayed fragment does not own the title; Promos modules then clear
            // it again.
            Fragment dashboard = getSupportFragmentManager().findFragmentByTag(String.valueOf(34));
            Fragment profitsDashboard = getSupportFragmentManager().findFragmentByTag(String.valueOf(35));
            if (!(dashboard != null && dashboard.isResumed()) && !(profitsDashboard != null && profitsDashboard.isResumed()) && !navigationDrawer.isNotificationsFragmentShown()){
                if(!isTitleFragmentShown()) {
                    subTitleTextView.setText(subTitle);
                }
                clearPromosSubtitle();
            }
        }
    }

    /**
     * True when the displayed fragment is a ToolbarTitleProvider, which may set its own title.
     */
    private boolean isTitleFragmentShown(){
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if(fragment instanceof ToolbarTitleProvider){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Kept in the dialog field so onDestroy can dismiss it; the Yes button goes to
     * LogoutClickListener.
     */
    private void showConfirmDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.change_module_title_label));
        builder.setMessage(getResources().getString(R.string.change_module_message));
        builder.setPositiveButton(getResources().getString(R.string.Yes), new LogoutClickListener(this));
        builder.setNegativeButton(getResources().getString(R.string.No), new NoOpClickListener(this));

        dialog = builder.create();
        dialog.show();
    }

    void updateModuleView(boolean showBanner, GenericAppModule app){
        boolean showPin = isPinRequired(app);
        // The banner takes clicks while it is shown, and the container beneath stops taking them.
        fragmentContainer.setClickable(!showBanner);
        panelLayout.setClickable(showBanner);
        panelLayout.setVisibility(showBanner ? View.VISIBLE : View.GONE);
        plainLayout.setVisibility(showPin ? View.GONE : View.VISIBLE);
        pinLayout.setVisibility(showPin ? View.VISIBLE : View.GONE);

        if(showPin){
            searchEditText.setImeOptions(16);
        }else{
            // With no PIN header the keyboard is hidden; a null window token is passed when
            // nothing has focus.
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus() == null ? null : this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Each module type gets its own icon; any other type keeps whatever icon was set before.
        if(showBanner) {
            moduleTitle.setText(app.getAppNameForToolBar());
            if(app instanceof DtaAppModule){
                moduleIcon.setImageResource(R.drawable.dashboard_icon_32);
            }else if(app instanceof ThsAppModule){
                moduleIcon.setImageResource(R.drawable.ic_ths_sm);
            }else if(app instanceof OppAppModule){
                moduleIcon.setImageResource(R.drawable.ic_opp_sm);
            }else if(app instanceof StsAppModule){
                moduleIcon.setImageResource(R.drawable.ic_sts_sm);
            }else if(app instanceof NppAppModule){
                moduleIcon.setImageResource(R.drawable.ic_npp_db);
            }else if(app instanceof MgrAppModule){
                moduleIcon.setImageResource(R.drawable.ic_mgr_db);
            }else if(app instanceof OpsAppModule){
                moduleIcon.setImageResource(R.drawable.ic_ops_db);
            }else if(app instanceof PromosAppModule){
                moduleIcon.setImageResource(R.drawable.dashboard_promos);
            }
        }
    }

    /**
     * A required PIN always shows the banner; otherwise the banner is hidden only if it is
     * currently shown, so a hidden banner is left alone.
     */
    private void refreshModuleHeader(GenericAppModule app){
        boolean showPin = isPinRequired(app);
        if(showPin){
            updateModuleView(true, app);
        }else {
            if(panelLayout.getVisibility() == View.VISIBLE){
                updateModuleView(false, app);
            }
        }
    }

    public void hideBanner(){
        panelLayout.setVisibility(View.GONE);
    }

    void saveLastSessionTime(GenericAppModule app){
        String currentModuleSession = app.getLastTimeSession();
        // Epoch seconds, keyed by the module's session key; the next isPinRequired then sees less
        // than a day elapsed and asks for no PIN until a day passes.
        long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
        preferences.edit().putLong(currentModuleSession, currentTime).apply();
        updateModuleView(false, app);
    }

    boolean isPinRequired(GenericAppModule app){
        String currentModuleSession = app.getLastTimeSession();
        String moduleSisPin = app.getPin();
        // A null or empty PIN means no check is made.
        boolean pinEnabled = moduleSisPin != null && app.getPin().length() > 0;

        if(pinEnabled){
            final int DAY_IN_SECONDS = 86400;
            long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;

            preferences = getSharedPreferences("CPGCAMERA", Context.MODE_PRIVATE);
            // A module with nothing saved defaults to two days ago, so its first check demands the
            // PIN.
            long lastTimeSession = preferences.getLong(currentModuleSession , currentTime - (DAY_IN_SECONDS * 2) );

            // A stored time in the future is reset to now, yet this check still counts it as two
            // days ago, so the PIN is required.
            if(currentTime < lastTimeSession){//user set backdate
                preferences.edit().putLong(currentModuleSession, currentTime).apply();
                lastTimeSession = currentTime - (DAY_IN_SECONDS * 2);
            }

            long elapsedTime = currentTime - lastTimeSession;

            // Strictly more than 86400 seconds: with now at 1000000, a stored 900000 gives 100000
            // and requires the PIN, while a stored 950000 gives 50000 and does not.
            if(elapsedTime > DAY_IN_SECONDS){
                return true;
            }else {
                return false;
            }

        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 101 is the code requestLocationCallback uses; any other code goes to the superclass.
        if(requestCode == 101){
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (locationCallback != null)
                    locationCallback.onLocationResult(true);
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Permission permanently denied: offer to open the settings
                    if (!(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule)) {
                        // Promos modules get no dialog in either denial branch, but the listener
                        // is still told false.
                        AlertDialog alert = new AlertDialog.Builder(this)
                                .setMessage(R.string.location_permission_rationale)
                                .setPositiveButton(getString(R.string.location_settings), new DialogActionClickListener(this))
                                .setNegativeButton(getString(R.string.geofence_dialog_cancel), null)
                                .create();
                        alert.show();
                    }
                    if (locationCallback != null)
                        locationCallback.onLocationResult(false);
                } else {
                    if (!(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule)) {
                        // A rationale may still be shown here: a plain explanation with one button
                        // that only closes it.
                        AlertDialog alert = new AlertDialog.Builder(this)
                                .setMessage(R.string.location_permission_rationale)
                                .setPositiveButton(getString(R.string.geofence_dialogs_confirm), null)
                                .create();
                        alert.show();
                    }
                    if (locationCallback != null)
                        locationCallback.onLocationResult(false);
                }
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestLocationCallback(LocationResultListener callback) {
        // Below Android M the permission is granted at install, so the callback is told so at
        // once.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
        } else if (callback != null) {
            callback.onLocationResult(true);
        }
        // Stored after the request is sent; the answer arrives later through
        // onRequestPermissionsResult, which reads this field.
        this.locationCallback = callback;
    }

}
