/*
 * Shows one sales rep's ranking detail: a header with name, e-mail and the case, display and brand
 * counts, plus a list of that rep's reports. On first creation the header values come from the
 * fragment arguments, where the counts arrive as strings. After that they come from the saved
 * state, where onSaveInstanceState stores the counts as ints. Each onResume asks the web services
 * for the rep's detail, and showDetail or showError then fills the list or the error text.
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
import android.widget.TextView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.profile.entities.ProfileInfo;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;

public class UserDetailFragment extends BaseFragment implements BackPressHandler {
    private String brandTypeId;
    private final String TAG = this.getClass().getSimpleName();
    private int cases;
    private String userName;
    private int brands;
    private TextView errorText;
    private ListView reportList;
    private int displays;
    private String salesRepEmail;
    private String brandTypeName;
    private ReportRankingAdapter adapter;

    public UserDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // On first creation getArguments() must not be null. Each key is optional, and a
            // missing one leaves its field at null or 0.
            if (this.getArguments().containsKey("SALES_REP_EMAIL")) {
                this.salesRepEmail = this.getArguments().getString("SALES_REP_EMAIL");
            }

            if (this.getArguments().containsKey("USER_NAME")) {
                this.userName = this.getArguments().getString("USER_NAME");
            }

            if (this.getArguments().containsKey("CASES")) {
                // The counts arrive as text and are parsed here; a non-numeric value throws
                // NumberFormatException before the view is built.
                this.cases = Integer.valueOf(this.getArguments().getString("CASES"));
            }

            if (this.getArguments().containsKey("DISPLAYS")) {
                this.displays = Integer.valueOf(this.getArguments().getString("DISPLAYS"));
            }

            if (this.getArguments().containsKey("BRANDS")) {
                this.brands = Integer.valueOf(this.getArguments().getString("BRANDS"));
            }

            if (this.getArguments().containsKey("BRAND_TYPE_ID_KEY")) {
                this.brandTypeId = this.getArguments().getString("BRAND_TYPE_ID_KEY");
                // The name is looked up among the login's brand types, and an unknown id leaves it
                // null.
                this.brandTypeName = this.findBrandTypeName(this.brandTypeId);
            }
        } else {
            // On restore the same keys are read, but the counts were saved as ints by
            // onSaveInstanceState, so getInt reads them back.
            this.salesRepEmail = savedInstanceState.getString("SALES_REP_EMAIL");
            this.userName = savedInstanceState.getString("USER_NAME");
            this.cases = savedInstanceState.getInt("CASES");
            this.displays = savedInstanceState.getInt("DISPLAYS");
            this.brands = savedInstanceState.getInt("BRANDS");
            this.brandTypeId = savedInstanceState.getString("BRAND_TYPE_ID_KEY");
            this.brandTypeName = this.findBrandTypeName(this.brandTypeId);
        }

        View view = inflater.inflate(R.layout.fragment_user_ranking_detail, container, false);

        this.reportList = view.findViewById(R.id.detailReportList);
        this.errorText = view.findViewById(R.id.userRankingDetailErrorText2);

        // The adapter starts empty and is filled by showDetail once the request returns.
        this.adapter = new ReportRankingAdapter(this, null);
        ((TextView)view.findViewById(R.id.userNameTextView)).setText(this.userName);
        ((TextView)view.findViewById(R.id.userEmailTextView)).setText(this.salesRepEmail);
        ((TextView)view.findViewById(R.id.userRankCasesTextView)).setText(String.valueOf(this.cases));
        ((TextView)view.findViewById(R.id.userRankDisplaysTextView)).setText(String.valueOf(this.displays));
        ((TextView)view.findViewById(R.id.userRankBrandsTextView)).setText(String.valueOf(this.brands));
        ProfileInfo profile = SessionManager.User.getProfile();

        // The logo comes from the session profile, not from the rep being shown; with no profile
        // the load gets null.
        Picasso.with(this.getActivity()).load(profile != null ? profile.getLogo() : null).placeholder(R.drawable.background_edit_pen_logo).into((ImageView)view.findViewById(R.id.user_detail_logo));

        this.reportList.setAdapter(this.adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mainListener.setSessionStarted(false);

        // This runs on every resume, so returning to the screen re-requests the rep's detail with
        // the saved e-mail and brand type id.
        CPGAPI.WebServices.getRankingUserDetail(this, this.salesRepEmail, 0L, 0L, this.brandTypeId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the parsed values under the same keys onCreateView reads, with the counts stored
        // as ints rather than as the argument strings.
        outState.putString("SALES_REP_EMAIL", this.salesRepEmail);
        outState.putString("USER_NAME", this.userName);
        outState.putInt("CASES", this.cases);
        outState.putInt("DISPLAYS", this.displays);
        outState.putInt("BRANDS", this.brands);
        outState.putString("BRAND_TYPE_ID_KEY", this.brandTypeId);
        super.onSaveInstanceState(outState);
    }

    public void showDetail(CPGAPI.UserDetailRanking ranking) {
        // Returns early once the fragment is detached, so a late response never touches views of
        // an activity that is gone.
        if (this.getActivity() == null) {
            return;
        }

        if (ranking != null) {
            // A null or empty report array leaves the list as it was, and only the error text is
            // hidden.
            if (ranking.reports != null && ranking.reports.length > 0) {
                this.adapter.setRankings(ranking.reports);
            }

            this.errorText.setVisibility(View.GONE);
        } else {
            this.errorText.setVisibility(View.VISIBLE);
            // A null result counts as an error and shows a fixed message, while the list keeps its
            // rows.
            this.errorText.setText("Error in metadata");
        }

    }

    public void showError(String message) {
        // Uses the same detached check as showDetail; the message replaces any earlier error text
        // and the list is left untouched.
        if (this.getActivity() == null) {
            return;
        }

        this.errorText.setVisibility(View.VISIBLE);
        this.errorText.setText(message);

    }

    @Override
    public boolean showsTabs() {
        return true;
    }

    private String findBrandTypeName(String id) {
        // A null or empty id gives null without touching the session.
        if (id != null && id.length() != 0) {
            DtaAppModule dtaAppModule = SessionManager.User.LOGIN_RESPONSE.getDtaAppModule();
            if (dtaAppModule == null) {
                return null;
            } else {
                GenericAppModule.BrandType[] brandTypes = dtaAppModule.getBrandTypes();
                if (brandTypes != null && brandTypes.length != 0) {
                    GenericAppModule.BrandType[] types = brandTypes;
                    int length = brandTypes.length;

                    for(int index = 0; index < length; ++index) {
                        GenericAppModule.BrandType type = types[index];
                        // Ids match case-insensitively and the first match wins; no match, no
                        // module or no brand types all give null.
                        if (type.getId().equalsIgnoreCase(id)) {
                            return type.getName();
                        }
                    }

                    return null;
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }
}
