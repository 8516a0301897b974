package unnamed;

class FeaturesErrorListener implements ErrorListener {
    final ChainFeaturesFragment fragment;

    FeaturesErrorListener(ChainFeaturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        // Only updates the UI while visible; a failed refresh leaves any cached list in place.
        if (fragment.isVisible()) {
            fragment.setLoading(false);
            fragment.showError(error);
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
