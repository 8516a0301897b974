/*
 * Builds one card from the view_priv_card layout, showing an icon, a title and a bulleted list of
 * brand names. User actions go back through the two callbacks. Tapping the card root calls
 * onClickListener. Tapping the options view opens a popup whose single delete item calls
 * onDeleteListener. Both callbacks receive this card. Cards compare equal and hash by uuid alone,
 * so two cards with the same uuid count as one in sets and list lookups.
 */
package com.mibedor.cpgcamera.views

import android.content.Context
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.R
import com.squareup.picasso.Picasso

class PrivacyCardView(
    context: Context,
    private val position: Int,
    title: String,
    uuid: String,
    imageUrl: String?,
    brand: List<CPGAPI.Brand>,
    private val onClickListener: (PrivacyCardView) -> Unit,
    private val onDeleteListener: (PrivacyCardView) -> Unit
) : RelativeLayout(context) {

    private val imageUrl: String?
    private val title: String
    private val brands: List<CPGAPI.Brand>

    /**
     * Identity of the card and the only value used by equals and hashCode.
     */
    val uuid: String

    private val iconView: ImageView
    private val titleView: TextView
    private val brandsView: TextView
    private val optionsView: TextView
    private val rootView: RelativeLayout

    init {
        inflate(context, R.layout.view_priv_card, this)

        iconView = findViewById(R.id.priv_icon)

        titleView = findViewById(R.id.priv_title)

        brandsView = findViewById(R.id.priv_brands)

        optionsView = findViewById(R.id.priv_options)

        rootView = findViewById(R.id.priv_root)

        this.imageUrl = imageUrl
        this.title = title
        this.brands = brand
        this.uuid = uuid


        // A null, empty or whitespace-only URL shows the built-in garden icon on a grey
        // background. Otherwise Picasso loads the URL, shows that icon until the image arrives,
        // then scales it to fill the view and crops the overflow.
        if (imageUrl == null || imageUrl.isBlank()) {

            iconView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))

            Picasso.with(context)
                .load(R.drawable.icons_material_garden)
                .into(iconView)

        } else {
            Picasso.with(context) // our context
                .load(imageUrl) // the URL
                .placeholder(R.drawable.icons_material_garden) // first put a placeholder
                .fit()
                .centerCrop()
                .noFade()
                .into(iconView) // the target view to be loaded onto
        }




        titleView.text = title


        // Each brand becomes one bullet line. joinToString returns a plain String, so only the
        // characters of each Spanned line reach the view, not any styling.
        brandsView.text =
            brands.joinToString("\n") { b: CPGAPI.Brand -> toBulletSpanned(b.name) }

        optionsView.setOnClickListener { v: View ->
            //creating a popup menu
            val contextWrapper =
                ContextThemeWrapper(context, R.style.popUpMenuStyle)
            val popup = PopupMenu(contextWrapper, v)

            //adding the delete item
            popup.menu.add(R.string.delete).setOnMenuItemClickListener {

                onDeleteListener.invoke(this@PrivacyCardView)
                // Returning true marks the menu click as handled.
                true

            }
            //displaying the popup
            popup.show()
        }

        rootView.setOnClickListener {
            onClickListener.invoke(
                this@PrivacyCardView
            )


        }

    }

    /**
     * The text is parsed as HTML, so entities or tags inside a brand name are interpreted. A name
     * like Acme comes out as a bullet, a space, then Acme.
     */
    private fun toBulletSpanned(text: String): Spanned {
        return HtmlCompat.fromHtml("&#8226; $text", HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is PrivacyCardView) return false
        return uuid == o.uuid
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }
}
