/*
 * Lets the user pick report recipients from a list seeded with the session user's email, add more
 * addresses through a separate screen, and hand the choice back through the ResultReceiver passed
 * to newInstance. The adapter's item listener re-runs updateDoneButton, which swaps the done
 * button between sending the selected emails and sending an empty list. Emails live in this
 * fragment's list, and the adapter is rebuilt from it after each addition.
 */
package unnamed

import com.mibedor.cpgcamera.R
import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.cpgcamera.managers.SessionManager

internal class RecipientsFragment : BasePromosFragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var addButton: Button
    lateinit var doneButton: Button

    private val emails: MutableList<EmailItem> = mutableListOf()

    lateinit var adapter: OptionAdapter
    lateinit var receiver: ResultReceiver

    override fun getTitle(): String = getString(R.string.recipients_fragment)

    fun getShouldKeepAlive(): Boolean = false
    override fun isComplete(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        emails.add(EmailItem(SessionManager.User.EMAIL, false))
        // The receiver is read back under the same key newInstance stores it with; a missing
        // arguments Bundle or value throws here.
        receiver = arguments!!.getParcelable<Parcelable>("receiver")!! as ResultReceiver
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.screen_recipients, container, false).also { view ->
                recyclerView = view.findViewById(R.id.pre_recycler)
                addButton = view.findViewById(R.id.pre_add)
                doneButton = view.findViewById(R.id.pre_done)

                adapter = OptionAdapter(context)

                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.addItemDecoration(DrawableDividerDecoration(recyclerView.context, R.drawable.divider_gray_thin))
                recyclerView.adapter = adapter

                val listener = AdapterRefreshListener(this)

                // One listener is shared by every row, including rows rebuilt after an address is
                // added, so any row click refreshes the done button.
                adapter.setItems(RecipientEmailItem.createItems(emails, listener))

                addButton.setOnClickListener(AddEmailClickListener(this, listener))

                updateDoneButton()
            }

    /**
     * Example: with only the user's email, unselected, the button offers skip; selecting that row
     * switches it to sending that one address.
     */
    private fun updateDoneButton() {
        if (emails.any { it.selected }) {
            doneButton.text = getString(R.string.send_report)
            doneButton.setOnClickListener(SendSelectedClickListener(this))
        } else {
            doneButton.text = getString(R.string.skip_and_send_report)
            doneButton.setOnClickListener(SendAllClickListener(this))
        }
    }

    private class AdapterRefreshListener(private val fragment: RecipientsFragment) : OptionItemClickListener {
        override fun onItemClick(item: OptionItem) {
            fragment.updateDoneButton()
        }
    }

    private class AddEmailClickListener(private val fragment: RecipientsFragment,
                                        private val refreshListener: OptionItemClickListener) : View.OnClickListener {

        override fun onClick(v: View?) {
            val callback = AddEmailCallback(this)
            fragment.showFragment(
                    74,
                    AddEmailFragment.factory.newInstance(fragment.emails.map { it.email }, callback)
            )
        }

        private class AddEmailCallback(private val parent: AddEmailClickListener) : ObjectResultReceiver<AddEmailItem>() {
            override fun onCallback(data: AddEmailItem) = handleResult(data)

            /**
             * Closes the add screen first, then ignores an address already in the list by exact
             * string match; a new one is appended unselected, so the done button state does not
             * change.
             */
            private fun handleResult(result: AddEmailItem) {
                parent.fragment.fragmentManager!!.popBackStack()
                if (parent.fragment.emails.any { it.email == result.email }) return
                parent.fragment.emails.add(EmailItem(result.email, false))
                parent.fragment.adapter.setItems(RecipientEmailItem.createItems(parent.fragment.emails, parent.refreshListener))
                parent.fragment.adapter.notifyDataSetChanged()
            }
        }
    }

    private class SendSelectedClickListener(private val fragment: RecipientsFragment) : View.OnClickListener {
        override fun onClick(v: View?) = ObjectResultReceiver.sendList(fragment.receiver, fragment.emails.filter { it.selected })
    }

    private class SendAllClickListener(private val fragment: RecipientsFragment) : View.OnClickListener {
        /**
         * Skipping sends an empty list, not all addresses.
         */
        override fun onClick(v: View?) = ObjectResultReceiver.sendList(fragment.receiver, listOf<EmailItem>())
    }

    companion object {
        /**
         * The receiver travels as a Parcelable argument, so it stays in the arguments Bundle when
         * the fragment is recreated.
         */
        fun newInstance(receiver: ObjectResultReceiver<EmailItem>) = RecipientsFragment().apply {
            arguments = Bundle().apply { putParcelable("receiver", receiver) }
        }
    }
}
