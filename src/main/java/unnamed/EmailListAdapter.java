/*
 * Backs the address grid. The list starts with the user's own address, followed by each non-empty
 * entry of the shared ';'-separated cache. selectedEmails tracks the ticked addresses by value.
 * Each row is built in code and gets a click listener that toggles selection and a touch listener
 * that offers removal. removeEmail only rewrites the cache; callers update the lists themselves.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.Activity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.utils.SwipeGestureListener;

import java.util.ArrayList;
import java.util.List;

public class EmailListAdapter extends BaseAdapter {
    Activity activity;
    EmailFragment fragment;
    GestureDetector gestureDetector;
    /**
     * Displayed addresses; the list starts with the user's own address at index 0.
     */
    List<String> emails = new ArrayList<>();
    /**
     * Ticked addresses; saveEmailsAndContinue stores this same list object on the report.
     */
    List<String> selectedEmails = new ArrayList<>();

    public EmailListAdapter(EmailFragment emailFragment) {
        this.fragment = emailFragment;
        this.activity = emailFragment.getActivity();
        this.gestureDetector = new GestureDetector(this.activity, new SwipeGestureListener());
        this.emails.add(SessionManager.User.EMAIL);
        // Empty pieces are skipped: an empty cache adds nothing, and "a;;b" adds a and b.
        for (String e : SessionManager.User.USER_EMAIL_CACHE.split(";")) {
            if (!e.equals("")) {
                this.emails.add(e);
            }
        }
    }

    public int getCount() {
        return this.emails.size();
    }

    public Object getItem(int pos) {
        return this.emails.get(pos);
    }

    public long getItemId(int pos) {
        // Ids come from the address hash, so equal addresses share an id and two different ones
        // can collide.
        return (long) this.emails.get(pos).hashCode();
    }

    /**
     * A fresh row is built on every call; convertView is not reused.
     */
    public View getView(int pos, View convertView, ViewGroup parent) {
        String email = this.emails.get(pos);
        int imageDim = (int) this.activity.getResources().getDimension(R.dimen.grid_cell_height);
        LinearLayout emailItem = new LinearLayout(this.activity);
        // The vertical row holds the selectable line on top and a 1-pixel white divider below.
        emailItem.setOrientation(1);
        emailItem.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        // 16 is Gravity.CENTER_VERTICAL; -1 and -2 in the layout params are MATCH_PARENT and
        // WRAP_CONTENT.
        emailItem.setGravity(16);
        LinearLayout selectableEmailItem = new LinearLayout(this.activity);
        AbsListView.LayoutParams linearLayoutParams = new AbsListView.LayoutParams(-1, -1);
        selectableEmailItem.setGravity(16);
        selectableEmailItem.setLayoutParams(linearLayoutParams);
        selectableEmailItem.setOrientation(0);
        ImageView checkBox = new ImageView(this.activity);
        checkBox.setLayoutParams(new AbsListView.LayoutParams(imageDim, imageDim, 1));
        // The check image is read from selectedEmails at draw time, which is why selection changes
        // call notifyDataSetChanged.
        if (this.selectedEmails.contains(email)) {
            checkBox.setImageResource(R.drawable.check_on);
        } else {
            checkBox.setImageResource(R.drawable.check_off);
        }
        int padding = (int) this.activity.getResources().getDimension(R.dimen.checkbox_padding);
        checkBox.setPadding(padding, padding, padding, padding);
        TextView emailText = new TextView(this.activity);
        emailText.setLayoutParams(new AbsListView.LayoutParams(-1, -2, 1));
        emailText.setTextAppearance(this.activity, android.R.style.TextAppearance_Medium);
        emailText.setGravity(16);
        emailText.setSingleLine();
        emailText.setEllipsize(TextUtils.TruncateAt.END);
        emailText.setTextColor(-1);
        emailText.setText(email);
        selectableEmailItem.addView(checkBox);
        selectableEmailItem.addView(emailText);
        LinearLayout divider = new LinearLayout(this.activity);
        divider.setLayoutParams(new AbsListView.LayoutParams(-1, 1));
        divider.setBackgroundColor(-1);
        emailItem.addView(selectableEmailItem);
        emailItem.addView(divider);

        // Both listeners capture the address string, so they act on the value, not on the
        // position.
        emailItem.setOnClickListener(new EmailClickListener(this, email));
        emailItem.setOnTouchListener(new EmailTouchListener(this, email));
        return emailItem;
    }

    // Rebuilds the ';'-separated address cache without the given address.
    public void removeEmail(String email) {
        // Drops empty pieces and every copy of the address, and joins without a leading separator.
        // Removing b from "a;b;c" gives "a;c"; removing a from "a" gives an empty cache.
        String[] allEmails = SessionManager.User.USER_EMAIL_CACHE.split(";");
        String emailCacheUpdate = "";
        for (String e : allEmails) {
            if (e.length() > 0 && !e.equals(email)) {
                if (emailCacheUpdate.equals("")) {
                    emailCacheUpdate = emailCacheUpdate + e;
                } else {
                    emailCacheUpdate = emailCacheUpdate + ";" + e;
                }
            }
        }
        SessionManager.User.USER_EMAIL_CACHE = emailCacheUpdate;
    }
}
