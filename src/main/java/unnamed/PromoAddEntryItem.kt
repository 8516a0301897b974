/*
 * Shows a name and email pair as a row whose click goes through PromoAddEntryClickListener to the
 * listener given here.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import com.mibedor.cpgcamera.R

class PromoAddEntryItem(val name: String, val email: String, val itemClickListener: OptionItemClickListener) : OptionItem {

    companion object {

        fun createItems(list: List<AddEmailItem>, baseOnItemClickListener: OptionItemClickListener): List<PromoAddEntryItem> {

            // Every created item shares this one listener, so the clicked item passed to it is
            // what tells the rows apart.
            return list.map { PromoAddEntryItem(it.name, it.email, baseOnItemClickListener) }
        }

    }

    private lateinit var rootView: View
    private lateinit var nameView: TextView
    private lateinit var emailView: TextView

    override fun getViewType(): Int {
        return R.layout.option_add_promo_entry
    }

    /**
     * Only looks the views up. fillView fills them, so this must run first.
     */
    override fun bindView(context: Context?, view: View) {
        rootView = view.findViewById(R.id.ipae_root)
        nameView = view.findViewById(R.id.ipae_name)
        emailView = view.findViewById(R.id.ipae_email)
    }

    override fun fillView(context: Context?, view: View?) {
        nameView.text = name
        emailView.text = email
        // A new listener replaces any earlier one on the root, so filling a reused view again does
        // not stack handlers.
        rootView.setOnClickListener (PromoAddEntryClickListener(this))
    }
}
