/*
 * Maps a chosen photo option to its action. The received value is matched against the string
 * resource IDs that ProfileFragment.showPhotoOptions passes as options. It selects camera capture
 * into the photos provider URI, a gallery pick, or photo removal; any other value does nothing.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.content.PhotosContentProvider;
import com.mibedor.cpgcamera.utils.ImagePickerUtils;

class PhotoOptionsListener implements OptionSelectedListener {

    final ProfileFragment fragment;

    PhotoOptionsListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(int position) {
        final int option = position;
        switch (option) {
            case R.string.make_photo: ImagePickerUtils.startCameraCapture(fragment, PhotosContentProvider.CONTENT_URI); break;
            case R.string.open_gallery: ImagePickerUtils.startGalleryPick(fragment); break;
            case R.string.remove_photo: fragment.removePhoto(); break;
        }
    }

}
