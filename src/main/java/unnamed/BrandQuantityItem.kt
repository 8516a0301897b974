/*
 * Shows a brand with an editable quantity and buttons that change it, and keeps the quantity in a
 * list shared by every item that createItems builds. The minus and plus buttons, the text watcher
 * and the delete menu all reach the item through its public fields. The buttons update the list
 * entry and then call refreshQuantity to redraw. fillView adds the brand to the list with quantity
 * 1 if it is absent. bindView must run before fillView.
 */
package unnamed

import com.squareup.picasso.Picasso

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.mibedor.cpgcamera.API.volley.promos.entities.BrandWithQuantity
import com.mibedor.cpgcamera.R

open class BrandQuantityItem(
        val brandWithQuantity: BrandWithQuantity,
        val list: MutableList<BrandWithQuantity>,
        val deleteListener: OptionItemClickListener,
) : OptionItem {

    companion object FACTORY {
        fun createItems(list: MutableList<BrandWithQuantity>, deleteListener: OptionItemClickListener): List<BrandQuantityItem> {
            return list.map { brandWithQuantity ->
                BrandQuantityItem(brandWithQuantity, list, deleteListener)
            }
        }

        /**
         * Lets the listeners trigger the private syncQuantity.
         */
        fun refreshQuantity(item : BrandQuantityItem) {
            item.syncQuantity()
        }
    }

    lateinit var rootView: View
    lateinit var tvName: TextView
    lateinit var ivLogo: ImageView
    lateinit var vMinus: View
    lateinit var vPlus: View
    lateinit var tvQuantity: EditText

    override fun bindView(context: Context?, view: View) {
        rootView = view.findViewById(R.id.ips_root)
        tvName = view.findViewById(R.id.ipbq_brand_name)
        ivLogo = view.findViewById(R.id.ipb_brand_logo)
        vMinus = view.findViewById(R.id.brand_quantity_minus)
        vPlus = view.findViewById(R.id.brand_quantity_plus)
        tvQuantity = view.findViewById(R.id.brand_quantity)
    }

    override fun fillView(context: Context, view: View?) {
        tvName.text = brandWithQuantity.brand.name

        if (!brandWithQuantity.brand.logo.isBlank()) {
            Picasso.with(context)
                    .load(brandWithQuantity.brand.logo)
                    .into(ivLogo)
        }

        vMinus.setOnClickListener(MinusClickListener(this))
        vPlus.setOnClickListener(PlusClickListener(this))
        rootView.setOnLongClickListener(BrandLongClickListener(this, context))

        val quantityEntity = find(list, brandWithQuantity)
        tvQuantity.setText("${quantityEntity?.quantity ?: 1}")

        // The watcher is attached only while the field has focus (see QuantityFocusListener), so
        // setText calls made without focus do not write back to the list.
        val textWatcher = QuantityTextWatcher(this)
        tvQuantity.setOnFocusChangeListener(QuantityFocusListener(this, textWatcher))
        // Keeps a lone 0 out of an empty field.
        tvQuantity.setFilters(arrayOf(LeadingZeroFilter()))

        syncQuantity()
    }

    /**
     * Re-adds a missing brand with quantity 1, then shows the listed quantity. If the field has
     * focus, this setText also runs the attached watcher.
     */
    private fun syncQuantity() {
        if (find(list, brandWithQuantity) == null) {
            brandWithQuantity.quantity = 1
            list.add(brandWithQuantity)
        }
        val quantityEntity = find(list, brandWithQuantity)
        tvQuantity.setText("${quantityEntity?.quantity ?: 1}")
    }

    override fun getViewType(): Int {
        // layout resource of the brand quantity item
        return R.layout.item_brand_quantity
    }
}

/**
 * The list's entry for the same brand as the given one (entries compare by brand only), or null.
 */
fun find(list: List<BrandWithQuantity>, entity: BrandWithQuantity): BrandWithQuantity? = list.find { it == entity }

/**
 * Puts the given entry in place of the list's entry for the same brand; a brand not in the list is
 * left out.
 */
fun update(list: MutableList<BrandWithQuantity>, entity: BrandWithQuantity) {
    // indexOf uses the same equality as find, so the equal entry is replaced by the given object.
    val index = list.indexOf(entity)
    if (index >= 0) list[index] = entity
}
