/*
 * Shows one collapsible group of cocktail entries that share a cocktail id, with one
 * PrivacyCardView per entry. createItems splits a flat list into these groups. bindView must run
 * before fillView and toggleExpanded, because it sets the lateinit views they use. Each card gets
 * a CocktailGroupItemRemoveCallback, which edits this item's linearLayout and calls its
 * deleteListener.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageSwitcher
import android.widget.LinearLayout
import android.widget.TextView
import com.mibedor.cpgcamera.API.volley.promos.entities.CocktailWithBrands
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.views.PrivacyCardView

class CocktailGroupItem(title: String, list: List<CocktailWithBrands>, onClickListener: (p0: PrivacyCardView) -> Unit, deleteListener: CocktailGroupDeleteListeners) : OptionItem
{
    override fun getViewType(): Int = R.layout.item_privacy_report

    private val title = title
    private val cocktails = list
    private val clickListener = onClickListener
    val deleteListener = deleteListener
    private var expanded = true;

    lateinit var root: View;
    lateinit var imageSwitcher: ImageSwitcher;
    lateinit var linearLayout: LinearLayout;
    lateinit var titleTextView: TextView;

    override fun bindView(context: Context?, view: View) {
        root = view.findViewById(R.id.ipr_root);
        imageSwitcher = view.findViewById(R.id.ipr_image_switcher)
        linearLayout = view.findViewById(R.id.ipr_linear);
        titleTextView = view.findViewById(R.id.ipr_title);
    }

    override fun fillView(context: Context, view: View) {
        // Every fill shows the card list again.
        linearLayout.visibility = View.VISIBLE;
        titleTextView.text = title;
        // The cards of an earlier bind go first, so one card is shown per entry.
        linearLayout.removeAllViews()
        cocktails.forEach { cocktail ->
            val child = PrivacyCardView(
                context,
                cocktail.cocktail.id,
                cocktail.cocktail.name,
                cocktail.uuid,
                cocktail.cocktail.icon,
                cocktail.brands,
                clickListener,
                CocktailGroupItemRemoveCallback(this, context)
            )
            linearLayout.addView(child)
        }
        // A click on the group's root view goes through ClickForwarder, which is given this item.
        root.setOnClickListener(ClickForwarder(this));
    }

    fun toggleExpanded() {
        // The switcher image and the list visibility are flipped together, so they stay paired as
        // long as each change goes through this method.
        expanded = !expanded;
        imageSwitcher.showNext();
        linearLayout.visibility = if (linearLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    companion object {
        fun createItems(allBlocks: List<CocktailWithBrands>,
                        onClickListener: (p0: PrivacyCardView) -> Unit,
                        deleteListener: CocktailGroupDeleteListeners): List<CocktailGroupItem>
        {
            // groupBy keeps keys in the order they first appear. For ids [5, 7, 5] the result is
            // group 5 with entries a and c, then group 7 with b. The title of group 5 comes from
            // c, the last entry.
            return allBlocks
                .groupBy { i -> i.cocktail.id }
                .values.toList()
                .map { list -> CocktailGroupItem(list.last().cocktail.name, list, onClickListener, deleteListener) }
        }
    }
}
