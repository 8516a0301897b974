/*
 * The offline-mode dialog's OK button only calls saveToHistory on the fragment; no upload is
 * tried.
 */
package unnamed;

class OfflineModeRetryUploadListener implements android.content.DialogInterface.OnClickListener {
    final DtaReportSummaryFragment fragment;

    OfflineModeRetryUploadListener(DtaReportSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        fragment.saveToHistory();
    }
}
