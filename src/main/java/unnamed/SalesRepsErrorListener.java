package unnamed;

class SalesRepsErrorListener implements ErrorListener {
    final SalesRepsFragment fragment;

    SalesRepsErrorListener(SalesRepsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        // Nothing is shown for errors that arrive after the fragment is hidden.
        if (fragment.isVisible()) {
            fragment.setLoading(false);
            fragment.showError(error);
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
