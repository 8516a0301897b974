/*
 * Binds one OPSDataItem to a radio group and writes each user tap back into that item, then
 * notifies changeListener. bind must run before taps count, because item is null until then. The
 * binding flag keeps the group's own callback from writing the stored answer back during bind.
 * Subclasses change only checkedIdFor to add choices.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;
import com.mibedor.cpgcamera.R;

/**
 * A "Y/N" row: the item's name and a yes / no choice, stored as the answer "1" / "0". Until one is
 * chosen the item has no answer.
 */
public class YesNoViewHolder extends ItemViewHolder implements RadioGroup.OnCheckedChangeListener {
    protected final RadioGroup answerGroup;
    private boolean binding;

    public YesNoViewHolder(View view) {
        super(view);
        label = view.findViewById(R.id.tv_title_yes_no);
        answerGroup = view.findViewById(R.id.rg_answer);
        // The holder listens to its own group, so every check, including the one in bind, reaches
        // onCheckedChanged.
        answerGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void bind(Context context, OPSDataItem item) {
        super.bind(context, item);
        label.setText(item.getName());
        // Showing the stored answer is no change of it.
        binding = true;
        answerGroup.check(checkedIdFor(item));
        binding = false;
        markMandatory();
    }

    protected int checkedIdFor(OPSDataItem item) {
        if (item.getAnswer() == OPSDataItem.ANSWER_UNDEFINED) {
            // RadioGroup.check(-1) clears the selection, so an unanswered item shows no choice.
            return -1;
        }
        return item.isPositiveAnswer() ? R.id.rb_yes : R.id.rb_no;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is -1 when the group is cleared; that leaves the stored answer untouched.
        if (binding || item == null || checkedId == -1) {
            return;
        }
        if (checkedId == R.id.rb_yes) {
            item.setAnswer(OPSDataItem.ANSWER_VALUE, "1");
        } else if (checkedId == R.id.rb_no) {
            item.setAnswer(OPSDataItem.ANSWER_VALUE, "0");
        } else {
            // Any other id, such as the subclass's rb_undefined, resets the item to unanswered.
            item.setAnswer(OPSDataItem.ANSWER_UNDEFINED, null);
        }
        if (changeListener != null) {
            changeListener.onAnswerChanged();
        }
    }
}
