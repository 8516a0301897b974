package unnamed;

import android.content.DialogInterface;

/**
 * OK button of the image viewer's error dialog: with no image to show, the viewer is left.
 */
class ErrorDialogOkListener implements DialogInterface.OnClickListener {
    final ImageViewerFragment fragment;

    ErrorDialogOkListener(ImageViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getFragmentManager().popBackStack();
    }
}
