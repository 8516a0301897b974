/*
 * Requeries contact email addresses as the user types. It matches any address containing the typed
 * text anywhere; for example, "ann" becomes the LIKE pattern %ann%.
 */
package unnamed;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.FilterQueryProvider;

class EmailFilterQueryProvider implements FilterQueryProvider {
    final EmailFragment fragment;

    EmailFilterQueryProvider(EmailFragment emailFragment) {
        this.fragment = emailFragment;
    }

    public Cursor runQuery(CharSequence constraint) {
        return this.fragment.getActivity().getContentResolver()
                .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, EmailFragment.PROJECTION, "(data1 LIKE ? )", new String[]{"%" + constraint + "%"}, null);
    }
}
