/*
 * Forwards a click on the add-photo tile to the item's addPhoto callback.
 */
package unnamed

import android.view.View

internal class AddPhotoItemClickListener(private val item: AddPhotoItem): View.OnClickListener{
    override fun onClick(view: View?) {
        item.addPhoto()
    }

}
