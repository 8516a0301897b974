package unnamed

import com.squareup.picasso.Callback as ImageLoadListener
import com.squareup.picasso.Picasso as ImageLoader

import android.view.View

/**
 * Load callback for the icon of a PromoBlockItem. Once the icon is available, the icon view
 * is made visible and the icon is loaded into it.
 */
class PromoBlockIconCallback(private val item: PromoBlockItem) : ImageLoadListener {

    override fun onSuccess() {
        item.ivImage.visibility = View.VISIBLE
        ImageLoader.with(item.vRoot.context).load(item.summarryBlock.icon).fit().centerCrop().into(item.ivImage)
    }

    /**
     * On failure the icon view keeps its visibility and stays empty.
     */
    override fun onError() {

    }

}
