package com.mibedor.cpgcamera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.mibedor.cpgcamera.activities.ActivityPickRole;
import com.mibedor.cpgcamera.activities.RootActivity;
import com.mibedor.cpgcamera.activities.pick_branch.ActivityPickBranch;
import com.mibedor.cpgcamera.login.LoginFragment;

import org.robolectric.shadows.ShadowDialog;

import unnamed.PromosAddFragment;
import unnamed.BrandAdapter;
import unnamed.BrandSelectionFragment;
import unnamed.PhotoCaptureFragment;

/**
 * The onboarding steps several tests pass through on their way, driven as a user does (AppDriver):
 * signing in with a password, picking a branch and a role by their names, returning a result; at
 * home, a module from the drawer, a store on the check-in screen, a report's photos and brands; the
 * report the server took last.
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

    /** Signs in, picks the branch and the role; ends on home. */
    public static AppDriver toHome(String email, String firstName, String lastName, String password, String role, String... branch) {
        return pickRole(toRoles(email, firstName, lastName, password, branch), role).waitForActivity(RootActivity.class);
    }

    /** Anna, the Boston branch's sales rep, signed in from the launcher; ends on home. */
    public static AppDriver annaAtHome() {
        return toHome("anna@acme.example", "Anna", "Smith", "secret1", "Sales Rep", "East Region", "Boston Branch");
    }

    /** As annaAtHome, on a device on Wi-Fi standing at Fresh Mart Boylston (store 7). */
    public static AppDriver annaAtTheStore() {
        AppDriver.location(42.3505, -71.0735);
        return annaAtHome();
    }

    /**
     * On home, taps a drawer row: in the list of that id (R.id.navigation_list_main for the modules,
     * R.id.twin_lists_container for the list above them), the group whose title starts with the
     * given text, then, if one is named, its child of that text.
     */
    public static AppDriver drawer(AppDriver app, int listId, String group, String child) {
        View view = app.view(listId);
        for (int i = 0; !(view instanceof ExpandableListView); i++) { // the list above the modules lies in a container
            view = ((ViewGroup) app.view(listId)).getChildAt(i);
        }
        ExpandableListView list = (ExpandableListView) view;
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        for (int g = 0; g < rows.getGroupCount(); g++) {
            View row = rows.getGroupView(g, false, null, list);
            if (!titled(row, group)) {
                continue;
            }
            if (child == null || !list.isGroupExpanded(g)) {
                list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
            }
            for (int c = 0; child != null && c < rows.getChildrenCount(g); c++) {
                if (shows(rows.getChildView(g, c, false, null, list), child)) {
                    list.performItemClick(rows.getChildView(g, c, false, null, list), list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                }
            }
            return app.follow();
        }
        fail("no drawer group " + group);
        return app;
    }

    /** On the check-in screen: once the store shows in its list (e.g. "Fresh Mart Boylston A-1007"), picks it and checks in. */
    public static AppDriver checkIn(AppDriver app, String store) {
        app.waitFor(store, () -> row(app, R.id.fragment_checkin_store_grid, store, true));
        return app.tap(R.id.fragment_checkin_checkinbutton);
    }

    /**
     * From the launcher, on Wi-Fi at Fresh Mart Boylston: Promos › Beer, a new report checked in
     * there (the location asked for again and allowed), and the promotion type of that name added.
     */
    public static AppDriver newPromo(String type) {
        AppDriver app = annaAtTheStore();
        drawer(app, R.id.navigation_list_main, "Promos", "Beer").tap(R.id.newReport).allow();
        checkIn(app, "Fresh Mart Boylston A-1007").waitFor("add promo", () -> app.form() instanceof PromosAddFragment);
        return tapRow(app, R.id.add_promos_recycler_view, type);
    }

    /** On the photo screen, which starts the camera: takes a photo of each colour (the second on through Add) and confirms them. */
    public static AppDriver photos(AppDriver app, int... colors) {
        app.waitFor("the photo screen", () -> app.form() instanceof PhotoCaptureFragment);
        for (int i = 0; i < colors.length; i++) {
            (i > 0 ? app.tap(R.id.btnphotocapture_add) : app).camera(colors[i]);
        }
        return app.tap(R.id.btnphotocapture_confirm);
    }

    /** On the brand selection: taps the tile of each brand named, once a name (a tile shows the logo in place of the name once loaded). */
    public static AppDriver brands(AppDriver app, String... names) {
        app.waitFor("the brands", () -> app.form() instanceof BrandSelectionFragment);
        BrandAdapter tiles = (BrandAdapter) ((GridView) app.view(R.id.brandGrid)).getAdapter();
        for (String name : names) {
            int i = 0;
            while (tiles.getBrand(i) == null || !name.equals(tiles.getBrand(i).brand.name)) {
                i++;
            }
            tapCell(app, R.id.brandGrid, i);
        }
        return app;
    }

    /** The last report of the module ("ths", "opp", "sts"...) that the server has taken, or null. */
    public static JsonObject lastReport(String module) {
        JsonObject last = null;
        for (JsonObject report : AppDriver.server().reports()) {
            last = module.equals(report.get("module").getAsString()) ? report : last;
        }
        return last;
    }

    /** Taps the row of a list (or the cell of a grid) that shows the given text; what it opens is followed. */
    public static AppDriver tapRow(AppDriver app, int listId, String text) {
        if (!row(app, listId, text, true)) {
            fail("no row " + text);
        }
        return app.follow();
    }

    /** Whether a row of the list shows the given text; the row is tapped if asked. */
    public static boolean row(AppDriver app, int listId, String text, boolean tap) {
        if (app.view(listId) instanceof RecyclerView) {
            return scrolledRow(app, (RecyclerView) app.view(listId), text, tap);
        }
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

    /** The row of a RecyclerView on screen that shows the given text (e.g. a scorecard question by its name). */
    public static View item(AppDriver app, int listId, String text) {
        ViewGroup list = (ViewGroup) app.view(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** Taps the cell at that position of a grid whose cells show a picture only (the brand logos). */
    public static AppDriver tapCell(AppDriver app, int gridId, int position) {
        AbsListView grid = (AbsListView) app.view(gridId);
        assertTrue("the grid is not shown", grid.isShown());
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, grid.getAdapter().getItemId(position));
        return app.follow();
    }

    /** On home: a new report, the photo the camera takes in that colour, confirmed. */
    public static AppDriver newReport(AppDriver app, int color) {
        return app.tap(R.id.newReport).camera(color).tap(R.id.btnphotocapture_confirm);
    }

    /**
     * On the e-mail screen: types an address into the add dialog (opening it first, without the
     * contacts, unless it is still up) and taps Add.
     */
    public static AppDriver recipient(AppDriver app, String address) {
        if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            app.tap(R.id.addEmail).deny();
        }
        ((EditText) ((ViewGroup) app.dialog().findViewById(android.R.id.custom)).getChildAt(0)).setText(address);
        return app.answer(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Whether an item of a RecyclerView shows the given text, each scrolled into view in turn; if
     * asked, the view of the item that takes the tap (the text's own, or the nearest around it) is tapped.
     */
    private static boolean scrolledRow(AppDriver app, RecyclerView list, String text, boolean tap) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            list.scrollToPosition(i);
            app.waitFor("item " + i, () -> list.findViewHolderForAdapterPosition(position) != null);
            View view = shown(list.findViewHolderForAdapterPosition(i).itemView, text);
            while (tap && view != null && !view.hasOnClickListeners() && view.getParent() != list) {
                view = (View) view.getParent();
            }
            if (view != null) {
                if (tap) {
                    app.tap(view);
                }
                return true;
            }
        }
        return false;
    }

    /** Taps the view that shows the given text inside the view of that id (a tab of a segmented control, say). */
    public static AppDriver tapText(AppDriver app, int id, String text) {
        View view = shown(app.view(id), text);
        assertNotNull("no " + text, view);
        return app.tap(view);
    }

    /** The current activity has finished; its result goes back to the caller, which is current again. */
    public static AppDriver returnResult(AppDriver app, Activity caller) {
        Activity finished = app.activity;
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        return app.resume(caller);
    }

    /** The user leaves the current screen for another app (the screen is paused). */
    public static AppDriver leave(AppDriver app) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(app.activity);
        return app;
    }

    private static boolean shows(View view, String text) {
        return shown(view, text) != null;
    }

    /** The view, or the first view inside it, that shows the text. */
    private static View shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View inside = shown(((ViewGroup) view).getChildAt(i), text);
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /** Whether a drawer row's title starts with the text (the list above the modules adds a word to its titles). */
    private static boolean titled(View row, String text) {
        TextView title = row.findViewById(R.id.menuItemLabel) != null ? row.findViewById(R.id.menuItemLabel) : row.findViewById(R.id.item_title);
        return title.getText().toString().startsWith(text);
    }
}
