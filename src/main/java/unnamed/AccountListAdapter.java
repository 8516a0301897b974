/*
 * Backs a list of accounts, one row per account showing its dba, address and the count of entries
 * in its features_list. The constructor copies the given array into a new list, and setAccounts
 * replaces that list with a sorted copy before telling the view to redraw. Each row's text views
 * are looked up once and kept in an AccountViewHolder tagged on the row, so recycled rows reuse
 * them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.R;

import java.util.ArrayList;
import java.util.Arrays;

public class AccountListAdapter extends BaseAdapter {

    private ArrayList<CPGAPI.DSOF.Account> accounts;
    private Fragment fragment;

    public Object getItem(int position) {
        return getAccount(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A null array gives an empty list, so getCount returns 0 instead of the adapter failing on
     * first draw.
     */
    public AccountListAdapter(Fragment fragment, CPGAPI.DSOF.Account[] newAccounts) {
        super();

        if (newAccounts != null) {
            this.accounts = new ArrayList<>(Arrays.asList(newAccounts));
        } else {
            this.accounts = new ArrayList<>();
        }

        this.fragment = fragment;
    }

    public int getCount() {
        if (accounts == null) {
            return 0;
        }
        return accounts.size();
    }

    public CPGAPI.DSOF.Account getAccount(int position) {
        return accounts.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        AccountViewHolder h;

        if (v == null) {
            // Inflation needs the fragment to still be attached to an activity, since the inflater
            // comes from it.
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            v = inflater.inflate(R.layout.account_item, parent, false);

            h = new AccountViewHolder(this);
            h.nameText = (TextView) v.findViewById(R.id.nametext);
            h.addressText = (TextView) v.findViewById(R.id.addresstext);
            h.featuresText = (TextView) v.findViewById(R.id.featurestext);

            v.setTag(h);
        } else {
            h = (AccountViewHolder) v.getTag();
        }

        CPGAPI.DSOF.Account account = getAccount(position);

        h.nameText.setText(account.dba);
        h.addressText.setText(account.address);
        // The feature count is the array length, so an account with three feature ids shows "3".
        h.featuresText.setText(String.valueOf(account.features_list.length));

        return v;
    }

    public void setAccounts(CPGAPI.DSOF.Account[] newAccounts2) {
        try {
            // The sort reorders the caller's array itself, using AccountOrderComparator; if it
            // throws, the trace is printed and the array is used in whatever order it then holds.
            Arrays.sort(newAccounts2, new AccountOrderComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        accounts = new ArrayList<>(Arrays.asList(newAccounts2));

        // Without this the list keeps drawing the old rows until something else forces a refresh.
        notifyDataSetChanged();
    }
}
