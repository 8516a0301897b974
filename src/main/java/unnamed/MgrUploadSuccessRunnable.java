/*
 * Deferred success step: when run, it shows the next screen animated and passes the uploaded
 * report's id, unique id and upload-later flag as text.
 */
package unnamed;

class MgrUploadSuccessRunnable implements Runnable {

    final MgrReportSummaryFragment owner;
    final String[] reportValues;

    MgrUploadSuccessRunnable(MgrReportSummaryFragment fragment, String[] values) {
        owner = fragment;
        reportValues = values;
    }

    @Override
    public void run() {
        owner.mainListener.showFragmentAnimated(11, true, true, false, reportValues);
    }
}
