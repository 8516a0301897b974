package unnamed

import com.squareup.picasso.Callback as ImageLoadListener

import android.view.View

/**
 * The logo replaces the name only after it loads successfully.
 */
class ImageLoadCallback2(val item: BrandItem) : ImageLoadListener {

    override fun onSuccess() {
        item.tvTitle.visibility = View.GONE
        item.ivImage.visibility = View.VISIBLE
    }

    override fun onError() {
        item.tvTitle.visibility = View.VISIBLE
        item.ivImage.visibility = View.GONE
    }
}
