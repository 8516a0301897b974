/*
 * Shows the promo blocks passed in its arguments as a two-column grid and sends each tapped block
 * back through a ResultReceiver. onCreate must run before onCreateView, because the view needs the
 * blocks and receiver it unpacks. Blocks whose spirit or wine option in the report is already
 * completed start out selected. A back press asks for confirmation while the report holds options
 * of the current type and no flow is active.
 */
package unnamed

import com.mibedor.cpgcamera.R
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.cpgcamera.API.volley.promos.entities.OptionType
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock

class OptionsFragment : PromoFragment() {

    /**
     * All blocks to list, taken from the "items" argument.
     */
    lateinit var blocks: List<PromosBlock>
    /**
     * OptionSelectHandler sends the tapped block here on every tap.
     */
    lateinit var receiver: ResultReceiver
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: OptionAdapter

    /**
     * Empty for any type other than spirit or wine.
     */
    override fun getTitle(): String
        {
            var title = ""
            when (optionType) {
                OptionType.SPIRIT -> title = getString(R.string.spirit_options_fragment)
                OptionType.WINE -> title = getString(R.string.wine_options_fragment)
                else -> {}
            }
            return title
        }

    /**
     * Both arguments are required: a fragment built without the factory's bundle throws on the !!
     * here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        blocks = arguments!!.getParcelableArrayList("items")!!
        receiver = arguments!!.getParcelable("receiver")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_options, container, false)
        adapter = OptionAdapter(context)
        recyclerView = root.findViewById(R.id.fpso_recycler)
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter

        // Blocks whose option is already completed in the current report
        var selected: MutableList<PromosBlock> = ArrayList()
        when (optionType) {
            OptionType.SPIRIT -> {
                val complete = ArrayList<PromosBlock>()
                for (block in blocks) {
                    val option = this.appModule.promoReport.spiritOption.firstOrNull { it.id == block.id }
                    // A block with no matching option in the report counts as not completed.
                    if (option?.isCompleted() ?: false) {
                        complete.add(block)
                    }
                }
                selected = complete.toMutableList()
            }
            OptionType.WINE -> {
                val complete = ArrayList<PromosBlock>()
                for (block in blocks) {
                    val option = this.appModule.promoReport.wineOption.firstOrNull { it.id == block.id }
                    if (option?.isCompleted() ?: false) {
                        complete.add(block)
                    }
                }
                selected = complete.toMutableList()
            }
            else -> {}
        }

        // The handler gets the same list used to build the items below and reorders it on each
        // tap.
        val callback = OptionSelectHandler(this, selected)
        if (optionType == OptionType.WINE) {
            adapter.setItems(OptionFactories.WINE_FACTORY.createItems(selected, blocks, SelectionListenerAdapter(callback)))
        } else {
            adapter.setItems(PromoBlockItem.FACTORY.createItems(selected, blocks, SelectionListenerAdapter(callback)))
        }
        return root
    }

    /**
     * Returns true to let the back press go ahead. On the spirit screen with spirit options in the
     * report and no active flow, it shows the stay or leave dialog and returns false; leaving pops
     * the back stack.
     */
    override fun onBackPressed(): Boolean {
        var flag = false
        when (optionType) {
            OptionType.SPIRIT -> flag = this.appModule.promoReport.spiritOption.isNotEmpty()
            OptionType.WINE -> flag = this.appModule.promoReport.wineOption.isNotEmpty()
            else -> {}
        }
        if (this.isFlowActive) {
            flag = false
        }
        if (flag) {
            val builder = AlertDialog.Builder(activity as Context)
                    .setMessage(R.string.options_leave_message)
                    .setNegativeButton(R.string.dialog_stay, null)
                    .setPositiveButton(R.string.dialog_leave, ConfirmExitListener(this))
            builder.show()
        }
        return !flag
    }

    companion object {
        val FACTORY = OptionsFragmentFactory
    }
}
