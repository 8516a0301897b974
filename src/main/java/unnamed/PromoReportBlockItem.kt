/*
 * List item that shows a report's logo photo, a title and one single-line, ellipsized row per
 * description line. bindView must run before fillView. fillView loads the logo, sets the title and
 * installs a click handler on the root, plus a long-click handler for long-clickable items. The
 * companion's building flag is not used by the item itself; it is shared state that
 * PromoItemFactory flips while building description lines.
 */
package unnamed

import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.utils.FileUtils
import com.mibedor.cpgcamera.utils.PhotoData

class PromoReportBlockItem(
  val key: Int,
  private val logo: PhotoData,
  private val title: String,
  private val description: List<String>,
  val clickListener: OptionItemClickListener,

  private val longClickable: Boolean,
) :
  OptionItem {

  companion object {
    var building = false
  }

  var selected = false

  private lateinit var rootView: RelativeLayout
  private lateinit var logoView: ImageView
  private lateinit var titleView: TextView
  private lateinit var descriptionLayout: LinearLayout

  override fun getViewType() = R.layout.item_promo

  /**
   * Only looks up the child views. fillView reads these lateinit fields, so it throws
   * UninitializedPropertyAccessException unless this has run first.
   */
  override fun bindView(context: Context?, view: View) {
    rootView = view.findViewById(R.id.prsi_root)
    logoView = view.findViewById(R.id.prsi_logo)
    titleView = view.findViewById(R.id.prsi_title)
    descriptionLayout = view.findViewById(R.id.prsi_description_layout)
  }

  override fun fillView(context: Context, view: View) {

    loadLogo(context)

    with(titleView) {
      text = title
    }

    with(rootView) {
      // A new listener wrapping this item is set on every fill.
      setOnClickListener(ItemClickListener(this@PromoReportBlockItem))
    }

    with(descriptionLayout) {
      // Clears rows from an earlier fill so lines do not pile up when the same view is filled
      // again.
      removeAllViews()
      description.forEach { text ->
        val textView = TextView(context).apply {
          layoutParams =
            LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT,
            )

          setTextColor(ContextCompat.getColor(context, R.color.hipernormalButton))

          this.text = text
          // Long lines are cut to one line ending in an ellipsis.
          this.maxLines = 1
          this.ellipsize = TextUtils.TruncateAt.END
        }
        addView(textView)
      }
    }

    if (longClickable) {
      with(rootView) {
        setOnLongClickListener(PhotoLongClickListener(this@PromoReportBlockItem, context))
      }
    }
  }

  private fun loadLogo(context: Context) {

    val rotationLogo = logo.rotation.toFloat()

    // Clears the image, background and padding first, since the PNG branches set a background and
    // padding that would otherwise stay on a reused view.
    logoView.setImageDrawable(null)
    logoView.background = null
    logoView.setPadding(0, 0, 0, 0)

    // Picks the source: a valid URL is loaded as-is and unrotated, a path under /data is loaded as
    // a file, and any other name is resolved with CPGAPI.getPhotoLocation.
    if (URLUtil.isValidUrl(logo.fileName)) {
      Picasso
        .with(context)
        .load(logo.fileName)
        .fit()
        .into(logoView)
    } else if (logo.fileName.startsWith("/data")) {
      val willLoad = FileUtils.toFile(logo.fileName)
      // PNGs get 5 dp padding on a background colour and keep their own size, while other images
      // are fitted and center-cropped; both apply the photo's rotation.
      if (logo.fileName.endsWith(".png")) {
        val padding = CPGAPI.dpToPx(context, 5f).toInt()
        logoView.setBackgroundColor(ContextCompat.getColor(context, R.color.image_background))
        logoView.setPadding(padding, padding, padding, padding)
        Picasso
          .with(context)
          .load(willLoad)
          .rotate(rotationLogo)
          .into(logoView)
      } else {
        Picasso
          .with(context)
          .load(willLoad)
          .fit()
          .centerCrop()
          .rotate(rotationLogo)
          .into(logoView)
      }
    } else {
      val willLoad = CPGAPI.getPhotoLocation(context, logo.fileName)
      if (logo.fileName.endsWith(".png")) {
        val padding = CPGAPI.dpToPx(context, 5f).toInt()
        logoView.setBackgroundColor(ContextCompat.getColor(context, R.color.image_background))
        logoView.setPadding(padding, padding, padding, padding)
        Picasso
          .with(context)
          .load(willLoad)
          .rotate(rotationLogo)
          .into(logoView)
      } else {
        Picasso
          .with(context)
          .load(willLoad)
          .fit()
          .centerCrop()
          .rotate(rotationLogo)
          .into(logoView)
      }

    }
  }
}
