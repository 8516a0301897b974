/*
 * Picasso callback for loading the uploaded avatar: on success and on failure alike, it hides the
 * owning fragment's progress view, but only while that fragment is visible.
 */
package unnamed;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {

    final UploadResponseListener parent;

    ImageLoadCallback(UploadResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        if (parent.fragment.isVisible()) {
            parent.fragment.showProgress(false);
        }
    }

    @Override
    public void onError() {
        if (parent.fragment.isVisible()) {
            parent.fragment.showProgress(false);
        }
    }
}
