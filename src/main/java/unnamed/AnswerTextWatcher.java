/*
 * Copies each edit of an input holder's text field into the holder's item as its answer, then
 * tells the holder's change listener. For price fields it first cleans the text and writes the
 * cleaned text back into the field. Emptying a field that held an answer resets the item to an
 * undefined answer.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;

class AnswerTextWatcher implements TextWatcher {
    final InputViewHolder owner;

    AnswerTextWatcher(InputViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //NO operation
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //NO operation
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            String editedString = s.toString();
            // Price cleanup: a leading point is dropped, so ".5" becomes "5" and a lone "."
            // becomes empty.
            if (owner.item.getFieldType().equalsIgnoreCase(OPSDataItem.TYPE_PRICE)) {
                if (s.charAt(0) == '.') {
                    if (s.length() < 2) {
                        owner.input.setText("");
                        editedString = "";
                    } else {
                        editedString = editedString.substring(1, editedString.length());
                        // Writing the text back fires this watcher again on the cleaned text,
                        // which stores and reports it as well.
                        owner.input.setText(editedString);
                    }
                } else {
                    // keep a single decimal point by dropping the last one typed
                    int firstPoint = editedString.indexOf(".");
                    int lastPoint = editedString.lastIndexOf(".");
                    if (firstPoint != -1 && firstPoint != lastPoint) {
                        // A point typed at the end is simply cut, so "12.3." becomes "12.3".
                        if (lastPoint == editedString.length() - 1) {
                            editedString = editedString.substring(0, editedString.length() - 1);
                        } else {
                            // A point in the middle is cut out: "1.2.3" has points at 1 and 3 and
                            // becomes "1.23".
                            editedString = editedString.substring(0, lastPoint).concat(editedString.substring(lastPoint + 1, editedString.length()));
                        }
                        owner.input.setText(editedString);
                        owner.input.setSelection(editedString.length());
                    }
                }
            }
            // Empty text here means a price field that held only "." and was just cleared, so
            // nothing is stored.
            if (editedString.length() > 0) {
                owner.item.setAnswer(OPSDataItem.ANSWER_VALUE, editedString);
                if (owner.changeListener != null) {
                    owner.changeListener.onAnswerChanged();
                }
            }
        } else if (owner.item.getAnswerValue() != null && owner.item.getAnswerValue().length() > 0) {
            owner.item.setAnswer(OPSDataItem.ANSWER_UNDEFINED, null);
            if (owner.changeListener != null)
                owner.changeListener.onAnswerChanged();
        }
    }
}
