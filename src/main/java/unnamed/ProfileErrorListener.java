package unnamed;

/**
 * Shared by upload and delete. It hides the progress view before showing the error.
 */
class ProfileErrorListener implements ErrorListener {

    final ProfileFragment fragment;

    ProfileErrorListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        fragment.showProgress(false);
        fragment.showError(error);
    }
}
