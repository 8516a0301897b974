package unnamed

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.views.TouchImageView

/**
 * Full-screen, zoomable view of a promo report's final photo, read from the file path it was
 * saved under.
 */
class PhotoPreviewFragment : BasePromosFragment() {

    companion object {
        private const val PHOTO_KEY = "photo"

        fun newInstance(photoPath: String): PhotoPreviewFragment {
            val fragment = PhotoPreviewFragment()
            fragment.arguments = Bundle().apply { putString(PHOTO_KEY, photoPath) }
            return fragment
        }
    }

    /**
     * No title of its own: the toolbar keeps the one of the screen it was opened from.
     */
    override fun getTitle(): String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.image_viewer_layout, container, false)
        val imageView = rootView.findViewById<TouchImageView>(R.id.topImageView)
        // Zoom is capped at 4x the fitted size, as in the other photo viewer.
        imageView.setMaxZoom(4f)
        imageView.setImageBitmap(BitmapFactory.decodeFile(arguments!!.getString(PHOTO_KEY)))
        return rootView
    }

    override fun showsTabs(): Boolean = false
}
