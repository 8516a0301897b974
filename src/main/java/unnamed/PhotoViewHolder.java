/*
 * Caches a photo cell's thumbnail and delete icon and is stored as the cell's tag by
 * PhotoGridAdapter.
 */
package unnamed;

import android.widget.ImageView;

public class PhotoViewHolder {
    final PhotoGridAdapter owner;
    ImageView thumbnail;
    ImageView deleteView;

    public PhotoViewHolder(PhotoGridAdapter owner) {
        this.owner = owner;
    }
}
