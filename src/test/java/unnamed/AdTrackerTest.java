/*
 * Exercises two drawer entries that open list screens in the twin-lists container. Each test
 * starts from a signed-in home, picks the entry, then polls with waitFor until the expected
 * fragment is current and its adapter is non-empty, because the lists fill asynchronously. Only
 * then are counts and row text read from the adapters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's ad tracker screens: a domain's ATL chains, and DTA's notifications of the accounts in a chain's feature. */
@RunWith(RobolectricTestRunner.class)
public class AdTrackerTest {

    @Test
    public void atlListsTheChainsOfTheBrandType() {
        AppDriver app = Onboarding.annaAtHome();
        Onboarding.drawer(app, R.id.twin_lists_container, "ATL", null);
        // Waiting for a count above zero, and not just for the fragment, keeps the assertions from
        // reading the list before its data arrives.
        app.waitFor("the chains", () -> app.form() instanceof BrandChainsFragment
                && ((RecyclerView) app.view(R.id.chain_list)).getAdapter().getItemCount() > 0);

        assertEquals(2, ((RecyclerView) app.view(R.id.chain_list)).getAdapter().getItemCount()); // Beer: Fresh Mart, Corner Store
        // With rows present, the empty-state view is INVISIBLE rather than shown.
        assertEquals(View.INVISIBLE, app.view(R.id.brand_chain_empty_view).getVisibility());
    }

    @Test
    public void notificationsListTheAccountsAndOpenTheirFeatures() {
        // This test signs up a separate user through the full onboarding, with its own branch and
        // role, instead of using the shared home helper.
        AppDriver app = Onboarding.toHome("nora@bayco.example", "Nora", "Bell", "secret8", "Merchandiser", "Bay Branch");
        Onboarding.drawer(app, R.id.twin_lists_container, "DTA ATL", null);
        app.waitFor("the accounts", () -> app.form() instanceof NotificationAccountsFragment && ((ListView) app.view(R.id.lstAccounts)).getAdapter().getCount() > 0);
        assertEquals(app.activity.getString(R.string.item_notification_history), ((TextView) app.view(R.id.toolbar_title_text)).getText().toString());

        // Tapping an account row opens that account's features screen, whose address and feature
        // rows are read next.
        Onboarding.tapRow(app, R.id.lstAccounts, "Fresh Mart Oakland");
        app.waitFor("the account's features", () -> app.form() instanceof NotificationsFragment);
        assertEquals("300 Broadway, Oakland", ((TextView) app.view(R.id.accountaddresstext)).getText().toString());
        ListView features = (ListView) app.view(R.id.featureslistview);
        assertEquals(1, features.getAdapter().getCount());
        // getView with a null convert view inflates row 0 directly, so its feature name can be
        // read without laying out the list.
        assertEquals("Summer Ale Endcap", ((TextView) features.getAdapter().getView(0, null, features).findViewById(R.id.featurenametext)).getText().toString());
    }
}
