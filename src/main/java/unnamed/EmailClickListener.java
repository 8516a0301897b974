/*
 * Toggles one address's selection when its row is tapped. It labels the send button Skip when
 * nothing is selected and Send otherwise, then redraws the list.
 */
package unnamed;

import android.view.View;

class EmailClickListener implements View.OnClickListener {
    final EmailListAdapter adapter;
    final String email;

    EmailClickListener(EmailListAdapter emailListAdapter, String email) {
        this.adapter = emailListAdapter;
        this.email = email;
    }

    public void onClick(View v) {
        if (this.adapter.selectedEmails.contains(this.email)) {
            this.adapter.selectedEmails.remove(this.email);
        } else {
            this.adapter.selectedEmails.add(this.email);
        }
        if (this.adapter.selectedEmails.size() == 0) {
            this.adapter.fragment.sendButton.setText("Skip");
        } else {
            this.adapter.fragment.sendButton.setText("Send");
        }
        // The redraw makes each row's check image match the new selection.
        this.adapter.fragment.emailAdapter.notifyDataSetChanged();
    }
}
