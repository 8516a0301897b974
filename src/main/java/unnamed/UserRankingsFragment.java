/*
 * Shows the sales ranking of users for one brand type, with the signed-in user's e-mail, name and
 * logo on top and optional domain and warehouse lines. onCreateView wires the list to an empty
 * adapter, the segment tabs to BrandCheckedListener for re-sorting, and row taps to
 * UserItemClickListener. Each onResume resolves the brand type through loadArguments and requests
 * the ranking, which arrives in showRanking or showError. The adapter, brandTypeId and
 * userRankButton are package-visible because both listeners read them.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import com.squareup.picasso.Picasso;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.profile.entities.ProfileInfo;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.views.SegmentedGroup;

public class UserRankingsFragment extends BaseFragment implements BackPressHandler {
    RadioButton userRankButton;
    private final String TAG = this.getClass().getSimpleName();
    String brandTypeId;
    private TextView domainLabel;
    private ListView rankingList;
    private TextView errorText;
    private TextView domainText;
    UserRankingAdapter adapter;
    private TextView warehouseLabel;
    private TextView warehouseText;
    private TextView warehouse2Label;
    private TextView warehouse2Text;
    private String brandTypeName;

    public UserRankingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_ranking_list, container, false);

        this.rankingList = view.findViewById(R.id.userRankingList);
        this.errorText = view.findViewById(R.id.userDetailErrorText);
        this.domainLabel = view.findViewById(R.id.userStoreDomain);
        this.domainText = view.findViewById(R.id.userStoreDomainText);
        this.warehouseLabel = view.findViewById(R.id.userDetailLabel);
        this.warehouseText = view.findViewById(R.id.userDetailText);
        this.warehouse2Label = view.findViewById(R.id.userDetailLabel2);
        this.warehouse2Text = view.findViewById(R.id.userDetailText2);
        ProfileInfo profile = SessionManager.User.getProfile();
        // A domain that loads no profile leaves it null: the e-mail is then the signed-in one.
        String email = profile != null ? profile.getEmail() : SessionManager.User.EMAIL;

        // The adapter starts with no rows and takes the same e-mail that the header shows.
        this.adapter = new UserRankingAdapter(this, null, email);

        ((TextView)view.findViewById(R.id.userRankingListUserEmailTextView)).setText(email);
        // Without a profile the name view gets null text, so the name line stays empty.
        String fullName = profile != null ? profile.getFullName() : null;
        ((TextView)view.findViewById(R.id.userRankingListUserName)).setText(fullName);
        Picasso.with(this.getActivity()).load(profile != null ? profile.getLogo() : null).placeholder(R.drawable.background_edit_pen_logo).into((ImageView)view.findViewById(R.id.user_rankings_logo));
        this.rankingList.setAdapter(this.adapter);

        this.userRankButton = view.findViewById(R.id.userRankBtn);
        RadioButton salesButton = view.findViewById(R.id.salesBtn);
        RadioButton brandsButton = view.findViewById(R.id.brandsBtn);
        ((SegmentedGroup)view.findViewById(R.id.ranking_user_segment)).setOnCheckedChangeListener(new BrandCheckedListener(this, salesButton, brandsButton));
        this.rankingList.setOnItemClickListener(new UserItemClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        this.mainListener.setSessionStarted(false);

        // Arguments are re-read on every resume, so each return to the screen re-requests the
        // ranking.
        this.loadArguments(this.getArguments());
    }

    public String getBrandTypeId() {
        return this.brandTypeId;
    }

    public void loadArguments(Bundle arguments) {

        if (arguments != null && arguments.containsKey("BRAND_TYPE_KEY")) {
            this.brandTypeId = arguments.getString("BRAND_TYPE_KEY");
            GenericAppModule.BrandType brandType = this.findBrandType(this.brandTypeId);
            // An id that is not found among the brand types is kept, but its name is left empty.
            this.brandTypeName = brandType != null ? brandType.getName() : "";
        } else {
            // Without an id the first available brand type is used
            GenericAppModule.BrandType defaultType = this.findBrandType(null);
            if (defaultType != null) {
                this.brandTypeId = defaultType.getId();
                this.brandTypeName = defaultType.getName();
            } else {
                // With no brand types at all, both fields become empty strings, and the request
                // below still goes out with that empty id.
                this.brandTypeId = this.brandTypeName = "";
            }
        }

        CPGAPI.WebServices.getRankingUsers(this, this.brandTypeId);
    }

    public void showRanking(CPGAPI.Ranking ranking) {
        // Ignores responses that arrive after the fragment has left its activity.
        if (this.getActivity() == null) {
            return;
        }

        if (ranking != null) {
            // Server errors take priority: only the first message is shown and the list is
            // emptied, whatever users came with it.
            if (ranking.errors != null && ranking.errors.length > 0) {
                this.errorText.setVisibility(View.VISIBLE);
                this.errorText.setText(ranking.errors[0]);
                this.adapter.setRankings(new CPGAPI.UserRanking[0]);
            } else {
                if (ranking.users != null && ranking.users.length > 0) {
                    // Selects the user-rank tab before loading the rows, then scrolls to the
                    // current user; an empty user array leaves the previous rows in place.
                    this.userRankButton.setChecked(true);
                    this.adapter.setRankings(ranking.users);
                    this.scrollToSelected();
                }

                this.errorText.setVisibility(View.GONE);
            }

            // At most two warehouses are shown and further entries are ignored. One entry shows
            // the first pair and hides the second, and none hides both.
            if (ranking.warehouses != null && ranking.warehouses.length > 0) {
                this.warehouseLabel.setVisibility(View.VISIBLE);
                this.warehouseText.setVisibility(View.VISIBLE);
                this.warehouseText.setText(ranking.warehouses[0]);
                if (ranking.warehouses.length > 1) {
                    this.warehouse2Label.setVisibility(View.VISIBLE);
                    this.warehouse2Text.setVisibility(View.VISIBLE);
                    this.warehouse2Text.setText(ranking.warehouses[1]);
                } else {
                    this.warehouse2Label.setVisibility(View.GONE);
                    this.warehouse2Text.setVisibility(View.GONE);
                }
            } else {
                this.warehouseLabel.setVisibility(View.GONE);
                this.warehouseText.setVisibility(View.GONE);
                this.warehouse2Label.setVisibility(View.GONE);
                this.warehouse2Text.setVisibility(View.GONE);
            }

            // The domain is shown only when it is longer than one character, so "a" stays hidden
            // and "ab" shows.
            if (ranking.domain != null && ranking.domain.length() > 1) {
                this.domainLabel.setVisibility(View.VISIBLE);
                this.domainText.setVisibility(View.VISIBLE);
                this.domainText.setText(ranking.domain);
            } else {
                this.domainText.setVisibility(View.GONE);
                this.domainLabel.setVisibility(View.GONE);
            }
        } else {
            // A null result shows a generic error but, unlike showError, keeps the list and the
            // extra lines as they were.
            this.errorText.setVisibility(View.VISIBLE);
            this.errorText.setText("An error occurred.");
        }
    }

    public void showError(String message) {
        if (this.getActivity() == null) {
            return;
        }

        this.errorText.setVisibility(View.VISIBLE);
        this.errorText.setText(message);
        // Clears the list and hides every domain and warehouse view, so no data from an earlier
        // response remains.
        this.adapter.setRankings(new CPGAPI.UserRanking[0]);

        this.domainText.setVisibility(View.GONE);
        this.domainLabel.setVisibility(View.GONE);
        this.warehouseLabel.setVisibility(View.GONE);
        this.warehouseText.setVisibility(View.GONE);
        this.warehouse2Label.setVisibility(View.GONE);
        this.warehouse2Text.setVisibility(View.GONE);
    }


    @Override
    public boolean showsTabs() {
        return true;
    }

    final void scrollToSelected() {
        // Asks the adapter for the current user's row; when the result is -1 the list keeps its
        // position.
        if (this.adapter.findCurrentUserPosition() != -1) {
            this.rankingList.setSelection(this.adapter.findCurrentUserPosition());
        }

    }

    private GenericAppModule.BrandType findBrandType(String id) {

        // Reads the brand types from the login response; a missing module or an empty array gives
        // null.
        DtaAppModule dtaAppModule = SessionManager.User.LOGIN_RESPONSE.getDtaAppModule();
        if (dtaAppModule == null) {
            return null;
        } else {
            GenericAppModule.BrandType[] brandTypes = dtaAppModule.getBrandTypes();
            if (brandTypes != null && brandTypes.length != 0) {
                // A null or empty id picks the first brand type, which is how loadArguments gets
                // its default.
                if (id == null || id.length() == 0) {
                    return brandTypes[0];
                }

                GenericAppModule.BrandType[] types = brandTypes;
                int length = brandTypes.length;

                for(int index = 0; index < length; ++index) {
                    GenericAppModule.BrandType type = types[index];
                    // Ids match case-insensitively; the first match is returned, otherwise null.
                    if (type.getId().equalsIgnoreCase(id)) {
                        return type;
                    }
                }

                return null;
            } else {
                return null;
            }
        }
    }
}
