/*
 * Binds each row of a location cursor to a row view using the "name", "acct" and "address_one"
 * columns. The row's title joins the name and account, and its second line shows the first address
 * line or a fallback string.
 */
package unnamed;

import androidx.cursoradapter.widget.ResourceCursorAdapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;

public class LocationCursorAdapter extends ResourceCursorAdapter {

    public LocationCursorAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView nameText = (TextView)view.findViewById(R.id.view_location_name);
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String acct = cursor.getString(cursor.getColumnIndex("acct"));
        // A null account becomes empty. Name "Main" with account "42" gives "Main 42", an empty
        // name gives just "42", and "Main" with a null account gives "Main " with a trailing
        // space.
        acct = acct == null ? "" : acct;
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(String.format("%s %s", name, acct));
        } else {
            nameText.setText(acct);
        }

        TextView addrText = (TextView)view.findViewById(R.id.view_location_address);
        String addrOne = cursor.getString(cursor.getColumnIndex("address_one"));
        // A missing first address line shows the text_not_available string.
        if (addrOne == null) addrOne = context.getString(R.string.text_not_available);
        addrText.setText(addrOne);
    }
}
