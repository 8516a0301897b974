/*
 * Confirms removal of an address: drops it from the selection, the displayed list and the shared
 * cache, then refreshes the grid.
 */
package unnamed;

import android.content.DialogInterface;

class RemoveEmailConfirmListener implements DialogInterface.OnClickListener {
    final EmailTouchListener touchListener;

    RemoveEmailConfirmListener(EmailTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.touchListener.adapter.selectedEmails.remove(this.touchListener.email);
        // List.remove(Object) drops only the first equal entry.
        this.touchListener.adapter.emails.remove(this.touchListener.email);
        this.touchListener.adapter.removeEmail(this.touchListener.email);
        // Only ever switches the label to Skip; it is left unchanged while selections remain.
        if (this.touchListener.adapter.selectedEmails.size() == 0) {
            this.touchListener.adapter.fragment.sendButton.setText("Skip");
        }
        this.touchListener.adapter.notifyDataSetChanged();
    }
}
