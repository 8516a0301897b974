package unnamed

import android.content.Context
import android.view.View
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.utils.ViewUtils

class AddPhotoItem(val addPhoto: () -> Unit) : OptionItem {

    /**
     * The tile's side in pixels; null leaves the layout's size untouched.
     */
    var tileSize: Int? = null
    var labelHidden = false

    lateinit var vRoot: View
    lateinit var tvLable: View

    override fun getViewType(): Int {
        return R.layout.option_snap_photo
    }

    override fun bindView(context: Context?, view: View) {
        vRoot = view.findViewById<View>(R.id.ipai_add_photo_root)
        tvLable = view.findViewById<View>(R.id.ipap_label)
    }

    /**
     * Needs bindView to have run first. GONE removes the label from the layout, not just from
     * view.
     */
    override fun fillView(context: Context, view: View?) {
        //Set tile size, if applicable
        tileSize?.let{ViewUtils.setSize(vRoot, it)}

        //Whether to show label.
        tvLable.visibility = if(labelHidden) View.GONE else View.VISIBLE

        vRoot.setOnClickListener(AddPhotoItemClickListener(this))
    }

}
