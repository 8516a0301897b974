package unnamed;

class SalesRepsErrorCallback implements ErrorListener {

    final SalesRepListFragment fragment;

    SalesRepsErrorCallback(SalesRepListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(RequestError cause) {
        // Touches views only while the fragment is visible; otherwise no toast is shown.
        if (fragment.isVisible()) {
            fragment.setLoading(false);
            fragment.showError(cause);
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
