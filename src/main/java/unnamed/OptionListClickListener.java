/*
 * Selection callback for OptionListFragment. It writes the chosen option's object ID into the data
 * item's answer, or clears it, then closes the list.
 */
package unnamed;

import android.util.Log;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;
import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSOption;

class OptionListClickListener implements OptionSelectedCallback
{
    final OptionListFragment owner;

    OptionListClickListener(OptionListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(OPSOption selectedOption)
    {
        Log.e("OPSModule : ", "option " + selectedOption + " did select");
        // A selected option with ID 42 stores the string "42"; a deselected one stores null,
        // clearing the answer.
        if(selectedOption.isSelected())
        {
            owner.dataItem.setAnswer(OPSDataItem.ANSWER_VALUE, "" + selectedOption.getObjectID() );
        }
        else
        {
            owner.dataItem.setAnswer(OPSDataItem.ANSWER_VALUE, null);
        }

        owner.getActivity().getSupportFragmentManager().popBackStack();
    }
}
