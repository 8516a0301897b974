/*
 * Swaps the brand name for the logo once it loads. On failure it keeps the name and hides the
 * logo.
 */
package unnamed

import com.squareup.picasso.Callback

import android.view.View

class BrandImageLoadCallback(val item: BrandItem) : Callback {

    override fun onSuccess() {
        item.tvTitle.visibility = View.GONE
        item.ivImage.visibility = View.VISIBLE
    }

    override fun onError() {
        item.tvTitle.visibility = View.VISIBLE
        item.ivImage.visibility = View.GONE
    }
}
