package unnamed;

/**
 * OK on the offline-mode prompt files the report to history without uploading it.
 */
class RetryUploadListener3 implements android.content.DialogInterface.OnClickListener {
    final ReportSummaryFragment5 fragment;

    RetryUploadListener3(ReportSummaryFragment5 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        fragment.saveToHistory();
    }
}
