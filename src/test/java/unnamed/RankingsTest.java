/*
 * Checks the ranking screens the drawer opens for three signed-in users. Each test signs in, picks
 * a drawer entry, waits until the ranking list has rows, then reads texts off views. Two of the
 * tests go on to open a user's detail by tapping a ranking row. rows and text cast the view they
 * find by id, so they throw a ClassCastException if that view is not a ListView or TextView.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.AppDriver;
import com.mibedor.cpgcamera.Onboarding;
import com.mibedor.cpgcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rankings the drawer opens: DTA's by branch and brand type, and the NPP supplier's. */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {

    @Test
    public void dtaRankingListsTheBranchAndOpensAUser() {
        AppDriver app = Onboarding.annaAtHome();
        Onboarding.drawer(app, R.id.twin_lists_container, "Inventory", "Beer");
        // The count check makes the wait last until the ranking data has arrived, not just until
        // the fragment shows.
        app.waitFor("the ranking", () -> app.form() instanceof UserRankingsFragment && rows(app, R.id.userRankingList) > 0);
        assertEquals("acme.example", text(app, R.id.userStoreDomainText));
        assertEquals("Boston Branch", text(app, R.id.userDetailText2));

        Onboarding.tapRow(app, R.id.userRankingList, "Anna Smith");
        // CPGAPI.progressDialog is static and may never have been created, hence the null test;
        // the wait ends once no loading dialog is showing.
        app.waitFor("the user's reports", () -> app.form() instanceof UserDetailFragment && (CPGAPI.progressDialog == null || !CPGAPI.progressDialog.isShowing()));
        assertEquals("Anna Smith", text(app, R.id.userNameTextView));
        assertEquals(View.GONE, app.view(R.id.userRankingDetailErrorText2).getVisibility());
    }

    /** fieldco loads no profile: the ranking is the signed-in user's, and a row opens that user's reports the server holds. */
    @Test
    public void rankingWithoutAProfileOpensAUser() {
        AppDriver app = Onboarding.toHome("dora@fieldco.example", "Dora", "Kim", "secret4", "Field Rep", "Central", "Chicago Branch");
        Onboarding.drawer(app, R.id.twin_lists_container, "Inventory", "Beer");
        // More than one row is needed because the test then taps a user other than the signed-in
        // one.
        app.waitFor("the ranking", () -> app.form() instanceof UserRankingsFragment && rows(app, R.id.userRankingList) > 1);
        assertEquals("dora@fieldco.example", text(app, R.id.userRankingListUserEmailTextView));

        Onboarding.tapRow(app, R.id.userRankingList, "Pete Ng");
        app.waitFor("the user's reports", () -> app.form() instanceof UserDetailFragment && rows(app, R.id.detailReportList) > 0);
        // The cases figure and the single report row come from what the server holds for the
        // tapped user.
        assertEquals("15", text(app, R.id.userRankCasesTextView));
        assertEquals(1, rows(app, R.id.detailReportList));
    }

    @Test
    public void supplierRankingShowsRanksProgressAndGoal() {
        AppDriver app = Onboarding.toHome("nora@bayco.example", "Nora", "Bell", "secret8", "Merchandiser", "Bay Branch");
        Onboarding.drawer(app, R.id.twin_lists_container, "Pricing", null);
        app.waitFor("the supplier ranking", () -> app.form() instanceof SupplierRankingCallback
                && rows(app, R.id.supplier_ranking_list) > 0 && text(app, R.id.supplier_ranking_goal).length() > 0);

        ListView ranks = (ListView) app.view(R.id.supplier_ranking_list);
        // Row 0 is built straight from the adapter with no recycled view, so the check does not
        // rely on the ListView having laid out its children. The name shows the first name and the
        // last initial.
        assertEquals("Nora B.", ((TextView) ranks.getAdapter().getView(0, null, ranks).findViewById(R.id.itemRankNameTextView)).getText().toString());
        assertEquals("0%", text(app, R.id.supplier_ranking_progress));
        assertEquals("10", text(app, R.id.supplier_ranking_goal));
        assertEquals(View.GONE, app.view(R.id.supplier_ranking_message).getVisibility());
    }

    private static int rows(AppDriver app, int listId) {
        // ListView.getAdapter returns the wrapping adapter when headers or footers were added, and
        // its count would then include them.
        return ((ListView) app.view(listId)).getAdapter().getCount();
    }

    private static String text(AppDriver app, int id) {
        return ((TextView) app.view(id)).getText().toString();
    }
}
