/*
 * Shows a non-interactive text chip, placed by the given gravity and centred by default, inside a
 * FrameLayout parent.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.views.PromosChipView

class PromosChipItem(private val text: String, private val gravity : Int = Gravity.CENTER) : OptionItem {

    private lateinit var promosChipView: PromosChipView

    /**
     * Must run before fillView, which reads the view found here.
     */
    override fun bindView(context: Context?, view: View) {
        promosChipView = view.findViewById(R.id.ipc_text)
    }

    override fun fillView(context: Context?, view: View?) {
        // The chip always takes the size of its content
        val lp = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        lp.gravity = gravity
        // Not focusable or clickable, so the chip does not take focus or handle taps itself.
        promosChipView.isFocusable = false
        promosChipView.isClickable = false
        promosChipView.layoutParams = lp
        promosChipView.text = text
    }

    override fun getViewType(): Int {
        // layout resource of the chip item
        return R.layout.item_promos_chip
    }
}
