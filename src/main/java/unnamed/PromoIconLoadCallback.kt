package unnamed

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import android.view.View

class PromoIconLoadCallback(item: PromoSummaryItem) : Callback {
    private val owner = item;

    /**
     * The first load shows the icon as it is. It is then loaded again with
     * centerCrop and fit.
     */
    override fun onSuccess() {
        owner.ivImage.visibility = View.VISIBLE
        Picasso
            .with(owner.vRoot.context)
            .load(owner.block.icon)
            .centerCrop()
            .fit()
            .into(owner.ivImage);
    }

    /**
     * Errors are ignored, so the image stays cleared.
     */
    override fun onError() { }
}
