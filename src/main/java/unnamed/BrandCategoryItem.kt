/*
 * Shows one category as a tappable row with a badge counting the selected brands that belong to
 * it. createItems builds one item per category, and all of them share the same selected-category
 * list, brand list and listener, so a tap toggles the category in a list the caller also holds.
 * bindView must run before fillView, because fillView and refresh read the lateinit view fields
 * that bindView sets.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import com.mibedor.cpgcamera.API.CPGAPI.Brand
import com.mibedor.cpgcamera.API.volley.promos.entities.BrandCategory
import com.mibedor.cpgcamera.R

open class BrandCategoryItem(val caterory: BrandCategory,
                        val selectedCategory: MutableList<BrandCategory>,
                        private val selectedBrands: List<Brand>,
                        val clickListener: OptionItemClickListener): OptionItem {

    private lateinit var vRoot: View
    private lateinit var tvTitle: TextView
    private lateinit var tvBrandCount: TextView

    override fun bindView(context: Context?, view: View) {
        vRoot = view.findViewById(R.id.ipbc_root)
        tvTitle = view.findViewById(R.id.ipbc_title)

        tvBrandCount = view.findViewById(R.id.ipbc_brand_count_icon)
    }

    override fun fillView(context: Context, view: View?) {
        tvTitle.text = caterory.name
        tvTitle.setOnClickListener(BrandCategoryClickListener(this))

        refresh()
    }

    internal fun refresh() {
        val isSelected = selectedCategory.contains(caterory)
        // Counts selected brands whose id is in the category's items, and null items count none.
        // For example, items [1,2,3] with brand ids 2 and 5 give 1.
        val selectedBrandsCount = selectedBrands.count { caterory.items?.contains(it.id) == true }

        tvBrandCount.text = "$selectedBrandsCount"
        // A zero count hides the badge instead of showing 0.
        tvBrandCount.visibility = if (selectedBrandsCount > 0) View.VISIBLE else View.GONE
        // R.color.category_selected_background: color resource used for a selected category
        vRoot.setBackgroundResource(if (isSelected) R.color.category_selected_background else android.R.color.transparent)
    }

    override fun getViewType(): Int {
        // layout resource of the category item
        return R.layout.item_brand_category
    }

    companion object FACTORY {
        fun createItems(selectedCategories: MutableList<BrandCategory>, allCategoies: List<BrandCategory>, selectedBrands: List<Brand>, clickListener: OptionItemClickListener): List<BrandCategoryItem> {
            return allCategoies.map { category ->
                BrandCategoryItem(category, selectedCategories, selectedBrands, clickListener)
            }
        }
    }
}
