/*
 * Screen listing the nested reports of the session's current report, with a header for its
 * location, a plus button to add one and a next button. The listeners it wires read this fragment
 * back: AddReportClickListener uses its arguments and mainListener, and the long-press and remove
 * listeners use listView and updateButtons. onResume redraws the list and relabels the buttons, so
 * both match the session each time the screen is shown.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

public class NestedSurveysListFragment extends BaseFragment {

    /**
     * Package-private so the long-click and remove listeners can reach the adapter through it.
     */
    ListView listView;
    private Button plusButton;
    private Button nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.nested_surveys_list, container, false);

        TextView locationNameText = (TextView) v.findViewById(R.id.locationnametext);
        TextView locationIDText = (TextView) v.findViewById(R.id.locationidtext);


        // Header views are null-checked, so a layout without them still loads; with no current
        // report both show "N/A".
        if (locationNameText != null) {
            if(SessionManager.getCurrentReport()!=null){
                locationNameText.setText(SessionManager.getCurrentReport().location_name);
            }else{
                locationNameText.setText("N/A");
            }
        }

        if (locationIDText != null) {
            if(SessionManager.getCurrentReport()!=null){
                // The id is prefixed with "#", so id 42 shows "#42".
                locationIDText.setText(String.format("#%s", SessionManager.getCurrentReport().locationID));
            }else{
                locationIDText.setText("N/A");
            }

        }


        plusButton = (Button) v.findViewById(R.id.pluslocationbutton);
        nextButton = (Button) v.findViewById(R.id.nextbutton);

        if (plusButton != null) {
            plusButton.setOnClickListener(new AddReportClickListener(this));
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(new NestedSurveysNextClickListener(this));
        }

        listView = (ListView) v.findViewById(R.id.reportslistview);
        if (listView != null) {
            listView.setAdapter(new NestedReportListAdapter(this));
            listView.setOnItemLongClickListener(new NestedReportLongClickListener(this));
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listView != null) {
            ((NestedReportListAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
        updateButtons();
    }

    /**
     * Relabels and recolours both buttons according to whether any nested report exists. With
     * none, and no unit name argument, plus reads "+ BBS" in green and next reads "No BBS" in
     * orange; once one exists, next reads "Next" in green and plus turns orange.
     */
    final void updateButtons() {
        boolean isNext = SessionManager.getCurrentReport() != null && SessionManager.getCurrentReport().getNestedTHSReports() != null && SessionManager.getCurrentReport().getNestedTHSReports().size() > 0;
        String nestedUnitName = "BBS";
        if (getArguments() != null && getArguments().containsKey("NestedSurveysListFragment.UNIT_NAME_KEY")) {
            nestedUnitName = getArguments().getString("NestedSurveysListFragment.UNIT_NAME_KEY");
        }
        if (plusButton != null) {
            plusButton.setText("+ " + nestedUnitName);
        }
        if (nextButton != null) {
            nextButton.setText(isNext ? "Next":  ("No " + nestedUnitName));
        }

        if (plusButton != null) {
            plusButton.setBackgroundResource(isNext ? R.drawable.roundedbuttonorange : R.drawable.roundedbuttongreen);
        }
        if (nextButton != null) {
            nextButton.setBackgroundResource(isNext ? R.drawable.roundedbuttongreen : R.drawable.roundedbuttonorange);
        }
    }

}
