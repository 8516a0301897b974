package unnamed

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import android.view.View

/**
 * Load callback for the icon of a PromoBlockItem. Once the icon is available, the icon view
 * is made visible and the icon is loaded into it.
 */
class PromoBlockIconCallback(private val item: PromoBlockItem) : Callback {

    override fun onSuccess() {
        item.ivImage.visibility = View.VISIBLE
        Picasso.with(item.vRoot.context).load(item.summarryBlock.icon).fit().centerCrop().into(item.ivImage)
    }

    /**
     * On failure the icon view keeps its visibility and stays empty.
     */
    override fun onError() {

    }

}
