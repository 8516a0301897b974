/*
 * Shows one data item's options in a vertical RecyclerView. Picking an option records the answer
 * on that item and pops this fragment off the back stack.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.adapters.OptionAdapter;

public class OptionListFragment extends BaseFragment
{

    /**
     * Must be assigned before the view is created, since setupRecyclerView reads its options and
     * newInstance leaves it null.
     */
    public OPSDataItem dataItem;

    private RecyclerView recyclerView;
    private OptionAdapter adapter;

    public static OptionListFragment newInstance()
    {
        OptionListFragment fragment = new OptionListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_option_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Runs after the RecyclerView is looked up, since setup dereferences it.
        setupRecyclerView();
        return view;
    }

    private void setupRecyclerView()
    {
        // A fixed size lets the RecyclerView skip resizing itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Selection callbacks write the chosen option's ID back into dataItem through
        // OptionListClickListener.
        adapter = new OptionAdapter(dataItem.getOptions(), new OptionListClickListener(this));
        // Decorations draw in the order added: spacing, a default divider, then a divider using
        // the listitem_line drawable.
        recyclerView.addItemDecoration(new SpacingItemDecoration(1));
        recyclerView.addItemDecoration(new DrawableDividerDecoration( getActivity() ));
        recyclerView.addItemDecoration(new DrawableDividerDecoration(getActivity(), com.mibedor.cpgcamera.R.drawable.listitem_line));
        recyclerView.setAdapter(adapter);
    }
}
