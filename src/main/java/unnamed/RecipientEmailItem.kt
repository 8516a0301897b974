/*
 * Shows one checkbox row per email in a shared selectedEmails list. The checked state is read
 * from, and flipped in, the matching entry of that list, so each row shows the list's state and
 * does not keep its own.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.mibedor.cpgcamera.R

class RecipientEmailItem(email: String, selectedEmails: List<EmailItem>, baseOnItemClickListener: OptionItemClickListener) : OptionItem {
    val email = email
    val selectedEmails = selectedEmails
    val clickListener = baseOnItemClickListener
    override fun getViewType(): Int = R.layout.item_promo_email

    lateinit var rootView: View
    lateinit var checkBox: CheckBox

    override fun bindView(context: Context?, view: View) {
        rootView = view.findViewById(R.id.ipe_rootView)
        checkBox = view.findViewById(R.id.ipe_checkBox)
    }

    override fun fillView(context: Context?, view: View?) {
        checkBox.text = email
        checkBox.setOnClickListener(EmailItemClickListener(this))
        updateChecked()
    }

    /**
     * When no entry matches the email, the checkbox is left unchanged.
     */
    private fun updateChecked() {
        val item = selectedEmails.firstOrNull { i -> i.email == email }
        if (item != null) {
            checkBox.isChecked = item.selected
        }
    }

    companion object {
        fun createItems(selectedEmails: List<EmailItem>, baseOnItemClickListener: OptionItemClickListener): List<RecipientEmailItem> {
            // Every row gets the same list. If an email appears twice, both rows match the first
            // entry and share its state.
            return selectedEmails.map { i -> RecipientEmailItem(i.email, selectedEmails, baseOnItemClickListener) }
        }
    }
}
