package unnamed;

class ChainsErrorListener implements ErrorListener {
    final ChainsLoadTask request;

    ChainsErrorListener(ChainsLoadTask request) {
        this.request = request;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        // Views are touched only while visible; nothing is cached on failure, so the next
        // selection retries.
        if (request.fragment.isVisible()) {
            request.fragment.setLoading(false);
            request.fragment.refreshLayout.setRefreshing(false);
            request.fragment.showError(error);
        }
    }
}
