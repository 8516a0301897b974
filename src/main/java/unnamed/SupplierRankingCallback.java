package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

/**
 * NPP supplier ranking (screen 38): the ranks, the user's progress and the goal, each loaded by its
 * own request once the activity exists. The request handlers report back through the methods
 * below; any failure text is shown above the list.
 */
public class SupplierRankingCallback extends BaseFragment {

    ListView rankList;
    TextView progressText;
    TextView goalText;
    TextView messageText;
    RankingAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_supplier_ranking, container, false);
        rankList = view.findViewById(R.id.supplier_ranking_list);
        progressText = view.findViewById(R.id.supplier_ranking_progress);
        goalText = view.findViewById(R.id.supplier_ranking_goal);
        messageText = view.findViewById(R.id.supplier_ranking_message);
        adapter = new RankingAdapter(this, null, SessionManager.User.EMAIL);
        rankList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CPGAPI.WebServices.getSupplierRankingRank(this);
        CPGAPI.WebServices.getSupplierRankingProgress(this);
        CPGAPI.WebServices.getSupplierRankingGoal(this);
    }

    /**
     * The list is sorted by the adapter, and scrolled to the user's own row when there is one.
     */
    public void onRankLoaded(CPGAPI.Rank[] ranks) {
        adapter.setRanks(ranks);
        int index = adapter.indexOfCurrentUser();
        if (index >= 0) {
            rankList.setSelection(index);
        }
    }

    public void onProgressLoaded(Object progress) {
        progressText.setText(String.valueOf(progress));
    }

    public void showRanking(Object goal) {
        goalText.setText(String.valueOf(goal));
    }

    public void showRankError(String message) {
        showMessage(message);
    }

    public void showProgressError(String message) {
        showMessage(message);
    }

    public void showMessage(String message) {
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
    }
}
