/*
 * Deletes the photo whose list index is held in the clicked view's tag. It then refreshes the grid
 * and passes the new photo count to the adapter's listener.
 */
package unnamed;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final PhotoGridAdapter owner;

    DeleteClickListener(PhotoGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The Integer is unboxed to an int, so remove(int) deletes by index, not by value. The
        // index already excludes the header cells.
        int position = (Integer) (v.getTag());
        this.owner.photos.remove(position);
        this.owner.notifyDataSetChanged();
        this.owner.listener.onPhotoCountChanged(this.owner.photos.size());
    }
}
