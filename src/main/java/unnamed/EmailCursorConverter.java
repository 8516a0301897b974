/*
 * Gives the address box the text of a picked suggestion, read from data1, the address column of
 * the contacts email cursor.
 */
package unnamed;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import android.database.Cursor;

class EmailCursorConverter implements SimpleCursorAdapter.CursorToStringConverter {
    final EmailFragment fragment;

    EmailCursorConverter(EmailFragment emailFragment) {
        this.fragment = emailFragment;
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("data1"));
    }
}
