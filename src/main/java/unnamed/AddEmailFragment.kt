package unnamed

import androidx.core.content.ContextCompat

import android.content.ContentResolver
import android.database.Cursor
import android.os.Bundle
import android.os.ResultReceiver
import android.provider.ContactsContract.CommonDataKinds.Email
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.utils.PermissionUtils
import com.mibedor.cpgcamera.views.PromosPlaceholderView

/**
 * Lets the user pick a contact's email or type a new one and sends it to the "receiver" argument.
 * Emails in the "emails" argument are left out of the contact list.
 */
class AddEmailFragment : BasePromosFragment() {
    override fun getTitle(): String {
        return getString(R.string.add_email_fragment)
    }

    lateinit var editText: AppCompatEditText
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: OptionAdapter
    lateinit var addEmailButton: Button
    lateinit var accountTextView: TextView
    lateinit var placeholderView: PromosPlaceholderView
    var resultReceiver: ResultReceiver? = null
        private set


    private var existingEmails: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs arguments from AddEmailFragmentFactory. A missing "emails" array throws here.
        resultReceiver = arguments!!.getParcelable<ResultReceiver>("receiver")
        existingEmails = arguments!!.getStringArray("emails")!!.toList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_add_email, container, false)
        editText = view.findViewById<View>(R.id.fpae_editText) as AppCompatEditText

        // Initialize and setup the adapter and contact list
        recyclerView = view.findViewById<View>(R.id.fpae_recyclerView) as RecyclerView
        addEmailButton = view.findViewById<View>(R.id.fpae_add) as Button
        accountTextView = view.findViewById<View>(R.id.fpae_accounts) as TextView
        placeholderView = view.findViewById<View>(R.id.fpae_placeholder) as PromosPlaceholderView
        placeholderView.setIconResource(R.drawable.ic_box_empty)
        placeholderView.setMessage(getString(R.string.permission_contacts_denied))

        // Init and configure the recycler view
        adapter = OptionAdapter(context)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, 1))
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(adapter)

        // Check the permission then load the contacts if we have permission
        if (PermissionUtils.hasContactsPermission(activity)) loadContacts() else PermissionUtils.requestContactsPermission(this)
        // Resizes the window rather than panning it when the keyboard opens.
        val parentActivity = activity
        if (parentActivity != null) {
            val parentWindow = parentActivity.window
            if (parentWindow != null) {
                parentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
        // Sets the add button for empty text before anything is typed.
        updateAddButton("")
        return view
    }

    /**
     * Attaches the email filter to the edit text and, if the contacts permission is granted, shows the user's
     * contacts that are not already in the existing emails. Otherwise the placeholder is shown.
     */
    private fun loadContacts() {
        // Checked again because this also runs after a permission request that may have been
        // denied.
        val hasPermission = PermissionUtils.hasContactsPermission(context)
        val userContacts: MutableList<AddEmailItem> = ArrayList()
        val listener: OptionItemClickListener = EmailSelectListener(this)
        // The watcher holds the same list instance that is filled below, so filtering sees the
        // loaded contacts. Without permission the list stays empty.
        editText.addTextChangedListener(EmailFilterWatcher(this, hasPermission, userContacts, listener))
        if (hasPermission) {
            placeholderView.visibility = View.GONE

            // Update our contact items with the contacts we were able to filter
            userContacts.clear()
            userContacts.addAll(contactEmails)

            // Remove any values that we already have in our resulting value
            userContacts.removeAll(existingEmails!!.map { email -> AddEmailItem("", email) })

            // Binds the items to the user contacts list
            adapter.setItems(PromoAddEntryItem.createItems(userContacts, listener))
            adapter.notifyDataSetChanged()
            updateAccountCount(userContacts.size)
        } else {
            placeholderView.visibility = View.VISIBLE
        }
    }

    /**
     * Queries the user's contacts for all of the contact's emails, once per address ignoring case. This should
     * only be called when the READ_CONTACTS permission has been granted.
     *
     * @return The user's contact emails
     */
    val contactEmails: List<AddEmailItem>
        get() {
            val uniqueEmails: MutableList<AddEmailItem> = ArrayList()
            val emails: HashSet<String> = HashSet()
            val resolver: ContentResolver = activity!!.getContentResolver()
            val proj: Array<String> = arrayOf(
                    Email.DISPLAY_NAME,
                    Email.DATA
            )
            val names: String = Email.DATA + " <> ''"
            val sort: String = "CASE WHEN " + Email.DISPLAY_NAME + " NOT LIKE '%@%' THEN 1 ELSE 2 END, " + Email.DISPLAY_NAME + ", " + Email.DATA + " COLLATE NOCASE"
            // Rows with an empty address are skipped. Rows whose display name has no '@' come
            // first, then the rows are ordered by name, then by address ignoring case.
            val cursor: Cursor = resolver.query(Email.CONTENT_URI, proj, names, null, sort)!!
            if (cursor.moveToFirst()) {
                do {

                    // Gets the name and the contact's email address
                    val name = cursor.getString(0)
                    val emlAddr: String = cursor.getString(1)
                    if (emails.add(emlAddr.toLowerCase())) uniqueEmails.add(AddEmailItem(name, emlAddr))
                } while (cursor.moveToNext())
            }
            cursor.close()
            return uniqueEmails
        }

    /**
     * Updates the text in the account label according to the count value.
     *
     * @param count The value to use to update the account count with.
     */
    fun updateAccountCount(count: Int) {
        accountTextView.setText("$count accounts:")
    }

    /**
     * Updates the state of the add button to match the email in the edit text.
     *
     * @param value The value to update the state of the button to.
     */
    fun updateAddButton(value: String) {
        // Each valid text installs a new listener holding that text, so a click sends the text
        // current when the listener was installed. Invalid text removes the listener.
        if (isValidEmail(value)) {
            addEmailButton.setEnabled(true)
            addEmailButton.setBackgroundResource(R.drawable.selector_promo_button_add)
            addEmailButton.setTextColor(ContextCompat.getColor(context!!, R.color.s_white))
            addEmailButton.setOnClickListener(EmailAddClickListener(this, value))
        } else {
            addEmailButton.setEnabled(false)
            addEmailButton.setBackgroundResource(R.drawable.selector_promo_button_disabled)
            addEmailButton.setTextColor(ContextCompat.getColor(context!!, R.color.greyscale_50))
            addEmailButton.setOnClickListener(null)
        }
    }

    /**
     * Determines whether the string is a valid email.
     *
     * @param email The email to check for validity.
     * @return Whether the value is a valid email.
     */
    private fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Reloads whatever the grant result. loadContacts checks the permission again and shows
        // the placeholder if it was denied.
        if (requestCode == 1019) {
            loadContacts()
        }
    }

    companion object {
        @JvmField
        val factory: AddEmailFragmentFactory = AddEmailFragmentFactory()
    }
}
