/*
 * Shows one selected photo as a sized thumbnail with a remove button. fillView decodes the image
 * on an IO coroutine and posts it to the main thread. The remove button edits the shared selection
 * list, then calls onRemoved.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.managers.SessionManager
import com.mibedor.cpgcamera.utils.PhotoData
import com.mibedor.cpgcamera.utils.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PromosSinglePhotoItem(
    val photoData: PhotoData,
    val selecedPhotos: MutableList<PhotoData>,
    val onRemoved: (PhotoData) -> Unit
) : OptionItem {

    override fun getViewType(): Int = R.layout.item_promos_single_photo

    /**
     * Set in bindView and read in fillView, so bindView must run first or an
     * uninitialized-property exception is thrown.
     */
    lateinit var vRoot: View
    lateinit var ivPhoto: ImageView
    lateinit var vRemovePhoto: View

    /**
     * This size goes to both setSize and the image load, so the thumbnail and the bitmap match.
     */
    var imageSize = 100

    override fun bindView(context: Context?, view: View) {
        vRoot = view.findViewById(R.id.ipp_root)
        ivPhoto = view.findViewById(R.id.promos_photo_icon)
        vRemovePhoto = view.findViewById(R.id.promos_remove_photo_icon)
    }

    override fun fillView(context: Context, view: View?) {
        ViewUtils.setSize(vRoot, imageSize)

        // Load the photo off the main thread, then show it on the main thread
        val targetView = ivPhoto
        // Tagging the view with this photo lets the main-thread step spot a recycled view that was
        // rebound in the meantime.
        targetView.setTag(R.id.promos_photo_icon, photoData)
        GlobalScope.launch(Dispatchers.IO) {
            val bitmap = SessionManager.getCurrentReport()
                .getImageWithName(context, photoData.fileName, imageSize, photoData.rotation, true)

            GlobalScope.launch(Dispatchers.Main) {
                // This is an identity check: a bitmap for an older photo is dropped instead of
                // overwriting the newer one.
                if (targetView.getTag(R.id.promos_photo_icon) === photoData) {
                    targetView.setImageBitmap(bitmap)
                }
            }
        }

        vRemovePhoto.setOnClickListener {
            // The photo is removed first, so onRemoved sees the selection without it.
            selecedPhotos.remove(photoData)
            onRemoved.invoke(photoData)
        }
    }
}
