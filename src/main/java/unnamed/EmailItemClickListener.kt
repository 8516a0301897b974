/*
 * Flips the selected flag of the entry whose email matches the row, then reports the row.
 * Unmatched emails are only reported.
 */
package unnamed

import android.view.View

class EmailItemClickListener(item: RecipientEmailItem) : View.OnClickListener {
    private val owner = item;
    override fun onClick(v: View?) {
        val item = owner.selectedEmails.firstOrNull { i -> i.email == owner.email }
        if (item != null) {
            item.selected = !item.selected
        }
        owner.clickListener.onItemClick(owner);
    }
}
