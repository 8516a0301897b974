package unnamed

import android.text.Editable
import android.text.TextWatcher

/**
 * Filters the contacts by the typed text, when the contacts permission is granted, and updates the
 * state of the add button.
 */
class EmailFilterWatcher(
    private val fragment: `AddEmailFragment`,
    private val permissionGranted:Boolean,
    private val contacts:List<AddEmailItem>,
    private val listener:OptionItemClickListener
) : TextWatcher {
    /**
     * Filters by case-insensitive substring of the email only. Empty text keeps all contacts.
     * Without permission, only the add button is updated.
     */
    override fun afterTextChanged(s: Editable) {
        if(permissionGranted){
            val items: List<AddEmailItem> =
                contacts.filter({ item -> item.email.contains(s.toString(), true) })
            fragment.adapter.setItems(PromoAddEntryItem.createItems(items, listener))
            fragment.adapter.notifyDataSetChanged()
            fragment.updateAccountCount(items.size)
        }
        fragment.updateAddButton(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }


}
