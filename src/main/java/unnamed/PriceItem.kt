/*
 * Shows a promo block's icon and name, up to four chips in a two-column grid, and a price split
 * across four single-digit fields. newInstance packs the item, price, chips and uuid into the
 * arguments bundle; onCreate reads the uuid and onCreateView reads the rest. Prices travel in
 * hundredths: showPrice spreads the digits right-aligned over the fields, and getPriceResponse
 * joins them back and divides by 100. getPriceResponse dereferences promoBlock with !!, so it
 * needs onCreateView to have loaded an item.
 */
package unnamed

import com.squareup.picasso.Picasso

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.API.volley.promos.entities.PriceResponse
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock

class PriceItem : BaseFragment() {

    private lateinit var logo: ImageView
    private lateinit var scrollView: ScrollView
    private lateinit var chipRecyclerView: RecyclerView
    private lateinit var baseRecyclerAdapter: OptionAdapter
    private lateinit var titleView: TextView

    /**
     * Set from the "item" argument in onCreateView and left null if that argument is absent.
     */
    private var promoBlock: PromosBlock? = null

    var listener: PriceListener? = null
    /**
     * Ordered most significant first, so index 3 holds the hundredths digit.
     */
    private val pricingEditTexts: MutableList<EditText> = ArrayList()
    private var uuid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment has no arguments; a missing uuid becomes empty, which
        // getPriceResponse treats as no uuid.
        uuid = arguments!!.getString("uuid") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_promo_price, container, false)

        // onCreateView can run again on the same instance, so the old field references are dropped
        // before the four new ones are added.
        pricingEditTexts.clear()
        pricingEditTexts.add(view.findViewById(R.id.et_pricing_0))
        pricingEditTexts.add(view.findViewById(R.id.et_pricing_1))
        pricingEditTexts.add(view.findViewById(R.id.et_pricing_2))
        pricingEditTexts.add(view.findViewById(R.id.et_pricing_3))

        logo = view.findViewById(R.id.imageView)
        scrollView = view.findViewById(R.id.scrollView)
        chipRecyclerView = view.findViewById(R.id.fpp_chips_recycler)
        titleView = view.findViewById(R.id.fpp_title)

        val args = arguments
        if (args != null) {
            promoBlock = args.getParcelable("item")

            promoBlock?.let {
                if (URLUtil.isValidUrl(it.icon))
                    Picasso.with(context).load(it.icon).into(logo)
                else
                    logo.visibility = View.GONE

                titleView.text = promoBlock?.name
            }
            val price: Double = args.getDouble("price", 0.0)
            // A price of 0.0, or no price at all, leaves every field blank instead of showing
            // zeros.
            if (price != 0.0) {
                // Counting in hundredths turns 12.34 into "1234", one digit per field.
                val str = Math.round(price * 100).toString()
                showPrice(str)
            } else {
                showPrice("")
            }
        }

        setupChips()

        // Runs scrollToBottom on the UI thread 500 ms later, after the view has been attached and
        // laid out.
        view.postDelayed({ scrollToBottom() }, 500)
        return view
    }

    private fun setupChips() {
        // Throws if "strings" is missing; newInstance always stores a list, empty by default.
        val chipsArrayList = arguments!!.getStringArrayList("strings")

        if (chipsArrayList!!.isNotEmpty()) {
            chipRecyclerView.visibility = View.VISIBLE
            // The same capped list backs both the span lookup and the adapter items, so spans and
            // items line up.
            val chips = ArrayList(chipsArrayList.take(4))
            val context = context
            val layoutManager = GridLayoutManager(context, 2)

            layoutManager.spanSizeLookup = ChipSpanSizeLookup({ chips }, 2)

            baseRecyclerAdapter = OptionAdapter(context)
            chipRecyclerView.adapter = baseRecyclerAdapter
            chipRecyclerView.layoutManager = layoutManager
            val items = ArrayList<OptionItem>()
            var count = 0
            for (c in chips.withIndex()) {
                count++

                if (count == chips.size && chips.size % 2 != 0)
                    items.add(PromosChipItem(c.value))
                else if (c.index % 2 == 0)
                    items.add(PromosChipItem(c.value, 5))
                else
                    items.add(PromosChipItem(c.value, 3))
            }

            baseRecyclerAdapter.setItems(items)
        } else {
            chipRecyclerView.visibility = View.GONE
        }
    }

    fun getPriceResponse(): PriceResponse {
        var p = ""
        // Digits are joined in field order, so "1", "2", "3", "4" gives "1234", which is 12.34.
        for (pricingEditText in pricingEditTexts) {
            p += pricingEditText.text.toString()
        }
        // All fields empty yields "0", giving a price of 0.0.
        if (p.equals(""))
            p = "0"

        // A blank uuid selects the constructor that takes no uuid.
        return if (!uuid.isBlank()) PriceResponse(promoBlock!!, p.toDouble() / 100.0, uuid) else PriceResponse(promoBlock!!, p.toDouble() / 100.0)
    }

    /**
     * Fills from the right: "534" gives "", "5", "3", "4", and any field with no matching
     * character is cleared.
     */
    fun showPrice(s: String) {
        if (s.length > 0)
            pricingEditTexts[3].setText(s.substring(s.length - 1, s.length))
        else
            pricingEditTexts[3].setText("")

        if (1 < s.length)
            pricingEditTexts[2].setText(s.substring(s.length - 2, s.length - 1))
        else
            pricingEditTexts[2].setText("")


        if (2 < s.length)
            pricingEditTexts[1].setText(s.substring(s.length - 3, s.length - 2))
        else
            pricingEditTexts[1].setText("")


        if (3 < s.length)
            pricingEditTexts[0].setText(s.substring(s.length - 4, s.length - 3))
        else
            pricingEditTexts[0].setText("")
    }

    companion object FACTORY {
        /**
         * Keys written here must match those read in onCreate, onCreateView and setupChips; the
         * default empty chip list hides the chip grid.
         */
        fun newInstance(item: PromosBlock, price: Double, chips: ArrayList<String> = ArrayList(), uuid: String = ""): PriceItem {

            val bundle = Bundle()
            bundle.putParcelable("item", item)
            bundle.putDouble("price", price)
            bundle.putStringArrayList("strings", chips)
            bundle.putString("uuid", uuid)

            val fragment = PriceItem()
            fragment.arguments = bundle
            return fragment
        }
    }

    fun scrollToBottom() {
        // Posting defers fullScroll until pending layout has run, so it reaches the real bottom.
        scrollView.post({ scrollView.fullScroll(View.FOCUS_DOWN) })
    }
}
