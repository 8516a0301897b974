package unnamed;

import android.view.View;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;
import com.mibedor.cpgcamera.R;

/**
 * A "U/Y/N" row: as "Y/N", with a third choice that leaves the item unanswered (and shows it so).
 */
public class UndefinedYesNoViewHolder extends YesNoViewHolder {

    public UndefinedYesNoViewHolder(View view) {
        super(view);
    }

    @Override
    protected int checkedIdFor(OPSDataItem item) {
        if (item.getAnswer() == OPSDataItem.ANSWER_UNDEFINED) {
            return R.id.rb_undefined;
        }
        return super.checkedIdFor(item);
    }
}
