/*
 * Binds an item to a row with a title label and a text field, choosing the keyboard type from the
 * item's field type. Edits flow through AnswerTextWatcher into the item and on to the change
 * listener, and tapping the label focuses the field.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;

public class InputViewHolder extends ItemViewHolder {
    public EditText input;

    public InputViewHolder(View view) {
        super(view);
        infoButton = view.findViewById(R.id.image_btn_info);
        photoButton = view.findViewById(R.id.input_photo_button);
        label = view.findViewById(R.id.tv_title_input);
        input = view.findViewById(R.id.et_answer);
        // Added once per holder, so the watcher also sees text that bind sets when a recycled row
        // gets a new item.
        input.addTextChangedListener(new AnswerTextWatcher(this));
    }

    @Override
    public void bind(Context context, OPSDataItem item) {
        super.bind(context, item);
        label.setText(item.getName());
        label.setOnClickListener(new FocusClickListener(this, context));

        // Integer fields and items with no field type get a number keyboard, price fields a number
        // keyboard that also accepts a point, and all others plain text.
        if (item.getFieldType() != null && !item.getFieldType().equalsIgnoreCase(OPSDataItem.TYPE_INTEGER)) {
            if (item.getFieldType() != null && !item.getFieldType().equalsIgnoreCase(OPSDataItem.TYPE_PRICE))
                input.setInputType(InputType.TYPE_CLASS_TEXT);
            else {
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            }
        } else
            input.setInputType(InputType.TYPE_CLASS_NUMBER);

        // the listener is detached so that loading the stored answer is not reported as a change
        AnswerChangeListener cl = this.changeListener;
        this.changeListener = null;
        // The watcher still stores this text as the item's answer; only the report is suppressed.
        input.setText(item.getAnswerValue());
        this.changeListener = cl;
        markMandatory();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
