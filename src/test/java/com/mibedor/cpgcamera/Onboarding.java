package com.mibedor.cpgcamera;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mibedor.cpgcamera.activities.ActivityPickRole;
import com.mibedor.cpgcamera.activities.RootActivity;
import com.mibedor.cpgcamera.activities.pick_branch.ActivityPickBranch;
import com.mibedor.cpgcamera.login.LoginFragment;

/**
 * The onboarding steps several tests pass through on their way, driven as a user does (AppDriver):
 * signing in with a password, picking a branch and a role by their names, returning a result; at
 * home, a module from the drawer and a store on the check-in screen.
 */
public final class Onboarding {

    private Onboarding() {
    }

    /** On the account form: fills it in, taps Next and accepts the terms. */
    public static AppDriver accountDetails(AppDriver app, String email, String firstName, String lastName) {
        return app.type(R.id.email, email).type(R.id.first_name, firstName).type(R.id.last_name, lastName)
                .tap(R.id.signOut).answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** From the launcher: the account form, the terms, then the password form. */
    public static AppDriver toPasswordForm(String email, String firstName, String lastName) {
        AppDriver app = accountDetails(AppDriver.start(null), email, firstName, lastName);
        return app.waitFor("the password form", () -> app.form() instanceof LoginFragment);
    }

    /** From the launcher to the password form; signed in, the next screen is followed. */
    public static AppDriver signIn(String email, String firstName, String lastName, String password) {
        return toPasswordForm(email, firstName, lastName).type(R.id.password_field, password).tap(R.id.signOut);
    }

    /** On the branch picker: opens each parent named, picks the last name and continues. */
    public static AppDriver pickBranch(AppDriver app, String... path) {
        for (int i = 0; i < path.length; i++) {
            tapRow(app, R.id.warehouses, path[i]);
            if (i < path.length - 1) {
                app.waitForActivity(ActivityPickBranch.class);
            }
        }
        return app.tap(R.id.continue_button);
    }

    /** Signs in and picks the branch; ends on the role picker. */
    public static AppDriver toRoles(String email, String firstName, String lastName, String password, String... branch) {
        AppDriver app = signIn(email, firstName, lastName, password).waitForActivity(ActivityPickBranch.class);
        pickBranch(app, branch);
        return app.waitForActivity(ActivityPickRole.class);
    }

    /** On the role picker: picks the role of that name and continues. */
    public static AppDriver pickRole(AppDriver app, String name) {
        tapRow(app, R.id.pickRole_list, name);
        return app.tap(R.id.pickRole_buttonContinue);
    }

    /** From the launcher to home: signs in, picks the branch, then the role. */
    public static AppDriver home(String email, String firstName, String lastName, String password, String role, String... branch) {
        return pickRole(toRoles(email, firstName, lastName, password, branch), role).waitForActivity(RootActivity.class);
    }

    /**
     * At home: opens a module from the drawer by the names it shows, with its brand type (e.g.
     * "Taps", "Beer"), or null for a module that lists none (e.g. "Sessions").
     */
    public static AppDriver module(AppDriver app, String module, String brandType) {
        ExpandableListView drawer = (ExpandableListView) app.view(R.id.navigation_list_main);
        ExpandableListAdapter menu = drawer.getExpandableListAdapter();
        for (int g = 0; g < menu.getGroupCount(); g++) {
            if (!shows(menu.getGroupView(g, false, null, drawer), module)) {
                continue;
            }
            for (int c = brandType == null ? -1 : 0; c < menu.getChildrenCount(g); c++) {
                if (c < 0 || shows(menu.getChildView(g, c, false, null, drawer), brandType)) {
                    drawer.expandGroup(g);
                    drawer.performItemClick(null, drawer.getFlatListPosition(c < 0 ? ExpandableListView.getPackedPositionForGroup(g)
                            : ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    return app.follow();
                }
            }
        }
        fail("no module " + module + " › " + brandType);
        return app;
    }

    /** On the check-in screen: once the store shows in its list (e.g. "Fresh Mart Boylston A-1007"), picks it and checks in. */
    public static AppDriver checkIn(AppDriver app, String store) {
        app.waitFor(store, () -> row(app, R.id.fragment_checkin_store_grid, store, true));
        return app.tap(R.id.fragment_checkin_checkinbutton);
    }

    /** Taps the row of a list that shows the given text. */
    public static void tapRow(AppDriver app, int listId, String text) {
        if (!row(app, listId, text, true)) {
            fail("no row " + text);
        }
    }

    /** Whether a row of the list shows the given text; the row is tapped if asked. */
    public static boolean row(AppDriver app, int listId, String text, boolean tap) {
        AbsListView list = (AbsListView) app.view(listId);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (shows(row, text)) {
                if (tap && !row.performClick()) {
                    list.performItemClick(row, i, adapter.getItemId(i));
                }
                return true;
            }
        }
        return false;
    }

    /** The current activity has finished; its result goes back to the caller, which is current again. */
    public static AppDriver returnResult(AppDriver app, Activity caller) {
        Activity finished = app.activity;
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        app.activity = caller;
        return app.follow();
    }

    /** The user leaves the current screen for another app (the screen is paused). */
    public static AppDriver leave(AppDriver app) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(app.activity);
        return app;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
