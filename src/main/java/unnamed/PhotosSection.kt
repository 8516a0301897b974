/*
 * Shows the selected photos in a horizontal strip, plus an add tile while there are fewer than
 * four photos. The photos list is shared with the caller. Removing a photo edits that list,
 * rebuilds the strip and then calls removePhoto. bindView sets photoSize, which fillView and
 * updateAdapter then read.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.utils.PhotoData
import com.mibedor.cpgcamera.utils.ViewUtils

class PhotosSection(selecedPhotos: MutableList<PhotoData>, addPhoto: () -> Unit, removePhoto: () -> Unit) : OptionItem {
    override fun getViewType(): Int = R.layout.many_photos_picker

    private val addPhoto = addPhoto
    val removePhoto = removePhoto
    val photos = selecedPhotos;
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: OptionAdapter
    /**
     * This default is used only until bindView computes the real size.
     */
    private var photoSize = 100;

    override fun bindView(context: Context?, view: View) {
        recyclerView = view.findViewById(R.id.many_photos)
        val size = CPGAPI.getScreenWidth((context) as Activity) - CPGAPI.dpToPx(context, 32f);
        // Screen width minus 32dp, divided by 3.5, so about three and a half photos fit across.
        // For example, 984px / 3.5 = 281px.
        photoSize = (size/3.5).toInt();
    }

    override fun fillView(context: Context, view: View?) {
        // The strip height is a photo plus 16dp. For example, 281 + 48 = 329px at density 3.
        val size = photoSize + CPGAPI.dpToPx(context, 16f);
        ViewUtils.setHeight(recyclerView, size.toInt())
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        adapter = OptionAdapter(context)
        recyclerView.adapter = adapter

        updateAdapter()
    }

    /**
     * Builds a new list every time, so the adapter always matches the current photos. The adapter
     * must already exist, so this cannot run before fillView.
     */
    private fun updateAdapter() {
        val items = mutableListOf<OptionItem>()
        if (photos.size < 4) {
            items.add(AddPhotoItem(addPhoto))
        }
        items.addAll(photos.map { p -> PromosSinglePhotoItem(p, photos, { photoData: PhotoData ->
            photos.remove(photoData)
            updateAdapter()
            removePhoto()
        }) })
        // When the add tile is alone (no photos), it keeps its own size and label. Once photos
        // exist, it shrinks to photo size and hides its label.
        if (items.size > 1) {
            items.forEach { i ->
                if (i is AddPhotoItem) {
                    i.tileSize = photoSize
                    i.labelHidden = true
                }
                else if (i is PromosSinglePhotoItem){
                    i.imageSize = photoSize
                }
            }
        }
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }
}
